/*
 * Shows the user's collected goods in a focusable grid, loads them in pages through
 * MyConnectionPresenter, and lets each item be opened or deleted from a small pop-up window.
 * bindView builds the pop-up once and wires the grid listeners. onResume and the two event
 * handlers call loadData, and the presenter answers through onLoadMyConnectionSuccess, which fills
 * the shared data list behind the adapter. connectionData holds the total from the latest refresh,
 * and the selection counter and the paging check both read it, so a refresh must have succeeded
 * before selection, delete or paging code runs. isCreatePop, position and sku carry state from an
 * item click to the pop-up buttons.
 */
package com.altevel.mall.ui.usercenter;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.altevel.common.arch.BaseActivity;
import com.altevel.common.di.component.AppComponent;
import com.altevel.common.integration.EventMessage;
import com.altevel.common.utils.NetworkUtils;
import com.altevel.mall.R;
import com.altevel.mall.di.component.DaggerHttpComponent;
import com.altevel.mall.mvp.contract.MyConnectionContract;
import com.altevel.mall.mvp.model.MyConnectionModel;
import com.altevel.mall.mvp.model.entity.GoodsListEntity;
import com.altevel.mall.mvp.model.entity.MyConnectionBean;
import com.altevel.mall.mvp.presenter.MyConnectionPresenter;
import com.altevel.mall.ui.adapter.GoodsListContentAdapter;
import com.altevel.mall.ui.other.TMallUtils;
import com.altevel.mall.ui.usercenter.manager.AccountActionManager;
import com.altevel.mall.ui.widget.androidtvwidget.GridViewTV;
import com.altevel.mall.utils.ActionUtils;
import com.altevel.mall.utils.PopWindowUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class UserCollectionActivity extends BaseActivity<MyConnectionContract.View, MyConnectionPresenter,
        MyConnectionModel> implements MyConnectionContract.View {
    @BindView(R.id.tip_text)
    TextView tipText;
    @BindView(R.id.my_cellection_list)
    GridViewTV myCellectionList;
    @BindView(R.id.collect_select_index)
    TextView tvSelectIndex;
    @BindView(R.id.no_collection_text)
    ImageView noCollectionImg;
    @BindView(R.id.no_net)
    ImageView noNet;
    int pageNum = 1;
    /**
     * Set after a delete so that further item clicks are ignored; deleteMycollectSuccess or the
     * Back key clears it.
     */
    boolean isCreatePop = false;
    private PopWindowUtils popWindowUtils;
    /**
     * Grid position of the last clicked item; the delete button removes this index from data.
     */
    private int position;
    Button itemDelete;
    Button itemEnter;
    private GoodsListContentAdapter adapter;
    /**
     * Data object from the latest refresh. Its total feeds the "n/total" counter and the page
     * check, and a local delete lowers it by one.
     */
    private MyConnectionBean.DataBean connectionData;
    /**
     * Backing list shared with the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<GoodsListEntity.DataListBean> data = new ArrayList<>();
    /**
     * SKU of the last clicked item, read by both pop-up buttons.
     */
    private int sku;
    /**
     * True when the UI mode is television; it switches the pop-up to fixed dimension-resource
     * sizes.
     */
    boolean isOnTV = false;

    @Override
    public int getContentLayout() {
        return R.layout.ac_collection;
    }

    @Override
    public void initInjector(AppComponent appComponent) {
        DaggerHttpComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        // Registers the two @Subscribe handlers below; onDestroy unregisters them.
        EventBus.getDefault().register(this);
        tipText.setText(R.string.user_collection);
        // The pop-up content is inflated with no parent and reused for every item, so its two
        // buttons are looked up only once here.
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_collection_delect_enter, null);
        popWindowUtils = new PopWindowUtils();
        popWindowUtils.creatPop(inflate, new ColorDrawable(getResources().getColor(R.color.transparent)));
        popWindowUtils.setPopFocusable(true);
        itemDelete = (Button) inflate.findViewById(R.id.item_delete);
        itemEnter = (Button) inflate.findViewById(R.id.item_enter);
        UiModeManager uiModeManager = (UiModeManager) getSystemService(Context.UI_MODE_SERVICE);
        if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            isOnTV = true;
        }
        myCellectionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stored before the checks so the delete button acts on the row that was last
                // clicked.
                UserCollectionActivity.this.position = position;
                if (!TMallUtils.checkNetState(UserCollectionActivity.this)) {
                    return;
                }
                // While the flag is set after a delete, clicks open no pop-up.
                if (isCreatePop) {
                    return;
                }
                sku = data.get(position).getSku();
                Timber.tag("...click...").d(position + "");
                int itemWidth = view.getWidth();
                int itemHeight = view.getHeight();
                // On TV the pop-up uses fixed dimension resources. Elsewhere it takes the clicked
                // cell's size and is offset upward by the cell height, for example y -200 for a
                // 200-pixel-tall cell.
                if (isOnTV) {
                    popWindowUtils.setWithHeight(view, R.drawable.shape_popwindow, (int) getResources().getDimension(R.dimen.x277), (int) getResources().getDimension(R.dimen.y385));
                    popWindowUtils.setShowAsDropDown(view, -(int) getResources().getDimension(R.dimen.x2), -(int) getResources().getDimension(R.dimen.y350));
                } else {
                    popWindowUtils.setWithHeight(view, R.drawable.shape_popwindow, itemWidth, itemHeight);
                    popWindowUtils.setShowAsDropDown(view, 0, -(itemHeight));
                }
            }
        });
        itemDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The server delete is only requested, and the row is removed locally at once
                // without waiting for the reply. The total drops by one, so with the first item
                // selected a counter of 1/10 becomes 1/9.
                getMvpPresenter().deleteCollect(sku);
                popWindowUtils.setDismiss();
                data.remove(position);
                adapter.notifyDataSetChanged();
                connectionData.setTotal(connectionData.getTotal() - 1);
                setSelectIndex();
                // Blocks item clicks until deleteMycollectSuccess or Back clears the flag.
                isCreatePop = true;
            }
        });

        itemEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen is opened by action name, with the SKU passed as a string
                // parameter.
                Map<String, String> params = new HashMap<>();
                params.put("sku", String.valueOf(sku));
                ActionUtils.openActivityForAction(UserCollectionActivity.this, "OPEN_DETAIL", params);
                popWindowUtils.setDismiss();
            }
        });

        myCellectionList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                moveFocus(view);
                // The counter is one-based: position 0 of a total of 25 shows 1/25.
                tvSelectIndex.setText(position + 1 + "/" + connectionData.getTotal());
                // load the next page when the selection nears the end of the loaded items
                if (position >= data.size() - 5
                        && data.size() < connectionData.getTotal()) {
                    // With 20 items loaded out of a total of 45, selecting index 15 or later (20 -
                    // 5) requests another page, which loadData(false) appends.
                    loadData(false);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }


    @Override
    public void initData() {
        // With no network the no-network image is shown; the list itself is loaded from onResume.
        if (!TMallUtils.checkNetState(UserCollectionActivity.this)) {
            noNet.setVisibility(View.VISIBLE);
        } else {
            noNet.setVisibility(View.GONE);
            if (!TMallUtils.checkUserState(UserCollectionActivity.this)) {
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume reloads with isUpdate true, so the list is replaced, not appended to, every
        // time the screen comes back.
        if (NetworkUtils.isConnected()) {
            loadData(true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back only clears isCreatePop and then falls through to the default handling, so the key
        // is not consumed.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (isCreatePop) {
                        isCreatePop = false;
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * true asks for a refresh that replaces data; false is used for paging, and its result is
     * appended in onLoadMyConnectionSuccess.
     */
    private void loadData(boolean isUpdate) {
        getMvpPresenter().loadMyConnectionResult1(isUpdate);
    }

    @Override
    public void onLoadMyConnectionSuccess(MyConnectionBean myConnectionBean, boolean isUpdate) {
        // When handleCookieExpired returns true, the response is ignored and the list is left as
        // it was.
        if (!AccountActionManager.handleCookieExpired(UserCollectionActivity.this, true, myConnectionBean.getError())) {
            // A response without data empties the list and hides the counter; connectionData keeps
            // its earlier value.
            if (myConnectionBean.getData() == null) {
                noCollectionImg.setVisibility(View.VISIBLE);
                data.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                tvSelectIndex.setVisibility(View.GONE);
            } else {
                if (isUpdate) {
                    // A refresh replaces data, an empty one empties it and shows the empty image;
                    // its total is kept for the counter.
                    connectionData = myConnectionBean.getData();
                    data.clear();
                    if (myConnectionBean.getData().getDataList().size() > 0) {
                        noCollectionImg.setVisibility(View.GONE);
                        data.addAll(myConnectionBean.getData().getDataList());
                    } else {
                        //空的收藏页面
                        noCollectionImg.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A page load appends without touching connectionData, so the total stays the
                    // one from the last refresh.
                    data.addAll(myConnectionBean.getData().getDataList());
                }
                // The adapter is created once over the shared list; later responses only notify it
                // and give focus back to the grid.
                if (adapter == null) {
                    adapter = new GoodsListContentAdapter(UserCollectionActivity.this, data);
                    myCellectionList.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                    myCellectionList.requestFocus();
                }

                setSelectIndex();
            }
        }
    }

    /**
     * Writes the selected position + 1 over the total, or 1/total when nothing is selected (-1).
     * With an empty list the counter is hidden and the empty image shown. connectionData must
     * already be set.
     */
    private void setSelectIndex() {
        if (myCellectionList.getSelectedItemPosition() != -1) {
            tvSelectIndex.setText(myCellectionList.getSelectedItemPosition() + 1 + "/" + connectionData.getTotal());
        } else {
            tvSelectIndex.setText("1" + "/" + connectionData.getTotal());
        }
        if (data.size() > 0) {
            tvSelectIndex.setVisibility(View.VISIBLE);
        } else {
            tvSelectIndex.setVisibility(View.GONE);
            noCollectionImg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void deleteMycollectSuccess() {
        // Only re-enables item clicks; the row was already removed when delete was pressed.
        isCreatePop = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBusMessage(EventMessage event) {
        Timber.d(event.getTag());
        // Code 100040 resets pageNum and reloads from the start. 100041 shows the cookie-expired
        // message and opens another screen by action name.
        if (TextUtils.equals("user_state_changed", event.getTag())) {
            if (event.getWhat() == 100040) {
                pageNum = 1;
                loadData(true);
            } else if (event.getWhat() == 100041) {
                TMallUtils.makeText(getString(R.string.cookie_expired));
                ActionUtils.openActivityForAction(UserCollectionActivity.this, "WECHAT_LOGIN", null);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventMessage event) {
        // On 100050 the no-network image is hidden and the list refreshed. On 100051 the image
        // appears only if nothing is loaded, so a filled list stays visible while offline.
        if (TextUtils.equals("net_work_status", event.getTag())) {
            switch (event.getWhat()) {
                case 100050:
                    Timber.d("网络已连接");
                    noNet.setVisibility(View.GONE);
                    loadData(true);
                    break;
                case 100051:
                    Timber.d("网络已断开");
                    if (data.size() <= 0) {
                        TMallUtils.hideLoadingDialog();
                        noNet.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in bindView; without it EventBus would keep a reference to this
        // activity after it is destroyed.
        EventBus.getDefault().unregister(this);

    }


}
