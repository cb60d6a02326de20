/*
 * A RelativeLayout that places adapter views on a grid of square spans. Its own size is xSpan by
 * ySpan spans of perSpanSize pixels, and each child sits at a span offset read from its
 * IssuedLayoutParams. setAdapter registers an observer, and every change that observer sees
 * removes all children and rebuilds them from the adapter. Each rebuilt child gets its adapter
 * position as its id, plus key and focus listeners that forward to the listeners set here. Those
 * listener fields are read when an event happens, so they can be set before or after the adapter.
 */
package com.altevel.common.view.issued;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.altevel.common.R;

import timber.log.Timber;

public class IssuedLayout extends RelativeLayout {
    private BaseAdapter adapter;

    /**
     * Pixel size of one span on both axes; onMeasure and the margins in refreshList both multiply
     * span counts by it.
     */
    private int perSpanSize = getResources().getDimensionPixelSize(R.dimen.x25);
    /**
     * Width in spans; with the default 65 and, say, a 10 px span, the view measures 650 px wide.
     */
    private int xSpan = 65;
    /**
     * Height in spans, 0 until setySpan is called; while it is 0 the view measures 0 px tall and
     * refreshList adds no children.
     */
    private int ySpan;
    private View.OnKeyListener itemKeyListener;
    private View.OnFocusChangeListener itemFocusListener;
    private OnItemSelectListener itemSelectListener;

    public IssuedLayout(Context context) {
        super(context);
    }

    public IssuedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IssuedLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass pass still runs so RelativeLayout measures its children; only the view's
        // own size is then overridden, ignoring both measure specs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthP = xSpan * perSpanSize;
        int heightP = ySpan * perSpanSize;

        setMeasuredDimension(widthP, heightP);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    /**
     * The span setters only store the value; it takes effect on the next measure, and reaches the
     * children only after the next adapter change rebuilds them.
     */
    public void setPerSpanSize(int perSpanSize) {
        this.perSpanSize = perSpanSize;
    }

    public void setxSpan(int xSpan) {
        this.xSpan = xSpan;
    }

    public void setySpan(int ySpan) {
        this.ySpan = ySpan;
    }

    /**
     * Observer registered on the current adapter; kept so it can be unregistered when another
     * adapter replaces it.
     */
    private DataSetObserver dataSetObserver;

    public void setAdapter(BaseAdapter adapter) {
        if (adapter == null) {
            throw new NullPointerException("Adapter may not be null");
        }

        // Detaching from the previous adapter stops its later changes from rebuilding this view's
        // children.
        if (this.adapter != null && dataSetObserver != null)
            this.adapter.unregisterDataSetObserver(dataSetObserver);

        this.adapter = adapter;
        dataSetObserver = new AdapterDataSetObserver();
        this.adapter.registerDataSetObserver(dataSetObserver);
        // Builds the children right away, so xSpan and ySpan must already be non-zero here, or
        // nothing is added until the adapter next reports a change.
        dataSetObserver.onChanged();
    }

    private void resetView() {
        removeAllViews();
        invalidate();
    }

    private void refreshList() {
        if (adapter == null) return;
        if (xSpan == 0 || ySpan == 0) return;

        int count = adapter.getCount();

        for (int i = 0; i < count; i++) {
            // Passing null as the convert view asks the adapter for a fresh view for every
            // position on each rebuild.
            View child = adapter.getView(i, null, this);
            if (child != null) {
                // Each adapter view must already carry IssuedLayoutParams; other params throw
                // ClassCastException here, and missing params throw NullPointerException on the
                // next line.
                IssuedLayoutParams params = (IssuedLayoutParams) child.getLayoutParams();
                // Span offsets become pixel margins: with xMargin 3, yMargin 2 and a 10 px span,
                // the child sits 30 px from the left and 20 px from the top.
                int left = params.xMargin * perSpanSize;
                int top = params.yMargin * perSpanSize;
                // width and height are copied as given, not scaled by spans, and the new
                // RelativeLayout params replace the IssuedLayoutParams on the child.
                RelativeLayout.LayoutParams rlp = new LayoutParams(params.width, params.height);
                rlp.setMargins(left, top, 0, 0);
                Timber.i("left=" + left + ",top=" + top + ",width=" + params.width + ",height=" + params.height);
                child.setLayoutParams(rlp);
                // The adapter position becomes the view id, which the focus log prints and
                // listeners can read back with getId.
                child.setId(i);
                handleViewKeyEvent(child, i);
                handleViewFocusEvent(child, i);
                addView(child, rlp);
            }
        }
    }

    public void setOnItemKeyListener(View.OnKeyListener listener) {
        this.itemKeyListener = listener;
    }

    public void setItemSelectListener(OnItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    public void setOnItemFocusListener(View.OnFocusChangeListener listener) {
        this.itemFocusListener = listener;
    }

    private void handleViewKeyEvent(View view, int index) {
        view.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the default branch exists, so every key goes to itemKeyListener; returning
                // false when there is none leaves the key to normal handling such as focus
                // movement.
                switch (keyCode) {

                    default:
                        if (itemKeyListener != null) {
                            return itemKeyListener.onKey(v, keyCode, event);
                        }
                        break;
                }
                return false;
            }
        });
    }

    private void handleViewFocusEvent(View view, int index) {
        view.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Timber.i("...onFocusChange..." + v.getId());
                if (hasFocus) {
                    // The focused child is moved to the top of the drawing order, so it is drawn
                    // over any neighbours it overlaps.
                    v.bringToFront();
                }

                // Runs on both gain and loss of focus; the focus listener is called before the
                // select listener.
                if (itemFocusListener != null) {
                    itemFocusListener.onFocusChange(v, hasFocus);
                }
                if (itemSelectListener != null) {
                    itemSelectListener.onItemSelect(v, hasFocus);
                }
            }
        });
    }

    /**
     * Receives the same focus changes as the focus listener, both when an item gains focus and
     * when it loses it.
     */
    public interface OnItemSelectListener {
        void onItemSelect(View v, boolean hasFocus);
    }

    private class AdapterDataSetObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            // Any data change rebuilds all children from scratch rather than updating only the
            // changed items.
            super.onChanged();
            // Children are removed before rebuilding so each change yields one copy of every item
            // instead of stacking new views over old ones.
            resetView();
            refreshList();
        }
    }
}
