/*
 * Binds HelpActivity's two EditText fields by id, sends clicks on the confirm view to
 * clickConfirm, and clears both in unbind. The single-argument constructor looks the views up from
 * the activity's decor view.
 */
package com.lanrilia.resume.ui.main.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrilia.resume.R;

public class HelpActivity_ViewBinding implements Unbinder {
    private HelpActivity target;

    private View helpConfirmView;

    @UiThread
    public HelpActivity_ViewBinding(HelpActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HelpActivity_ViewBinding(final HelpActivity target, View source) {
        this.target = target;

        View view;
        target.help = Utils.findRequiredViewAsType(source, R.id.et_help, "field 'help'", EditText.class);
        target.contact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'contact'", EditText.class);
        // The confirm view is kept only in this binding, not in the activity, so that unbind can
        // remove its listener.
        view = Utils.findRequiredView(source, R.id.help_confirm, "method 'clickConfirm'");
        helpConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickConfirm();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HelpActivity target = this.target;
        // Calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.help = null;
        target.contact = null;

        helpConfirmView.setOnClickListener(null);
        helpConfirmView = null;
    }
}
