package com.altevel.mall.ui.usercenter.decoration;

import com.altevel.mall.utils.SpaceItemDecoration;

/**
 * Gap in pixels below each row of the address and order goods lists.
 */
public class AddrDecoration extends SpaceItemDecoration {

    public AddrDecoration(int space) {
        super(space);
    }
}
