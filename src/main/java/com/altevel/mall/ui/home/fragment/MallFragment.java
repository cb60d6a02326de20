/*
 * Shows the mall home tab: a RecyclerView driven by vlayout's VirtualLayoutManager and a
 * DelegateAdapter that holds one MallTabAdapter of recommend rows. initData asks the presenter for
 * recommend data, onRecommendDataLoad sorts and binds it, and onLoadComplete falls back to
 * HomeCache when nothing arrived while offline. EventBus ties the fragment to the rest of the home
 * screen. It is registered in bindView and unregistered in onDestroy, reacts on the main thread to
 * "home_tab", "net_work_status" and "net_domain_status" messages, and posts "home_tab" messages
 * while scrolling or on back.
 */
package com.altevel.mall.ui.home.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.altevel.common.arch.BaseFragment;
import com.altevel.common.di.component.AppComponent;
import com.altevel.common.integration.EventMessage;
import com.altevel.common.utils.NetworkUtils;
import com.altevel.mall.R;
import com.altevel.mall.di.component.DaggerHttpComponent;
import com.altevel.mall.mvp.contract.MallContract;
import com.altevel.mall.mvp.model.MallModel;
import com.altevel.mall.mvp.model.entity.Recommend;
import com.altevel.mall.mvp.presenter.MallPresenter;
import com.altevel.mall.ui.home.adpter.MallTabAdapter;
import com.altevel.mall.utils.HomeCache;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class MallFragment extends BaseFragment<MallContract.View, MallPresenter, MallModel> implements MallContract.View {

    @BindView(R.id.recycler_view)
    RecyclerView recycler;

    private DelegateAdapter delegateAdapter;
    private MallTabAdapter tabAdapter;
    /**
     * Last list bound; stays null until data or cache arrives, which is what onLoadComplete
     * checks.
     */
    private List<Recommend> recommends;

    public static MallFragment newInstance() {
        Bundle args = new Bundle();
        MallFragment fragment = new MallFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentLayout() {
        return R.layout.fg_tab_mall;
    }

    @Override
    public void initInjector(AppComponent appComponent) {
        DaggerHttpComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public void bindView(View rootView, Bundle savedInstanceState) {
        //EventBus
        EventBus.getDefault().register(this);
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getContext());
        recycler.setLayoutManager(virtualLayoutManager);
        // The DelegateAdapter shares the VirtualLayoutManager so each sub-adapter's LayoutHelper
        // lays out its own rows.
        delegateAdapter = new DelegateAdapter(virtualLayoutManager);
        recycler.setAdapter(delegateAdapter);

        recycler.setHasFixedSize(true);
        recycler.setFocusable(true);
        // No item animator, so notifyDataSetChanged from setData rebinds rows without change
        // animations.
        recycler.setItemAnimator(null);
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                Timber.i("...dx=" + dx + "..dy=" + dy);
                super.onScrolled(recyclerView, dx, dy);
                // Only vertical movement counts. showIconAndTitle posts 100011 when the focused
                // item's id is at most 0 and the first child's top is at least 40% of the top
                // padding; otherwise 100012 is posted. With top padding 50 the threshold is 20, so
                // a top of 20 qualifies and 19 does not. A missing first or focused child also
                // takes the 100012 path.
                if (dy != 0) {
                    View viewFirstChild = recyclerView.getChildAt(0);
                    View focusedChild = recyclerView.getFocusedChild();
                    if (viewFirstChild != null && focusedChild != null
                            && recyclerView.getChildItemId(focusedChild) <= 0
                            && viewFirstChild.getTop() >= (0.4f * recyclerView.getPaddingTop())) {
                        if (getActivity() != null) {
                            showIconAndTitle();
                        }
                    } else {
                        EventBus.getDefault().post(new EventMessage<>("home_tab", 100012, null));
                    }
                }
            }
        });
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Keeps at most two spare views of view type 0, in a pool used only by this recycler.
        viewPool.setMaxRecycledViews(0, 2);
        recycler.setRecycledViewPool(viewPool);
    }

    @Override
    public void initData() {
        // Results arrive through onRecommendDataLoad and onLoadComplete; this also reruns on the
        // reconnect and domain-switch events.
        getMvpPresenter().loadRecommendData();
    }

    @Override
    public void onRecommendDataLoad(List<Recommend> recommends) {
        Timber.i("recommends=" + recommends);
        //按照position升序
        Collections.sort(recommends, (recommend, t1) -> recommend.getPosition() - t1.getPosition());
        this.recommends = recommends;
        setAdapterData(recommends);

    }

    @Override
    public void onLoadComplete() {
        Timber.i("onLoadComplete");
        // Falls back to cache only when nothing was loaded and there is no connection. A null
        // cache result leaves the screen as it is, since setAdapterData ignores null.
        if (recommends == null && !NetworkUtils.isConnected()) {
            //缓存数据加载
            recommends = HomeCache.getHomeCacheData();
            setAdapterData(recommends);
        }
    }

    private void setAdapterData(List<Recommend> recommends) {
        if (recommends != null) {
            // The single MallTabAdapter is created and added on the first non-null list; later
            // lists only replace its data, so the section is never added twice.
            if (tabAdapter == null) {
                tabAdapter = new MallTabAdapter(mContext, recommends);
                delegateAdapter.addAdapter(tabAdapter);
            } else {
                tabAdapter.setData(recommends);
            }
            if (recycler.getAdapter() != delegateAdapter) {
                recycler.setAdapter(delegateAdapter);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //反注册EventBus
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void omHomeTabFocused(EventMessage eventMessage) {
        Timber.i("omHomeTabFocused_" + eventMessage.getWhat());
        if (TextUtils.equals("home_tab", eventMessage.getTag())) {
            switch (eventMessage.getWhat()) {
                case 100010://返回顶部
                    if (recycler != null) {
                        recycler.smoothScrollToPosition(0);
                    }
                    break;
                default:
                    break;
            }
        } else if (TextUtils.equals("net_work_status", eventMessage.getTag())) {//网络变化时重新加载接口数据
            switch (eventMessage.getWhat()) {
                case 100050:
                    Timber.d("网络已连接");
                    initData();
                    break;
                case 100051:
                    Timber.d("网络已断开");
                    break;
                default:
                    break;
            }
        } else if (TextUtils.equals("net_domain_status", eventMessage.getTag())) {//动态域名，自动切换接口业刷新数据
            switch (eventMessage.getWhat()) {
                case 100060:
                    initData();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // When the list is not at the top, back jumps to the first row without animation, posts
        // the same 100011 message as the scroll handler and consumes the event. At the top it
        // falls through to the default handling.
        if (recycler != null && recycler.canScrollVertically(-1)) {
            recycler.scrollToPosition(0);
            showIconAndTitle();
            return true;
        }
        return super.onBackPressedSupport();
    }

    private void showIconAndTitle() {
        EventBus.getDefault().post(new EventMessage<>("home_tab", 100011, null));
    }

    @Override
    public void hideLoading() {
        // Both loading hooks defer to MallContract.View's default methods.
        MallContract.View.super.hideLoading();
    }

    @Override
    public void showLoading() {
        MallContract.View.super.showLoading();
    }
}
