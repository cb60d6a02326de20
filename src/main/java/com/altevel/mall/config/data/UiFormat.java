/*
 * Static getters that give shared image settings: a corner radius, one drawable used as both
 * placeholder and error image, and cache strategy 3.
 */
package com.altevel.mall.config.data;

import com.altevel.common.utils.DensityUtil;
import com.altevel.mall.R;

/**
 * 定义规则
 */

public class UiFormat {

    public static int getImageRadius(){
        // Passes 8 through DensityUtil.convertIn, so the returned radius depends on the device's
        // display metrics.
        return DensityUtil.convertIn(8);
    }

    public static int getPlaceHolderResource(){
        // The placeholder and the error image are the same drawable; changing one getter does not
        // change the other.
        return R.drawable.icon_default;
    }

    public static int getErrorHolderResource(){
        return R.drawable.icon_default;
    }

    public static int getImgCacheStrategy(){
        return 3;
    }
}
