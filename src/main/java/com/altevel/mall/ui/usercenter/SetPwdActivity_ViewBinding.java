/*
 * Binds SetPwdActivity's password edit box and submit button from the window's views, attaching no
 * listeners, and nulls both fields on unbind.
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

public class SetPwdActivity_ViewBinding implements Unbinder {
  private SetPwdActivity target;

  @UiThread
  public SetPwdActivity_ViewBinding(SetPwdActivity target) {
    // Uses the decor view, so the activity's content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPwdActivity_ViewBinding(SetPwdActivity target, View source) {
    this.target = target;

    target.setPwd = Utils.findRequiredViewAsType(source, R.id.et_set_pwd, "field 'setPwd'", DecorativeEditText.class);
    // The submit button is typed DecorativeButton, so the view at btn_set_pwd_submit must be that
    // class or a subclass.
    target.submit = Utils.findRequiredViewAsType(source, R.id.btn_set_pwd_submit, "field 'submit'", DecorativeButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPwdActivity target = this.target;
    // A second unbind throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.setPwd = null;
    target.submit = null;
  }
}
