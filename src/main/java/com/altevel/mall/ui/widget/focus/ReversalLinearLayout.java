package com.altevel.mall.ui.widget.focus;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 自定义View:焦点设定
 */

public class ReversalLinearLayout extends DecorativeLinearLayout {

    /**
     * Starts true, so every instance reports RTL from isLayoutRtl() until setReversal(false) is
     * called.
     */
    private boolean isReversal = true;

    public ReversalLinearLayout(Context context) {
        super(context);
    }

    public ReversalLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReversalLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Return if the consider the layout as RTL.
     *
     * @return boolean true if layout is RTL, false otherwise.
     */
    @Override
    public boolean isLayoutRtl() {
        return isReversal;
    }

    public boolean isReversal() {
        return isReversal;
    }

    /**
     * Only stores the flag and does not request a new layout.
     */
    public void setReversal(boolean reversal) {
        isReversal = reversal;
    }
}
