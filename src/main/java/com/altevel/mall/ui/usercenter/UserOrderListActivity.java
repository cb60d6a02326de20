/*
 * Shows the user's orders grouped by status. A RecyclerView of statuses controls a ViewPager that
 * holds one UserOrderListFragment per status. bindView creates the fragments in the same order as
 * the status adapter's items, so row i and page i always refer to the same status. The pager's
 * page count is read from that adapter, which keeps both lists the same length.
 */
package com.altevel.mall.ui.usercenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.altevel.common.arch.BaseActivity;
import com.altevel.common.di.component.AppComponent;
import com.altevel.mall.R;
import com.altevel.mall.mvp.model.entity.OrderStatus;
import com.altevel.mall.ui.usercenter.adapter.OrderStatusAdapter;
import com.altevel.mall.ui.usercenter.manager.AccountActionManager;
import com.altevel.mall.utils.ActionUtils;

import java.util.ArrayList;
import java.util.List;

public class UserOrderListActivity extends BaseActivity {

    @BindView(R.id.tip_text)
    TextView tipText;
    @BindView(R.id.recycler_order_status)
    RecyclerView orderStatusRecycler;
    @BindView(R.id.view_pager)
    ViewPager viewPager;


    private List<UserOrderListFragment> fragments = new ArrayList<>();

    @Override
    public int getContentLayout() {
        // When the user is not logged in, the login action is opened, but the layout is still
        // returned, so this screen is built underneath.
        if (!AccountActionManager.isLogin()) {
            ActionUtils.openActivityForAction(this, "WECHAT_LOGIN", null);
        }
        return R.layout.ac_order_list;
    }

    /**
     * Left empty because this screen has no injected model or presenter.
     */
    @Override
    public void initInjector(AppComponent appComponent) {

    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        tipText.setText(R.string.user_order);

        orderStatusRecycler.setLayoutManager(new LinearLayoutManager(this));
        OrderStatusAdapter orderStatusAdapter = new OrderStatusAdapter(this);

        // Every page is created in advance. The fragment at index i is given the status of status
        // item i, and the fragment asks for that status when it loads.
        for (int i = 0; i < orderStatusAdapter.getItemCount(); i++) {
            UserOrderListFragment fragment = new UserOrderListFragment();
            fragment.setOrderStatus(orderStatusAdapter.getData().get(i).getStatus());
            fragments.add(fragment);
        }

        orderStatusAdapter.setOnItemClickListener(position -> {
            setSelection(position);
            fragments.get(position).scrollToTop();
            // Passing false switches pages without the scroll animation. The fragment is scrolled
            // to the top first, so a page returns to its first order each time it is selected.
            viewPager.setCurrentItem(position, false);
        });
        orderStatusRecycler.setAdapter(orderStatusAdapter);

        orderStatusRecycler.addItemDecoration(orderStatusAdapter.new MyItemDecoration());

        viewPager.setAdapter(new OrderListPageAdapter(getSupportFragmentManager()));
    }

    @Override
    public void initData() {

    }

    /**
     * Clears the selected state on each child view, then marks the view at position. This expects
     * child view i to be status row i.
     */
    public void setSelection(int position) {
        for (int i = 0; i < orderStatusRecycler.getAdapter().getItemCount(); i++) {
            orderStatusRecycler.getChildAt(i).setSelected(false);
        }
        orderStatusRecycler.getChildAt(position).setSelected(true);
    }

    /**
     * Serves the fragments created in bindView instead of creating pages on demand.
     */
    public class OrderListPageAdapter extends FragmentPagerAdapter {

        OrderListPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return orderStatusRecycler.getAdapter().getItemCount();
        }

        /**
         * The super call is left out, so pages are never detached, and a page that is swiped away
         * keeps its view, its loaded orders and its event subscription.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // pages are kept alive instead of being destroyed
        }
    }
}
