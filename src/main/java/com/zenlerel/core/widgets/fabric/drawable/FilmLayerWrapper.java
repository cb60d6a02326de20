/*
 * Describes a drawable layer drawn around an attached view, with its alpha, correction padding,
 * clip switch and stacking order. Implementations hand back a Drawable through getDrawable.
 */
package com.zenlerel.core.widgets.fabric.drawable;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

public interface FilmLayerWrapper {
    int getLayerType();
    
    int getLayerId();

    void setLayerId(int id);

    void setLayerType(int type);

    void setCallback(Drawable.Callback who);

    View getAttachView();

    void setAttachView(View view);

    /**
     * In this package's drawables, returning true skips their own offset, clip and bounds work,
     * but the base drawable still paints.
     */
    boolean onDraw(Canvas canvas);

    Drawable getDrawable();

    void setLayerAlpha(int alpha);

    int getLayerAlpha();

    void setCorrectPadding(Rect rect);

    Rect getCorrectPadding();

    void setClipLayerCanvas(boolean isClip);

    boolean isClipLayerCanvas();

    void setLayerOrder(LayerOrder layerOrder);

    LayerOrder getLayerOrder();

    enum LayerOrder {
        lace,
        focus,
        subscript,
        foreground,
        none
    }
}
