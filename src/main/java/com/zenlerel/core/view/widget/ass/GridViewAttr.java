package com.zenlerel.core.view.widget.ass;

/**
 * Grid layout in px: columns, gaps between cells, and the padding before the first cell.
 */
public class GridViewAttr {

    public int columns = 1;
    public int columnGap;
    public int rowGap;
    public int paddingLeft;
    public int paddingTop;
}
