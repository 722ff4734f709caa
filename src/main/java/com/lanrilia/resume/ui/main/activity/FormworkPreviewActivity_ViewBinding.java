/*
 * Binds FormworkPreviewActivity's three view fields by id, routes clicks on the save button to
 * preview_save, and undoes all of this in unbind. The one-argument constructor binds against the
 * activity's decor view. The click listener is debounced, so rapid repeat taps are ignored.
 */
package com.lanrilia.resume.ui.main.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrilia.resume.R;

public class FormworkPreviewActivity_ViewBinding implements Unbinder {
    private FormworkPreviewActivity target;

    /**
     * Kept so that unbind can detach the click listener from the save view.
     */
    private View formworkSaveView;

    @UiThread
    public FormworkPreviewActivity_ViewBinding(FormworkPreviewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FormworkPreviewActivity_ViewBinding(final FormworkPreviewActivity target, View source) {
        this.target = target;

        View view;
        target.formwork_view = Utils.findRequiredViewAsType(source, R.id.formwork_preview, "field 'formwork_view'", WebView.class);
        // Throws if the id is missing; the message names both the field and the method that need
        // this view.
        view = Utils.findRequiredView(source, R.id.formwork_save, "field 'formwork_save' and method 'preview_save'");
        target.formwork_save = Utils.castView(view, R.id.formwork_save, "field 'formwork_save'", ImageView.class);
        formworkSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.preview_save(v);
            }
        });
        target.interview_title = Utils.findRequiredViewAsType(source, R.id.interview_title, "field 'interview_title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FormworkPreviewActivity target = this.target;
        // A second unbind throws, because target is set to null on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.formwork_view = null;
        target.formwork_save = null;
        target.interview_title = null;

        formworkSaveView.setOnClickListener(null);
        formworkSaveView = null;
    }
}
