/*
 * ViewGroup that places children left to right and starts a new row when the next child, margins
 * included, would pass the right padding edge. setAdapter fills it with one view per adapter item
 * and wires each click to its position. onMeasure and onLayout apply the same wrap rule, so the
 * measured height matches the placement. A focus listener, active between
 * registerGlobalFocusListener and unRegisterGlobalFocusListener, reports which item holds focus.
 * Children must carry MarginLayoutParams, which the layout-params overrides ensure.
 */
package com.altevel.common.view.flow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

/**
 * 流式布局：子视图从左到右排列，放不下时换行。子视图由 FlowAdapter 提供，点击与焦点回调带上位置。
 */
public class FlowLayout extends ViewGroup {
    private OnItemClickListener mOnItemClickListener;
    private OnItemFocusListener mItemFocusListener;
    /**
     * Runs for every focus change in the whole window, so onNothingFocused also fires when focus
     * moves between views outside this layout. The reported position is the child index.
     */
    private final ViewTreeObserver.OnGlobalFocusChangeListener mGlobalFocusListener = (oldFocus, newFocus) -> {
        if (mItemFocusListener == null) {
            return;
        }
        // A null new focus gives null here and is reported as nothing focused.
        View child = findDirectChild(newFocus);
        if (child != null) {
            mItemFocusListener.onItemFocused(indexOfChild(child), child);
        } else {
            mItemFocusListener.onNothingFocused();
        }
    };

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(FlowAdapter<?> adapter) {
        // Earlier items are dropped before the new ones are added; the adapter must not be null.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Copy of i captured by the click lambda, so each view reports its own position.
            final int position = i;
            View view = adapter.getView(i);
            // Replaces any click listener the adapter set on the view. The listener field is read
            // at click time, so it can be set before or after setAdapter.
            view.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, v);
                }
            });
            addView(view);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setItemFocusListener(OnItemFocusListener listener) {
        this.mItemFocusListener = listener;
    }

    /**
     * 开始监听焦点：焦点落在某一项上时回调 onItemFocused，离开本布局时回调 onNothingFocused。
     */
    public void registerGlobalFocusListener() {
        // Removal in unRegisterGlobalFocusListener works because the same lambda instance is
        // passed both times.
        getViewTreeObserver().addOnGlobalFocusChangeListener(mGlobalFocusListener);
    }

    public void unRegisterGlobalFocusListener() {
        getViewTreeObserver().removeOnGlobalFocusChangeListener(mGlobalFocusListener);
    }

    private View findDirectChild(View view) {
        // Walks up the parents until one is this layout; returns null when the view is outside it.
        while (view != null) {
            ViewParent parent = view.getParent();
            if (parent == this) {
                return view;
            }
            view = parent instanceof View ? (View) parent : null;
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An UNSPECIFIED width means no limit, so all children stay on one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is measured against the full width with nothing marked as used; wrapping
            // is decided afterwards.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            int childWidth = childWidth(child);
            int childHeight = childHeight(child);
            // lineWidth > 0 keeps a child wider than maxWidth on its own row instead of leaving an
            // empty row before it. Example with maxWidth 300 and children 120, 120, 120: the third
            // gives 360 > 300 and starts row two, and usedWidth ends at 240.
            if (lineWidth > 0 && lineWidth + childWidth > maxWidth) {
                totalHeight += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // The last row's height is only added here, after the loop.
        totalHeight += lineHeight;
        // resolveSize keeps the result within the parent's EXACTLY or AT_MOST limits.
        setMeasuredDimension(
                resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Same test as in onMeasure: left beyond the left padding means the row already holds
            // a child.
            if (left > getPaddingLeft() && left + childWidth(child) > maxRight) {
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // Margins offset the view inside its slot; the slot width from childWidth includes
            // them.
            int childLeft = left + lp.leftMargin;
            int childTop = top + lp.topMargin;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            left += childWidth(child);
            lineHeight = Math.max(lineHeight, childHeight(child));
        }
    }

    private static int childWidth(View child) {
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        return child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
    }

    private static int childHeight(View child) {
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        return child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
    }

    /**
     * These overrides give every child MarginLayoutParams, which childWidth and onLayout cast to.
     * Because checkLayoutParams rejects other types, addView converts them through
     * generateLayoutParams.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public interface OnItemFocusListener {
        void onItemFocused(int position, View v);

        void onNothingFocused();
    }
}
