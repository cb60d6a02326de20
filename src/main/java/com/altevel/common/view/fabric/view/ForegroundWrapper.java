/*
 * Declares what a layer-aware layout adds on top of ViewGroupLayerWrapper to manage one optional
 * foreground image and one background image, and holds PositionHold, a value recording the sizes a
 * foreground was last placed for.
 */
package com.altevel.common.view.fabric.view;

import android.widget.ImageView;

/**
 * 可添加前景的接口
 */

public interface ForegroundWrapper extends ViewGroupLayerWrapper {

    /**
     * Reports whether the foreground already exists, without creating it.
     */
    boolean hasForegroundView();

    /**
     * 获取背景图
     */
    ImageView getBackgroundView();

    /**
     * 获取背景图
     */
    ImageView getBackgroundView(int w, int h);

    /**
     * 设置背景图视图参数
     */
    void setBackgroundViewLayoutParams(int w, int h);

    /**
     * 设置背景图
     */
    boolean setBackgroundView(FabricImageView backgroundView);

    /**
     * 设置前景可见性
     */
    void setForegroundVisibility(int visibility);


    /**
     * Equal when all four sizes match, so a layout can skip repositioning; hashCode mixes the same
     * fields, keeping the two consistent.
     */
    class PositionHold {
        public PositionHold(int w, int h, int width, int height) {
            this.w = w;
            this.h = h;
            this.width = width;
            this.height = height;
        }

        int w;
        int h;
        int width;
        int height;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            PositionHold that = (PositionHold) o;

            if (w != that.w) return false;
            if (h != that.h) return false;
            if (width != that.width) return false;
            return height == that.height;

        }

        @Override
        public int hashCode() {
            int result = w;
            result = 31 * result + h;
            result = 31 * result + width;
            result = 31 * result + height;
            return result;
        }
    }
}
