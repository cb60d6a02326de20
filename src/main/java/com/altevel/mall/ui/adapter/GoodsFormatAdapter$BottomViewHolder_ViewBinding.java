/*
 * Links the six views of the bottom purchase row to the fields of a
 * GoodsFormatAdapter.BottomViewHolder, looking each up by id in the inflated view. unbind clears
 * those fields again, and it may be called only once.
 */
package com.altevel.mall.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altevel.mall.R;

public class GoodsFormatAdapter$BottomViewHolder_ViewBinding implements Unbinder {
  private GoodsFormatAdapter.BottomViewHolder target;

  @UiThread
  public GoodsFormatAdapter$BottomViewHolder_ViewBinding(GoodsFormatAdapter.BottomViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
    // quoted field name is used in that error message.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvPrice'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvPlus = Utils.findRequiredViewAsType(source, R.id.tv_plus, "field 'tvPlus'", ImageView.class);
    target.tvReduce = Utils.findRequiredViewAsType(source, R.id.tv_reduce, "field 'tvReduce'", ImageView.class);
    target.ivCollection = Utils.findRequiredViewAsType(source, R.id.iv_collection, "field 'ivCollection'", ImageView.class);
    target.tvBuy = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'tvBuy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsFormatAdapter.BottomViewHolder target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrice = null;
    target.tvCount = null;
    target.tvPlus = null;
    target.tvReduce = null;
    target.ivCollection = null;
    target.tvBuy = null;
  }
}
