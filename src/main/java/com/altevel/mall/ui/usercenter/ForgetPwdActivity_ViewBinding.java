/*
 * Binds ForgetPwdActivity's phone number edit box and get-code button, both focus-decorated
 * widgets, from the window's views, and clears both fields on unbind; no click handler is attached
 * here.
 */
package com.altevel.mall.ui.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altevel.mall.R;
import com.altevel.mall.ui.widget.focus.DecorativeButton;
import com.altevel.mall.ui.widget.focus.DecorativeEditText;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    // The decor view only holds these ids after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target, View source) {
    this.target = target;

    // The edit box is typed DecorativeEditText, so the view at et_phone_number has to be that
    // class or a subclass.
    target.phone_number = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'phone_number'", DecorativeEditText.class);
    target.forget_get_Code = Utils.findRequiredViewAsType(source, R.id.btn_forget_get_code, "field 'forget_get_Code'", DecorativeButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // Throws on a repeated call, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone_number = null;
    target.forget_get_Code = null;
  }
}
