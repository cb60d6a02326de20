/*
 * Adds an explicit width, height and alignment to the layer contract. LayerBitmapDrawable uses
 * these to size and place its bitmap relative to the attached view.
 */
package com.altevel.common.view.fabric.drawable;

public interface LocalLayerWrapper extends FilmLayerWrapper {
	public void setWidth(int width);

	public int getWidth();

	public void setHeight(int height);

	public int getHeight();

	public void setAlignWeight(AlignWeight direction);

	public AlignWeight getAlignWeight();

	public static enum AlignWeight {
		left, top, right, bottom, left_top, right_top, left_bottom, right_bottom, centre
	}
}
