/*
 * Rebuilds a grid of square goods tiles, four per row, positioned absolutely through
 * RelativeLayout margins. Every entry except the last loads its image path into an ImageView. The
 * last entry instead shows an edit tile that takes focus and posts an EventBus message when
 * clicked. Each setData call clears the previous tiles first.
 */
package com.altevel.mall.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.altevel.common.integration.EventMessage;
import com.altevel.mall.R;
import com.altevel.mall.mvp.model.entity.GoodsDetailEntity;
import com.altevel.mall.ui.other.TMallUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderDetailGoodsListView extends RelativeLayout {
    /**
     * Tile size and gap are read once from dimension resources when the view is constructed.
     */
    private int ITEM_WIDTH = getResources().getDimensionPixelOffset(R.dimen.x180);
    private int ITEM_SPA = getResources().getDimensionPixelOffset(R.dimen.x20);

    private Context context;

    public OrderDetailGoodsListView(Context context) {
        super(context);
        this.context = context;
    }

    public OrderDetailGoodsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public OrderDetailGoodsListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void setData(List<GoodsDetailEntity> goodsImgDataList) {
        removeAllViews();
        for (int i = 0; i < goodsImgDataList.size(); i++) {
            // line is the column and row is the row. For example, i = 5 gives column 1, row 1,
            // placing the tile at left and top (ITEM_SPA + ITEM_WIDTH) * 1.
            int line = i % 4;
            int row = i / 4;
            // The layout is inflated without a parent, so its size comes only from the params set
            // just below.
            View view = LayoutInflater.from(context).inflate(R.layout.item_order_detail_goods_item, null, false);
            RelativeLayout.LayoutParams viewLP = new RelativeLayout.LayoutParams(ITEM_WIDTH, ITEM_WIDTH);
            viewLP.setMargins((ITEM_SPA + ITEM_WIDTH) * line, (ITEM_WIDTH + ITEM_SPA) * row, 0, 0);
            view.setLayoutParams(viewLP);
            addView(view);
            ImageView iv_image = (ImageView) view.findViewById(R.id.iv_image);
            RelativeLayout rl_edit_goods = (RelativeLayout) view.findViewById(R.id.rl_edit_goods);
            // The last list entry's image path is never loaded; its slot becomes the edit tile.
            if (i == goodsImgDataList.size() - 1) {
                iv_image.setVisibility(GONE);
                rl_edit_goods.setVisibility(VISIBLE);
                // Focus lands on the edit tile after every rebuild.
                rl_edit_goods.requestFocus();
                rl_edit_goods.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventBus.getDefault().post(new EventMessage<>("order_detail_activity", 100033));
                    }
                });
            } else {
                iv_image.setVisibility(VISIBLE);
                rl_edit_goods.setVisibility(GONE);
                TMallUtils.loadImage(context, goodsImgDataList.get(i).getImagePath(), iv_image);
            }
        }
    }
}
