/*
 * A RelativeLayout that can carry one extra image above all its children (the foreground) and one
 * below them (the background), both FabricImageViews that are not focusable. The foreground is
 * created on demand, attached as the last child the first time the layout draws while it counts as
 * visible, and placed after every layout by margins that follow its alignment weight. The
 * background sits at child index 0 and takes over focus and lace display: their visibility flags
 * are kept here and pushed to it, and resource ids and paddings are forwarded to it once it
 * exists. On focus change the layout sets the foreground's scale pivot and, with zoom animation
 * on, scales itself and then the foreground.
 */
package com.altevel.common.view.fabric.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.altevel.common.utils.Logs;
import com.altevel.common.view.fabric.FabricConstants;
import com.altevel.common.view.fabric.FabricUtils;
import com.altevel.common.view.fabric.drawable.LocalLayerWrapper;

/**
 * 前景支持的Layout
 */
public class ForegroundRelativeLayout extends FabricRelativeLayout implements ForegroundWrapper {
    /**
     * Created by getForegroundView() but put into the layout only by drawForeground(); null until
     * first requested.
     */
    protected FabricImageView mForegroundView;
    /**
     * Either built and added at index 0 by getBackgroundView(), or handed in through
     * setBackgroundView(); whichever comes first wins, since both act only while this is null.
     */
    protected FabricImageView mBackgroundView;
    /**
     * Set once the foreground has been added, so drawForeground() adds it at most once; never
     * cleared here, so hiding the foreground later does not remove it.
     */
    protected boolean mIsForegroundAdded;
    /**
     * Last value given to setForegroundVisibility(); starts at 0, which is View.VISIBLE, so a
     * foreground counts as visible until told otherwise.
     */
    protected int mForegroundVisibility;
    /**
     * Sizes used for the last margin calculation; checkPosition() does nothing while new sizes
     * equal these.
     */
    protected PositionHold mPositionHold;
    /**
     * Local focus and lace flags, false by default; applied to the background view when it is
     * created or set, and pushed to it on each change.
     */
    protected boolean isFocusVisible;
    protected boolean isLaceVisible;


    public ForegroundRelativeLayout(Context context) {
        super(context);
    }

    public ForegroundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForegroundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        super.initView();
        // 释放子节点可见的区域
        setClipChildren(false);
        // 释放可见的paddingRegion区域
        setClipToPadding(false);
        // ViewGroups skip onDraw() unless this is cleared, and onDraw() is where the foreground
        // gets attached.
        setWillNotDraw(false);
        setForegroundScaleRatio(FabricConstants.DefaultParams.FOREGROUND_SCALE_RATIO_NEW);
    }

    @Override
    public ImageView getForegroundView() {
        // Double-checked creation under a lock on this view; the new view is not added to the
        // layout here, that happens in drawForeground().
        if (mForegroundView == null) {
            synchronized (this) {
                if (mForegroundView == null) {
                    mForegroundView = new FabricImageView(getContext());
                    // Not focusable, so focus search never lands on the foreground instead of this
                    // layout.
                    mForegroundView.setFocusable(false);
                    // 前景是否支持描边
                    mForegroundView.setLaceVisible(false);
                }
            }
        }
        return mForegroundView;
    }

    @Override
    public boolean hasForegroundView() {
        return mForegroundView != null;
    }

    @Override
    public ImageView getBackgroundView() {
        return getBackgroundView(-1, -1);
    }

    @Override
    public ImageView getBackgroundView(int w, int h) {
        // The sizes only matter on the call that creates the view; later calls return the existing
        // one unchanged, so resize it with setBackgroundViewLayoutParams().
        if (mBackgroundView == null) {
            synchronized (this) {
                if (mBackgroundView == null) {
                    mBackgroundView = new FabricImageView(getContext());
                    final RelativeLayout.LayoutParams layoutParams;
                    // Either size below zero switches both to WRAP_CONTENT: (300, -1) gives
                    // WRAP_CONTENT by WRAP_CONTENT, not 300 wide.
                    if (w < 0 || h < 0) {
                        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    } else {
                        layoutParams = new RelativeLayout.LayoutParams(w, h);
                    }

                    mBackgroundView.setLayoutParams(layoutParams);
                    mBackgroundView.setScaleType(ImageView.ScaleType.FIT_XY);
                    mBackgroundView.setFocusable(false);

                    mBackgroundView.setLaceVisible(isLaceVisible);
                    mBackgroundView.setFocusVisible(isFocusVisible);

                    // 背景图支持描边 (6: 描边资源, 0: 焦点资源)
                    mBackgroundView.setLaceResourceId(((ViewGroupLayerWrapperKit) mViewGroupLayerWrapper).getResourceId(FabricConstants.RESOURCE_KEY_WIDGET_LACE));
                    mBackgroundView.setFocusResourceId(((ViewGroupLayerWrapperKit) mViewGroupLayerWrapper).getResourceId(FabricConstants.RESOURCE_KEY_FOCUS));
                    // Index 0 puts the background before every other child, so it is drawn beneath
                    // them.
                    addView(mBackgroundView, 0);
                }
            }
        }
        return mBackgroundView;
    }

    @Override
    public void setBackgroundViewLayoutParams(int w, int h) {
        // Does nothing until a background view exists; the same negative-size rule as
        // getBackgroundView(w, h) applies.
        if (mBackgroundView != null) {
            final RelativeLayout.LayoutParams layoutParams;
            if (w < 0 || h < 0) {
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            } else {
                layoutParams = new RelativeLayout.LayoutParams(w, h);
            }
            mBackgroundView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public boolean setBackgroundView(FabricImageView backgroundView) {
        boolean result = false;
        // Accepted only when no background is set yet and the argument is non-null, and the result
        // says which. Unlike getBackgroundView(), the view is not added to this layout here, and
        // its zoom animation is turned off.
        if (mBackgroundView == null && backgroundView != null) {
            mBackgroundView = backgroundView;
            mBackgroundView.setFocusable(false);
            mBackgroundView.setLaceVisible(isLaceVisible);
            mBackgroundView.setFocusVisible(isFocusVisible);
            mBackgroundView.setUseZoomAnimation(false);

            // 背景图支持描边 (6: 描边资源, 0: 焦点资源)
            mBackgroundView.setLaceResourceId(((ViewGroupLayerWrapperKit) mViewGroupLayerWrapper).getResourceId(FabricConstants.RESOURCE_KEY_WIDGET_LACE));
            mBackgroundView.setFocusResourceId(((ViewGroupLayerWrapperKit) mViewGroupLayerWrapper).getResourceId(FabricConstants.RESOURCE_KEY_FOCUS));
            result = true;
        }
        return result;
    }

    @Override
    public void setForegroundVisibility(int visibility) {
        // Stored even when no foreground view exists yet; drawForeground() and
        // checkForegroundPosition() read this field, not the view's own visibility.
        mForegroundVisibility = visibility;
        if (mForegroundView != null) {
            mForegroundView.setVisibility(visibility);
        }
    }

    /**
     * Runs after each layout pass; an absent or hidden foreground keeps its old margins.
     */
    public void checkForegroundPosition() {
        if (mForegroundView != null) {// 前景不为空
            if (mForegroundVisibility == View.VISIBLE) {// 前景是可见的
                checkPosition(mForegroundView, getForegroundWeight());
            }
        }
    }

    /**
     * Runs from onDraw(); appending at getChildCount() places the foreground after every current
     * child, so it is drawn above them, while a child appended later follows it and draws on top.
     */
    public void drawForeground() {
        if (mForegroundView != null) {// 前景不为空
            if (mForegroundVisibility == View.VISIBLE) {// 前景是可见的
                if (!mIsForegroundAdded) {// 前景还没有被添加
                    addView(mForegroundView, getChildCount());
                    mIsForegroundAdded = true;
                }
            }
        }
    }

    /**
     * Does not call the parent: the flag is kept here and forwarded to the background view, the
     * view that focusEventHandler() passes focus events to.
     */
    @Override
    public void setFocusVisible(boolean isFocusVisible) {
        this.isFocusVisible = isFocusVisible;
        if (mBackgroundView != null) {
            mBackgroundView.setFocusVisible(isFocusVisible);
        }
    }

    @Override
    public boolean isFocusVisible() {
        return isFocusVisible;
    }

    @Override
    public void setLaceVisible(boolean isLaceVisible) {
        this.isLaceVisible = isLaceVisible;
        if (mBackgroundView != null) {
            mBackgroundView.setLaceVisible(isLaceVisible);
        }
    }

    @Override
    public boolean isLaceVisible() {
        return isLaceVisible;
    }

    @Override
    public void setLaceResourceId(int resourceId) {
        super.setLaceResourceId(resourceId);
        if (mBackgroundView != null) {
            mBackgroundView.setLaceResourceId(resourceId);
        }
    }

    @Override
    public boolean isLaceShowing() {
        if (mBackgroundView != null) {
            return mBackgroundView.isLaceShowing();
        }
        return super.isLaceShowing();
    }

    @Override
    public void setLacePadding(Rect rect) {
        // Only the background view keeps lace padding; with none the rect is stored nowhere, and
        // getLacePadding() returns the parent's value.
        if (mBackgroundView != null) {
            mBackgroundView.setLacePadding(rect);
        }
    }

    @Override
    public Rect getLacePadding() {
        if (mBackgroundView != null) {
            return mBackgroundView.getLacePadding();
        }
        return super.getLacePadding();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawForeground();
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Margins depend on this layout's final width and height, so the foreground is placed only
        // after the parent has laid out.
        super.onLayout(changed, l, t, r, b);
        checkForegroundPosition();
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // The pivot is set only on gaining focus and before the parent handles the change, so it
        // is in place before any zoom below starts; on losing focus the pivot from the last gain
        // is reused.
        if (mForegroundView != null) {
            // 根据对齐方式设置前景的缩放中心
            if (gainFocus) {
                checkWeight(mForegroundView, getForegroundWeight());
            }
        }
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Both branches scale this layout by the zoom ratio and, from the listener's
        // onAnimationStart, scale the foreground by its own ratio, so its scaling starts together
        // with the layout's; gainFocus is passed through to both calls.
        if (isUseZoomAnimation()) {
            if (gainFocus) {
                FabricUtils.scaleXY(gainFocus, this, getZoomAnimationRatio(), new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (mForegroundView != null) {
                            FabricUtils.scaleXY(gainFocus, mForegroundView, getForegroundScaleRatio(), null, true);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }, isBringToFrontWhenZoomAnimation());
                // 把自己挪到最上层
            } else {
                FabricUtils.scaleXY(gainFocus, this, getZoomAnimationRatio(), new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (mForegroundView != null) {
                            FabricUtils.scaleXY(gainFocus, mForegroundView, getForegroundScaleRatio(), null, true);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }, isBringToFrontWhenZoomAnimation());
            }

        }
    }

    @Override
    protected void focusEventHandler(boolean isFocus, boolean isDisplayFocus,View v, FocusCause focusCause) {
        if (mBackgroundView != null) {
            Logs.d("focusEventHandler mIsFocusVisible:", isFocusVisible(), "; isDisplayFocus:", isDisplayFocus," ; isFocus :",isFocus);
            mBackgroundView.focusEventHandler(isFocus, isDisplayFocus,mBackgroundView,focusCause);
        }
    }


    /**
     * Requires image to carry RelativeLayout.LayoutParams. The pivot uses the declared layout
     * size, or the measured one for WRAP_CONTENT and MATCH_PARENT. The centre weight leaves the
     * pivot as it is.
     */
    protected void checkWeight(ImageView image, LocalLayerWrapper.AlignWeight weight) {
        // A foreground not yet attached has no params and is skipped; once addView() has attached
        // it without params, it holds this RelativeLayout's default ones.
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) image.getLayoutParams();
        if (layoutParams != null) {
            final float w = layoutParams.width < 0 ? image.getMeasuredWidth() : layoutParams.width;
            final float h = layoutParams.height < 0 ? image.getMeasuredHeight() : layoutParams.height;
            // Example: right_bottom with a 120 x 80 image sets the pivot to (120, 80), so scaling
            // grows the image up and to the left from its bottom-right corner; a weight naming one
            // side sets only that axis.
            switch (weight) {
                case left:
                    image.setPivotX(0);
                    break;
                case top:
                    image.setPivotY(0);
                    break;
                case right:
                    image.setPivotX(w);
                    break;
                case bottom:
                    image.setPivotY(h);
                    break;
                case left_top:
                    image.setPivotX(0);
                    image.setPivotY(0);
                    break;
                case right_top:
                    image.setPivotX(w);
                    image.setPivotY(0);
                    break;
                case left_bottom:
                    image.setPivotX(0);
                    image.setPivotY(h);
                    break;
                case right_bottom:
                    image.setPivotX(w);
                    image.setPivotY(h);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Moves the image inside this layout by margins alone, following the weight. Work is done only
     * when the image or layout size changed since the last call, so a new weight with unchanged
     * sizes waits for the next size change; margins a case does not set keep earlier values.
     */
    protected void checkPosition(ImageView image, LocalLayerWrapper.AlignWeight weight) {
        final ViewGroup.LayoutParams params = image.getLayoutParams();
        if (params != null) {// 位置信息不为空
            final ViewGroup.MarginLayoutParams layoutParams;
            // Params of another type are copied into new MarginLayoutParams, which replace the
            // image's params at the end.
            if (params instanceof ViewGroup.MarginLayoutParams) {
                layoutParams = (ViewGroup.MarginLayoutParams) params;
            } else {
                layoutParams = new ViewGroup.MarginLayoutParams(params);
            }
            // WRAP_CONTENT and MATCH_PARENT are no pixel sizes: the measured size stands for them.
            final int w = layoutParams.width < 0 ? image.getMeasuredWidth() : layoutParams.width;
            final int h = layoutParams.height < 0 ? image.getMeasuredHeight() : layoutParams.height;
            final int width = getWidth();
            final int height = getHeight();
            // 创建当前位置信息
            final PositionHold positionHold = new PositionHold(w, h, width, height);
            if (mPositionHold == null || !mPositionHold.equals(positionHold)) {
                mPositionHold = positionHold;
                // A RelativeLayout child with no alignment rules sits at the top-left corner, so
                // leftMargin and topMargin shift it from there. Example for left: layout 200 x
                // 100, image 60 x 140 gives topMargin = bottomMargin = (100 - 140) / 2 = -20.
                switch (weight) {
                    case left:
                        if (h != height) {// 前景图高度没有和自己一样
                            layoutParams.topMargin = (height - h) / 2;
                        }
                        if (h > height) {// 前景图高度大于自己
                            layoutParams.bottomMargin = (height - h) / 2;
                        }
                        if (w > width) {// 前景图宽度大于自己
                            layoutParams.rightMargin = width - w;
                        }
                        break;
                    case top:
                        if (w != width) {// 前景图宽度没有和自己一样
                            layoutParams.leftMargin = (width - w) / 2;
                        }
                        if (w > width) {// 前景图宽度大于自己
                            layoutParams.rightMargin = (width - w) / 2;
                        }
                        if (h > height) {// 前景图高度大于自己
                            layoutParams.bottomMargin = height - h;
                        }
                        break;
                    case right:
                        if (w != width) {// 前景图宽度没有和自己一样
                            // Example: width 200 and w 60 give leftMargin 140, so the image's
                            // right edge meets the layout's right edge.
                            layoutParams.leftMargin = width - w;
                        }
                        if (h != height) {// 前景图高度没有和自己一样
                            layoutParams.topMargin = (height - h) / 2;
                        }
                        if (h > height) {// 前景图高度大于自己
                            layoutParams.bottomMargin = (height - h) / 2;
                        }
                        break;
                    case bottom:
                        if (w != width) {// 前景图宽度没有和自己一样
                            layoutParams.leftMargin = (width - w) / 2;
                        }
                        if (h != height) {// 前景图高度没有和自己一样
                            layoutParams.topMargin = height - h;
                        }
                        if (w > width) {// 前景图宽度大于自己
                            layoutParams.rightMargin = (width - w) / 2;
                        }
                        break;
                    case left_top:
                        if (w > width) {// 前景图宽度大于自己
                            layoutParams.rightMargin = width - w;
                        }
                        if (h > height) {// 前景图高度大于自己
                            layoutParams.bottomMargin = height - h;
                        }
                        break;
                    case right_top:
                        if (w != width) {// 前景图宽度没有和自己一样
                            layoutParams.leftMargin = width - w;
                        }
                        if (h > height) {// 前景图高度大于自己
                            layoutParams.bottomMargin = height - h;
                        }
                        break;
                    case left_bottom:
                        if (h != height) {// 前景图高度没有和自己一样
                            layoutParams.topMargin = height - h;
                        }
                        if (w > width) {// 前景图宽度大于自己
                            layoutParams.rightMargin = width - w;
                        }
                        break;
                    case right_bottom:
                        if (w != width) {// 前景图宽度没有和自己一样
                            layoutParams.leftMargin = width - w;
                        }
                        if (h != height) {// 前景图高度没有和自己一样
                            layoutParams.topMargin = height - h;
                        }
                        break;
                    case centre:
                        // Example: layout 200 x 100, image 60 x 41 gives leftMargin 140 / 2 = 70
                        // and topMargin 59 / 2 = 29, since integer division drops the half pixel.
                        if (w != width) {// 前景图宽度没有和自己一样
                            layoutParams.leftMargin = (width - w) / 2;
                        }
                        if (w > width) {// 前景图宽度大于自己
                            layoutParams.rightMargin = (width - w) / 2;
                        }
                        if (h != height) {// 前景图高度没有和自己一样
                            layoutParams.topMargin = (height - h) / 2;
                        }
                        if (h > height) {// 前景图高度大于自己
                            layoutParams.bottomMargin = (height - h) / 2;
                        }

                        break;
                    default:
                        break;
                }
                // setLayoutParams() requests a new layout in which the margins take effect; the
                // size cache keeps that pass from doing the work again.
                image.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void setFocusResourceId(int resourceId) {
        super.setFocusResourceId(resourceId);
        if (mBackgroundView != null) {
            mBackgroundView.setFocusResourceId(resourceId);
        }
    }


    @Override
    public void setCorrectPadding(Rect rect) {
        // Correct padding is held only by the background view; without one the rect is not stored,
        // and getCorrectPadding() returns the parent's value.
        if (mBackgroundView != null) {
            mBackgroundView.setCorrectPadding(rect);
        }
    }


    @Override
    public Rect getCorrectPadding() {
        if (mBackgroundView != null) {
            return mBackgroundView.getCorrectPadding();
        }
        return super.getCorrectPadding();
    }

    @Override
    public LocalLayerWrapper.AlignWeight getForegroundWeight() {
        return super.getForegroundWeight();
    }

    @Override
    public void setForegroundWeight(LocalLayerWrapper.AlignWeight foregroundWeight) {
        super.setForegroundWeight(foregroundWeight);
    }

    @Override
    public void setForegroundScaleRatio(float foregroundScaleRatio) {
        super.setForegroundScaleRatio(foregroundScaleRatio);
    }

    @Override
    public float getForegroundScaleRatio() {
        return super.getForegroundScaleRatio();
    }
}
