/*
 * Binds category entries to rows that each show up to six child items. Types 0–3 share one layout
 * and differ only in whether the header name and the divider line are shown, while type 4 uses a
 * second layout and gets no binding here. Each visible cell stores its own child item and the
 * parent entry as view tags. When the network check passes, a click builds a two-level category
 * selection from those tags and posts it on the default EventBus.
 */
package com.altevel.mall.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.altevel.common.integration.EventMessage;
import com.altevel.mall.R;
import com.altevel.mall.mvp.model.entity.CategoryBean;
import com.altevel.mall.mvp.model.entity.GoodsTypeDetailEntity;
import com.altevel.mall.mvp.model.entity.MultipleEntity;
import com.altevel.mall.ui.other.TMallUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class GoodsTypeContentAdapter extends BaseMultiItemQuickAdapter<MultipleEntity<GoodsTypeDetailEntity>, MyBaseViewHolder> {

    private Context context;

    public GoodsTypeContentAdapter(Context context, @Nullable List<MultipleEntity<GoodsTypeDetailEntity>> data) {
        super(data);
        this.context = context;
        // These view-type numbers map to layouts here, and convert switches on the same numbers,
        // so adding a type needs both an addItemType call and a matching case below.
        addItemType(0, R.layout.item_goods_type_content);
        addItemType(1, R.layout.item_goods_type_content);
        addItemType(2, R.layout.item_goods_type_content);
        addItemType(3, R.layout.item_goods_type_content);
        addItemType(4, R.layout.item_goods_type_content_type2);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, MultipleEntity<GoodsTypeDetailEntity> item) {
        switch (helper.getItemViewType()) {
            case 0:
            case 1:
            case 2:
            case 3:
                // The six slots are gathered into index-aligned lists so the loop below can reach
                // the layout, text and image of slot i together.
                TextView tv_second_name = helper.getView(R.id.tv_second_name);
                View view_line = helper.getView(R.id.view_line);
                List<RelativeLayout> rlList = new ArrayList<>();
                rlList.add((RelativeLayout) helper.getView(R.id.rl_item_0));
                rlList.add((RelativeLayout) helper.getView(R.id.rl_item_1));
                rlList.add((RelativeLayout) helper.getView(R.id.rl_item_2));
                rlList.add((RelativeLayout) helper.getView(R.id.rl_item_3));
                rlList.add((RelativeLayout) helper.getView(R.id.rl_item_4));
                rlList.add((RelativeLayout) helper.getView(R.id.rl_item_5));
                List<TextView> tvList = new ArrayList<>();
                tvList.add((TextView) helper.getView(R.id.tv_item_0));
                tvList.add((TextView) helper.getView(R.id.tv_item_1));
                tvList.add((TextView) helper.getView(R.id.tv_item_2));
                tvList.add((TextView) helper.getView(R.id.tv_item_3));
                tvList.add((TextView) helper.getView(R.id.tv_item_4));
                tvList.add((TextView) helper.getView(R.id.tv_item_5));
                List<ImageView> ivList = new ArrayList<>();
                ivList.add((ImageView) helper.getView(R.id.iv_item_0));
                ivList.add((ImageView) helper.getView(R.id.iv_item_1));
                ivList.add((ImageView) helper.getView(R.id.iv_item_2));
                ivList.add((ImageView) helper.getView(R.id.iv_item_3));
                ivList.add((ImageView) helper.getView(R.id.iv_item_4));
                ivList.add((ImageView) helper.getView(R.id.iv_item_5));

                // The header name and divider are set per type: 0 shows both, 1 only the divider,
                // 2 only the name and 3 neither. Both are set on every bind because a recycled
                // holder keeps the previous row's visibility.
                if (helper.getItemViewType() == 0) {
                    tv_second_name.setVisibility(View.VISIBLE);
                    tv_second_name.setText(item.getContent().getName());
                    view_line.setVisibility(View.VISIBLE);
                } else if (helper.getItemViewType() == 1) {
                    tv_second_name.setVisibility(View.GONE);
                    view_line.setVisibility(View.VISIBLE);
                } else if (helper.getItemViewType() == 2) {
                    tv_second_name.setVisibility(View.VISIBLE);
                    tv_second_name.setText(item.getContent().getName());
                    view_line.setVisibility(View.GONE);
                } else if (helper.getItemViewType() == 3) {
                    tv_second_name.setVisibility(View.GONE);
                    view_line.setVisibility(View.GONE);
                }

                // Slots at or past the child list's size are hidden. For example, a list of 4
                // shows slots 0–3 and hides 4 and 5, and children after the sixth are never shown.
                for (int i=0; i<6; i++) {
                    if (i < item.getContent().getList().size()) {
                        // In the last row, each visible cell points focus-down at itself, so
                        // pressing down keeps focus in place. Other rows reset this to NO_ID so a
                        // recycled holder does not keep that setting.
                        if (helper.getAdapterPosition() == (mData.size() - 1)) {
                            rlList.get(i).setNextFocusDownId(rlList.get(i).getId());
                        } else {
                            rlList.get(i).setNextFocusDownId(View.NO_ID);
                        }
                        rlList.get(i).setVisibility(View.VISIBLE);
                        tvList.get(i).setText(item.getContent().getList().get(i).getName());
                        TMallUtils.loadImageNoRadius(context, item.getContent().getList().get(i).getPicture(), ivList.get(i));
                        // The click listener reads its data from these tags on the clicked view,
                        // not from loop variables captured at bind time.
                        rlList.get(i).setTag(R.id.tag_third_type, item.getContent().getList().get(i));
                        rlList.get(i).setTag(R.id.tag_second_type, item.getContent());
                        rlList.get(i).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (TMallUtils.checkNetState(context)) {
                                    GoodsTypeDetailEntity.ListBean listBean = (GoodsTypeDetailEntity.ListBean) v.getTag(R.id.tag_third_type);
                                    CategoryBean categoryBean = new CategoryBean();
                                    // The clicked child goes under "cat2" and its parent entry
                                    // under "cat1", each copied as only its id and name.
                                    Map<String, CategoryBean.Item> params = new HashMap<>();
                                    CategoryBean.Item item0 = new CategoryBean.Item();
                                    item0.setCatId(listBean.getCatId());
                                    item0.setName(listBean.getName());
                                    params.put("cat2", item0);
                                    CategoryBean.Item item1 = new CategoryBean.Item();
                                    GoodsTypeDetailEntity goodsTypeDetailEntity = (GoodsTypeDetailEntity) v.getTag(R.id.tag_second_type);
                                    item1.setCatId(goodsTypeDetailEntity.getCatId());
                                    item1.setName(goodsTypeDetailEntity.getName());
                                    params.put("cat1", item1);
                                    categoryBean.setParams(params);
                                    // Posting this event is the click's only effect, and nothing
                                    // is posted when the network check fails.
                                    EventBus.getDefault().post(new EventMessage<>("goods_type_activity", 100001, categoryBean));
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
