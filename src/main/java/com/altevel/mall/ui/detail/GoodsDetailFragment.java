/*
 * Shows a product's details in a vertical virtual-layout list that is filled from
 * GoodsDetailEntity events on the default EventBus. bindView registers for events and wires the
 * list, its scroll listener and its key listener. onGoodsDetailChanged builds three section
 * adapters for the first accepted entity and updates them for later ones. onDestroy unregisters
 * and releases the graphic adapter. The isStop flag, toggled by onResume and onStop, works with
 * the last seen sku to decide which events are applied.
 */
package com.altevel.mall.ui.detail;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.altevel.common.arch.BaseFragment;
import com.altevel.common.di.component.AppComponent;
import com.altevel.mall.R;
import com.altevel.mall.mvp.model.entity.GoodsDetailEntity;
import com.altevel.mall.ui.adapter.GoodsDetailFixAdapter;
import com.altevel.mall.ui.adapter.GoodsGraphicAdapter;
import com.altevel.mall.ui.adapter.GoodsIntroductionAdapter;
import com.altevel.mall.ui.widget.TvFastScrollRecycleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class GoodsDetailFragment extends BaseFragment {

    @BindView(R.id.recycle_view)
    TvFastScrollRecycleView recyclerView;

    /**
     * Holds the section adapters in the order they are added: introduction, graphic, then fix.
     */
    private DelegateAdapter delegateAdapter;
    private GoodsIntroductionAdapter introductionAdapter;
    private GoodsGraphicAdapter graphicAdapter;
    private GoodsDetailFixAdapter fixAdapter;

    /**
     * Pixel scroll offset, read from R.dimen.y180 in bindView, beyond which the key hint is shown.
     */
    private int introductionHeight;
    /**
     * Sku of the last applied entity; an event with the same sku is ignored so the adapters are
     * not reset for repeats.
     */
    private String sku;

    public static GoodsDetailFragment newInstance() {
        return new GoodsDetailFragment();
    }

    @Override
    public int getContentLayout() {
        return R.layout.fg_goods_detail;
    }

    @Override
    public void initInjector(AppComponent appComponent) {

    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; an entity posted before this runs is not
        // received.
        EventBus.getDefault().register(this);
        introductionHeight = getResources().getDimensionPixelOffset(R.dimen.y180);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        delegateAdapter = new DelegateAdapter(layoutManager);
        recyclerView.setAdapter(delegateAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Timber.i("newState=" + newState);
            }

            @Override
            public void onScrolled(RecyclerView recycle, int dx, int dy) {
                super.onScrolled(recycle, dx, dy);
                Timber.i("dx=" + dx + ",dy=" + dy);
                // show the key hint once scrolled past the introduction
                boolean isShowKeyTs = recyclerView.getScrollYDistance() > introductionHeight;
                // Only a change of state is passed on, so the adapter is not told again on every
                // scrolled pixel.
                if (isShowKeyTs != fixAdapter.isShowKeyTs()) {
                    fixAdapter.setShowKeyTs(isShowKeyTs);
                }
                Timber.i("...top.." + recyclerView.getScrollYDistance());
            }
        });
        // Only a DPAD_CENTER press is consumed, posting the Integer 1 on the default bus; other
        // keys and all key releases return false, so normal focus movement goes on.
        recyclerView.setOnKeyListener((v, keyCode, event) -> {
            boolean isConsumed = false;
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                    EventBus.getDefault().post(1);
                    isConsumed = true;
                }
            }
            return isConsumed;
        });
    }

    @Override
    public void initData() {

    }

    /**
     * True between onStop and the next onResume. Events dropped in that window leave sku
     * unchanged, so a later event with the same sku is still applied.
     */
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
        // The graphic adapter gets its own onDestroy and is nulled, so any later event would
        // create a fresh one.
        if (graphicAdapter != null) {
            graphicAdapter.onDestroy();
            graphicAdapter = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoodsDetailChanged(GoodsDetailEntity entity) {
        if (!isStop && entity != null && !TextUtils.equals(sku, entity.getSku())) {
            sku = entity.getSku();
            Timber.i("onGoodsDetailChanged_" + sku);
            // Each adapter is created and appended once, on the first accepted event; later events
            // update it in place, so the section order in delegateAdapter stays fixed.
            if (introductionAdapter == null) {
                introductionAdapter = new GoodsIntroductionAdapter(getActivity(), entity);
                delegateAdapter.addAdapter(introductionAdapter);
            } else {
                introductionAdapter.setGoodsDetailEntity(entity);
            }

            if (graphicAdapter == null) {
                graphicAdapter = new GoodsGraphicAdapter(entity);
                delegateAdapter.addAdapter(graphicAdapter);
            } else {
                graphicAdapter.setGoodsDetailEntity(entity);
            }

            if (fixAdapter == null) {
                // The fix adapter receives only entity.isValid(), not the entity itself.
                fixAdapter = new GoodsDetailFixAdapter(getContext(), entity.isValid());
                delegateAdapter.addAdapter(fixAdapter);
            } else {
                fixAdapter.isValid(entity.isValid());
            }
        }
    }

}
