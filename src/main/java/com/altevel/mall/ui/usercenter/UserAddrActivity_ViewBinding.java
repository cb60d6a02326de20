/*
 * Binds the title TextView and the address RecyclerView onto UserAddrActivity's fields, and nulls
 * them again on unbind. Each instance can be unbound only once.
 */
package com.altevel.mall.ui.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altevel.mall.R;

public class UserAddrActivity_ViewBinding implements Unbinder {
  private UserAddrActivity target;

  @UiThread
  public UserAddrActivity_ViewBinding(UserAddrActivity target) {
    // The decor view is used as the search root, so any view in the activity layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserAddrActivity_ViewBinding(UserAddrActivity target, View source) {
    this.target = target;

    // Throws if tip_text is missing or is not a TextView.
    target.tipText = Utils.findRequiredViewAsType(source, R.id.tip_text, "field 'tipText'", TextView.class);
    target.addrs = Utils.findRequiredViewAsType(source, R.id.addrs, "field 'addrs'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAddrActivity target = this.target;
    // Guards against a repeated unbind, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tipText = null;
    target.addrs = null;
  }
}
