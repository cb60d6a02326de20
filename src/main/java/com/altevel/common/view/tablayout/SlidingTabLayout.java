/*
 * Builds one text tab per page of a ViewPager and keeps the highlighted tab in step with the
 * pager's current page. setViewPager registers this view as the pager's page-change listener,
 * rebuilds the tabs from the adapter and highlights the page already shown. After that,
 * onPageSelected recolours the tabs and scrolls the chosen one into view. A click goes through
 * onTabClick, which moves the pager and reports to the listener, so no tab exists and no click can
 * happen until setViewPager has run.
 */
package com.altevel.common.view.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altevel.common.view.tablayout.listener.OnTabSelectListener;

/**
 * 与 ViewPager 联动的标签栏：每页一个标签（标题取自 PagerAdapter.getPageTitle），选中的标签为白色。
 * 点击其他标签切换页面并回调 onTabSelect，点击当前标签回调 onTabReselect。
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private static final int TEXT_SELECT_COLOR = Color.WHITE;
    /**
     * ARGB white with alpha 0x99 (153 of 255), so unselected titles show at about 60% opacity.
     */
    private static final int TEXT_UNSELECT_COLOR = 0x99FFFFFF;
    /**
     * The scroll view's single child, holding the tabs in page order so that a child's index
     * equals its page position.
     */
    private final LinearLayout mTabsContainer;
    /**
     * Null until setViewPager; onTabClick reads it, which works only because tabs are created in
     * setViewPager after this is set.
     */
    private ViewPager mViewPager;
    private OnTabSelectListener mListener;
    /**
     * Defaults to false, so clicks animate the page change unless a caller opts in.
     */
    private boolean mSnapOnTabClick;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer);
    }

    public void setViewPager(ViewPager viewPager) {
        this.mViewPager = viewPager;
        // Removing before adding keeps the listener from being registered twice when the same
        // pager is passed again.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        // Drops the tabs of an earlier call so that child indexes keep matching page positions.
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // 16dp converted to pixels for this screen, e.g. 32px at density 2.0.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each lambda captures its own final copy of the index, so tab 2 always reports
            // position 2.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setFocusable(true);
            tab.setOnClickListener(v -> onTabClick(position));
            // Width wraps the title plus padding, so tabs differ in width; height fills the bar.
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Needed for the initial highlight, because the pager sends no onPageSelected for the page
        // it is already on.
        updateTabSelection(viewPager.getCurrentItem());
    }

    /**
     * true 时点击标签直接切换页面，不做滑动动画。
     */
    public void setSnapOnTabClick(boolean snapOnTabClick) {
        this.mSnapOnTabClick = snapOnTabClick;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.mListener = listener;
    }

    /**
     * On another page, it changes the page first and then calls onTabSelect; the highlight follows
     * through onPageSelected. On the current page, only onTabReselect is called. A null listener
     * skips both callbacks.
     */
    private void onTabClick(int position) {
        if (mViewPager.getCurrentItem() != position) {
            // The second argument means smooth scroll, so snap true gives false and the pager
            // jumps without animation.
            mViewPager.setCurrentItem(position, !mSnapOnTabClick);
            if (mListener != null) {
                mListener.onTabSelect(position);
            }
        } else if (mListener != null) {
            mListener.onTabReselect(position);
        }
    }

    /**
     * Selects and whitens exactly the tab at position and dims all others, then scrolls the bar so
     * that tab's left edge sits at the start.
     */
    private void updateTabSelection(int position) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? TEXT_SELECT_COLOR : TEXT_UNSELECT_COLOR);
        }
        // Skips the scroll when there is no tab at position, e.g. an empty adapter gives zero tabs
        // while the pager reports position 0, and getChildAt would return null.
        if (position < mTabsContainer.getChildCount()) {
            // HorizontalScrollView clamps the target to its scroll range, so tabs near the end may
            // not reach the left edge.
            smoothScrollTo(mTabsContainer.getChildAt(position).getLeft(), 0);
        }
    }

    /**
     * Required by the interface; the tabs react only to the selected page, not to drag progress.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The one path through which page changes, by swipe or by click, refresh the highlight.
        updateTabSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
