/*
 * Lists the orders for one status in pages of ten, requested from the presenter with the user id,
 * page number and status. The data list is shared with OrderAdapter. initData requests page 1, or
 * shows a no-network image when offline. getOrdersSuccess appends rows and advances the page, and
 * focusing the last row asks for the next page. Bus events can update one row, reset the whole
 * list, or react to the network going up or down. The fragment subscribes in bindView and
 * unsubscribes in onDestroy.
 */
package com.altevel.mall.ui.usercenter;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.altevel.common.arch.BaseFragment;
import com.altevel.common.di.component.AppComponent;
import com.altevel.common.integration.EventMessage;
import com.altevel.mall.R;
import com.altevel.mall.di.component.DaggerHttpComponent;
import com.altevel.mall.mvp.contract.OrderListContract;
import com.altevel.mall.mvp.model.OrderListModel;
import com.altevel.mall.mvp.model.entity.Order;
import com.altevel.mall.mvp.model.entity.OrderList;
import com.altevel.mall.mvp.presenter.OrderListPresenter;
import com.altevel.mall.ui.other.TMallUtils;
import com.altevel.mall.ui.usercenter.adapter.OrderAdapter;
import com.altevel.mall.ui.usercenter.manager.AccountActionManager;
import com.altevel.mall.utils.ActionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class UserOrderListFragment extends BaseFragment<OrderListContract.View, OrderListPresenter, OrderListModel>
        implements OrderListContract.View {

    @BindView(R.id.recycler_orders)
    RecyclerView orders;
    @BindView(R.id.non_order)
    ImageView nonOrder;

    /**
     * A response with fewer rows than this value is taken as the last page.
     */
    private final int PAGE_SIZE = 10;
    /**
     * The 1-based number of the next page to request. It advances only after a successful
     * response.
     */
    private int currentPage = 1;
    /**
     * Stays -1 until setOrderStatus runs, and is sent with every getOrders request.
     */
    private int orderStatus = -1;
    private boolean noMoreData;
    /**
     * Shared with OrderAdapter, which reads rows from this list. New pages are appended and never
     * replace existing rows.
     */
    private List<OrderList.InfoEntity> data = new ArrayList<>();

    public void setOrderStatus(int orderStatus) {
        Timber.i("UserOrderListFragment : " + this + " , orderStatus=" + orderStatus);
        this.orderStatus = orderStatus;
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_user_order_list;
    }

    @Override
    public void initInjector(AppComponent appComponent) {
        DaggerHttpComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        orders.setLayoutManager(new LinearLayoutManager(getActivity()));
        OrderAdapter adapter = new OrderAdapter(getActivity(), data);
        // Keeps the focused row on screen, which also pages the list as focus moves.
        adapter.setOnItemFocusListener(position -> {
            orders.scrollToPosition(position);
            // load the next page when the last item gets focus
            if (position == adapter.getItemCount() - 1 && !noMoreData) {
                getMvpPresenter().getOrders(AccountActionManager.getUserId(getActivity()), currentPage, PAGE_SIZE, orderStatus);
            }
        });

        adapter.setOnItemDetailClickListener(position -> {
            Intent intent = new Intent();
            ComponentName componentName = new ComponentName(getActivity(), OrderDetailFromOrderListActivity.class);
            intent.setComponent(componentName);
            // The order_sn and the row index are passed to the detail screen.
            intent.putExtra("key_order", adapter.getData().get(position).getOrder_sn());
            intent.putExtra("key_position", position);
            startActivity(intent);
        });

        adapter.setOnItemOperateClickListener(position -> {
            // The product page opens only when the row exists and has a non-null first product.
            // That product's product_id is sent as the "sku" parameter.
            if (adapter.getData() != null && adapter.getData().size() > position &&
                    adapter.getData().get(position) != null &&
                    adapter.getData().get(position).getProduct() != null &&
                    adapter.getData().get(position).getProduct().size() > 0 &&
                    adapter.getData().get(position).getProduct().get(0) != null) {
                HashMap<String, String> params = new HashMap<>();
                params.put("sku", "" + adapter.getData().get(position).getProduct().get(0).getProduct_id());
                ActionUtils.openActivityForAction(getActivity(), "OPEN_DETAIL", params);
            }
        });

        orders.setAdapter(adapter);
        // The check stops a second MyDecoration, with doubled spacing, from being added if
        // bindView runs again on the same RecyclerView.
        if (orders.getItemDecorationCount() == 0) {
            orders.addItemDecoration(adapter.new MyDecoration());
        }
    }

    @Override
    public void initData() {
        if (TMallUtils.checkNetState(getActivity())) {
            getMvpPresenter().getOrders(AccountActionManager.getUserId(getActivity()), currentPage, PAGE_SIZE, orderStatus);
        } else {
            orders.setVisibility(View.GONE);
            nonOrder.setVisibility(View.VISIBLE);
            nonOrder.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.icon_no_network));
        }
    }

    @Override
    public void getOrdersSuccess(OrderList response) {
        // When handleCookieExpired returns true for the response's error code, the response is
        // dropped.
        if (AccountActionManager.handleCookieExpired(getActivity(), false, response.getError())) {
            return;
        }
        if (response.getError() == 0 && response.getData() != null && response.getData().getInfo() != null) {
            // Example: page 1 returns 10 rows, so currentPage becomes 2 and more data is expected.
            // Page 2 returns 4 rows, so currentPage becomes 3 and noMoreData is set.
            currentPage = currentPage + 1;
            if (response.getData().getInfo().size() < PAGE_SIZE) {
                noMoreData = true;
            }
            Timber.i("getOrderSuccess : data size is " + response.getData().getInfo().size());
            data.addAll(response.getData().getInfo());
            // The insert starts at the new count minus the batch size. With 14 rows after adding
            // 4, rows 10 to 13 are announced. This expects the adapter count to match the size of
            // data.
            orders.getAdapter().notifyItemRangeInserted(orders.getAdapter().getItemCount() - response.getData().getInfo().size(), response.getData().getInfo().size());
        }
        // Runs after every response, including errors, so an empty result shows the no-orders
        // image instead of a blank list.
        if (orders.getAdapter().getItemCount() == 0) {
            orders.setVisibility(View.GONE);
            nonOrder.setVisibility(View.VISIBLE);
            nonOrder.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.non_orders));
        } else {
            orders.setVisibility(View.VISIBLE);
            nonOrder.setVisibility(View.GONE);
        }
    }

    public void scrollToTop() {
        // The pager activity can call this before this fragment's view has been bound, while
        // orders is still null.
        if (orders != null) {
            orders.scrollToPosition(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBusMessage(EventMessage msg) {
        if (TextUtils.equals("order_detail", msg.getTag())) {
            // what holds the row index. Indexes outside the list are ignored, and the Order object
            // is passed as the change payload for that row.
            if (msg.getWhat() >= 0 && msg.getWhat() < orders.getAdapter().getItemCount()) {
                orders.getAdapter().notifyItemChanged(msg.getWhat(), (Order) msg.getObj());
            }
        } else if (TextUtils.equals("user_state_changed", msg.getTag())) {
            if (msg.getWhat() == 100040) {
                // Code 100040 starts over: paging state and rows are cleared and page 1 is
                // requested again.
                currentPage = 1;
                noMoreData = false;
                data.clear();
                orders.getAdapter().notifyDataSetChanged();
                getMvpPresenter().getOrders(AccountActionManager.getUserId(getActivity()), currentPage, PAGE_SIZE, orderStatus);
            } else if (msg.getWhat() == 100041 && getUserVisibleHint()) {
                // Every status page hears the event; only the one on screen opens the login.
                TMallUtils.makeText(getString(R.string.cookie_expired));
                ActionUtils.openActivityForAction(getActivity(), "WECHAT_LOGIN", null);
            }
        } else if (TextUtils.equals("net_work_status", msg.getTag())) {
            if (msg.getWhat() == 100050) {
                // On code 100050, a request is sent only when no rows are loaded and the last page
                // has not been reached.
                if (orders.getAdapter().getItemCount() == 0 && !noMoreData) {
                    getMvpPresenter().getOrders(AccountActionManager.getUserId(getActivity()), currentPage, PAGE_SIZE, orderStatus);
                }
            } else if (msg.getWhat() == 100051) {
                // On code 100051, a list that has rows stays visible and only the network check
                // runs. An empty list is replaced by the no-network image unless the last page was
                // already reached.
                if (orders.getAdapter().getItemCount() != 0) {
                    TMallUtils.checkNetState(getActivity());
                } else {
                    if (!noMoreData) {
                        orders.setVisibility(View.GONE);
                        nonOrder.setVisibility(View.VISIBLE);
                        nonOrder.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.icon_no_network));
                    }
                }
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in bindView, so this fragment stops receiving bus events once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
