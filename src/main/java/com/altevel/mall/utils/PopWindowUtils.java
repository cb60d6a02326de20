/*
 * Wraps one PopupWindow created by creatPop, and every other method acts on that instance. All
 * methods except setWithHeight and getmPopWindow use it without a null check, so creatPop must run
 * first.
 */
package com.altevel.mall.utils;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 封装popwindow，弹出popwindow。
 * 封装了宽高不等的popwindow
 */
public class PopWindowUtils {

    private PopupWindow mPopWindow;

    /**
     * 设置显示的popwindow的item
     * @param item
     * @param background
     */
    public void creatPop(View item, ColorDrawable background) {
        // Each call drops the previous window reference, so a window already showing can no longer
        // be reached through this helper.
        mPopWindow = new PopupWindow();
        mPopWindow.setContentView(item);
        mPopWindow.setBackgroundDrawable(background);
    }

    // 设置颜色和style。popwindow的展示高度和宽度
    public void setWithHeight(View item,int backgroundResId, int width, int height) {
        if (mPopWindow != null) {

            // The background resource goes on the content view, while the drawable from creatPop
            // stays on the window itself.
            mPopWindow.getContentView().setBackgroundResource(backgroundResId);//设置颜色和透明度
            mPopWindow.setHeight(height);
            mPopWindow.setWidth(width);
        }
    }

    public PopupWindow getmPopWindow() {
        return mPopWindow;
    }

    /**
     * 弹窗显示
     * 指定 popupwindow 的锚点和偏移值
     * @param item  锚点
     * @param offsetX
     * @param offsetY
     */
    public void setShowAsDropDown(View item, int offsetX, int offsetY) {

                mPopWindow.showAsDropDown(item, offsetX, offsetY);
    }
    //设置此参数获得焦点，否则无法点击

    public void setPopFocusable(boolean popFous) {
        mPopWindow.setFocusable(popFous);
    }

    public void setDismiss() {
        mPopWindow.dismiss();
    }

    /**
     * 设置popwindow的动画，在popwindow展示和消失的时候
     */
    public void setAnimation(int animationStyle){
        mPopWindow.setAnimationStyle(animationStyle);
    }

}
