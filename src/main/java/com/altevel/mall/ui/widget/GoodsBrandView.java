/*
 * A dark overlay panel holding one ListView of brand names, with an extra "全部" entry put at the
 * top, built for D-pad navigation. setData fills the list once, show makes the panel visible and
 * moves focus to the first row, and the list's selection, click and focus callbacks are forwarded
 * to a single OnGoodsBrandListener.
 */
package com.altevel.mall.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.altevel.mall.R;
import com.altevel.mall.ui.adapter.GoodsListBrandAdapter;
import com.altevel.mall.ui.widget.focus.DecorativeRelativeLayout;

import java.util.List;

/**
 * 展示数据的面板
 */

public class GoodsBrandView extends RelativeLayout {
	private Context context;
	private OnGoodsBrandListener onGoodsBrandListener;
	private ListView listView;
	private List<String> data;

	public GoodsBrandView(Context context) {
		super(context);
		init(context);
	}

	public GoodsBrandView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public GoodsBrandView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public void setOnGoodsBrandListener(OnGoodsBrandListener onGoodsBrandListener) {
		this.onGoodsBrandListener = onGoodsBrandListener;
	}

	public void init(Context context) {
		setClickable(false);//决定能否被点击的属性(不可被点击 消耗事件)
		setClipToPadding(false);//决定子view是否在padding区域画
		setBackgroundColor(Color.parseColor("#d9000000"));
		this.context = context;
		// The panel takes focus only when none of its children want it, so D-pad focus lands on
		// the list rather than on the panel.
		setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
		listView = new ListView(context);
		listView.setId(R.id.lv_goods_list_brand);
		listView.setSelector(new ColorDrawable(0));
		// Rows never take focus themselves; the list keeps focus and moves its selection, which is
		// what fires onItemSelected below.
		listView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

		//添加条目间距
		RelativeLayout.LayoutParams listViewLP = new RelativeLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.x326), ViewGroup.LayoutParams.MATCH_PARENT);
		listViewLP.setMargins(getResources().getDimensionPixelOffset(R.dimen.x15),getResources().getDimensionPixelOffset(R.dimen
				.x100),0,getResources().getDimensionPixelOffset(R.dimen.x103));
		listView.setLayoutParams(listViewLP);
		listView.setVerticalScrollBarEnabled(false);//不具有滚动条
		// Pointing every direction back at the list keeps D-pad focus from leaving it.
		listView.setNextFocusLeftId(R.id.lv_goods_list_brand);
		listView.setNextFocusUpId(R.id.lv_goods_list_brand);
		listView.setNextFocusDownId(R.id.lv_goods_list_brand);
		listView.setNextFocusRightId(R.id.lv_goods_list_brand);
		listView.setFocusable(true);

		listView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
				if (onGoodsBrandListener != null) {
					// position indexes data directly because the adapter was given the same list
					// object that holds "全部" at index 0.
					onGoodsBrandListener.onItemSelect(position, data.get(position), view);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (onGoodsBrandListener != null) {
					// Row 0 is the "全部" entry, so the listener gets an empty string there instead
					// of the label.
					if (position == 0) {
						onGoodsBrandListener.onItemClick(position, "");
					} else {
						onGoodsBrandListener.onItemClick(position, data.get(position));
					}
				}
			}
		});

		listView.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus && onGoodsBrandListener != null) {
					onGoodsBrandListener.onGoodsBrandHasFocus(v);
					// When focus comes back to the list, the row that is already selected is
					// redrawn as focused; this cast needs the adapter's row views to be
					// DecorativeRelativeLayout.
					if (listView.getSelectedView() != null) {
						((DecorativeRelativeLayout) listView.getSelectedView()).focusEventHandler(true);
					}
				}
			}
		});
		addView(listView);
	}

	public void setData(List<String> list) {
		// Only the first non-null list is taken and later calls are ignored. The caller's own list
		// is changed: ["A", "B"] becomes ["全部", "A", "B"], so row 1 is "A".
		if (list != null && data == null) {
			this.data = list;
			data.add(0, "全部");
			listView.setAdapter(new GoodsListBrandAdapter(context, list));
		}
	}

	public void show() {
		setVisibility(VISIBLE);
		// Selecting row 0 before requesting focus makes every show start on the "全部" row.
		listView.setSelection(0);
		listView.requestFocus();
	}

	public interface OnGoodsBrandListener {
		void onItemSelect(int position, String s, View view);

		void onItemClick(int position, String s);

		void onGoodsBrandHasFocus(View view);
	}

}
