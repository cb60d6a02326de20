package com.zenlerel.core.view.widget.gridview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import com.zenlerel.core.view.widget.ass.GridViewAttr;
import com.zenlerel.core.view.widget.ass.ISpanAdapter;
import com.zenlerel.core.view.widget.ass.Recycler;
import com.zenlerel.core.view.widget.ass.ViewWithShadowAttr;

/**
 * 电视上的网格：只创建可见行的条目并回收其余的，方向键移动焦点，焦点条目放在上层面板绘制，
 * 滚动后通过 ScrollFinishListener 按页加载数据。
 * <p>
 * Items sit in cells counted row by row ("span index"); an item spanning n columns takes n cells
 * and moves to the next row when the rest of its row is too short. MSpannableGridView lays the
 * items out and asks for pages.
 */
public abstract class MGridView extends AbsoluteLayout {

    public interface ScrollFinishListener {
        int getPageSize();

        /**
         * page counts from 1
         */
        void onLoadMoreData(int focusedIndex, int page);
    }

    protected Recycler<Integer, Integer> mItemSpan = new Recycler<>();
    protected Recycler<Integer, View> mRecycler = new Recycler<>();
    protected ISpanAdapter mAdapter;
    protected GridViewAttr mAttrGrid = new GridViewAttr();
    protected ViewWithShadowAttr mAttrItem = new ViewWithShadowAttr();
    protected ViewGroup mViewNormalPanel;
    protected ViewGroup mViewFocusedPanel;
    protected ScrollFinishListener mScrollFinishListener;
    protected int mFocused;
    /**
     * How far the panels are scrolled down, in px.
     */
    protected int mPanelOffsetY;
    protected int mPanelHeight;
    protected int mViewportHeight;

    public MGridView(Context context) {
        super(context);
        init(context);
    }

    public MGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mViewNormalPanel = new AbsoluteLayout(context);
        mViewFocusedPanel = new AbsoluteLayout(context);
        addView(mViewNormalPanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0, 0));
        addView(mViewFocusedPanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0, 0));
        setFocusable(true);
    }

    public void setGridAttr(GridViewAttr gridAttr, ViewWithShadowAttr itemAttr) {
        mAttrGrid = gridAttr;
        mAttrItem = itemAttr;
    }

    public void setScrollFinishListener(ScrollFinishListener listener) {
        mScrollFinishListener = listener;
    }

    public void setAdapter(ISpanAdapter adapter, int selectIndex) {
        mAdapter = adapter;
        mFocused = Math.max(0, Math.min(selectIndex, adapter.getCount() - 1));
        mPanelOffsetY = 0;
        notifyDataSetChanged();
    }

    public int getFocusedIndex() {
        return mFocused;
    }

    /**
     * Lays the shown items out again, keeping the focused one in view.
     */
    public abstract void notifyDataSetChanged();

    /**
     * The item's frame in panel coordinates, shadow padding included.
     */
    protected abstract LayoutParams getItemViewLayoutParams(int index, GridViewAttr gridAttr, ViewWithShadowAttr itemAttr);

    /**
     * The first cell of item index.
     */
    protected int getItemSpanIndex(int index) {
        int columns = Math.max(1, mAttrGrid.columns);
        int cell = 0;
        for (int i = 0; i <= index; i++) {
            Integer span = mItemSpan.getUsing(i);
            int width = span == null ? 1 : Math.max(1, Math.min(span, columns));
            if (cell % columns + width > columns) {
                cell += columns - cell % columns;
            }
            if (i == index) {
                break;
            }
            cell += width;
        }
        return cell;
    }

    /**
     * The first item that starts at or after cell spanIndex, or the item count when none does.
     */
    protected int getIndexByItemSpan(int spanIndex) {
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            if (getItemSpanIndex(i) >= spanIndex) {
                return i;
            }
        }
        return count;
    }

    /**
     * The new offset that shows the item of lp whole, or keeps offset when it is shown already.
     * With isLimit the offset stays within the panel.
     */
    protected int ensureOffset(LayoutParams lp, ViewWithShadowAttr itemAttr, int offset, boolean isLimit,
                               int panelHeight, int viewportHeight, GridViewAttr gridAttr) {
        if (viewportHeight <= 0) {
            return offset;
        }
        int top = lp.y + itemAttr.paddingTop - gridAttr.paddingTop;
        int bottom = lp.y + lp.height - itemAttr.paddingBottom + gridAttr.paddingTop;
        if (bottom > offset + viewportHeight) {
            offset = bottom - viewportHeight;
        }
        if (top < offset) {
            offset = top;
        }
        if (isLimit) {
            offset = Math.max(0, Math.min(offset, panelHeight - viewportHeight));
        }
        return offset;
    }

    /**
     * The first cell of the first row shown at offsetY.
     */
    protected int getFirstIndex(int offsetY, GridViewAttr gridAttr, ViewWithShadowAttr itemAttr) {
        int pitch = Math.max(1, itemAttr.height + gridAttr.rowGap);
        return Math.max(0, (offsetY - gridAttr.paddingTop) / pitch) * gridAttr.columns;
    }

    /**
     * The cell after the last row shown at offsetY.
     */
    protected int getLastIndex(int offsetY, int viewportHeight, GridViewAttr gridAttr, ViewWithShadowAttr itemAttr) {
        int pitch = Math.max(1, itemAttr.height + gridAttr.rowGap);
        int bottom = offsetY + viewportHeight - gridAttr.paddingTop;
        return bottom <= 0 ? 0 : ((bottom - 1) / pitch + 1) * gridAttr.columns;
    }

    /**
     * Shows the items of the rows in view at offsetY: views that left are recycled, new ones come
     * from the adapter, and the focused one goes to the upper panel.
     */
    protected void addItemView(int offsetY) {
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        mPanelHeight = count == 0 ? 0 : mAttrGrid.paddingTop * 2 - mAttrGrid.rowGap
                + (getItemSpanIndex(count - 1) / mAttrGrid.columns + 1) * (mAttrItem.height + mAttrGrid.rowGap);
        int start = getIndexByItemSpan(getFirstIndex(offsetY, mAttrGrid, mAttrItem));
        int end = Math.min(count, getIndexByItemSpan(getLastIndex(offsetY, mViewportHeight, mAttrGrid, mAttrItem)));
        for (Integer index : mRecycler.getUsingKeySet()) {
            if (index < start || index >= end) {
                removeFromParent(mRecycler.recycle(index));
            }
        }
        for (int i = start; i < end; i++) {
            View view = mRecycler.getUsing(i);
            if (view == null) {
                view = mAdapter.getView(i, mRecycler.getRecycled(), this);
                mRecycler.putUsing(i, view);
            }
            ViewGroup panel = i == mFocused ? mViewFocusedPanel : mViewNormalPanel;
            LayoutParams lp = getItemViewLayoutParams(i, mAttrGrid, mAttrItem);
            if (view.getParent() != panel) {
                removeFromParent(view);
                panel.addView(view, lp);
            } else {
                view.setLayoutParams(lp);
            }
            view.setSelected(i == mFocused && hasFocus());
        }
        mViewNormalPanel.scrollTo(0, offsetY);
        mViewFocusedPanel.scrollTo(0, offsetY);
    }

    private static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Asks for the pages shown after a scroll.
     */
    protected abstract void loadDataByPageNum();

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewportHeight = h;
        notifyDataSetChanged();
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        addItemView(mPanelOffsetY);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int next = getNextFocusIndex(keyCode);
        if (next >= 0 && next != mFocused) {
            mFocused = next;
            int offset = ensureOffset(getItemViewLayoutParams(next, mAttrGrid, mAttrItem), mAttrItem,
                    mPanelOffsetY, true, mPanelHeight, mViewportHeight, mAttrGrid);
            boolean isScrolled = offset != mPanelOffsetY;
            mPanelOffsetY = offset;
            addItemView(offset);
            if (isScrolled) {
                loadDataByPageNum();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The item a direction key moves to, or -1 at the edge of the grid.
     */
    private int getNextFocusIndex(int keyCode) {
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        if (count == 0) {
            return -1;
        }
        int columns = mAttrGrid.columns;
        int cell = getItemSpanIndex(mFocused);
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return cell % columns == 0 ? -1 : mFocused - 1;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return mFocused + 1 < count && getItemSpanIndex(mFocused + 1) / columns == cell / columns ? mFocused + 1 : -1;
            case KeyEvent.KEYCODE_DPAD_UP:
                return cell < columns ? -1 : getIndexByItemSpan(cell - columns + 1) - 1;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // the item below, or the last one of the next row when that row is shorter
                return getIndexByItemSpan((cell / columns + 1) * columns) >= count ? -1 : getIndexByItemSpan(cell + columns + 1) - 1;
            default:
                return -1;
        }
    }
}
