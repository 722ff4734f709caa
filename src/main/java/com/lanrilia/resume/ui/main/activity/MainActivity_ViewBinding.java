/*
 * Binds MainActivity's annotated view fields to the views found by id and attaches debounced click
 * listeners that call the tab-switch methods for the three bottom-bar containers. unbind reverses
 * every binding. The one-argument constructor searches from the window's decor view, and the
 * two-argument one searches a given root.
 */
package com.lanrilia.resume.ui.main.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrilia.resume.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a second unbind fails fast.
   */
  private MainActivity target;

  /**
   * Click targets are kept so unbind can remove their listeners.
   */
  private View rlOneView;
  private View rlThreeView;
  private View rlSecondView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field when the id is missing or the view has
    // another type.
    target.ivHome = Utils.findRequiredViewAsType(source, R.id.iv_main_menu_one, "field 'ivHome'", ImageView.class);
    target.ivMine = Utils.findRequiredViewAsType(source, R.id.iv_main_menu_three, "field 'ivMine'", ImageView.class);
    target.ivSecond = Utils.findRequiredViewAsType(source, R.id.iv_main_menu_second, "field 'ivSecond'", ImageView.class);
    target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_main_menu_one, "field 'tvHome'", TextView.class);
    target.tvMine = Utils.findRequiredViewAsType(source, R.id.tv_main_menu_three, "field 'tvMine'", TextView.class);
    target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tv_main_menu_second, "field 'tvSecond'", TextView.class);
    // One view serves both as the rlOne field and as the click target that calls changeSecondHome.
    view = Utils.findRequiredView(source, R.id.rl_main_menu_one, "field 'rlOne' and method 'changeSecondHome'");
    target.rlOne = Utils.castView(view, R.id.rl_main_menu_one, "field 'rlOne'", RelativeLayout.class);
    rlOneView = view;
    // The debounced listener keeps quick repeated taps from each being dispatched to the tab
    // switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeSecondHome();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_main_menu_three, "field 'rlThree' and method 'changeMineIcon'");
    target.rlThree = Utils.castView(view, R.id.rl_main_menu_three, "field 'rlThree'", RelativeLayout.class);
    rlThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeMineIcon();
      }
    });
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'flRoot'", FrameLayout.class);
    // The middle tab has no field, only a click handler.
    view = Utils.findRequiredView(source, R.id.rl_main_menu_second, "method 'changeSecondIcon'");
    rlSecondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeSecondIcon();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second call throws here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHome = null;
    target.ivMine = null;
    target.ivSecond = null;
    target.tvHome = null;
    target.tvMine = null;
    target.tvSecond = null;
    target.rlOne = null;
    target.rlThree = null;
    target.flRoot = null;

    // Detaching the listeners drops the references they hold to the activity.
    rlOneView.setOnClickListener(null);
    rlOneView = null;
    rlThreeView.setOnClickListener(null);
    rlThreeView = null;
    rlSecondView.setOnClickListener(null);
    rlSecondView = null;
  }
}
