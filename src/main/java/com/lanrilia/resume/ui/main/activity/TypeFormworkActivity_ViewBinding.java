/*
 * Binds TypeFormworkActivity's RecyclerView and title fields by id and clears them on unbind. The
 * one-argument constructor searches the activity window's decor view. A missing id, or a view of
 * another type, throws an exception that names the field.
 */
package com.lanrilia.resume.ui.main.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrilia.resume.R;

public class TypeFormworkActivity_ViewBinding implements Unbinder {
  private TypeFormworkActivity target;

  @UiThread
  public TypeFormworkActivity_ViewBinding(TypeFormworkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TypeFormworkActivity_ViewBinding(TypeFormworkActivity target, View source) {
    this.target = target;

    target.rv_formwork = Utils.findRequiredViewAsType(source, R.id.rv_formwork, "field 'rv_formwork'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.formwork_type_title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TypeFormworkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target makes a second unbind throw IllegalStateException.
    this.target = null;

    target.rv_formwork = null;
    target.title = null;
  }
}
