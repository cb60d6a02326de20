/*
 * A RelativeLayout whose isLayoutRtl answer comes from a settable flag, so it reports
 * right-to-left direction whenever that flag is on.
 */
package com.zenlerel.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ReversalRelativeLayout extends RelativeLayout {

	/**
	 * Starts true, so a new layout reports right-to-left until setReversal(false) is called;
	 * setReversal only stores the value and requests no relayout itself.
	 */
	private boolean isReversal = true;

	public ReversalRelativeLayout(Context context) {
		super(context);
	}

	public ReversalRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ReversalRelativeLayout(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public boolean isLayoutRtl() {
		return isReversal;
	}

	public boolean isReversal() {
		return isReversal;
	}

	public void setReversal(boolean isReversal) {
		this.isReversal = isReversal;
	}

}
