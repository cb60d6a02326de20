/*
 * Binds seven fields of UserAddrAddActivity: name, phone and detail edit boxes, a region text
 * view, save and cancel buttons and a QR code image. It only assigns fields and attaches no
 * listeners, so unbind has nothing to detach and just nulls the seven fields.
 */
package com.altevel.mall.ui.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altevel.mall.R;
import com.altevel.mall.ui.widget.focus.DecorativeTextView;

public class UserAddrAddActivity_ViewBinding implements Unbinder {
  private UserAddrAddActivity target;

  @UiThread
  public UserAddrAddActivity_ViewBinding(UserAddrAddActivity target) {
    // The decor view only holds these ids once the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserAddrAddActivity_ViewBinding(UserAddrAddActivity target, View source) {
    this.target = target;

    // Field names and ids differ for several views, for example phone comes from contact_phone and
    // qrCode from qr_code_img; the description string carries the field name.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.contact_phone, "field 'phone'", EditText.class);
    target.region = Utils.findRequiredViewAsType(source, R.id.contact_region, "field 'region'", DecorativeTextView.class);
    target.detail = Utils.findRequiredViewAsType(source, R.id.contact_detail, "field 'detail'", EditText.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", Button.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", Button.class);
    target.qrCode = Utils.findRequiredViewAsType(source, R.id.qr_code_img, "field 'qrCode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAddrAddActivity target = this.target;
    // The binding is spent after one unbind; another call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.phone = null;
    target.region = null;
    target.detail = null;
    target.save = null;
    target.cancel = null;
    target.qrCode = null;
  }
}
