package com.zenlerel.core.view.widget.ass;

/**
 * Item size in px, and the shadow padding drawn around it (outside its cell).
 */
public class ViewWithShadowAttr {

    public int width;
    public int height;
    public int paddingLeft;
    public int paddingRight;
    public int paddingTop;
    public int paddingBottom;
}
