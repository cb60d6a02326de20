package com.altevel.mall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.altevel.common.arch.BaseActivity;
import com.altevel.common.di.component.AppComponent;
import com.altevel.common.integration.EventMessage;
import com.altevel.mall.R;
import com.altevel.mall.di.component.DaggerHttpComponent;
import com.altevel.mall.mvp.contract.GoodsListContract;
import com.altevel.mall.mvp.model.GoodsListModel;
import com.altevel.mall.mvp.model.entity.CategoryBean;
import com.altevel.mall.mvp.model.entity.GoodsListEntity;
import com.altevel.mall.mvp.presenter.GoodsListPresenter;
import com.altevel.mall.ui.adapter.GoodsListContentAdapter;
import com.altevel.mall.ui.adapter.GoodsListMenuAdapter;
import com.altevel.mall.ui.other.TMallUtils;
import com.altevel.mall.ui.widget.GoodsBrandView;
import com.altevel.mall.ui.widget.androidtvwidget.GridViewTV;
import com.altevel.mall.ui.widget.androidtvwidget.ListViewTV;
import com.altevel.mall.ui.widget.focus.DecorativeRelativeLayout;
import com.altevel.mall.utils.ActionUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * Goods list for a category or a search result. It has a left sort and filter menu, a brand picker
 * that replaces the menu, and a paged goods grid.
 */
public class GoodsListActivity extends BaseActivity<GoodsListContract.View, GoodsListPresenter, GoodsListModel> implements GoodsListContract.View {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_select_index)
    TextView tvSelectIndex;
    @BindView(R.id.lv_menu)
    ListViewTV lvMenu;
    @BindView(R.id.gv_shop_list)
    GridViewTV gvShopList;
    @BindView(R.id.view_brand)
    GoodsBrandView viewBrand;
    List<GoodsListEntity.DataListBean> goodsContentDataList = new ArrayList<>();
    @BindView(R.id.iv_no_net_work)
    ImageView ivNoNetWork;

    private GoodsListContentAdapter goodsListContentAdapter;

    private CategoryBean categoryBean;

    private int formId;

    /**
     * 商品列表接口返回数据
     */
    private GoodsListEntity goodsListData;
    /**
     * 上一次选中的品牌View
     */
    private View lastSelectBrandView;

    /**
     * The price and sales flags alternate between 0 and 1. A click sends the current value, then
     * flips it, so the first sales click sends 1 and the first price click sends 0.
     */
    private int priceSortStatus = 0;

    private int sellSortStatus = 1;

    @Override
    public int getContentLayout() {
        return R.layout.activity_goods_list;
    }

    @Override
    public void initInjector(AppComponent appComponent) {
        DaggerHttpComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        // Registered once here and unregistered in onDestroy, so network events still arrive while
        // the activity is stopped.
        EventBus.getDefault().register(this);
        //左侧筛选菜单
        lvMenu.setAdapter(new GoodsListMenuAdapter(this));
        //左侧筛选菜单
        lvMenu.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    moveFocus(v);
                    // Re-fires the selected-item callback when the menu gains focus, so the
                    // current row is highlighted again.
                    fireOnSelectedAbsListView(lvMenu);
                }
            }
        });
        //左侧筛选菜单
        lvMenu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                moveFocus(view);
                // Every menu row view is expected to be a DecorativeRelativeLayout.
                DecorativeRelativeLayout des = (DecorativeRelativeLayout) view;
                des.focusEventHandler(true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        //左侧筛选菜单setOnItemClick
        lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // While offline, menu clicks do nothing.
                if (TMallUtils.checkNetState(GoodsListActivity.this)) {
                    // A sort replaces the one before it and stays for every page of the list.
                    if (position < 3) getMvpPresenter().resetParam(categoryBean);
                    switch (position) {
                        case 0:
                            categoryBean.setIsSales(sellSortStatus);
                            loadData(true);
                            if (sellSortStatus == 0) {
                                sellSortStatus = 1;
                            } else {
                                sellSortStatus = 0;
                            }
                            break;
                        case 1:
                            categoryBean.setIsPrice(priceSortStatus);
                            loadData(true);
                            if (priceSortStatus == 0) {
                                priceSortStatus = 1;
                            } else {
                                priceSortStatus = 0;
                            }
                            break;
                        case 2:
                            // The new-goods flag is always 1, so clicking again reloads the same
                            // query.
                            categoryBean.setIsNew(1);
                            loadData(true);
                            break;
                        case 3:
                            // The brand picker opens only when the grid has items. Otherwise the
                            // menu stays visible.
                            if (goodsContentDataList.size() == 0) {
                                TMallUtils.makeText(getString(R.string.no_tilter));
                                return;
                            }
                            lvMenu.setVisibility(View.GONE);
                            viewBrand.show();
                            break;
                    }
                }
            }
        });
        //商品列表
        gvShopList.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    moveFocus(v);
                }
            }
        });
        //商品列表
        gvShopList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                moveFocus(view);
                // Position is 0-based, so the first item shows as "1/total".
                tvSelectIndex.setText((position + 1) + "/" + goodsListData.getTotalRows());
                //获取更多数据
                if (position >= goodsContentDataList.size() - 5 && goodsContentDataList.size() < goodsListData.getTotalRows()) {
                    loadData(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        //商品列表item点击事件
        gvShopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (TMallUtils.checkNetState(GoodsListActivity.this)) {
                    Intent intent = new Intent(GoodsListActivity.this, GoodsDetailActivity.class);
                    // The sku is sent as a string, and the detail page rejects an empty one.
                    intent.putExtra("sku", "" + goodsContentDataList.get(position).getSku());
                    ActionUtils.startActivity(GoodsListActivity.this, intent);
                }
            }
        });
        //品牌筛选一级菜单事件
        viewBrand.setOnGoodsBrandListener(new GoodsBrandView.OnGoodsBrandListener() {
            @Override
            public void onItemClick(int position, String item) {
                // Choosing a brand closes the picker and returns focus to the menu. It stores the
                // brand as the category, updates the title and reloads from the first page.
                lvMenu.setVisibility(View.VISIBLE);
                lvMenu.requestFocus();
                viewBrand.setVisibility(View.INVISIBLE);
                categoryBean.setCategory(item);
                setCategoreyTitle();
                loadData(true);
            }

            @Override
            public void onItemSelect(int position, String item, View view) {
                moveFocus(view);
            }

            @Override
            public void onGoodsBrandHasFocus(View view) {
                moveFocus(view);
            }
        });
    }

    @Override
    public void initData() {
        // When offline at start, the extras are not read and nothing is loaded, so categoryBean
        // stays null.
        if (!TMallUtils.checkNetState(this)) {
            ivNoNetWork.setVisibility(View.VISIBLE);
        } else {
            // formId defaults to 1. Only 0 selects search mode, which uses loadSearchResult and
            // the "搜索-" title prefix.
            formId = getIntent().getIntExtra("formId", 1);
            categoryBean = (CategoryBean) getIntent().getSerializableExtra("params");
            loadData(true);
            setCategoreyTitle();
        }
    }

    /**
     * isUpdate is true for a new query and false only when paging from the grid.
     */
    private void loadData(boolean isUpdate) {
        if (formId == 0) {
            getMvpPresenter().loadSearchResult(categoryBean, isUpdate);
        } else {
            getMvpPresenter().loadGoodsListData(categoryBean, isUpdate);
        }
    }

    private void setCategoreyTitle() {
        // The title is set only when params is non-empty. The non-empty names of cat0, cat1 and
        // cat2 are joined by "-", then the category is appended. For example, search with "A", "",
        // "C" and category "B" gives "搜索-A-C-B".
        if (categoryBean.getParams() != null && categoryBean.getParams().size() > 0) {
            StringBuilder sb = new StringBuilder();
            if (formId == 0) {
                sb.append("搜索-");
            }
            List<String> categorys = new ArrayList<>();
            String cat0Name = getMvpPresenter().getCatItemName(categoryBean.getParams().get("cat0"));
            String cat1Name = getMvpPresenter().getCatItemName(categoryBean.getParams().get("cat1"));
            String cat2Name = getMvpPresenter().getCatItemName(categoryBean.getParams().get("cat2"));
            if (!TextUtils.isEmpty(cat0Name)) {
                categorys.add(cat0Name);
            }
            if (!TextUtils.isEmpty(cat1Name)) {
                categorys.add(cat1Name);
            }
            if (!TextUtils.isEmpty(cat2Name)) {
                categorys.add(cat2Name);
            }
            for (int i = 0; i < categorys.size(); i++) {
                sb.append(categorys.get(i));
                if (i != categorys.size() - 1) {
                    sb.append("-");
                }
            }
            if (!TextUtils.isEmpty(categoryBean.getCategory())) {
                sb.append("-" + categoryBean.getCategory());
            }
            tvTitle.setText(sb.toString());
        }
    }

    @Override
    public void loadGoodsList(GoodsListEntity data, boolean isRefresh) {
        //刷新
        if (isRefresh) {
            // A refresh replaces the items, the brand data and goodsListData. It drops the
            // adapter, so a new one is built and the selection resets to 0.
            goodsContentDataList.clear();
            goodsContentDataList.addAll(data.getDataList());
            //设置品牌数据
            viewBrand.setData(data.getBrandList());
            goodsListData = data;
            goodsListContentAdapter = null;
        } else {
            goodsContentDataList.addAll(data.getDataList());
            // goodsListData keeps its own item list in step with the appended page. totalRows
            // still comes from the last refresh.
            goodsListData.getDataList().addAll(data.getDataList());
        }
        //第一次加载数据
        if (goodsListContentAdapter == null) {
            goodsListContentAdapter = new GoodsListContentAdapter(this, goodsContentDataList);
            gvShopList.setAdapter(goodsListContentAdapter);
            gvShopList.setSelection(0);
        } else {
            goodsListContentAdapter.notifyDataSetChanged();
            // After appending, focus goes back to the grid so browsing continues.
            gvShopList.requestFocus();
        }
        // -1 means nothing is selected yet, so the counter shows 1.
        if (gvShopList.getSelectedItemPosition() != -1) {
            tvSelectIndex.setText((gvShopList.getSelectedItemPosition() + 1) + "/" + goodsListData.getTotalRows());
        } else {
            tvSelectIndex.setText("1/" + goodsListData.getTotalRows());
        }
        tvSelectIndex.setVisibility(View.VISIBLE);
    }

    public static void fireOnSelectedAbsListView(AbsListView absListView) {
        try {
            // fireOnSelected is a non-public AdapterView method and is looked up by name. Any
            // failure only prints a stack trace.
            Method m = AdapterView.class.getDeclaredMethod("fireOnSelected");
            m.setAccessible(true);
            m.invoke(absListView);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // BACK while the brand picker is visible closes it, refocuses the menu and consumes the
        // key. Otherwise back works as usual.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (viewBrand.getVisibility() == View.VISIBLE) {
                lvMenu.setVisibility(View.VISIBLE);
                lvMenu.requestFocus();
                viewBrand.setVisibility(View.INVISIBLE);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabLayoutEvent(EventMessage event) {
        if (TextUtils.equals("net_work_status", event.getTag())) {
            switch (event.getWhat()) {
                // Only these two codes on the "net_work_status" tag are handled: 100050 connected,
                // 100051 disconnected. Other codes are ignored.
                case 100050:
                    //网络已连接
                    Timber.d("网络已连接");
                    ivNoNetWork.setVisibility(View.GONE);
                    break;
                case 100051:
                    //网络已断开
                    Timber.d("网络已断开");
                    ivNoNetWork.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
