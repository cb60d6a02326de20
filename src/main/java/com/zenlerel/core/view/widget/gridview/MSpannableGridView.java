/*
 * Grid view whose items can span several columns, each placed absolutely from a span map that the
 * adapter supplies. setBaseAdapter installs that map before passing the adapter to the parent
 * grid. getItemViewLayoutParams then widens spanning items and positions each item from its
 * getItemSpanIndex slot. notifyDataSetChanged and loadDataByPageNum both recompute the panel
 * offset for the focused item with ensureOffset. The first rebuilds the panels, and the second
 * turns the visible range into page requests for the scroll-finish listener.
 */
package com.zenlerel.core.view.widget.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsoluteLayout;

import com.zenlerel.core.utils.DebugLog;
import com.zenlerel.core.view.widget.ass.GridViewAttr;
import com.zenlerel.core.view.widget.ass.ISpanAdapter;
import com.zenlerel.core.view.widget.ass.Recycler;
import com.zenlerel.core.view.widget.ass.ViewWithShadowAttr;

/**
 * 条目可跨列的GridView
 */
public class MSpannableGridView extends MGridView {

	public MSpannableGridView(Context context) {
		super(context);
	}

	public MSpannableGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MSpannableGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The adapter's span map replaces the current one only when getItemSpan returns non-null, and
	 * the old map is cleared first; with null the previous spans stay.
	 */
	public void setBaseAdapter(ISpanAdapter adapter, int selectIndex) {

		Recycler<Integer, Integer> span = adapter.getItemSpan();
		if (span != null) {
			this.mItemSpan.clear();
			this.mItemSpan = adapter.getItemSpan();
			DebugLog.i("..mItemSpan.." + this.mItemSpan.getUsingKeySet());
		}
		super.setAdapter(adapter, selectIndex);
	}

	@Override
	protected android.widget.AbsoluteLayout.LayoutParams getItemViewLayoutParams(int index,
			GridViewAttr gridAttr, ViewWithShadowAttr itemAttr) {

		// Cell size includes the item's padding on both sides: width 100 with paddings 10 and 10
		// gives 120.
		int width = itemAttr.width + itemAttr.paddingLeft
				+ itemAttr.paddingRight;
		int height = itemAttr.height + itemAttr.paddingTop
				+ itemAttr.paddingBottom;

		// Row and column come from the slot that getItemSpanIndex returns, not from the raw index:
		// with 4 columns, slot 6 is row 1, column 2.
		int row = getItemSpanIndex(index) / gridAttr.columns;
		int column = (getItemSpanIndex(index)) % gridAttr.columns;

		if (mItemSpan.isUsing(index)) {
			int span = mItemSpan.getUsing(index);
			// A span of s covers s padded widths plus the s minus 1 gaps between them: span 2,
			// width 120 and gap 20 give 260.
			width = span * width + (span - 1) * gridAttr.columnGap;
			DebugLog.i("...width..." + width + "...index..." + index);
		}

		// Pitch uses the unpadded size, and the item's padding is subtracted so that it extends
		// outside the cell: grid paddingLeft 30, column 2, width 100, gap 20 and item paddingLeft
		// 10 give x = 30 + 240 − 10 = 260.
		int columnPitch = itemAttr.width + gridAttr.columnGap;
		int rowPitch = itemAttr.height + gridAttr.rowGap;
		int x = gridAttr.paddingLeft + column * columnPitch
				- itemAttr.paddingLeft;
		int y = gridAttr.paddingTop + row * rowPitch - itemAttr.paddingTop;
		return new AbsoluteLayout.LayoutParams(
				width, height, x, y);

	}

	public void notifyDataSetChanged() {

		DebugLog.i("..notifyDataSetChanged..");
		final AbsoluteLayout.LayoutParams params = getItemViewLayoutParams(
				mFocused, mAttrGrid, mAttrItem);

		mPanelOffsetY = ensureOffset(params, mAttrItem, mPanelOffsetY, true,
				mPanelHeight, mViewportHeight, mAttrGrid);
		int start = getFirstIndex(mPanelOffsetY, mAttrGrid, mAttrItem);
		int end = getLastIndex(mPanelOffsetY, mViewportHeight, mAttrGrid,
				mAttrItem);

		 // Visible slots are mapped back to adapter indices before clamping.
		 start = getIndexByItemSpan(start);
		end = getIndexByItemSpan(end);

		if (start < 0) {
			start = 0;
		}

		// end is capped at getCount(), one past the last index.
		if (end >= mAdapter.getCount()) {
			end = mAdapter.getCount();
		}
		DebugLog.i("...start=" + start + "...end=" + end);
		// recycleUsing runs before both panels are emptied, and addItemView then refills them from
		// the updated offset.
		mRecycler.recycleUsing();

		mViewNormalPanel.removeAllViews();
		mViewFocusedPanel.removeAllViews();

		addItemView(mPanelOffsetY);
	}

	/**
	 * Runs only when a scroll-finish listener is set, and requests the pages that cover the
	 * visible range.
	 */
	protected void loadDataByPageNum() {
		DebugLog.i("...Scroll  finish...");
		if (mScrollFinishListener != null) {

			final AbsoluteLayout.LayoutParams params = getItemViewLayoutParams(
					mFocused, mAttrGrid, mAttrItem);

			mPanelOffsetY = ensureOffset(params, mAttrItem, mPanelOffsetY, true,
					mPanelHeight, mViewportHeight, mAttrGrid);
			int start = getFirstIndex(mPanelOffsetY, mAttrGrid, mAttrItem);
			int end = getLastIndex(mPanelOffsetY, mViewportHeight, mAttrGrid,
					mAttrItem);

			 start = getIndexByItemSpan(start);
			end = getIndexByItemSpan(end);

			if (end >= mAdapter.getCount()) {
				end = mAdapter.getCount();
			}
			DebugLog.i("...start=" + start + "...end=" + end);

			int pageSize = mScrollFinishListener.getPageSize();
			int endPage = 0;
			// Pages count from 1. The end page rounds up: with pageSize 20, end 45 gives page 3.
			// The start page holds the start index: start 25 and start 20 both give 2. A pageSize
			// of zero throws.
			if (end % pageSize == 0) {
				endPage = end / pageSize;
			} else {
				endPage = end / pageSize + 1;
			}

			int startPage = start / pageSize + 1;

			DebugLog.i("...start_page..." + startPage);
			DebugLog.i("...end_page..." + endPage);
			// The end page is requested first; the start page follows only when it differs, so a
			// view inside one page triggers a single load.
			mScrollFinishListener.onLoadMoreData(getFocusedIndex(), endPage);
			if (endPage != startPage) {
				mScrollFinishListener.onLoadMoreData(getFocusedIndex(), startPage);
			}

		}
	}

}
