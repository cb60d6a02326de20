/*
 * Extends the view wrapper with a foreground image for view groups. It holds the image's scale
 * ratio and its alignment weight, and its Kit adds hooks to draw the foreground and to add
 * children to the host group.
 */
package com.altevel.common.view.fabric.view;

import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import com.altevel.common.view.fabric.drawable.LocalLayerWrapper;

public interface ViewGroupLayerWrapper extends ViewLayerWrapper {
    void setForegroundScaleRatio(float foregroundScaleRatio);

    float getForegroundScaleRatio();

    void setForegroundWeight(LocalLayerWrapper.AlignWeight foregroundWeight);

    LocalLayerWrapper.AlignWeight getForegroundWeight();

    ImageView getForegroundView();

    interface ViewGroupLayerWrapperKit extends ViewLayerWrapperKit {
        void drawForeground(Canvas canvas);

        void addView(View view);

        void addView(View view, int index);
    }
}
