/*
 * Finds the phone login screen's five views under a root view, stores them in the activity's
 * fields and routes clicks on the forget-password and register views to the activity's doClick.
 * The two clickable views are also kept here so unbind can detach their listeners. The login
 * button gets no listener here, because bindView sets one. unbind clears everything once and
 * throws if called again.
 */
package com.altevel.mall.ui.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevel.mall.R;
import com.altevel.mall.ui.widget.focus.DecorativeButton;
import com.altevel.mall.ui.widget.focus.DecorativeEditText;
import com.altevel.mall.ui.widget.focus.DecorativeTextView;

public class PhoneLoginActivity_ViewBinding implements Unbinder {
  private PhoneLoginActivity target;

  /**
   * Kept only so unbind can remove the click listener after the activity's own field has been
   * cleared.
   */
  private View forgetPwdView;

  private View registerView;

  @UiThread
  public PhoneLoginActivity_ViewBinding(PhoneLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneLoginActivity_ViewBinding(PhoneLoginActivity target, View source) {
    this.target = target;

    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.editText_login_phone, "field 'etPhoneNum'", DecorativeEditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.editText_login_pwd, "field 'etPwd'", DecorativeEditText.class);
    target.login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'login'", DecorativeButton.class);
    // Finding and casting are separate steps so one view object can be stored in the field, kept
    // here and given the listener. A missing view or a wrong type throws at bind time.
    View view = Utils.findRequiredView(source, R.id.btn_forget_pwd, "field 'forgetPwd' and method 'doClick'");
    target.forgetPwd = Utils.castView(view, R.id.btn_forget_pwd, "field 'forgetPwd'", DecorativeButton.class);
    forgetPwdView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before calling the activity's
    // doClick with the clicked view, whose ID then selects the target screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.doClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_click_register, "field 'register' and method 'doClick'");
    target.register = Utils.castView(view, R.id.tv_click_register, "field 'register'", DecorativeTextView.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.doClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneLoginActivity target = this.target;
    // The first unbind nulls this.target, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhoneNum = null;
    target.etPwd = null;
    target.login = null;
    target.forgetPwd = null;
    target.register = null;

    // The listeners capture the activity directly, so they are removed as well as the fields
    // cleared; otherwise the views would keep calling into the activity.
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
