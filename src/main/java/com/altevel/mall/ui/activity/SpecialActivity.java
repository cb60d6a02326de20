/*
 * Shows one goods collection: a brand menu on the left, a goods grid, and a background image.
 * initData reads the collection id from the launching intent and asks the presenter for data with
 * an empty brand, and the presenter answers through loadSpecialData, which fills both adapters.
 * Clicking a menu row reloads the same collection for that row's brand, and clicking a grid cell
 * opens GoodsDetailActivity with the item's sku. The click handlers rely on goodsListData and
 * goodsListDataList from the most recent load.
 */
package com.altevel.mall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.BindView;

import com.altevel.common.arch.BaseActivity;
import com.altevel.common.di.component.AppComponent;
import com.altevel.mall.R;
import com.altevel.mall.di.component.DaggerHttpComponent;
import com.altevel.mall.mvp.contract.SpecialContract;
import com.altevel.mall.mvp.model.SpecialModel;
import com.altevel.mall.mvp.model.entity.GoodsListEntity;
import com.altevel.mall.mvp.presenter.SpecialPresenter;
import com.altevel.mall.ui.adapter.GoodsListContentAdapter;
import com.altevel.mall.ui.adapter.SpecialMenuAdapter;
import com.altevel.mall.ui.other.TMallUtils;
import com.altevel.mall.ui.widget.androidtvwidget.GridViewTV;
import com.altevel.mall.ui.widget.androidtvwidget.ListViewTV;
import com.altevel.mall.ui.widget.focus.DecorativeRelativeLayout;

import java.util.List;

/**
 * @describe 专题页
 */
public class SpecialActivity extends BaseActivity<SpecialContract.View, SpecialPresenter, SpecialModel> implements SpecialContract.View {
    @BindView(R.id.lv_menu)
    ListViewTV lvMenu;
    @BindView(R.id.gv_content)
    GridViewTV gvContent;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    private SpecialMenuAdapter specialMenuAdapter;
    private GoodsListContentAdapter goodsListContentAdapter;
    private GoodsListEntity goodsListData;
    private List<GoodsListEntity.DataListBean> goodsListDataList;
    private List<String> brandList;
    /**
     * 跳转传入的ID
     */
    private String intentId = "";
    /**
     * Last selected menu row, so its highlight can be switched when focus leaves or returns to the
     * menu list.
     */
    private View preSelectView;

    @Override
    public int getContentLayout() {
        return R.layout.activity_special;
    }

    @Override
    public void initInjector(AppComponent appComponent) {
        // Builds the injection component on the shared app component; injecting fills the model
        // and presenter that getMvpPresenter() returns.
        DaggerHttpComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        lvMenu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selected row is cast to DecorativeRelativeLayout, so the menu adapter's rows
                // must be of that type.
                preSelectView = view;
                ((DecorativeRelativeLayout) view).focusEventHandler(true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        lvMenu.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (preSelectView != null) {
                    // While the menu has focus the row's own focus styling shows, so the
                    // background is removed; when focus moves to the grid the selected row keeps a
                    // highlight drawable to show the current brand.
                    if (hasFocus) {
                        preSelectView.setBackground(null);
                    } else {
                        preSelectView.setBackgroundResource(R.drawable.shape_special_menu_select_bg);
                    }
                }
            }
        });
        lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (TMallUtils.checkNetState(SpecialActivity.this)) {
                    // The click position indexes the brand list of the last loaded data; the
                    // request is made only when TMallUtils.checkNetState returns true.
                    getMvpPresenter().loadSpecialData(intentId, goodsListData.getBrandList().get(position));
                }
            }
        });
        gvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (TMallUtils.checkNetState(SpecialActivity.this)) {
                    Intent intent = new Intent(SpecialActivity.this, GoodsDetailActivity.class);
                    // Concatenating with "" turns the sku value into a String extra, whatever its
                    // type.
                    intent.putExtra("sku", "" + goodsListDataList.get(position).getSku());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent, which replaces the "" default.
        intentId = intent.getStringExtra("collectionId");
        getMvpPresenter().loadSpecialData(intentId, "");
    }

    /**
     * Called back with each response, from the first load and from every brand click.
     */
    @Override
    public void loadSpecialData(GoodsListEntity data) {
        goodsListData = data;
        goodsListDataList = goodsListData.getDataList();
        brandList = goodsListData.getBrandList();

        goodsListContentAdapter = null;
        if (goodsListContentAdapter == null) {
            // The grid gets a new adapter over the new data list on each load.
            goodsListContentAdapter = new GoodsListContentAdapter(this, goodsListDataList);
            gvContent.setAdapter(goodsListContentAdapter);
        } else {
            goodsListContentAdapter.notifyDataSetChanged();
        }

        TMallUtils.loadImageNoRadius(this, goodsListData.getProductcollection().getImagePath(), ivBg);

        // The menu adapter is created only on the first load; later loads, made by brand clicks,
        // take the else branch.
        if (specialMenuAdapter == null) {
            specialMenuAdapter = new SpecialMenuAdapter(this, brandList);
            lvMenu.setAdapter(specialMenuAdapter);

            // The first row is taken as the selected row and the menu gets focus at position 0, so
            // the initial brand shows as selected.
            preSelectView = lvMenu.getChildAt(0);
            lvMenu.requestFocus();
            lvMenu.setSelection(0);
        } else {
            specialMenuAdapter.notifyDataSetChanged();
        }
    }
}
