/*
 * Adds calls for a background image view and for the foreground's visibility on top of
 * ViewGroupLayerWrapper. It also holds PositionHold, a value object of four sizes that is compared
 * field by field.
 */
package com.zenlerel.core.widgets.fabric.view;

import android.widget.ImageView;

public interface ForegroundWrapper extends ViewGroupLayerWrapper {
    ImageView getBackgroundView();

    ImageView getBackgroundView(int width, int height);

    void setBackgroundViewLayoutParams(int width, int height);

    boolean setBackgroundView(FabricImageView background);

    void setForegroundVisibility(int visibility);

    boolean hasForegroundView();

    /**
     * Holds a child's width and height together with its parent's; checkPosition compares it with
     * the current sizes to skip a margin pass when nothing changed.
     */
    class PositionHold {
        int w, h, width, height;

        public PositionHold(int w, int h, int width, int height) {
            this.w = w;
            this.h = h;
            this.width = width;
            this.height = height;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Because of the getClass test, an instance of a subclass is never equal to a plain
            // PositionHold.
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            PositionHold that = (PositionHold) o;

            return w == that.w && h == that.h && width == that.width && height == that.height;
        }

        @Override
        public int hashCode() {
            // Mixes the same four fields that equals compares, so equal holders always get equal
            // hash codes.
            int result = w;
            result = 31 * result + h;
            result = 31 * result + width;
            result = 31 * result + height;
            return result;
        }
    }
}
