/*
 * Shows an order confirmation screen for the goods passed in the "goods_detail" extra, where the
 * user picks an address, turns an invoice on or off, adds more goods and submits the order.
 * goodsList is the shared state: the displayed totals, the freight and stock requests and the pay
 * request are all built from it. Whenever an address is present, setAddrInfo asks the presenter
 * for freight and stock, and the replies come back through loadFreightInfo and loadStockInfo,
 * which update the total and the buy button. Added goods arrive through onNewIntent, while invoice
 * and goods-list changes arrive as EventBus messages, so the activity registers in bindView and
 * unregisters in onDestroy. A successful pay request returns through loadOrderInfo, which opens
 * PayActivity.
 */
package com.altevel.mall.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altevel.common.arch.BaseActivity;
import com.altevel.common.di.component.AppComponent;
import com.altevel.common.integration.EventMessage;
import com.altevel.mall.R;
import com.altevel.mall.config.TmsHelper;
import com.altevel.mall.di.component.DaggerHttpComponent;
import com.altevel.mall.mvp.contract.OrderDetailContract;
import com.altevel.mall.mvp.model.OrderDetailModel;
import com.altevel.mall.mvp.model.entity.Address;
import com.altevel.mall.mvp.model.entity.GoodsDetailEntity;
import com.altevel.mall.mvp.model.entity.InvoiceEntity;
import com.altevel.mall.mvp.model.entity.PayOrderEntity;
import com.altevel.mall.mvp.model.entity.RequestFreightEntity;
import com.altevel.mall.mvp.model.entity.RequestPayOrderEntity;
import com.altevel.mall.mvp.model.entity.StockEntity;
import com.altevel.mall.mvp.presenter.OrderDetailPresenter;
import com.altevel.mall.ui.adapter.OrderDetailGoodsListAdapter;
import com.altevel.mall.ui.other.AppContants;
import com.altevel.mall.ui.other.TMallUtils;
import com.altevel.mall.ui.usercenter.UserAddrActivity;
import com.altevel.mall.ui.usercenter.manager.AccountActionManager;
import com.altevel.mall.ui.widget.OrderDetailGoodsListView;
import com.altevel.mall.ui.widget.dialog.AddGoodsDialog;
import com.altevel.mall.ui.widget.dialog.InvoiceDialog;
import com.altevel.mall.ui.widget.dialog.OrderGoodsListDialog;
import com.altevel.mall.ui.widget.focus.DecorativeRelativeLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderDetailActivity extends BaseActivity<OrderDetailContract.View, OrderDetailPresenter, OrderDetailModel> implements OrderDetailContract.View {
    @BindView(R.id.iv_goods)
    ImageView ivGoods;//头部整张图
    @BindView(R.id.tv_name)
    TextView tvName;// 商品名称
    @BindView(R.id.tv_price)
    TextView tvPrice;// 商品价格
    @BindView(R.id.tv_count)
    TextView tvCount;// 商品数量
    @BindView(R.id.tv_invoice_name)
    TextView tvInvoiceName;// 收货人
    @BindView(R.id.tv_invoice_phone)
    TextView tvInvoicePhone;// 收货人电话
    @BindView(R.id.tv_invoice_addr)
    TextView tvInvoiceAddr;//收货地址
    @BindView(R.id.tv_add_addr)
    TextView tvAddAddr;//点我添加地址
    @BindView(R.id.tv_invoice)
    TextView tvInvoice;//发票
    @BindView(R.id.tv_freight)
    TextView tvFreight;//运费
    @BindView(R.id.btn_buy)
    Button btnBuy;//立即购买
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;//价格总和
    @BindView(R.id.gv_goods)
    OrderDetailGoodsListView gvGoods;// 商品宫格
    @BindView(R.id.btn_add_goods)
    Button btn_add_goods;// 加购
    @BindView(R.id.rl_edit_address)
    DecorativeRelativeLayout rlEditAddress;
    @BindView(R.id.rl_invoice)
    DecorativeRelativeLayout rlInvoice;
    /**
     * Stays null when there is no default address and none has been picked; setAddrInfo then skips
     * freight and stock, and pay() refuses to submit.
     */
    private Address addressData;// 添加的地址
    /**
     * Sent as 1 or 0 in the pay request; only the invoice events change it.
     */
    private boolean isInvoice = false;
    /**
     * Filled by the reply to getInvoice() in initData and replaced when the invoice dialog saves;
     * it is null until the first reply arrives.
     */
    private InvoiceEntity invoiceEntity;
    private PayOrderEntity payOrderEntity;
    // 商品完整列表
    private List<GoodsDetailEntity> goodsList = new ArrayList<>();
    // 加购商品图片数据
    private List<GoodsDetailEntity> goodsImgDataList = new ArrayList<>();
    private OrderDetailGoodsListAdapter orderDetailGoodsListAdapter;
    /**
     * Holds the goods most recently received, either from the launching intent or from
     * onNewIntent.
     */
    private GoodsDetailEntity goodsDetailEntity;
    /**
     * Last freight value from loadFreightInfo; setTotalPrice adds it, and it is 0 until the first
     * reply.
     */
    private double freight = 0.00;
    // 商品列表对话框（同一时间只开一个）
    private OrderGoodsListDialog goodsListDialog;

    @Override
    public int getContentLayout() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initInjector(AppComponent appComponent) {
        // Building the component and calling inject runs OrderDetailActivity_MembersInjector,
        // which sets the base class's model and presenter.
        DaggerHttpComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        // Both @Subscribe handlers below depend on this registration; onDestroy undoes it.
        EventBus.getDefault().register(this);
        // The extra is required, since it is dereferenced straight away.
        goodsDetailEntity = (GoodsDetailEntity) getIntent().getSerializableExtra("goods_detail");
        goodsList.add(goodsDetailEntity);
        TMallUtils.loadImageNoRadius(this, goodsDetailEntity.getImagePath(), ivGoods);
        tvName.setText(goodsDetailEntity.getName());
        tvPrice.setText("￥" + goodsDetailEntity.getPrice());
        tvCount.setText("共" + goodsDetailEntity.getCount() + "件");
        // Example: price 19.9 and count 3 give the double 59.699999999999996; BigDecimal rounds it
        // half-up to 59.70, and doubleValue turns that into 59.7, so the text shows "￥59.7".
        double total = goodsDetailEntity.getPrice() * goodsDetailEntity.getCount();
        String totalStr = String.valueOf(new BigDecimal(total).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
        tvTotalPrice.setText("￥" + totalStr);
        // A null default address leads setAddrInfo to show the add-address prompt instead of the
        // receiver fields.
        addressData = AccountActionManager.getDefaultAddr(this);
        setAddrInfo();
    }

    @Override
    public void initData() {
        // The reply arrives in loadInvoiceInfo; until it does, the invoice dialog receives a null
        // entity.
        getMvpPresenter().getInvoice();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new goods replaces goodsDetailEntity, but setGoodsListData adds it to the order only
        // while TMallUtils.isAddGoods is set; onDestroy clears that flag.
        goodsDetailEntity = (GoodsDetailEntity) intent.getSerializableExtra("goods_detail");
        setGoodsListData();
    }

    private void setGoodsListData() {
        if (TMallUtils.isAddGoods) {
            // A repeated SKU adds exactly one to the existing entry, whatever count the incoming
            // goods carries. Example: goodsList holds SKU A with count 2, and adding A again gives
            // 3 with no new entry and no grid change.
            boolean isContain = false;
            for (GoodsDetailEntity entity : goodsList) {
                if (entity.getSku().equals(goodsDetailEntity.getSku())) {
                    isContain = true;
                    entity.setCount(entity.getCount() + 1);
                    break;
                }
            }
            if (!isContain) {
                // From the second distinct item on, the grid replaces the single large image.
                ivGoods.setVisibility(View.GONE);
                //加购
                goodsList.add(goodsDetailEntity);
                //添加图片数据
                if (goodsImgDataList.size() == 0) {
                    goodsImgDataList.addAll(goodsList);
                    goodsImgDataList.add(new GoodsDetailEntity());
                } else {
                    if (goodsImgDataList.size() < 8) {
                        goodsImgDataList.add(goodsImgDataList.size() - 1, goodsDetailEntity);
                    }
                }

                StringBuilder titleSB = new StringBuilder();
                for (GoodsDetailEntity entity : goodsList) {
                    titleSB.append(entity.getName());
                }
                // The title joins the names of all goods and keeps at most the first 40
                // characters. "..." is added even when nothing was cut.
                String titleStr = titleSB.toString().substring(0, titleSB.toString().length() <= 40 ? titleSB.toString().length() : 40);
                tvName.setText(titleStr + "...");
                gvGoods.setVisibility(View.VISIBLE);
                gvGoods.setData(goodsImgDataList);
            }
            // Runs for both a merged duplicate and a new item, so the count and prices always
            // reflect goodsList.
            setTotalPrice();
        }

    }

    /**
     * Sums count × price over goodsList, shows the subtotal and the subtotal plus the last
     * freight, then calls setAddrInfo so freight and stock are queried again with the new
     * quantities; loadFreightInfo later rewrites the total. Example: A 10.0×2 and B 5.5×1 with
     * freight 8 give 3 items, a subtotal of 25.5 and a total of 33.5.
     */
    private void setTotalPrice() {
        double total = 0;
        int count = 0;
        for (GoodsDetailEntity entity : goodsList) {
            total = total + entity.getCount() * entity.getPrice();
            count = count + entity.getCount();
        }
        tvCount.setText("共" + count + "件");
        tvPrice.setText("￥" + TMallUtils.formatPrice(total));
        tvTotalPrice.setText("￥" + TMallUtils.formatPrice(total + freight));
        setAddrInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // CODE_ORDER_DETAIL is the request code used for the address picker in onClick(). Only
        // result code CODE_RESULT is accepted, and it must carry "addr_result".
        if (resultCode == AppContants.CODE_RESULT && requestCode == AppContants.CODE_ORDER_DETAIL) {
            // The result intent must carry extras holding "addr_result"; a null data would throw
            // here.
            addressData = (Address) data.getExtras().getSerializable("addr_result");
            setAddrInfo();
        }
    }

    private void setAddrInfo() {
        if (addressData == null) {
            tvInvoiceName.setVisibility(View.GONE);
            tvInvoicePhone.setVisibility(View.GONE);
            tvInvoiceAddr.setVisibility(View.GONE);
            tvAddAddr.setVisibility(View.VISIBLE);
        } else {
            tvInvoiceName.setVisibility(View.VISIBLE);
            tvInvoicePhone.setVisibility(View.VISIBLE);
            tvInvoiceAddr.setVisibility(View.VISIBLE);
            tvAddAddr.setVisibility(View.GONE);
            tvInvoiceName.setText(addressData.getName());
            tvInvoicePhone.setText(addressData.getPhone());
            tvInvoiceAddr.setText(addressData.getAddre() + addressData.getDetail());

            //查询运费
            RequestFreightEntity entity = new RequestFreightEntity();
            entity.setCountyId(addressData.getCountyId());
            entity.setProvinceId(addressData.getProvinceId());
            entity.setCityId(addressData.getCityId());
            entity.setTownId(addressData.getTownId());
            for (GoodsDetailEntity entity1 : goodsList) {
                entity.getProductIds().put("" + entity1.getSku(), entity1.getCount());
            }
            getMvpPresenter().getFreight(entity);
            //查询商品库存
            getMvpPresenter().checkStock(entity);
        }

    }

    @OnClick({R.id.rl_invoice, R.id.btn_buy, R.id.rl_edit_address, R.id.btn_add_goods})
    public void onClick(View view) {
        // Every click is ignored while TMallUtils.checkNetState reports no network.
        if (!TMallUtils.checkNetState(this)) return;
        switch (view.getId()) {
            case R.id.rl_edit_address:
                Intent intent = new Intent(this, UserAddrActivity.class);
                intent.putExtra("formId", 0);
                // This request code must match the check in onActivityResult().
                startActivityForResult(intent, AppContants.CODE_ORDER_DETAIL);
                break;
            case R.id.rl_invoice://点击发票
                // Receives invoiceEntity as currently loaded, which can still be null before
                // getInvoice answers.
                InvoiceDialog dialog = new InvoiceDialog(this, invoiceEntity);
                dialog.show();
                break;
            case R.id.btn_buy:
                pay();
                break;
            case R.id.btn_add_goods:
                AddGoodsDialog addGoodsDialog = new AddGoodsDialog(this);
                addGoodsDialog.show();
                break;
        }
    }

    private void pay() {
        // An order needs a receiver address; without one only a toast is shown.
        if (addressData == null) {
            TMallUtils.makeText("请选择收货地址");
            return;
        }
        RequestPayOrderEntity entity = new RequestPayOrderEntity();
        entity.setUserId(Integer.valueOf(AccountActionManager.getUserId(this)));
        entity.setVenderId(Integer.valueOf(TmsHelper.getInstance().getVenderId()));
        entity.setProvinceId(addressData.getProvinceId());
        entity.setCityId(addressData.getCityId());
        entity.setCountyId(addressData.getCountyId());
        entity.setTownId(addressData.getTownId());
        entity.setName(addressData.getName());
        entity.setPhone(addressData.getPhone());
        entity.setDetail(addressData.getAddre() + addressData.getDetail());

        // Products are keyed by SKU string with their count, the same way as in the freight
        // request.
        for (GoodsDetailEntity entity1 : goodsList) {
            entity.getProducts().put("" + entity1.getSku(), entity1.getCount());
        }
        entity.setInvoice(isInvoice ? 1 : 0);
        getMvpPresenter().pay(entity);
    }

    @Override
    public void loadFreightInfo(double freightInfo) {
        // Stored so that setTotalPrice can include it later. The label shows the raw double (8.0
        // becomes "+￥8.0"), while the total goes through formatPrice.
        freight = freightInfo;
        tvFreight.setText("+￥" + freightInfo);
        double total = 0;
        for (GoodsDetailEntity entity : goodsList) {
            total = total + entity.getCount() * entity.getPrice();
        }
        total = total + freightInfo;
        tvTotalPrice.setText("￥" + TMallUtils.formatPrice(total));
    }

    @Override
    public void loadInvoiceInfo(InvoiceEntity entity) {
        invoiceEntity = entity;
    }

    @Override
    public void loadOrderInfo(PayOrderEntity entity) {
        payOrderEntity = entity;
        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtra("ordersn", payOrderEntity.getOrderSn());
        intent.putExtra("total_fee", payOrderEntity.getTotalFee());
        // "addr_detail" joins name, phone and full address with "/".
        intent.putExtra("addr_detail", addressData.getName() + "/" + addressData.getPhone() + "/" + addressData.getAddre() + addressData.getDetail());
        startActivity(intent);
    }

    @Override
    public void loadStockInfo(StockEntity entity) {
        // The loop stops at the first entry with state 34, so only that SKU has its stockStateId
        // copied onto goodsList. Any such entry disables the buy button.
        boolean isHasStock = true;
        for (StockEntity entity1 : entity.getData()) {
            if (entity1.getStockStateId() == 34) {
                isHasStock = false;
                for (GoodsDetailEntity goodsDetailEntity : goodsList) {
                    if (goodsDetailEntity.getSku().equals(entity1.getSkuId())) {
                        goodsDetailEntity.setStockStateId(entity1.getStockStateId());
                    }
                }
                break;
            }
        }
        if (!isHasStock) {
            btnBuy.setText("所在地区无货，非常抱歉");
            btnBuy.setClickable(false);
            btnBuy.setBackgroundResource(R.drawable.shape_cannt_click_bg);

            // With several goods, the list dialog lets the user remove items; a change made in
            // the open dialog does not open another one. A single item just leaves the button
            // disabled.
            if (goodsList.size() > 1 && (goodsListDialog == null || !goodsListDialog.isShowing())) {
                TMallUtils.makeText("请删除无货商品后，再次购买");
                OrderGoodsListDialog dialog = goodsListDialog = new OrderGoodsListDialog(this, goodsList);
                dialog.show();
                //监听对话框的消失
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        //判断是否还有无货商品
                        boolean canBuy = true;
                        for (GoodsDetailEntity goodsDetailEntity : goodsList) {
                            if (goodsDetailEntity.getStockStateId() == 34) {
                                canBuy = false;
                                break;
                            }
                        }
                        if (canBuy) {
                            btnBuy.setText("立即购买");
                            btnBuy.setClickable(true);
                            btnBuy.setBackgroundResource(R.drawable.bg_button_color);
                        } else {
                            btnBuy.setText("所在地区无货，非常抱歉");
                            btnBuy.setClickable(false);
                            btnBuy.setBackgroundResource(R.drawable.shape_cannt_click_bg);

                        }
                    }
                });
            }
        } else {
            // No entry carried state 34, so buying is enabled again, for example after a new
            // address.
            btnBuy.setText("立即购买");
            btnBuy.setClickable(true);
            btnBuy.setBackgroundResource(R.drawable.bg_button_color);
        }
    }

    // 发票返回结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventMessage<InvoiceEntity> msg) {
        // Messages with any other tag are ignored.
        if (msg.getTag().equals("order_detail_activity")) {
            switch (msg.getWhat()) {
                case 100030://关闭
                    tvInvoice.setText("不开发票");
                    isInvoice = false;
                    break;
                case 100031://确定  发票信息更改
                    // Reads invoiceEntity, so it assumes the invoice has already been loaded. Type
                    // 1 shows "个人"; any other type shows the invoice head.
                    if (invoiceEntity.getInvoiceType() == 1) {
                        tvInvoice.setText("个人");
                    } else {
                        tvInvoice.setText(invoiceEntity.getInvoiceHead());
                    }
                    isInvoice = true;
                    break;
                case 100032://修改invoice信息  点击《保存》
                    // The saved entity replaces the local copy before it is sent to the presenter,
                    // so a later confirm shows the new head.
                    invoiceEntity = msg.getObj();
                    getMvpPresenter().modifyInvoice(invoiceEntity);
                    break;
                case 100033:
                    // Also records the dialog, so that loadStockInfo sees it as open.
                    OrderGoodsListDialog dialog = goodsListDialog = new OrderGoodsListDialog(this, goodsList);
                    dialog.show();
                    break;
            }
        }
    }

    // 删除商品或更改商品数量后更新总价
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessageUpdateGoods(EventMessage<GoodsDetailEntity> msg) {
        if (msg.getTag().equals("update_order_goods_total_price")) {
            // Runs for every message with this tag, count change or deletion, and through
            // setAddrInfo it also queries freight and stock again.
            setTotalPrice();
            if (msg.getWhat() == 100070) {
                // remove(Object) drops the first element equal to the message's entity from the
                // grid data.
                goodsImgDataList.remove(msg.getObj());
                gvGoods.setData(goodsImgDataList);
                // With one item left, the screen goes back to the single-goods layout and formats
                // the total as bindView does.
                if (goodsList.size() == 1) {
                    goodsDetailEntity = goodsList.get(0);
                    ivGoods.setVisibility(View.VISIBLE);
                    gvGoods.setVisibility(View.GONE);
                    TMallUtils.loadImageNoRadius(this, goodsDetailEntity.getImagePath(), ivGoods);
                    tvName.setText(goodsDetailEntity.getName());
                    tvPrice.setText("￥" + goodsDetailEntity.getPrice());
                    tvCount.setText("共" + goodsDetailEntity.getCount() + "件");
                    double total = goodsDetailEntity.getPrice() * goodsDetailEntity.getCount();
                    String totalStr = String.valueOf(new BigDecimal(total).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
                    tvTotalPrice.setText("￥" + totalStr);
                }

                // Removing the last item closes the screen.
                if (goodsList.size() == 0) {
                    TMallUtils.makeText("已清空");
                    finish();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The flag is static, so it is reset here; otherwise a later instance would start in
        // add-goods mode.
        TMallUtils.isAddGoods = false;
        goodsList.clear();
    }
}
