/*
 * Sets PreviousRecommendActivity's recyclerView field to the RecyclerView with id recyclerView
 * from the window's decor view, and clears it on unbind.
 */
package com.altevel.mall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altevel.mall.R;

public class PreviousRecommendActivity_ViewBinding implements Unbinder {
  private PreviousRecommendActivity target;

  @UiThread
  public PreviousRecommendActivity_ViewBinding(PreviousRecommendActivity target) {
    // Needs the content view already set, since the lookup goes through the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviousRecommendActivity_ViewBinding(PreviousRecommendActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviousRecommendActivity target = this.target;
    // Unbind may run only once; the second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
