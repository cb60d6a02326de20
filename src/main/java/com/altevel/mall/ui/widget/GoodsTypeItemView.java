/*
 * Builds, in one setData call, a block for one product category: a left column with the category
 * name over a white vertical line, and a six-column GridLayout of its subcategories, each a
 * focusable tile with a rounded image placeholder and a scrolling name. Layout sizes come from the
 * item count, and each tile carries its list index as its tag so the key and click listeners can
 * find their data. Clicking a tile posts an EventMessage carrying both category levels, while the
 * block index passed in is used only to stop upward D-pad moves from the first row of block 0.
 */
package com.altevel.mall.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altevel.common.integration.EventMessage;
import com.altevel.mall.R;
import com.altevel.mall.config.data.UiFormat;
import com.altevel.mall.mvp.model.entity.CategoryBean;
import com.altevel.mall.mvp.model.entity.GoodsTypeDetailEntity;
import com.altevel.mall.ui.other.TMallUtils;
import com.altevel.mall.ui.widget.focus.DecorativeLinearLayout;
import com.gcssloop.widget.RCRelativeLayout;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 分类推荐 item
 */

public class GoodsTypeItemView extends RelativeLayout {

	private Context context;
	/**
	 * Position of this block passed to setData; the key listener below reads it, and block 0 stops
	 * upward moves from its first row.
	 */
	private int index;

	public GoodsTypeItemView(Context context) {
		super(context);
		init(context);
	}

	public GoodsTypeItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public GoodsTypeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		setClipChildren(false);
		setClipToPadding(false);
	}

	public void setData(GoodsTypeDetailEntity goodsTypeDetailEntity, int index) {
		this.index = index;
		GridLayout gridLayout = new GridLayout(context);
		gridLayout.setClipChildren(false);
		gridLayout.setClipToPadding(false);
		int size = goodsTypeDetailEntity.getList().size();
		gridLayout.setColumnCount(6);//控制GridLayout有几列
		int row = 0;
		// Rows are the item count divided by six, rounded up: 14 items give 3 rows, 12 give 2, and
		// 0 give 0.
		if (size % 6 == 0) {
			row = size / 6;
		} else {
			row = size / 6 + 1;
		}

		// colum is the number of items in the last, partial row and is 0 when the count is a
		// multiple of six; it only affects the width when there are fewer than six items.
		int colum = size % 6;
		//动态指定上下左右的间距
		LayoutParams gridLayoutLP = null;
		int width = getResources().getDimensionPixelOffset(R.dimen.x1290);//代码中dp或sp
		int itemWidth = getResources().getDimensionPixelOffset(R.dimen.x215);
		int itemHeight = getResources().getDimensionPixelOffset(R.dimen.x260);
		int top = getResources().getDimensionPixelOffset(R.dimen.x10);
		int bottom = getResources().getDimensionPixelOffset(R.dimen.x50);
		//行不满指定数量时，判断条件宽
		if (size < 6) {
			// With fewer than six items the grid narrows to just those columns, e.g. 4 items give
			// 4 × x215; at six or more it keeps the full x1290 width.
			width = itemWidth * colum;
		}
		//动态指定上下左右的间距
		gridLayoutLP = new LayoutParams(width, itemHeight * row);
		gridLayoutLP.setMargins(getResources().getDimensionPixelOffset(R.dimen.x188), top, 0, bottom);
		gridLayout.setRowCount(row);//设置gridView的行数
		gridLayout.setOrientation(GridLayout.HORIZONTAL);//设置为水平方向
		gridLayout.setLayoutParams(gridLayoutLP);
		gridLayout.setBackgroundColor(Color.TRANSPARENT);//设置背景颜色
		gridLayout.setClipToPadding(false);
		gridLayout.setClipChildren(false);
		addView(gridLayout);

		//添加左侧按钮
		RelativeLayout leftRL = new RelativeLayout(context);
		// The left column spans the grid rows plus the same top and bottom offsets, so the white
		// line reaches the full height of the block.
		LayoutParams leftRCLP =
				new LayoutParams(getResources().getDimensionPixelOffset(R.dimen.x154),
						itemHeight * row + top + bottom);
		leftRCLP.setMargins(0, top, 0, 0);
		leftRL.setLayoutParams(leftRCLP);
		addView(leftRL);
		//添加按钮
		TextView tvSecondType = new TextView(context);
		LayoutParams btnTypeLP = new LayoutParams(getResources().getDimensionPixelOffset(R.dimen.x154),
				getResources().getDimensionPixelOffset(R.dimen.x56));

		tvSecondType.setText(goodsTypeDetailEntity.getName());
		tvSecondType.setLayoutParams(btnTypeLP);
		tvSecondType.setTextColor(Color.WHITE);
		tvSecondType.setSingleLine(true);
		tvSecondType.setMaxLines(1);
		tvSecondType.setMaxEms(4);
		tvSecondType.setEllipsize(TextUtils.TruncateAt.END);
		tvSecondType.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getResources().getDimension(R.dimen.x32));
		tvSecondType.setBackgroundResource(R.drawable.shape_goods_second_type_bg);
		tvSecondType.setGravity(Gravity.CENTER);
		leftRL.addView(tvSecondType);
		//添加白线
		View line2 = new View(context);
		line2.setBackgroundColor(Color.WHITE);
		LayoutParams line2LP = new LayoutParams(getResources().getDimensionPixelOffset(R.dimen.x2),
				LayoutParams.MATCH_PARENT);
		line2LP.addRule(CENTER_HORIZONTAL);
		// The line starts below the name label, at label height plus the shared top offset, and
		// runs down to the bottom of the column.
		line2LP.setMargins(0, getResources().getDimensionPixelOffset(R.dimen.x56) + top, 0, 0);
		line2.setLayoutParams(line2LP);
		leftRL.addView(line2);

		for (int i = 0; i < size; i++) {
			//添加gridView布局内容
			int rowTem = 0;
			// Items fill row by row: item 7 goes to row 1, column 1.
			rowTem = i / 6;
			int columTem = 0;
			columTem = i % 6;
			//params：行列所占权重：指定item内容所占gridView中的位置
			GridLayout.Spec columnSpec = GridLayout.spec(columTem, 1.0F);
			GridLayout.Spec rowSpec = GridLayout.spec(rowTem, 1.0F);
			GridLayout.LayoutParams gridItemLP = new GridLayout.LayoutParams(rowSpec, columnSpec);

			DecorativeLinearLayout llRootView = new DecorativeLinearLayout(context);
			llRootView.setOrientation(LinearLayout.VERTICAL);

			// Zero width and height together with weight 1 on both specs make GridLayout share the
			// grid size equally among cells instead of sizing them by content.
			gridItemLP.width = 0;
			gridItemLP.height = 0;
			gridItemLP.setMargins(6, 6, 6, 6);//（上下左右）移动的位置偏移，正值
			llRootView.setLayoutParams(gridItemLP);
			llRootView.setFocusable(true);
			llRootView.setId(R.id.rl_goods_type_grid_item_root_view);
			gridLayout.addView(llRootView);
			// The tag holds the item index; the key and click listeners read it back to find their
			// position and data.
			llRootView.setTag(i);
			llRootView.setBackgroundColor(Color.TRANSPARENT);
			llRootView.setOnFocusChangeListener(new OnFocusChangeListener() {
				@Override
				public void onFocusChange(View view, boolean b) {
					// Selecting the name text starts its marquee, since a marquee TextView only
					// scrolls while selected or focused, and here the tile holds the focus.
					if (b) {
						view.findViewById(R.id.tv_goods_type_grid_item_name).setSelected
								(true);
					} else {
						view.findViewById(R.id.tv_goods_type_grid_item_name).setSelected
								(false);
					}
				}
			});
			llRootView.setOnKeyListener(new OnKeyListener() {
				@Override
				public boolean onKey(View view, int i, KeyEvent keyEvent) {
					// Consumes DPAD_UP on tiles 0 to 5, the first row, only in the block whose
					// index is 0, so focus cannot leave upward from there; other keys and blocks
					// fall through to normal focus search.
					if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && index == 0 &&
							(Integer) view.getTag() <= 5) {
						return true;
					}
					return false;
				}
			});

			llRootView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// Nothing is posted when TMallUtils.checkNetState returns false.
					if(TMallUtils.checkNetState(context)){
						int position = (int) view.getTag();
						GoodsTypeDetailEntity.ListBean listBean =
								goodsTypeDetailEntity.getList().get(position);
						CategoryBean categoryBean = new CategoryBean();
						// Two-level map: "cat2" is the tapped subcategory, "cat1" the category of
						// this block.
						Map<String, CategoryBean.Item> map = new HashMap<>();
						CategoryBean.Item item = new CategoryBean.Item();
						item.setCatId(listBean.getCatId());
						item.setName(listBean.getName());
						map.put("cat2", item);

						// A new Item is needed here; reusing the first one would overwrite the
						// "cat2" entry already in the map.
						item = new CategoryBean.Item();
						item.setCatId(goodsTypeDetailEntity.getCatId());
						item.setName(goodsTypeDetailEntity.getName());
						map.put("cat1", item);

						categoryBean.setParams(map);
						// Posted with tag "goods_type_activity" and code 100001 for subscribers
						// that act on the chosen category pair.
						EventBus.getDefault().post(new EventMessage<>("goods_type_activity", 100001,
								categoryBean));
					}

				}
			});
			RCRelativeLayout rcRelativeLayout = new RCRelativeLayout(context);
			LinearLayout.LayoutParams rcRelativeLayoutLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			rcRelativeLayout.setRadius(UiFormat.getImageRadius());
			rcRelativeLayout.setLayoutParams(rcRelativeLayoutLp);
			llRootView.addView(rcRelativeLayout);

			//添加显示图片
			ImageView ivImage = new ImageView(context);
			LayoutParams imageLP = new LayoutParams(LayoutParams.MATCH_PARENT,
					getResources().getDimensionPixelOffset(R.dimen.x190));
			ivImage.setImageResource(UiFormat.getPlaceHolderResource());
			ivImage.setId(R.id.iv_goods_type_grid_item_image);
			ivImage.setScaleType(ImageView.ScaleType.FIT_XY);
			ivImage.setLayoutParams(imageLP);
			rcRelativeLayout.addView(ivImage);

			//添加显示文字
			TextView button = new TextView(context);
			button.setText(goodsTypeDetailEntity.getList().get(i).getName());
			LayoutParams buttonLP = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams
					.MATCH_PARENT);
			// Placed under the image by id, the text fills the rest of the tile below the x190
			// image.
			buttonLP.addRule(RelativeLayout.BELOW, R.id.iv_goods_type_grid_item_image);
			button.setLayoutParams(buttonLP);
			button.setBackgroundColor(Color.parseColor("#29292b"));
			button.setGravity(Gravity.CENTER);
			button.setId(R.id.tv_goods_type_grid_item_name);
			button.setTextColor(Color.WHITE);
			button.setSingleLine(true);
			button.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					getResources().getDimensionPixelOffset(R.dimen.x32));
			button.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			// -1 repeats the marquee without end while the text stays selected.
			button.setMarqueeRepeatLimit(-1);
			rcRelativeLayout.addView(button);
		}
	}


}
