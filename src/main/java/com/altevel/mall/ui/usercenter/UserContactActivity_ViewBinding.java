/*
 * Binds the four annotated view fields of UserContactActivity by id, searching the decor view when
 * no source is given, and nulls them again on unbind. A missing view or a wrong type makes
 * findRequiredViewAsType throw.
 */
package com.altevel.mall.ui.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altevel.mall.R;

public class UserContactActivity_ViewBinding implements Unbinder {
  private UserContactActivity target;

  @UiThread
  public UserContactActivity_ViewBinding(UserContactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserContactActivity_ViewBinding(UserContactActivity target, View source) {
    this.target = target;

    target.tipText = Utils.findRequiredViewAsType(source, R.id.tip_text, "field 'tipText'", TextView.class);
    target.wxTwoCode = Utils.findRequiredViewAsType(source, R.id.wxTwoCode, "field 'wxTwoCode'", ImageView.class);
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tvPhoneNum'", TextView.class);
    target.versionNumber = Utils.findRequiredViewAsType(source, R.id.version_Number, "field 'versionNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserContactActivity target = this.target;
    // Guards against a second unbind, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tipText = null;
    target.wxTwoCode = null;
    target.tvPhoneNum = null;
    target.versionNumber = null;
  }
}
