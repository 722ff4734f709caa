/*
 * Looks up the setting screen's views, stores them in SettingActivity's fields and wires the
 * logout and delete rows to setLogout and setDestory. A constructor does all lookups; unbind later
 * clears those fields and the two click listeners, and may be called only once.
 */
package com.lanrilia.resume.ui.main.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrilia.resume.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View logoutClickView;

  private View destoryClickView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id; the text names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.logout, "field 'logout' and method 'setLogout'");
    target.logout = Utils.castView(view, R.id.logout, "field 'logout'", LinearLayout.class);
    logoutClickView = view;
    // The debouncing listener drops a second click that comes in before the first one is handled,
    // so a double tap sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLogout();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_destory, "field 'destory' and method 'setDestory'");
    target.destory = Utils.castView(view, R.id.user_destory, "field 'destory'", LinearLayout.class);
    destoryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDestory();
      }
    });
    target.personal_switch = Utils.findRequiredViewAsType(source, R.id.personal_switch, "field 'personal_switch'", SwitchCompat.class);
    target.personal = Utils.findRequiredViewAsType(source, R.id.personal, "field 'personal'", LinearLayout.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logout = null;
    target.destory = null;
    target.personal_switch = null;
    target.personal = null;
    target.version = null;

    // Removing the listeners stops the views from keeping the activity reachable through the click
    // handlers.
    logoutClickView.setOnClickListener(null);
    logoutClickView = null;
    destoryClickView.setOnClickListener(null);
    destoryClickView = null;
  }
}
