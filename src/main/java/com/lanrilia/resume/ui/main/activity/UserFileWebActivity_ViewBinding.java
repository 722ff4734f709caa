/*
 * Binds a UserFileWebActivity's views to its fields and its back-button click, and undoes that
 * binding. The constructor searches under the given root view: it fills the optional web view
 * field and puts a debounced click listener on the back icon that calls back_user. unbind clears
 * the stored activity, the field and the listener. It can succeed only once.
 */
package com.lanrilia.resume.ui.main.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrilia.resume.R;

public final class UserFileWebActivity_ViewBinding implements Unbinder {
  private UserFileWebActivity target;

  private View backView;

  @UiThread
  public UserFileWebActivity_ViewBinding(UserFileWebActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserFileWebActivity_ViewBinding(final UserFileWebActivity target, View source) {
    this.target = target;

    View view;
    // This is an optional lookup, so wbPrivate stays null if the layout lacks this id. The
    // back-icon lookup below is required and throws when its id is missing.
    target.wbPrivate = Utils.findOptionalViewAsType(source, R.id.webview_activity_mine_private, "field 'wbPrivate'", WebView.class);
    view = Utils.findRequiredView(source, R.id.iv_activity_login_back, "method 'back_user'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back_user();
      }
    });
  }

  @Override
  public void unbind() {
    UserFileWebActivity target = this.target;
    // The first unbind sets target to null, so a second call fails here instead of clearing the
    // views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wbPrivate = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
