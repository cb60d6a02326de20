/*
 * Shows a two-level goods category screen: a top-level category strip in GoodsTypeView and a
 * RecyclerView with the selected category's detail content. initData reads optional cat0/cat1 ids
 * from the intent and requests the top-level list. onLoadGoodsTypeData picks the starting category
 * and requests its details, and onLoadGoodsTypeDetailData fills the list and scrolls to the cat1
 * entry. Selection changes go through a Handler with a 500 ms delay, and cat0SelectBean holds the
 * current top-level category for the handler, the listener and the EventBus subscriber.
 */
package com.altevel.mall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.altevel.common.arch.BaseActivity;
import com.altevel.common.di.component.AppComponent;
import com.altevel.common.integration.EventMessage;
import com.altevel.mall.R;
import com.altevel.mall.di.component.DaggerGoodsTypeComponent;
import com.altevel.mall.mvp.contract.GoodsTypeContract;
import com.altevel.mall.mvp.model.GoodsTypeModel;
import com.altevel.mall.mvp.model.entity.CategoryBean;
import com.altevel.mall.mvp.model.entity.GoodsTypeDetailEntity;
import com.altevel.mall.mvp.model.entity.GoodsTypeEntity;
import com.altevel.mall.mvp.model.entity.MultipleEntity;
import com.altevel.mall.mvp.presenter.GoodsTypePresenter;
import com.altevel.mall.ui.adapter.GoodsTypeContentAdapter;
import com.altevel.mall.ui.other.TMallUtils;
import com.altevel.mall.ui.widget.GoodsTypeView;
import com.altevel.mall.utils.ActionUtils;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodsTypeActivity extends BaseActivity<GoodsTypeContract.View, GoodsTypePresenter, GoodsTypeModel> implements GoodsTypeContract.View {

    /**
     * Static, so it is shared across instances; set true when a delayed category load is queued
     * and back to false when the handler runs it.
     */
    public static boolean isLoadTypeDataing = false;

    @BindView(R.id.view_goods_type)
    GoodsTypeView viewGoodsType;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_no_net_work)
    ImageView ivNoNetWork;

    /**
     * Category ids passed in through the intent extra "params"; 0 means none was given.
     */
    private int intentCat0Id;
    private int intentCat1Id;

    /**
     * Current top-level category, null until the first category list arrives; it is read in
     * onEventMessage to fill the cat0 parameter for the goods list.
     */
    private GoodsTypeEntity.DataBeanX.DataBean cat0SelectBean;

    @Override
    public int getContentLayout() {
        return R.layout.activity_goods_type;
    }

    @Override
    public void initInjector(AppComponent appComponent) {
        DaggerGoodsTypeComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void bindView(View rootView, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy so onEventMessage only receives posts while the
        // activity is alive.
        EventBus.getDefault().register(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void initData() {
        //检测网络，该页面如果显示必须保证网络可用
        if (!TMallUtils.checkNetState(this)) {
            // Without network only the placeholder image is shown and nothing is requested, so the
            // category views stay empty.
            ivNoNetWork.setVisibility(View.VISIBLE);
            return;
        }
        CategoryBean categoryBean = (CategoryBean) getIntent().getSerializableExtra("params");
        intentCat0Id = 0;
        intentCat1Id = 0;
        // For example, cat0 id 12 and cat1 id 34 make the strip preselect category 12 and the
        // detail list later scroll to the row whose catId is 34.
        if (categoryBean != null && categoryBean.getParams().size() > 0) {
            Map<String, CategoryBean.Item> params = categoryBean.getParams();
            CategoryBean.Item cat0 = params.get("cat0");
            intentCat0Id = cat0.getCatId();
            CategoryBean.Item cat1 = params.get("cat1");
            if (cat1 != null) {
                intentCat1Id = cat1.getCatId();
            }
        }
        // Runs after the intent ids are read, so onLoadGoodsTypeData can match intentCat0Id
        // against the returned list.
        getMvpPresenter().loadGoodsTypeData("", "", "0");
    }

    /**
     * The message "what" code of the delayed load. The delay itself is the 500 ms in
     * onTypeItemSelect.
     */
    private int MSG_LOAD_TYPE_INFO = 100;
    /**
     * Created during activity construction on the main thread, so handleMessage runs there and may
     * touch views and the presenter directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_LOAD_TYPE_INFO) {
                isLoadTypeDataing = false;
                GoodsTypeEntity.DataBeanX.DataBean dataBean = (GoodsTypeEntity.DataBeanX.DataBean) msg.obj;
                cat0SelectBean = dataBean;
                getMvpPresenter().loadDatilTypeList(dataBean.getCatId());
            }
        }
    };

    @Override
    public void onLoadGoodsTypeData(GoodsTypeEntity goodsTypeEntity) {
        // Defaults to the first entry with selectIndex 0 when no id was passed or none matches.
        cat0SelectBean = goodsTypeEntity.getData().getData().get(0);
        int selectIndex = 0;
        if (intentCat0Id != 0) {
            //选中页面传入的类目
            for (GoodsTypeEntity.DataBeanX.DataBean dataBean : goodsTypeEntity.getData().getData()) {
                if (dataBean.getCatId() == intentCat0Id) {
                    // For example, catIds [5, 12, 7] with intentCat0Id 12 give selectIndex 1 and
                    // make the entry with id 12 the selection.
                    selectIndex = goodsTypeEntity.getData().getData().indexOf(dataBean);
                    cat0SelectBean = goodsTypeEntity.getData().getData().get(selectIndex);
                }
            }
        }
        getMvpPresenter().loadDatilTypeList(cat0SelectBean.getCatId());
        //初始化父类目并选中默认
        viewGoodsType.setData(goodsTypeEntity, true, selectIndex);
        viewGoodsType.setOnGoodsTypeListener(new GoodsTypeView.OnGoodsTypeListener() {
            @Override
            public void onSearchClick() {
                //搜索点击事件
                ActionUtils.startActivity(GoodsTypeActivity.this, new Intent(GoodsTypeActivity.this, SearchActivity.class));
            }

            @Override
            public void onTypeItemClick(View view, int position, GoodsTypeEntity.DataBeanX.DataBean data) {
                if (TMallUtils.checkNetState(GoodsTypeActivity.this)) {
                    cat0SelectBean = data;
                    getMvpPresenter().loadDatilTypeList(data.getCatId());
                }
            }

            @Override
            public void onTypeItemSelect(View view, int position, GoodsTypeEntity.DataBeanX.DataBean data) {
                if (TMallUtils.checkNetState(GoodsTypeActivity.this)) {
                    //延迟加载，快速切换时只加载最后选中的类目
                    handler.removeMessages(MSG_LOAD_TYPE_INFO);
                    Message message = new Message();
                    message.what = MSG_LOAD_TYPE_INFO;
                    message.obj = data;
                    // Each select removes the queued message first; selects at 0, 200 and 400 ms
                    // load only the third category, at 900 ms.
                    handler.sendMessageDelayed(message, 500);
                    isLoadTypeDataing = true;
                }
            }

            @Override
            public void onTypeFocusChangeListener(View view) {
                moveFocus(view);
            }
        });
    }

    @Override
    public void onLoadGoodsTypeDetailData(List<MultipleEntity<GoodsTypeDetailEntity>> multipleEntities) {
        GoodsTypeContentAdapter goodsTypeContentAdapter = new GoodsTypeContentAdapter(this, multipleEntities);
        recyclerView.setAdapter(goodsTypeContentAdapter);
        for (MultipleEntity<GoodsTypeDetailEntity> multipleEntity : multipleEntities) {
            // Entries with null content are skipped; the first entry whose catId matches
            // intentCat1Id is scrolled into view, and the loop stops there.
            if (multipleEntity.getContent() != null && multipleEntity.getContent().getCatId() == intentCat1Id) {
                int index = multipleEntities.indexOf(multipleEntity);
                recyclerView.scrollToPosition(index);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventMessage<CategoryBean> eventMessage) {
        if (eventMessage.getTag().equals("goods_type_activity")) {
            switch (eventMessage.getWhat()) {
                case 100001:
                    // Code 100001 carries a CategoryBean whose params map is changed in place,
                    // adding cat0 from the current selection before it is passed on to
                    // GoodsListActivity.
                    CategoryBean categoryBean = eventMessage.getObj();
                    //默认添加cat0即可
                    CategoryBean.Item item = new CategoryBean.Item();
                    item.setCatId(cat0SelectBean.getCatId());
                    item.setName(cat0SelectBean.getName());
                    categoryBean.getParams().put("cat0", item);
                    //跳转到商品列表，传递类目参数
                    Intent intent = new Intent(this, GoodsListActivity.class);
                    intent.putExtra("formId", 1);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("params", categoryBean);
                    intent.putExtras(bundle);
                    ActionUtils.startActivity(this, intent);
                    break;
                case 100002:
                    // Code 100002 drops a queued delayed select, so its detail request never runs.
                    handler.removeMessages(MSG_LOAD_TYPE_INFO);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Pending messages are removed before teardown so handleMessage cannot call the presenter
        // after the activity is destroyed.
        handler.removeMessages(MSG_LOAD_TYPE_INFO);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
