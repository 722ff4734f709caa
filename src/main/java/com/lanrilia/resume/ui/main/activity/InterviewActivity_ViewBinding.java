/*
 * Binds the two views InterviewActivity reads from a root view, a RecyclerView found by
 * R.id.rv_qusetion into question and a TextView into tv_interview, and clears both fields again on
 * unbind.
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

public class InterviewActivity_ViewBinding implements Unbinder {
  private InterviewActivity target;

  @UiThread
  public InterviewActivity_ViewBinding(InterviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InterviewActivity_ViewBinding(InterviewActivity target, View source) {
    this.target = target;

    target.question = Utils.findRequiredViewAsType(source, R.id.rv_qusetion, "field 'question'", RecyclerView.class);
    target.tv_interview = Utils.findRequiredViewAsType(source, R.id.tv_interview, "field 'tv_interview'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InterviewActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding object can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.question = null;
    target.tv_interview = null;
  }
}
