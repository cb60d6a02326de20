/*
 * Lists the spec rows of a product, one GoodsFormatView per entry, and adds one bottom row for
 * quantity, total price, favourite state and buying. The last position is always the bottom row.
 * The shared goodsCount, entity and isEffective fields feed that row, and setGoodsDetailEntity
 * refreshes it. A Dagger component injects the CollectionModel in the constructor. That model
 * checks, adds and removes the favourite. The context has to be a GoodsDetailActivity, because
 * each request casts it to bind to that activity's lifecycle.
 */
package com.altevel.mall.ui.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altevel.common.utils.RxLifecycleUtils;
import com.altevel.common.utils.Utils;
import com.altevel.mall.R;
import com.altevel.mall.di.component.DaggerHttpComponent;
import com.altevel.mall.mvp.model.CollectionModel;
import com.altevel.mall.mvp.model.entity.GoodsDetailEntity;
import com.altevel.mall.mvp.model.entity.GoodsFormat;
import com.altevel.mall.ui.activity.GoodsDetailActivity;
import com.altevel.mall.ui.activity.OrderDetailActivity;
import com.altevel.mall.ui.other.TMallUtils;
import com.altevel.mall.ui.widget.GoodsFormatView;
import com.altevel.mall.utils.ActionUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class GoodsFormatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes: TYPE_GOODS_BOTTOM marks the last position and TYPE_GOODS_FORMAT marks every
     * other one.
     */
    private final int TYPE_GOODS_FORMAT = 101, TYPE_GOODS_BOTTOM = 102;
    private List<GoodsFormat> formats;
    /**
     * Holds the most recently created bottom holder. onRequestFocus and the rollbacks on a failed
     * favourite request use it.
     */
    private BottomViewHolder bottomViewHolder;
    private AppCompatActivity context;
    private GoodsDetailEntity entity;
    private String sku;
    private boolean isEffective;
    /**
     * Chosen quantity. It starts at 1, and onGoodsCountChange never lets it drop below 1.
     */
    private int goodsCount = 1;
    /**
     * Not private, so GoodsFormatAdapter_MembersInjector can assign it directly.
     */
    @Inject
    CollectionModel model;

    public GoodsFormatAdapter(AppCompatActivity context, GoodsDetailEntity entity,
                              List<GoodsFormat> formats) {
        this.sku = entity.getSku();
        this.entity = entity;
        this.context = context;
        this.formats = formats;
        // A product can be bought only when its state is 1 and its price is non-zero. For example,
        // state 1 with price 0 leaves the buy button disabled.
        this.isEffective = entity.getState() == 1 && entity.getPrice() != 0;
        // Must run before any favourite request, because model stays null until it is injected.
        DaggerHttpComponent.builder().appComponent(Utils.getApp().getAppComponent()).build().inject(this);
    }

    /**
     * 更新全局数据
     */
    public void setGoodsDetailEntity(GoodsDetailEntity entity) {
        if (entity != null) {
            this.entity = entity;
            this.isEffective = entity.getState() == 1 && entity.getPrice() != 0;
            // The bottom row is the only one that reads entity and isEffective, so just that row
            // is rebound. The spec rows still use the sku captured in the constructor.
            notifyItemChanged(getItemCount() - 1);
        }
    }

    /**
     * 底部购买按钮请求焦点
     */
    public void onRequestFocus() {
        // Has no effect until the bottom row has been created.
        if (null != bottomViewHolder && !bottomViewHolder.tvBuy.isFocused()) {
            bottomViewHolder.tvBuy.requestFocus();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_GOODS_BOTTOM) {
            final View view = LayoutInflater.from(context).inflate(R.layout.layout_goods_format_bottom,
                    null);
            bottomViewHolder = new BottomViewHolder(view);
            return bottomViewHolder;
        } else {
            final View view = LayoutInflater.from(context).inflate(R.layout.layout_goods_format_item,
                    null);
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Timber.i("onBindViewHolder_" + position);
        // Any position that is not a spec row is taken to be the bottom row and cast to
        // BottomViewHolder.
        if (getItemViewType(position) == TYPE_GOODS_FORMAT && holder instanceof ViewHolder) {
            GoodsFormat format = formats.get(position);
            ((ViewHolder) holder).formatView.setFormatData(format, sku);
        } else {
            final BottomViewHolder viewHolder = (BottomViewHolder) holder;
            viewHolder.onBindView();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With three formats, getItemCount is 4: positions 0 to 2 are spec rows and position 3 is
        // the bottom row.
        return position == getItemCount() - 1 ? TYPE_GOODS_BOTTOM : TYPE_GOODS_FORMAT;
    }

    @Override
    public int getItemCount() {
        // A null list still yields the bottom row alone.
        return null == formats ? 1 : formats.size() + 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        GoodsFormatView formatView;

        public ViewHolder(View itemView) {
            super(itemView);
            formatView = itemView.findViewById(R.id.goods_format);
        }
    }

    /**
     * Inner, not static, because its handlers read and write the adapter's goodsCount, entity,
     * isEffective and context.
     */
    class BottomViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_total_price)
        TextView tvPrice;
        @BindView(R.id.tv_count)
        TextView tvCount;
        @BindView(R.id.tv_plus)
        ImageView tvPlus;
        @BindView(R.id.tv_reduce)
        ImageView tvReduce;
        @BindView(R.id.iv_collection)
        ImageView ivCollection;
        @BindView(R.id.btn_buy)
        TextView tvBuy;

        BottomViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            tvPlus.setOnClickListener(view -> onGoodsCountChange(1));
            tvReduce.setOnClickListener(view -> onGoodsCountChange(-1));
            tvBuy.setOnClickListener(view -> gotoGoodsOrderInfoPage(goodsCount));
            // The icon toggles first, and the new selected state decides whether to add or remove
            // the favourite. If the request fails, its error handler restores the previous state.
            // Nothing happens when TMallUtils.checkUserState returns false.
            ivCollection.setOnClickListener(v -> {
                if (TMallUtils.checkUserState(context)) {
                    ivCollection.setSelected(!v.isSelected());
                    AddOrDelCollection(v.isSelected());
                }
            });

            // Asks for the favourite state once, after the first layout pass. The listener then
            // removes itself, so later layouts send no further requests.
            itemView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            isCollection(entity.getSku(), ivCollection);
                            itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
        }

        /**
         * 数据绑定
         */
        void onBindView() {
            tvCount.setText(String.valueOf(goodsCount));
            // Runs after setOnClickListener in the constructor, which had made the button
            // clickable. This call switches it off again when the product cannot be bought.
            tvBuy.setClickable(isEffective);
            // The TMallUtils.isAddGoods flag picks between the add-to-order label and the buy-now
            // label. Products that cannot be bought get an error label instead.
            tvBuy.setText(isEffective ? context.getString(TMallUtils.isAddGoods ?
                    R.string.add_to_order : R.string.detail_buy_now) :
                    context.getString(R.string.goods_sku_detail_error2));
            tvBuy.setBackground(isEffective ? context.getResources()
                    .getDrawable(R.drawable.shape_logout_confirm_select) : context.getResources()
                    .getDrawable(R.drawable.shape_cannt_click_bg));
            setGoodsCount(goodsCount);
        }

        /**
         * 商品数量改变事件
         */
        void onGoodsCountChange(int count) {
            // Ignores any change that would take the quantity below 1. For example, at quantity 1
            // a press on minus leaves it at 1.
            if (goodsCount + count >= 1) {
                goodsCount = goodsCount + count;
                tvCount.setText(String.valueOf(goodsCount));
                setGoodsCount(goodsCount);
            }
        }

        /**
         * 设置商品价格总数
         */
        private void setGoodsCount(int count) {
            if (count >= 1) {
                // The total is the quantity times the unit price, rounded half-up to one decimal
                // place. For example, 2 × 12.34 = 24.68, shown as 24.7. A price of 0 shows the
                // no-price text instead.
                double total = count * entity.getPrice();
                if (entity.getPrice() == 0)
                    tvPrice.setText(context.getString(R.string.detail_no_price));
                else
                    tvPrice.setText(String.valueOf(new BigDecimal(total).setScale(1, 4).doubleValue()));
            }
        }

        /**
         * 添加/删除 收藏
         *
         * @param isAdd 是否添加收藏
         */
        private void AddOrDelCollection(boolean isAdd) {
            if (entity != null) {
                if (isAdd) {
                    addCollection(entity.getSku());
                } else {
                    delCollection(entity.getSku());
                }
            }
        }

        /**
         * 跳转到订单界面
         *
         * @param count 商品数量
         */
        private void gotoGoodsOrderInfoPage(int count) {
            // With no entity, a toast reports the error. Otherwise the order page opens only for a
            // checked user and a product that can be bought.
            if (null == entity)
                TMallUtils.makeText(context.getString(R.string.goods_sku_detail_error));
            else if (TMallUtils.checkUserState(context) && isEffective) {
                // The chosen quantity is written into the entity before the entity is passed to
                // the order page under the "goods_detail" key.
                entity.setCount(count);
                Intent intent = new Intent(context, OrderDetailActivity.class);
                intent.putExtra("goods_detail", entity);
                ActionUtils.startActivity(context, intent);
            }
        }
    }

    /**
     * 判断是否收藏
     *
     * @param sku  商品sku
     * @param view 控件
     */
    private void isCollection(String sku, View view) {
        // Runs the request on the io scheduler and delivers the result on the main thread. The
        // subscription is bound to the activity's lifecycle. A data value of 1 marks the item as a
        // favourite; any other value clears the icon's selection.
        model.isCollection(sku)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle((GoodsDetailActivity) context))
                .subscribe(response -> {
                    view.setSelected(response.getData() == 1);
                }, Throwable::printStackTrace);
    }

    private void addCollection(String sku) {
        model.addCollection(sku)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle((GoodsDetailActivity) context))
                .subscribe(response -> {
                    Timber.i("add_collection_" + response);
                }, throwable -> {
                    throwable.printStackTrace();
                    // Undoes the optimistic selection on the icon of the latest bottom holder.
                    bottomViewHolder.ivCollection.setSelected(false);
                });
    }

    private void delCollection(String sku) {
        model.delCollection(sku)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle((GoodsDetailActivity) context))
                .subscribe(response -> {
                    Timber.i("add_collection_" + response);
                }, throwable -> {
                    throwable.printStackTrace();
                    // Restores the selection that the click had cleared, because the removal
                    // failed.
                    bottomViewHolder.ivCollection.setSelected(true);
                });
    }
}
