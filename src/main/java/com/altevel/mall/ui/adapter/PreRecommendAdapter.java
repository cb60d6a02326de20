/*
 * Binds recommendation rows that each show up to five products, with an image, a name, a price and
 * a second reference price. Types 0 and 1 share one layout and differ only in whether the time
 * label and its icon are shown, while type 2 uses its own layout and gets no binding here. Each
 * visible cell carries its product as the view tag. When the network check passes, a click opens
 * the detail screen with that product's sku, and focus reaching the second-to-last row posts a
 * Message wrapped in an EventBus event.
 */
package com.altevel.mall.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.altevel.common.integration.EventMessage;
import com.altevel.mall.R;
import com.altevel.mall.mvp.model.entity.MultipleEntity;
import com.altevel.mall.mvp.model.entity.PreRecommendEntity;
import com.altevel.mall.ui.activity.GoodsDetailActivity;
import com.altevel.mall.ui.other.TMallUtils;
import com.altevel.mall.utils.ActionUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PreRecommendAdapter extends BaseMultiItemQuickAdapter<MultipleEntity<PreRecommendEntity>, MyBaseViewHolder> {

    private Context context;

    public PreRecommendAdapter(Context context, @Nullable List<MultipleEntity<PreRecommendEntity>> data) {
        super(data);
        this.context = context;
        // Types 0 and 1 share a layout, and convert switches on these same numbers, so both places
        // change together.
        addItemType(0, R.layout.item_pre_recommend);
        addItemType(1, R.layout.item_pre_recommend);
        addItemType(2, R.layout.item_pre_recommend_type2);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, MultipleEntity<PreRecommendEntity> item) {
        switch (helper.getItemViewType()) {
            case 0:
            case 1:
                TextView tv_time = helper.getView(R.id.tv_time);
                ImageView iv_pre_recommend_time = helper.getView(R.id.iv_pre_recommend_time);
                // The five slots are collected into index-aligned lists so the loop can reach slot
                // i's layout, image, name and both prices together.
                List<RelativeLayout> rlList = new ArrayList<>();
                rlList.add((RelativeLayout) helper.getView(R.id.rl_item_0));
                rlList.add((RelativeLayout) helper.getView(R.id.rl_item_1));
                rlList.add((RelativeLayout) helper.getView(R.id.rl_item_2));
                rlList.add((RelativeLayout) helper.getView(R.id.rl_item_3));
                rlList.add((RelativeLayout) helper.getView(R.id.rl_item_4));
                List<ImageView> iv_imageList = new ArrayList<>();
                iv_imageList.add((ImageView) helper.getView(R.id.iv_image0));
                iv_imageList.add((ImageView) helper.getView(R.id.iv_image1));
                iv_imageList.add((ImageView) helper.getView(R.id.iv_image2));
                iv_imageList.add((ImageView) helper.getView(R.id.iv_image3));
                iv_imageList.add((ImageView) helper.getView(R.id.iv_image4));
                List<TextView> tv_nameList = new ArrayList<>();
                tv_nameList.add((TextView) helper.getView(R.id.tv_name0));
                tv_nameList.add((TextView) helper.getView(R.id.tv_name1));
                tv_nameList.add((TextView) helper.getView(R.id.tv_name2));
                tv_nameList.add((TextView) helper.getView(R.id.tv_name3));
                tv_nameList.add((TextView) helper.getView(R.id.tv_name4));
                List<TextView> tv_priceList = new ArrayList<>();
                tv_priceList.add((TextView) helper.getView(R.id.tv_price0));
                tv_priceList.add((TextView) helper.getView(R.id.tv_price1));
                tv_priceList.add((TextView) helper.getView(R.id.tv_price2));
                tv_priceList.add((TextView) helper.getView(R.id.tv_price3));
                tv_priceList.add((TextView) helper.getView(R.id.tv_price4));
                List<TextView> tv_pre_priceList = new ArrayList<>();
                tv_pre_priceList.add((TextView) helper.getView(R.id.tv_pre_price0));
                tv_pre_priceList.add((TextView) helper.getView(R.id.tv_pre_price1));
                tv_pre_priceList.add((TextView) helper.getView(R.id.tv_pre_price2));
                tv_pre_priceList.add((TextView) helper.getView(R.id.tv_pre_price3));
                tv_pre_priceList.add((TextView) helper.getView(R.id.tv_pre_price4));

                // Type 0 shows the time label and icon with the entry's time, and type 1 hides
                // both; they are set on each bind because holders are reused.
                if (helper.getItemViewType() == 1) {
                    tv_time.setVisibility(View.GONE);
                    iv_pre_recommend_time.setVisibility(View.GONE);
                } else if (helper.getItemViewType() == 0) {
                    tv_time.setVisibility(View.VISIBLE);
                    iv_pre_recommend_time.setVisibility(View.VISIBLE);
                    tv_time.setText(item.getContent().getTime());
                }

                // Slots at or past the list size are hidden. For example, a three-item list shows
                // slots 0–2 and hides 3 and 4, and products after the fifth are never shown.
                for (int i=0; i<5; i++) {
                    if (i < item.getContent().getList().size()) {
                        rlList.get(i).setVisibility(View.VISIBLE);
                        PreRecommendEntity.ListBean listBean = item.getContent().getList().get(i);
                        // The click listener reads the product back from this tag on the clicked
                        // view.
                        rlList.get(i).setTag(listBean);
                        TMallUtils.loadImageNoRadius(context, listBean.getImagePath(), iv_imageList.get(i));
                        tv_nameList.get(i).setText(listBean.getName());
                        tv_priceList.get(i).setText("￥" + listBean.getPrice());
                        tv_pre_priceList.get(i).setText("￥" + listBean.getJdPrice());
                        // The reference text is set first and then replaced by the fixed
                        // placeholder when the price is 0.0. For example, price 0.0 with reference
                        // 99.0 shows the placeholder, since 0 < 99 and 99 ≠ 0; price 0.0 with
                        // reference 0.0 hides it; price 50 with reference 80 shows the reference;
                        // and price 80 with reference 50 hides it.
                        if (listBean.getPrice() == 0.0) {
                            tv_pre_priceList.get(i).setText("暂无报价");
                        }
                        // The reference price is only shown when it is set and higher than the price
                        if (!(listBean.getPrice() >= listBean.getJdPrice()) && listBean.getJdPrice() != 0.0) {
                            tv_pre_priceList.get(i).setVisibility(View.VISIBLE);
                        } else {
                            tv_pre_priceList.get(i).setVisibility(View.GONE);
                        }
                        rlList.get(i).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (TMallUtils.checkNetState(context)) {
                                    PreRecommendEntity.ListBean entity = (PreRecommendEntity.ListBean) v.getTag();
                                    Intent intent = new Intent(context, GoodsDetailActivity.class);
                                    // The "" + makes the sku a String extra whatever type getSku
                                    // returns.
                                    intent.putExtra("sku", "" + entity.getSku());
                                    ActionUtils.startActivity(context, intent);
                                }
                            }
                        });
                        // The position is read when focus changes, not at bind time; with 10 rows,
                        // only the row at index 8 posts.
                        rlList.get(i).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                // Notify the activity when focus reaches the second-to-last row
                                if (hasFocus && helper.getAdapterPosition() == mData.size() - 2) {
                                    // what carries 100080, arg1 the row position and obj the
                                    // entry's time, and the Message only travels inside the
                                    // EventBus event here.
                                    Message msg = new Message();
                                    msg.what = 100080;
                                    msg.arg1 = helper.getAdapterPosition();
                                    // The focused cell's view id tells which of the five slots
                                    // holds focus.
                                    msg.arg2 = v.getId();
                                    msg.obj = item.getContent().getTime();
                                    EventBus.getDefault().post(new EventMessage<>("tag_pre_recommend_activity", msg));
                                }
                            }
                        });
                    } else {
                        rlList.get(i).setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }
    }
}
