/*
 * Drives a remote-controlled search screen: the user types a keyword, picks an entry from the
 * history or hot-search grids, or narrows the search by up to three category levels and a brand.
 * Each path builds a CategoryBean and starts GoodsListActivity with it under the extra "params"
 * and with "formId" 0. Clicks on the four category rows ask the presenter for data. Its callbacks
 * (onLoadGoodsTypeData, loadGoodBandsResult) fill a pop-up type list or brand list, and the chosen
 * entry is written back through selectGoods or selectBrandsGoods. Those two methods keep shared
 * state (catID, twoCatID, threeCatId, their names, catIdType and brandsName), which toSearch and
 * brandsClassification later read to build their requests. onResume reloads history and hot
 * search, and an EventBus message can start a search directly.
 */
package com.altevel.mall.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlerel.core.utils.ToastUtils;
import com.altevel.common.arch.BaseActivity;
import com.altevel.common.di.component.AppComponent;
import com.altevel.common.integration.EventMessage;
import com.altevel.mall.R;
import com.altevel.mall.adapters.SearchGridViewAdapter;
import com.altevel.mall.di.component.DaggerSearchComponent;
import com.altevel.mall.mvp.contract.SearchContract;
import com.altevel.mall.mvp.model.SearchModel;
import com.altevel.mall.mvp.model.entity.CategoryBean;
import com.altevel.mall.mvp.model.entity.GoodBrandsBean;
import com.altevel.mall.mvp.model.entity.GoodsTypeEntity;
import com.altevel.mall.mvp.model.entity.HistoryResultBean;
import com.altevel.mall.mvp.model.entity.QrCodeBean;
import com.altevel.mall.mvp.presenter.SearchPresenter;
import com.altevel.mall.ui.adapter.GoodsListBrandAdapter;
import com.altevel.mall.ui.other.TMallUtils;
import com.altevel.mall.ui.widget.GoodsTypeView;
import com.altevel.mall.ui.widget.androidtvwidget.GridViewTV;
import com.altevel.mall.ui.widget.androidtvwidget.ListViewTV;
import com.altevel.mall.utils.ActionUtils;
import com.altevel.mall.utils.UPushUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends BaseActivity<SearchContract.View, SearchPresenter, SearchModel> implements SearchContract.View {
    @BindView(R.id.et_search_box)
    EditText etSearchBox;
    @BindView(R.id.btn_search)
    Button btnSearch;
    @BindView(R.id.gv_gistorical)
    GridViewTV gvHistorical;
    @BindView(R.id.gv_hot_search)
    GridViewTV gvHotSearch;
    @BindView(R.id.home_electronics_text)
    TextView homeElectronicsText;
    @BindView(R.id.two_arrow)
    ImageView twoArrow;
    @BindView(R.id.three_arrow)
    ImageView threeArrow;
    @BindView(R.id.brands_arrow)
    ImageView brandsArrow;
    @BindView(R.id.home_electronics_text_two)
    TextView homeElectronicsTextTwo;
    @BindView(R.id.home_electronics_text_three)
    TextView homeElectronicsTextThree;
    @BindView(R.id.home_electronics_text_four)
    TextView homeElectronicsTextFour;
    @BindView(R.id.one_arrow)
    ImageView oneArrow;
    @BindView(R.id.brand_shop_list)
    ListView brandShopList;
    @BindView(R.id.rl_hot_search)
    RelativeLayout rlHotSearch;
    @BindView(R.id.qr_code_img)
    ImageView qrCodeImg;
    @BindView(R.id.rl_home_electronics)
    RelativeLayout rlHomeElectronics;
    @BindView(R.id.rl_home_electronics_three)
    RelativeLayout rlHomeElectronicsThree;
    @BindView(R.id.rl_home_electronics_two)
    RelativeLayout rlHomeElectronicsTwo;
    @BindView(R.id.rl_home_electronics_four)
    RelativeLayout rlHomeElectronicsFour;
    @BindView(R.id.view_goods_search_type)
    GoodsTypeView viewGoodsSearchType;

    @Override
    public int getContentLayout() {
        // SOFT_INPUT_ADJUST_PAN shifts the window instead of resizing it when the soft keyboard
        // opens, so the search layout keeps its size while the box is edited.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.ac_search;
    }

    @Override
    public void initInjector(AppComponent appComponent) {
        // Builds the Dagger component on top of the app component; SearchActivity_MembersInjector
        // shows this supplies a SearchModel and a SearchPresenter through the base activity's
        // injector helpers.
        DaggerSearchComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    /**
     * List inside the goods-type pop-up, looked up by id rather than bound by ButterKnife; it gets
     * focus after type data loads and confirms a choice on D-pad right.
     */
    private ListViewTV listview;

    @Override
    public void bindView(View view, Bundle state) {
        listview = view.findViewById(R.id.lv_goods_type);

        // Each of the four category rows sets its label's selected state while the row holds focus
        // and clears it when focus leaves, so the label follows remote focus.
        rlHomeElectronics.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b){
                    findViewById(R.id.home_electronics_text).setSelected(true);
                } else {
                    findViewById(R.id.home_electronics_text).setSelected(false);
                }
            }
        });

        rlHomeElectronicsTwo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b){
                    findViewById(R.id.home_electronics_text_two).setSelected(true);
                } else {
                    findViewById(R.id.home_electronics_text_two).setSelected(false);
                }
            }
        });

        rlHomeElectronicsThree.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b){
                    findViewById(R.id.home_electronics_text_three).setSelected(true);
                } else {
                    findViewById(R.id.home_electronics_text_three).setSelected(false);
                }
            }
        });

        rlHomeElectronicsFour.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b){
                    findViewById(R.id.home_electronics_text_four).setSelected(true);
                } else {
                    findViewById(R.id.home_electronics_text_four).setSelected(false);
                }
            }
        });

    }

    @Override
    public void initData() {
        // The QR code is fetched once here, while history and hot search are refreshed on every
        // resume.
        getMvpPresenter().loadQrCode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The guard is needed because onResume can run again while still registered (after onPause
        // without onStop), and EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        getMvpPresenter().loadHistoryResult();
        getMvpPresenter().loadHotSearch();
        // Clears the box so that coming back from a results page starts with an empty keyword.
        etSearchBox.setText(null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with registration in onResume, so search events are handled only between resume
        // and stop.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadHistoryResult(HistoryResultBean result) {
        // Nothing is bound when the list is null; an empty list still gets an adapter with no
        // cells.
        if (result.getData() != null) {
            List<String> data = result.getData();

            // data is also captured by the click listener below, so a click position indexes the
            // same list the adapter shows.
            gvHistorical.setAdapter(new SearchGridViewAdapter(data, SearchActivity.this));
            gvHistorical.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Passes the selected cell view to moveFocus each time remote selection moves
                    // within the grid.
                    moveFocus(view);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            gvHistorical.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The results page opens only when TMallUtils.checkNetState returns true;
                    // otherwise the click does nothing here.
                    if (TMallUtils.checkNetState(SearchActivity.this)) {
                        //历史记录字符串
                        String cat = data.get(position);
                        // A history entry searches by keyword only: no category params or brand
                        // are set, unlike toSearch.
                        CategoryBean categoryBean = new CategoryBean();
                        categoryBean.setKeyWord(cat);
                        Intent it = new Intent(SearchActivity.this, GoodsListActivity.class);
                        it.putExtra("formId", 0);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("params", categoryBean);
                        it.putExtras(bundle);
                        ActionUtils.startActivity(SearchActivity.this, it);
                    }
                }
            });

            gvHistorical.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                }
            });
            }

    }

    @Override
    public void loadHotSearch(HistoryResultBean result) {
        final List<String> hotSearchList = result.getData();
        if (hotSearchList == null) {
            return;
        }
        // The hot-search section is only ever made visible here, never hidden, so an empty list
        // leaves its earlier visibility as it was.
        if (hotSearchList.size() > 0) {
            rlHotSearch.setVisibility(View.VISIBLE);
        }
        gvHotSearch.setAdapter(new SearchGridViewAdapter(hotSearchList, this));
        gvHotSearch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                moveFocus(view);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Same keyword-only launch as the history grid, reading the word from hotSearchList at the
        // clicked position.
        gvHotSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (TMallUtils.checkNetState(SearchActivity.this)) {
                    String cat = hotSearchList.get(position);
                    CategoryBean categoryBean = new CategoryBean();
                    categoryBean.setKeyWord(cat);
                    Intent it = new Intent(SearchActivity.this, GoodsListActivity.class);
                    it.putExtra("formId", 0);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("params", categoryBean);
                    it.putExtras(bundle);
                    ActionUtils.startActivity(SearchActivity.this, it);
                }
            }
        });

        gvHotSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
            }
        });
    }

    /**
     * Entries of the most recently loaded category level; selectGoods indexes it with
     * listPosition, so it must be loaded before any selection is applied.
     */
    private List<GoodsTypeEntity.DataBeanX.DataBean> listData;

    @Override
    public void onLoadGoodsTypeData(GoodsTypeEntity result) {
        if (result != null) {
            if (result != null && result.getData() != null) {
                listData = result.getData().getData();
                // On first load the pop-up is shown and filled; when it is already visible, only
                // its data is replaced and the list is made focusable again.
                if (viewGoodsSearchType.getVisibility() == View.GONE) {
                    if (result != null) {
                        viewGoodsSearchType.setVisibility(View.VISIBLE);
                        viewGoodsSearchType.setData(result, false);
                    }
                }else {
                    viewGoodsSearchType.setData(result, false);
                    listview.setFocusable(true);
                }

                // Focus moves to the type list after a 200 ms delay posted to the main thread, not
                // immediately after setData.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listview.requestFocus();
                    }
                },200);

            // The listener is set again on every load, replacing the previous one.
            viewGoodsSearchType.setOnGoodsTypeListener(new GoodsTypeView.OnGoodsTypeListener() {
                @Override
                public void onSearchClick() {
                }

                @Override
                public void onTypeFocusChangeListener(View view) {

                }

                @Override
                public void onTypeItemClick(View view, int position, GoodsTypeEntity.DataBeanX.DataBean
                        data) {
                    // A click records the row and applies it at once, unlike selection, which only
                    // records it.
                    listPosition = position;
                    selectGoods();
                }

                @Override
                public void onTypeItemSelect(View view, int position, GoodsTypeEntity.DataBeanX.DataBean
                        data) {
                    moveFocus( view);
                }
            });

                // Remote navigation only updates listPosition; the entry is applied on click or on
                // D-pad right.
                listview.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        listPosition = position;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                listview.setOnKeyListener(new View.OnKeyListener() {

                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        // D-pad right applies the highlighted entry if the list is visible, then
                        // hides both pop-ups; returning false lets the key continue to normal
                        // handling.
                        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode ==  KeyEvent.KEYCODE_DPAD_RIGHT){
                            if (listview.getVisibility() == View.VISIBLE){
                                selectGoods();
                            }
                            viewGoodsSearchType.setVisibility(View.GONE);
                            brandShopList.setVisibility(View.GONE);
                        }
                        return false;
                    }
                });
            }
        }
    }

    /**
     * Index into listData of the highlighted or clicked type entry; starts at 0, so D-pad right
     * before any selection event applies the first entry.
     */
    int listPosition = 0;

    /**
     * Applies listData[listPosition] by its catClass: 0 fills level one, 1 level two, 2 level
     * three. Each branch resets the lower labels and the brand label to "all", moves focus to the
     * next row and sets catIdType to the chosen level. Example: a catClass 0 entry with catId 12
     * gives catID=12, catIdType=1, oneClass=true and twoClass=false, so level three stays locked
     * until level two is picked again. Nothing happens while the pop-up is hidden.
     */
    public void selectGoods() {
        if (viewGoodsSearchType.getVisibility() == View.VISIBLE) {
            //一级条目
            if (listData.get(listPosition).getCatClass() == 0) {
                homeElectronicsText.setText(listData.get(listPosition).getName());
                oneArrow.setImageResource(R.drawable.search_right);
                homeElectronicsTextTwo.setText(getString(R.string.all));
                homeElectronicsTextThree.setText(getString(R.string.all));
                catID = listData.get(listPosition).getCatId();
                oneName = listData.get(listPosition).getName();
                catIdType = 1;
                oneClass = true;
                twoClass = false;

                rlHomeElectronicsTwo.requestFocus();
                homeElectronicsTextFour.setText(getString(R.string.all));
                // Clears any brand picked under the earlier category path, matching the label
                // reset to "all" above.
                brandsName = "";
            } else if (listData.get(listPosition).getCatClass() == 1) {//二级条目
                homeElectronicsTextTwo.setText(listData.get(listPosition).getName());
                twoArrow.setImageResource(R.drawable.search_right);
                homeElectronicsTextThree.setText(getString(R.string.all));
                twoClass = true;
                twoCatID = listData.get(listPosition).getCatId();
                twoName = listData.get(listPosition).getName();
                catIdType = 2;

                // Level-two ids and names set here are read by toSearch only while catIdType is 2
                // or 3, so older values left in twoCatID after a new level-one pick are ignored.
                rlHomeElectronicsThree.requestFocus();
                homeElectronicsTextFour.setText(getString(R.string.all));
                brandsName = "";
            } else if (listData.get(listPosition).getCatClass() == 2) {
                threeArrow.setImageResource(R.drawable.search_right);
                homeElectronicsTextThree.setText(listData.get(listPosition).getName());
                threeCatId = listData.get(listPosition).getCatId();
                threeName = listData.get(listPosition).getName();
                catIdType = 3;

                rlHomeElectronicsFour.requestFocus();
                homeElectronicsTextFour.setText(getString(R.string.all));
                brandsName = "";
            }
            dataBeanName = listData.get(listPosition).getName();
            viewGoodsSearchType.setVisibility(View.GONE);
        }
    }

    /**
     * Takes the brand at brandsListPosition from BrandsData, shows it on the fourth row and closes
     * the list; toSearch later sends brandsName as the category.
     */
    public void selectBrandsGoods() {
        brandsName = BrandsData.get(brandsListPosition);
        brandsArrow.setImageResource(R.drawable.search_right);
        homeElectronicsTextFour.setText(brandsName);
        brandShopList.setVisibility(View.GONE);
    }


    @Override
    public void loadGoodBandsResult(GoodBrandsBean result) {
        // With a null result nothing changes and no listeners are set; empty or null brand data
        // shows a no-data toast.
        if (result != null) {
            BrandsData = result.getData();
            if (BrandsData != null && BrandsData.size() > 0) {
                // The list is filled, shown and focused only if it was hidden; when it is already
                // visible, new data is stored in BrandsData but not bound to the list.
                if (brandShopList.getVisibility() == View.GONE) {
                    brandShopList.setVisibility(View.VISIBLE);
                    brandShopList.setAdapter(new GoodsListBrandAdapter(SearchActivity.this, BrandsData));
                    brandShopList.requestFocus();
                    brandsArrow.setImageResource(R.drawable.search_left);
                }
            } else {
                TMallUtils.makeText(getString(R.string.no_data));
            }

            brandShopList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    brandsListPosition = position;

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            brandShopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    brandsListPosition = position;
                    selectBrandsGoods();

                }
            });

            brandShopList.setOnKeyListener(new View.OnKeyListener() {

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // D-pad right applies the highlighted brand, closes both pop-ups and returns
                    // focus to the brand row.
                    if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode ==  KeyEvent.KEYCODE_DPAD_RIGHT){
                        if (brandShopList.getVisibility() == View.VISIBLE){
                            selectBrandsGoods();
                        }
                        viewGoodsSearchType.setVisibility(View.GONE);
                        brandShopList.setVisibility(View.GONE);
                        rlHomeElectronicsFour.requestFocus();
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void loadQrCode(QrCodeBean result) {
        if (result != null) {
            String tdkjUrl = result.getData();
            if (!TextUtils.isEmpty(tdkjUrl)) {
                // UPushUtils adds common parameters to the URL before TMallUtils encodes it into a
                // bitmap sized from two dimension resources; an empty or null URL leaves the image
                // as it was.
                Bitmap bitmap = TMallUtils.generateBitmap(this, UPushUtils.addCommonParams(tdkjUrl), (int) getResources().getDimension(R.dimen.x252), (int) getResources().getDimension(R.dimen.y252));
                qrCodeImg.setImageBitmap(bitmap);
            }
        }
    }

    boolean isToSearch = false;

    @OnClick({R.id.rl_home_electronics, R.id.rl_home_electronics_two, R.id.rl_home_electronics_three, R.id.rl_home_electronics_four, R.id.btn_search})
    public void onViewClicked(View view) {
        // None of the five clicks does anything when TMallUtils.checkNetState returns false.
        if (TMallUtils.checkNetState(this)) {
            switch (view.getId()) {
                case R.id.rl_home_electronics://一级分类
                    oneClassification();
                    break;
                case R.id.rl_home_electronics_two://二级分类
                    twoClassification();
                    break;
                case R.id.rl_home_electronics_three://三级分类
                    threeClassification();
                    break;
                case R.id.rl_home_electronics_four://品牌
                    brandsClassification();
                    break;
                case R.id.btn_search:
                    toSearch();
                    break;
            }
        }
    }


    /**
     * Category state written by selectGoods: oneClass unlocks level two, twoClass unlocks level
     * three, and catIdType (0 for none, 1 to 3 for the deepest chosen level) decides which ids
     * toSearch and brandsClassification send.
     */
    boolean oneClass = false;
    boolean twoClass = false;
    private int catID;
    private int twoCatID;
    private int threeCatId;
    private String oneName;
    private String twoName;
    private String threeName;
    private String brandsName;
    int catIdType = 0;
    /**
     * 一级分类
     */
    public void oneClassification() {
        isToSearch = false;
        // Level one is requested with an empty parent id and level "0"; the later levels pass the
        // parent id with "1" or "2".
        getMvpPresenter().loadSearchGoodsTypeData("", "0");
        oneArrow.setImageResource(R.drawable.search_left);
        brandShopList.setVisibility(View.GONE);
    }

    /**
     * 二级分类
     */
    public void twoClassification() {
        isToSearch = false;
        if (oneClass) {
            // Example: after picking level-one id 12, this requests children with ("12", "1");
            // without a level-one pick it only shows a toast.
            getMvpPresenter().loadSearchGoodsTypeData(catID + "", "1");
            twoArrow.setImageResource(R.drawable.search_left);
        } else {
            TMallUtils.makeText(getString(R.string.select_category_one));
        }
        brandShopList.setVisibility(View.GONE);
    }

    /**
     * 三级分类
     */
    public void threeClassification() {
        if (twoClass) {
            // Uses the level-two id as parent; unlike levels one and two, this path leaves
            // isToSearch unchanged.
            getMvpPresenter().loadSearchGoodsTypeData(twoCatID + "", "2");
            threeArrow.setImageResource(R.drawable.search_left);
        } else {
            TMallUtils.makeText(getString(R.string.select_category_two));
        }
        brandShopList.setVisibility(View.GONE);
    }

    /**
     * Sends one id per chosen level and empty strings for the rest. Example: catIdType 2 with
     * catID 12 and twoCatID 34 sends ("12", "34", ""). With catIdType 0 all three are empty. The
     * first if and the following chain never both match.
     */
    public void brandsClassification() {
        if (catIdType == 0) {
            getMvpPresenter().loadBrandsResult("","","");
        }
        if (catIdType == 1) {
            getMvpPresenter().loadBrandsResult(catID + "","","");
        } else if (catIdType == 2) {
            getMvpPresenter().loadBrandsResult(catID + "",twoCatID + "","");
        } else if (catIdType == 3) {
            getMvpPresenter().loadBrandsResult(catID + "", twoCatID + "",threeCatId + "");
        }
    }

    /**
     * Builds the request from the trimmed keyword, the category path up to catIdType under keys
     * cat0 to cat2, and brandsName as the category, then opens GoodsListActivity and hides the
     * brand list.
     */
    public void toSearch() {
        CategoryBean categoryBean = new CategoryBean();
        String keyword = etSearchBox.getText().toString().trim();
        categoryBean.setKeyWord(keyword);
        Map<String, CategoryBean.Item> map = new HashMap<>();
        CategoryBean.Item oneitem = new CategoryBean.Item();
        CategoryBean.Item twoitem = new CategoryBean.Item();
        CategoryBean.Item threeitem = new CategoryBean.Item();
        // Items for levels above catIdType keep their defaults and are not put in the map.
        if (catIdType == 1) {
            oneitem.setCatId(catID);
            oneitem.setName(oneName);
        } else if (catIdType == 2) {
            oneitem.setCatId(catID);
            twoitem.setCatId(twoCatID);
            oneitem.setName(oneName);
            twoitem.setName(twoName);
        } else if (catIdType == 3) {
            oneitem.setName(oneName);
            twoitem.setName(twoName);
            threeitem.setName(threeName);
            oneitem.setCatId(catID);
            twoitem.setCatId(twoCatID);
            threeitem.setCatId(threeCatId);
        }
        // A search needs a keyword, a category or a brand label other than "all". Example: with an
        // empty box, catIdType 0 and the brand row showing "all", only the toast appears.
        if (catIdType == 0 && keyword.isEmpty() && (homeElectronicsTextFour.getText().equals(getString(R.string.all)))) {
            ToastUtils.showShort(SearchActivity.this, getString(R.string.input_key));
            return;
        } else {
            if (catIdType == 1) {
                map.put("cat0", oneitem);
            }
            if (catIdType == 2) {
                map.put("cat0", oneitem);
                map.put("cat1", twoitem);
            }
            if (catIdType == 3) {
                map.put("cat0", oneitem);
                map.put("cat1", twoitem);
                map.put("cat2", threeitem);
            }
            categoryBean.setParams(map);
            // brandsName stays null until selectGoods or selectBrandsGoods first sets it, so a
            // keyword-only search can send a null category.
            categoryBean.setCategory(brandsName);
            Intent it = new Intent(SearchActivity.this, GoodsListActivity.class);
            it.putExtra("formId", 0);
            Bundle bundle = new Bundle();
            bundle.putSerializable("params", categoryBean);
            it.putExtras(bundle);
            ActionUtils.startActivity(SearchActivity.this, it);
            brandShopList.setVisibility(View.GONE);
        }
    }

    private String dataBeanName;
    int brandsListPosition = 0;
    private List<String> BrandsData;

    /**
     * Runs on the main thread and handles only tag "100": the payload becomes the box text and a
     * search runs at once, still subject to toSearch's input check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchEvent(EventMessage<String> msg) {
        if (TextUtils.equals("100", msg.getTag())) {
            String keyword = msg.getObj();
            etSearchBox.setText(keyword);
            toSearch();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            // Back while the type or brand pop-up is open closes both, resets all four arrows and
            // focuses the level-one row, consuming the key; otherwise normal back handling runs.
            if (keyCode == KeyEvent.KEYCODE_BACK && (viewGoodsSearchType.getVisibility() == View.VISIBLE || brandShopList.getVisibility() == View.VISIBLE)) {
                oneArrow.setImageResource(R.drawable.search_right);
                twoArrow.setImageResource(R.drawable.search_right);
                threeArrow.setImageResource(R.drawable.search_right);
                brandsArrow.setImageResource(R.drawable.search_right);
                viewGoodsSearchType.setVisibility(View.GONE);
                brandShopList.setVisibility(View.GONE);
                rlHomeElectronics.requestFocus();
                return true;
            }
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

}
