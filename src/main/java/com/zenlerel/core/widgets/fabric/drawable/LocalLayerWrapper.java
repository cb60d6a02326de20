/*
 * Adds an explicit layer size to the layer contract, plus an AlignWeight that picks the edge,
 * corner or centre the layer is anchored to.
 */
package com.zenlerel.core.widgets.fabric.drawable;

public interface LocalLayerWrapper extends FilmLayerWrapper {

    void setWidth(int width);

    int getWidth();

    void setHeight(int height);

    int getHeight();
    
    void setAlignWeight(AlignWeight direction);

    AlignWeight getAlignWeight();
    
    public enum AlignWeight{
    	left,top,right,bottom,left_top,right_top,left_bottom,right_bottom,centre
    }
    
}
