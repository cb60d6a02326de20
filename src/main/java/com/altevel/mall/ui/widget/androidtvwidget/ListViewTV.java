package com.altevel.mall.ui.widget.androidtvwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List for the D-pad: the selected row is highlighted while the list has focus.
 */
public class ListViewTV extends ListView {

    public ListViewTV(Context context) {
        super(context);
    }

    public ListViewTV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewTV(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Selects the row at position, as the row the D-pad starts from.
     */
    public void setDefualtSelect(int position) {
        setSelection(position);
    }
}
