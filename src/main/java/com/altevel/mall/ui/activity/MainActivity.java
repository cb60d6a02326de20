/*
 * Hosts the home screen: a ViewPager of MallFragment pages driven by a SlidingTabLayout, with one
 * page per entry in the channels array. Reselecting a tab is broadcast over EventBus as a home_tab
 * event, and incoming home_tab events show or hide the logo. Key events go first to
 * FocusSearchUtils. Back is offered first to the current fragment, then to a press-twice-to-exit
 * check.
 */
package com.altevel.mall.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.altevel.common.arch.BaseActivity;
import com.altevel.common.arch.BaseFragment;
import com.altevel.common.di.component.AppComponent;
import com.altevel.common.integration.EventMessage;
import com.altevel.common.view.tablayout.SlidingTabLayout;
import com.altevel.common.view.tablayout.listener.OnTabSelectListener;
import com.altevel.mall.R;
import com.altevel.mall.config.ConfigRepository;
import com.altevel.mall.mvp.model.entity.HomeTitle;
import com.altevel.mall.ui.home.adpter.HomePagerAdapter;
import com.altevel.mall.ui.home.fragment.MallFragment;
import com.altevel.mall.ui.other.TMallUtils;
import com.altevel.mall.utils.FocusSearchUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class MainActivity extends BaseActivity {
    @Inject
    ConfigRepository configRepository;

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;

    /**
     * Time of the last Back press that showed the exit hint; it starts at 0, so the first press
     * always shows the hint.
     */
    private long mExitTime;
    /**
     * Kept in the same order as the tab titles, so postBack can index it directly by ViewPager
     * position.
     */
    private List<BaseFragment> fragments;

    @Override
    public int getContentLayout() {
        return R.layout.ac_main;
    }

    @Override
    public void initInjector(AppComponent appComponent) {

    }

    @Override
    public void bindView(View rootView, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        fragments = new ArrayList<>();
        // Each channel name adds one tab title and one MallFragment, so the two lists stay
        // aligned.
        String[] channels = new String[]{"购物"};
        List<HomeTitle> tabTexts = new ArrayList<>();
        for (String channel : channels) {
            HomeTitle homeTitle = new HomeTitle();
            homeTitle.setName(channel);
            tabTexts.add(homeTitle);
            fragments.add(MallFragment.newInstance());
        }
        viewPager.setFocusable(false);
        // Keeps up to two pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new HomePagerAdapter(getSupportFragmentManager(), tabTexts, fragments));
        tabLayout.setViewPager(viewPager);
        tabLayout.setSnapOnTabClick(true);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                Timber.i("onTabSelect_" + position);
            }

            @Override
            public void onTabReselect(int position) {
                Timber.i("onTabReselect_" + position);
                // Posts code 100010 with no payload; this activity's own subscriber ignores that
                // code.
                EventBus.getDefault().post(new EventMessage<>("home_tab", 100010, null));
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabLayoutEvent(EventMessage eventMessage) {
        Timber.i("onTabLayoutEvent_" + eventMessage.getWhat());
        if (TextUtils.equals("home_tab", eventMessage.getTag())) {
            switch (eventMessage.getWhat()) {
                case 100011:
                    ivLogo.setVisibility(View.VISIBLE);
                    break;
                case 100012:
                    ivLogo.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // FocusSearchUtils gets the first chance at the event; the default dispatch runs only when
        // it returns false.
        return FocusSearchUtils.dispatchKeyEvent(mRootView, event) || super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // && binds tighter than ||, so Back is consumed when postBack returns true; other keys,
        // and a Back that postBack does not consume, go to the superclass.
        return keyCode == KeyEvent.KEYCODE_BACK && postBack()
                || super.onKeyDown(keyCode, event);
    }

    private boolean postBack() {
        if (viewPager != null) {
            BaseFragment fragment = fragments.get(viewPager.getCurrentItem());
            // If the fragment handles Back itself, the exit check is skipped.
            boolean isBackPress = fragment.onBackPressedSupport();
            if (isBackPress) {
                return true;
            }
        }
        return exit();
    }

    public boolean exit() {
        boolean consumed = false;
        // For example, presses at 10000 and 11500 ms exit on the second press, while presses at
        // 10000 and 12500 ms show the hint twice and reset the timer each time.
        if (System.currentTimeMillis() - mExitTime > 2000) {
            TMallUtils.makeText(getString(R.string.app_exit));
            mExitTime = System.currentTimeMillis();
            consumed = true;
        } else {
            // The second press within 2000 ms finishes the activity and ends the process with
            // status 0.
            finish();
            System.exit(0);
        }
        return consumed;
    }
}
