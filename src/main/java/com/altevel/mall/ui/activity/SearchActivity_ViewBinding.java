/*
 * Attaches SearchActivity's view fields to the views in its layout and sends clicks on four
 * category panels and the search button to target.onViewClicked. The constructor resolves every
 * field from the source view in turn, and keeps the five clickable views in its own fields.
 * unbind() must run at most once: it clears each target field and removes the click listeners from
 * those kept views, so the activity and views can be released together.
 */
package com.altevel.mall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevel.mall.R;
import com.altevel.mall.ui.widget.GoodsTypeView;
import com.altevel.mall.ui.widget.androidtvwidget.GridViewTV;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind() so a second call can detect that
   * bindings are gone.
   */
  private SearchActivity target;

  /**
   * Clickable views are kept here only so unbind() can remove the listeners it installs; the names
   * are used as they stand.
   */
  private View view2131231091;

  private View view2131231094;

  private View view2131231093;

  private View view2131231092;

  private View view2131230803;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // With no explicit root, lookups run against the window's decor view, which contains the whole
    // content layout set by the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field, and in click cases the method, so the library's
    // error can point at the binding when a view is missing or of the wrong type.
    target.gvHistorical = Utils.findRequiredViewAsType(source, R.id.gv_gistorical, "field 'gvHistorical'", GridViewTV.class);
    target.gvHotSearch = Utils.findRequiredViewAsType(source, R.id.gv_hot_search, "field 'gvHotSearch'", GridViewTV.class);
    target.etSearchBox = Utils.findRequiredViewAsType(source, R.id.et_search_box, "field 'etSearchBox'", EditText.class);
    // The view is looked up first and cast separately so the uncast reference can be stored and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.rl_home_electronics, "field 'rlHomeElectronics' and method 'onViewClicked'");
    target.rlHomeElectronics = Utils.castView(view, R.id.rl_home_electronics, "field 'rlHomeElectronics'", RelativeLayout.class);
    view2131231091 = view;
    // DebouncingOnClickListener drops clicks that arrive while a previous click is still being
    // handled, so a double press does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same method with the clicked view, so onViewClicked must
        // tell the sources apart, for example by view id.
        target.onViewClicked(p0);
      }
    });
    target.homeElectronicsText = Utils.findRequiredViewAsType(source, R.id.home_electronics_text, "field 'homeElectronicsText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_home_electronics_two, "field 'rlHomeElectronicsTwo' and method 'onViewClicked'");
    target.rlHomeElectronicsTwo = Utils.castView(view, R.id.rl_home_electronics_two, "field 'rlHomeElectronicsTwo'", RelativeLayout.class);
    view2131231094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.homeElectronicsTextTwo = Utils.findRequiredViewAsType(source, R.id.home_electronics_text_two, "field 'homeElectronicsTextTwo'", TextView.class);
    target.homeElectronicsTextThree = Utils.findRequiredViewAsType(source, R.id.home_electronics_text_three, "field 'homeElectronicsTextThree'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_home_electronics_three, "field 'rlHomeElectronicsThree' and method 'onViewClicked'");
    target.rlHomeElectronicsThree = Utils.castView(view, R.id.rl_home_electronics_three, "field 'rlHomeElectronicsThree'", RelativeLayout.class);
    view2131231093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.homeElectronicsTextFour = Utils.findRequiredViewAsType(source, R.id.home_electronics_text_four, "field 'homeElectronicsTextFour'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_home_electronics_four, "field 'rlHomeElectronicsFour' and method 'onViewClicked'");
    target.rlHomeElectronicsFour = Utils.castView(view, R.id.rl_home_electronics_four, "field 'rlHomeElectronicsFour'", RelativeLayout.class);
    view2131231092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlHotSearch = Utils.findRequiredViewAsType(source, R.id.rl_hot_search, "field 'rlHotSearch'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onViewClicked'");
    target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", Button.class);
    view2131230803 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views have no click binding and are only assigned to fields.
    target.viewGoodsSearchType = Utils.findRequiredViewAsType(source, R.id.view_goods_search_type, "field 'viewGoodsSearchType'", GoodsTypeView.class);
    target.brandShopList = Utils.findRequiredViewAsType(source, R.id.brand_shop_list, "field 'brandShopList'", ListView.class);
    target.qrCodeImg = Utils.findRequiredViewAsType(source, R.id.qr_code_img, "field 'qrCodeImg'", ImageView.class);
    target.oneArrow = Utils.findRequiredViewAsType(source, R.id.one_arrow, "field 'oneArrow'", ImageView.class);
    target.twoArrow = Utils.findRequiredViewAsType(source, R.id.two_arrow, "field 'twoArrow'", ImageView.class);
    target.threeArrow = Utils.findRequiredViewAsType(source, R.id.three_arrow, "field 'threeArrow'", ImageView.class);
    target.brandsArrow = Utils.findRequiredViewAsType(source, R.id.brands_arrow, "field 'brandsArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is taken because the field is cleared before the target's views are nulled.
    SearchActivity target = this.target;
    // A repeated unbind() fails fast instead of touching already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvHistorical = null;
    target.gvHotSearch = null;
    target.etSearchBox = null;
    target.rlHomeElectronics = null;
    target.homeElectronicsText = null;
    target.rlHomeElectronicsTwo = null;
    target.homeElectronicsTextTwo = null;
    target.homeElectronicsTextThree = null;
    target.rlHomeElectronicsThree = null;
    target.homeElectronicsTextFour = null;
    target.rlHomeElectronicsFour = null;
    target.rlHotSearch = null;
    target.btnSearch = null;
    target.viewGoodsSearchType = null;
    target.brandShopList = null;
    target.qrCodeImg = null;
    target.oneArrow = null;
    target.twoArrow = null;
    target.threeArrow = null;
    target.brandsArrow = null;

    // Each listener is removed before the reference is dropped; the anonymous listeners capture
    // target, so leaving them set would keep the activity reachable from the views.
    view2131231091.setOnClickListener(null);
    view2131231091 = null;
    view2131231094.setOnClickListener(null);
    view2131231094 = null;
    view2131231093.setOnClickListener(null);
    view2131231093 = null;
    view2131231092.setOnClickListener(null);
    view2131231092 = null;
    view2131230803.setOnClickListener(null);
    view2131230803 = null;
  }
}
