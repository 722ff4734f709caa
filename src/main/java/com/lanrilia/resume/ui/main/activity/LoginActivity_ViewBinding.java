/*
 * Connects LoginActivity's fields to views under a root view and routes five clicks to its
 * handlers: register to clickregister, forget to clickforget, send_sms to sendsms, login_confirm
 * to confirm, and back_to_login to clickBack_to_login. Each lookup throws an exception naming the
 * field if the id is missing or the view has the wrong type. The clickable views are kept in
 * fields so that unbind, after nulling every bound field on the activity, can also detach their
 * listeners.
 */
package com.lanrilia.resume.ui.main.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrilia.resume.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Kept so unbind can remove the click listeners. The activity's own fields are nulled first and
   * cannot be used for this.
   */
  private View registerView;
  private View forgetView;
  private View sendsmsView;
  private View confirmView;
  private View back_to_loginView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so each id may sit anywhere in the activity's
    // whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    target.agree = Utils.findRequiredViewAsType(source, R.id.login_agree, "field 'agree'", CheckBox.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phone'", EditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.login_code, "field 'code'", EditText.class);
    // view is reused for each clickable id. It is looked up once as a plain View, cast to TextView
    // for the field, stored for unbind and given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.register, "field 'register' and method 'clickregister'");
    target.register = Utils.castView(view, R.id.register, "field 'register'", TextView.class);
    registerView = view;
    // DebouncingOnClickListener ignores further clicks, on this or any other debounced view, until
    // the main thread enables them again, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickregister();
      }
    });
    view = Utils.findRequiredView(source, R.id.forget, "field 'forget' and method 'clickforget'");
    target.forget = Utils.castView(view, R.id.forget, "field 'forget'", TextView.class);
    forgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickforget();
      }
    });
    view = Utils.findRequiredView(source, R.id.send_sms, "field 'sendsms' and method 'sendsms'");
    target.sendsms = Utils.castView(view, R.id.send_sms, "field 'sendsms'", TextView.class);
    sendsmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendsms();
      }
    });
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.showCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'showCode'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.login_confirm, "field 'confirm' and method 'confirm'");
    target.confirm = Utils.castView(view, R.id.login_confirm, "field 'confirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    target.login_bar = Utils.findRequiredViewAsType(source, R.id.login_bar, "field 'login_bar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.back_to_login, "field 'back_to_login' and method 'clickBack_to_login'");
    target.back_to_login = Utils.castView(view, R.id.back_to_login, "field 'back_to_login'", TextView.class);
    back_to_loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack_to_login();
      }
    });
    // sms_view and repassword_view are bound as plain Views, since the activity only toggles their
    // visibility.
    target.sms_view = Utils.findRequiredView(source, R.id.sms_view, "field 'sms_view'");
    target.title = Utils.findRequiredViewAsType(source, R.id.login_title, "field 'title'", TextView.class);
    target.repassword = Utils.findRequiredViewAsType(source, R.id.repassword, "field 'repassword'", EditText.class);
    target.repassword_view = Utils.findRequiredView(source, R.id.repassword_view, "field 'repassword_view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.agree = null;
    target.phone = null;
    target.code = null;
    target.register = null;
    target.forget = null;
    target.sendsms = null;
    target.password = null;
    target.showCode = null;
    target.confirm = null;
    target.login_bar = null;
    target.back_to_login = null;
    target.sms_view = null;
    target.title = null;
    target.repassword = null;
    target.repassword_view = null;

    // Listeners are removed from the kept views because the views can outlive the binding and
    // would otherwise still call into the activity.
    registerView.setOnClickListener(null);
    registerView = null;
    forgetView.setOnClickListener(null);
    forgetView = null;
    sendsmsView.setOnClickListener(null);
    sendsmsView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    back_to_loginView.setOnClickListener(null);
    back_to_loginView = null;
  }
}
