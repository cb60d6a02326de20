/*
 * Shows past recommendations in a vertical list loaded from the presenter for a selected time key.
 * Rows passed to loadPreRecommendData are added to a list shared with the adapter. EventBus
 * messages carrying the tag "tag_pre_recommend_activity" and code 100080 supply a new time plus a
 * focus index and id. A non-empty time that differs from the current one triggers a reload, after
 * which the view found at that index and id is refocused after 300 ms. Registration on the default
 * bus happens in bindView and is undone in onDestroy.
 */
package com.altevel.mall.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.altevel.common.arch.BaseActivity;
import com.altevel.common.di.component.AppComponent;
import com.altevel.common.integration.EventMessage;
import com.altevel.mall.R;
import com.altevel.mall.di.component.DaggerHttpComponent;
import com.altevel.mall.mvp.contract.PreviousRecommendContract;
import com.altevel.mall.mvp.model.PreviousRecommendModel;
import com.altevel.mall.mvp.model.entity.MultipleEntity;
import com.altevel.mall.mvp.model.entity.PreRecommendEntity;
import com.altevel.mall.mvp.presenter.PreviousRecommendPresenter;
import com.altevel.mall.ui.adapter.PreRecommendAdapter;
import com.altevel.mall.ui.widget.focus.DecorativeRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PreviousRecommendActivity extends BaseActivity<PreviousRecommendContract.View, PreviousRecommendPresenter, PreviousRecommendModel> implements PreviousRecommendContract.View {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The time key last requested; incoming event times are compared with it so the same time is
     * not loaded twice in a row.
     */
    private String time = "";
    /**
     * The adapter holds this same list, so adding rows here and then calling notifyDataSetChanged
     * updates the display.
     */
    private List<MultipleEntity<PreRecommendEntity>> preRecommendEntityList = new ArrayList<>();
    private PreRecommendAdapter preRecommendAdapter;
    //时间切换的下标
    private int selectIndex;
    /**
     * Passed together with selectIndex to the adapter to find the view that should get focus back
     * after a reload.
     */
    private int selectId;

    @Override
    public int getContentLayout() {
        return R.layout.activity_previous_recommend;
    }

    @Override
    public void initInjector(AppComponent appComponent) {
        DaggerHttpComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public void bindView(View root, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void initData() {
        loadData();
    }

    private void loadData() {
        getMvpPresenter().loadPreRecommend(time);
    }

    @Override
    public void loadPreRecommendData(List<MultipleEntity<PreRecommendEntity>> dataList) {
        preRecommendEntityList.addAll(dataList);
        // The first delivery creates and attaches the adapter; later deliveries only notify it and
        // restore focus.
        if (preRecommendAdapter == null) {
            preRecommendAdapter = new PreRecommendAdapter(this, preRecommendEntityList);
            recyclerView.setAdapter(preRecommendAdapter);
        } else {
            preRecommendAdapter.notifyDataSetChanged();
            // The 300 ms delay gives the RecyclerView time to rebind the changed rows before the
            // view is looked up.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    View currentView = preRecommendAdapter.getViewByPosition(recyclerView, selectIndex, selectId);
                    // Only a DecorativeRelativeLayout receives focus and its focus decoration; any
                    // other view or a null result is skipped.
                    if (currentView != null && currentView instanceof DecorativeRelativeLayout) {
                        currentView.requestFocus();
                        ((DecorativeRelativeLayout) currentView).focusEventHandler(true);
                    }
                }
            }, 300);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabLayoutEvent(EventMessage message) {
        // Events on the default bus are filtered by this tag, so messages meant for other screens
        // are ignored.
        if (TextUtils.equals("tag_pre_recommend_activity", message.getTag())) {
            switch (message.getMsg().what) {
                case 100080:
                    Message item = message.getMsg();
                    String time = (String) item.obj;
                    // The focus index and id are stored even when the time is unchanged, but they
                    // take effect only on the next reload.
                    selectIndex = item.arg1;
                    selectId = item.arg2;
                    if (!TextUtils.isEmpty(time)) {
                        // If the same time arrives twice, for example after a repeated tab
                        // selection, no request is sent.
                        if (!time.equals(this.time)) {
                            this.time = time;
                            loadData();
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
