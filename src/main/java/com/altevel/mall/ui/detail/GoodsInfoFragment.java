/*
 * Shows the selected product's title and image with a list of its format choices, and turns format
 * selections into a load of the matching sku. A GoodsDetailEntity event from the default EventBus
 * sets the entity and sku, redraws the header and asks the presenter for related formats; the
 * presenter's onLoadGoodsRelated callback then builds the format adapter. List<String> events
 * carrying sku ids are counted until there is one per format, and the shared sku is then loaded.
 * The result comes back through onLoadGoodsDetail, which redraws and re-posts the entity. isStop,
 * toggled by onResume and onStop, blocks both event handlers.
 */
package com.altevel.mall.ui.detail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.altevel.common.arch.BaseFragment;
import com.altevel.common.di.component.AppComponent;
import com.altevel.common.utils.SWUtil;
import com.altevel.mall.R;
import com.altevel.mall.di.component.DaggerHttpComponent;
import com.altevel.mall.mvp.contract.GoodsInfoContract;
import com.altevel.mall.mvp.model.GoodsInfoModel;
import com.altevel.mall.mvp.model.entity.GoodsDetailEntity;
import com.altevel.mall.mvp.model.entity.GoodsFormat;
import com.altevel.mall.mvp.presenter.GoodsInfoPresenter;
import com.altevel.mall.ui.activity.GoodsDetailActivity;
import com.altevel.mall.ui.adapter.GoodsFormatAdapter;
import com.altevel.mall.ui.other.TMallUtils;
import com.altevel.mall.ui.widget.MarqueeTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class GoodsInfoFragment extends BaseFragment<GoodsInfoContract.View, GoodsInfoPresenter, GoodsInfoModel>
        implements GoodsInfoContract.View {

    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.iv_goods_icon)
    ImageView ivGoodsIcon;
    @BindView(R.id.tv_title)
    MarqueeTextView tvTitle;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;

    /**
     * Null until onLoadGoodsRelated runs. Its size is how many sku-id events make up one complete
     * choice.
     */
    private List<GoodsFormat> formats;
    private GoodsFormatAdapter formatAdapter;
    private int formatSiz = 0;// 当前规格加载了几个
    private GoodsDetailEntity entity;
    /**
     * Sku ids gathered from the events of the current choice; cleared together with formatSiz.
     */
    private List<String> mList = new ArrayList<>();

    public static GoodsInfoFragment newInstance() {
        return new GoodsInfoFragment();
    }

    @Override
    public int getContentLayout() {
        return R.layout.fg_goods_info;
    }

    @Override
    public void initInjector(AppComponent appComponent) {
        // Builds the component that fills in the model and presenter through
        // GoodsInfoFragment_MembersInjector.
        DaggerHttpComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()
                , LinearLayoutManager.VERTICAL, false);
        recycleView.setLayoutManager(linearLayoutManager);
        // The arrow posts the Integer 0 on the default bus for any subscriber of Integer events.
        ivArrow.setOnClickListener(v -> EventBus.getDefault().post(0));
    }

    @Override
    public void initData() {

    }


    private boolean isStop;

    @Override
    public void onResume() {
        super.onResume();
        isStop = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        isStop = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Timber.i("setUserVisibleHint_" + isVisibleToUser);
        // There is only an adapter to call once formats have loaded.
        if (isVisibleToUser && formatAdapter != null) {
            formatAdapter.onRequestFocus();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoodsDetailChanged(GoodsDetailEntity entity) {
        // Applies the same filter as the detail fragment: repeated skus and events that arrive
        // while stopped are skipped.
        if (!isStop && entity != null && !TextUtils.equals(sku, entity.getSku())) {
            this.entity = entity;
            sku = entity.getSku();
            Timber.i("onGoodsDetailChanged_" + sku);
            // The formats are not available yet; they are set when the presenter calls back
            // onLoadGoodsRelated.
            getMvpPresenter().loadGoodsRelated(entity.getSku());
            onDrawLayout(entity);
        }
    }

    private String sku;

    @Override
    public void onLoadGoodsDetail(GoodsDetailEntity entity, boolean isUpdateFormat) {
        if (entity != null) {
            this.entity = entity;
            // sku is set before the post below, so this fragment's own onGoodsDetailChanged sees
            // an equal sku and ignores the echo, while other subscribers such as
            // GoodsDetailFragment still receive the new entity.
            sku = entity.getSku();
            EventBus.getDefault().post(entity);
            formatAdapter.setGoodsDetailEntity(entity);
            onDrawLayout(entity);
        }
    }

    @Override
    public void onLoadGoodsRelated(List<GoodsFormat> formats) {
        Timber.i("format_" + formats);
        this.formats = formats;
        // Each call replaces the adapter with a new one built from the current entity. The host
        // activity must be a GoodsDetailActivity, or the cast throws ClassCastException.
        formatAdapter = new GoodsFormatAdapter((GoodsDetailActivity) getActivity(), entity, formats);
        recycleView.setAdapter(formatAdapter);
    }

    // collects the sku ids of each selected format and loads the sku they all share
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoodsInfoChanged(List<String> skuId) {
        // Events that come before formats load, or while the page is in the background, are not
        // counted.
        if (isStop || formats == null || formats.isEmpty()) {
            return;
        }
        Timber.i("skuId==" + skuId);
        // With two formats, the events [a, b] and then [b, c] leave formatSiz at 2 and mList as
        // [a, b, b, c]; both are then handed to SWUtil.getDuplicateElements2.
        formatSiz++;
        mList.addAll(skuId);
        if (formatSiz >= formats.size()) {
            String newSku = SWUtil.getDuplicateElements2(mList, formatSiz);
            // An empty result (no sku shared by the chosen formats) loads nothing.
            if (!TextUtils.isEmpty(newSku)) {
                // A matching sku triggers no reload.
                if (!TextUtils.equals(sku, newSku)) {
                    getMvpPresenter().loadGoodsDetail(newSku, false);
                }
            }
            // Either way the collected state is reset for the next choice.
            mList.clear();
            formatSiz = 0;
        }
    }

    /**
     * Called from both the event path and the presenter result, so the header follows whichever
     * entity was set last.
     */
    private void onDrawLayout(GoodsDetailEntity entity) {
        tvTitle.setText(entity.getName());
        TMallUtils.loadImage(getContext(), entity.getImagePath(), ivGoodsIcon);
    }

}
