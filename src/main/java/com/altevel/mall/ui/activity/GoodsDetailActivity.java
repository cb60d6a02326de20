/*
 * Hosts a two-page goods detail screen and loads one product by its sku. bindView puts the detail
 * fragment at page 0 and the info fragment at page 1. initData reads the "sku" extra and asks the
 * injected presenter to load that product. The presenter answers through onLoadGoodsDetail, which
 * rebroadcasts the entity on the default EventBus, and through onLoadComplete, which closes the
 * loading dialog. While registered, between onResume and onStop, the activity also takes Integer
 * events as page indexes.
 */
package com.altevel.mall.ui.activity;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.altevel.common.arch.BaseActivity;
import com.altevel.common.arch.BaseFragment;
import com.altevel.common.di.component.AppComponent;
import com.altevel.mall.R;
import com.altevel.mall.di.component.DaggerHttpComponent;
import com.altevel.mall.mvp.contract.DetailContract;
import com.altevel.mall.mvp.model.GoodsDetailModel;
import com.altevel.mall.mvp.model.entity.GoodsDetailEntity;
import com.altevel.mall.mvp.presenter.GoodsDetailPresenter;
import com.altevel.mall.ui.adapter.GoodsInfoAdapter;
import com.altevel.mall.ui.detail.GoodsDetailFragment;
import com.altevel.mall.ui.detail.GoodsInfoFragment;
import com.altevel.mall.ui.other.TMallUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class GoodsDetailActivity extends BaseActivity<DetailContract.View, GoodsDetailPresenter, GoodsDetailModel> implements DetailContract.View {

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @Override
    public int getContentLayout() {
        return R.layout.ac_goods_detail;
    }

    @Override
    public void initInjector(AppComponent appComponent) {
        // Building the component and injecting this activity fills the model and presenter that
        // getMvpPresenter returns, so initData relies on this having run.
        DaggerHttpComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        viewPager.setFocusable(false);
        List<BaseFragment> fragments = new ArrayList<>();
        // 商品详情界面
        GoodsDetailFragment goodsDetailFragment = GoodsDetailFragment.newInstance();
        fragments.add(goodsDetailFragment);

        //商品详情下面 折叠界面
        GoodsInfoFragment goodsInfoFragment = GoodsInfoFragment.newInstance();
        fragments.add(goodsInfoFragment);
        viewPager.setAdapter(new GoodsInfoAdapter(getSupportFragmentManager(), fragments));
        // Page 0 is shown without animation. With a limit of 1 and only two pages, the info page
        // stays created alongside the detail page.
        viewPager.setCurrentItem(0, false);
        viewPager.setOffscreenPageLimit(1);
    }

    @Override
    public void initData() {
        String sku = getIntent().getStringExtra("sku");
        Timber.i("...initData..." + sku);
        // A missing or empty sku only shows the error toast, and no request is made.
        if (TextUtils.isEmpty(sku)) {
            TMallUtils.makeText(getString(R.string.goods_sku_error));
        } else {
            getMvpPresenter().loadGoodsDetail(sku, false);
        }
    }

    @Override
    public void onLoadGoodsDetail(GoodsDetailEntity data) {
        Timber.i("onLoadGoodsDetail=" + data);
        // The entity goes to EventBus subscribers for GoodsDetailEntity, and this activity keeps
        // no copy of it.
        EventBus.getDefault().post(data);
    }

    @Override
    public void onLoadComplete() {
        Timber.i("onLoadComplete");
        TMallUtils.hideLoadingDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // EventBus throws if the same subscriber registers twice, so this check lets onResume run
        // again after an onPause that had no onStop.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Because it unregisters here, page events posted while the activity is stopped are not
        // received.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Any Integer posted on the default bus is taken as a page index, so 1 shows the info page and
     * 0 shows the detail page. Delivery runs on the main thread, which the ViewPager needs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageChanged(Integer curPos) {
        viewPager.setCurrentItem(curPos);
    }
}
