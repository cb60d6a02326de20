/*
 * Measures itself from the adapter's entry count and draws the timeline straight onto the canvas,
 * with no child views. Nothing shows until setlogisticsAdapter is called. With no adapter or an
 * empty one, the view is only as tall as its padding and draws nothing. All sizes are converted
 * from dp and sp once, in the constructor.
 */
package com.altevel.mall.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.altevel.mall.adapters.LogisticsAdapter;
import com.altevel.mall.mvp.model.entity.LogisticsBean;

import java.util.List;

/**
 * Tracking timeline: one row per entry of its LogisticsAdapter, newest on top, each with a dot on
 * a vertical line and the entry's text. The newest dot is highlighted.
 */
public class LogisticsView extends View {

    private LogisticsAdapter adapter;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Row height, dot radius and text offset are converted once from dp using the display density.
     */
    private final float rowHeight;
    private final float dotRadius;
    private final float textLeft;

    public LogisticsView(Context context) {
        this(context, null);
    }

    public LogisticsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        rowHeight = dp(40);
        dotRadius = dp(5);
        textLeft = dp(32);
        linePaint.setColor(0x80FFFFFF);
        linePaint.setStrokeWidth(dp(2));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15,
                getResources().getDisplayMetrics()));
    }

    /**
     * Both calls are needed: the height depends on the entry count, so layout must run again, and
     * the rows must be redrawn.
     */
    public void setlogisticsAdapter(LogisticsAdapter adapter) {
        this.adapter = adapter;
        requestLayout();
        invalidate();
    }

    private int getCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, 3 entries at 40dp each give 120dp plus top and bottom padding. resolveSize
        // then keeps that within the parent's limits.
        int height = (int) (getCount() * rowHeight) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        List<LogisticsBean.DataBean.OrderTrackBean> data = adapter.getData();
        float x = getPaddingLeft() + dp(10);
        float top = getPaddingTop() + rowHeight / 2;
        // The line runs from the first dot's centre to the last one's. With 3 rows it spans 2 row
        // heights, and with one row it has zero length.
        canvas.drawLine(x, top, x, top + (count - 1) * rowHeight, linePaint);
        for (int row = 0; row < count; row++) {
            // The newest entry is the last of the list and is drawn first.
            LogisticsBean.DataBean.OrderTrackBean track = data.get(count - 1 - row);
            float y = top + row * rowHeight;
            // Only row 0, the newest entry, gets the highlight colour.
            dotPaint.setColor(row == 0 ? 0xFFFFC400 : 0xFF9AA3AF);
            canvas.drawCircle(x, y, dotRadius, dotPaint);
            String content = track.getContent() == null ? "" : track.getContent();
            // Moving the baseline by half of ascent plus descent centres the text on the dot. With
            // an ascent of -14 and a descent of 4, the baseline sits 5px below y.
            canvas.drawText(content, x + textLeft, y - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
    }

    private float dp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
