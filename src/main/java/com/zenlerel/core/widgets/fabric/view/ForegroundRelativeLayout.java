/*
 * A RelativeLayout with two optional FabricImageView children. The background view is inserted as
 * the first child and takes over focus and lace drawing; the foreground view is created on request
 * but added as the last child only during onDraw. Focus and lace visibility are stored here and
 * forwarded to the background when it exists, so a background made later starts from the stored
 * flags. After each layout the foreground's margins are recomputed from its alignment weight and
 * cached in a PositionHold. On a focus change the foreground's pivot is moved to that edge, and
 * FabricUtils scales first the layout and then the foreground.
 */
package com.zenlerel.core.widgets.fabric.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenlerel.core.utils.DebugLog;
import com.zenlerel.core.widgets.fabric.FabricUtils;
import com.zenlerel.core.widgets.fabric.drawable.LocalLayerWrapper;

public class ForegroundRelativeLayout extends FabricRelativeLayout implements ForegroundWrapper {
    protected FabricImageView mBackgroundView;//美化背景view
    /**
     * Defaults to 0, which is View.VISIBLE, so a foreground created before any
     * setForegroundVisibility call is added and positioned.
     */
    protected int mForegroundVisibility;//前景view显示状态
    protected FabricImageView mForegroundView;//前景view
    protected boolean isLaceVisible;//花边是否显示
    protected boolean isFocusVisible;//聚焦框是否显示
    /**
     * Set once the foreground has been added so that drawForeground adds it only once; nothing
     * here resets it.
     */
    protected boolean mIsForegroundAdded;//前景view是否已经被添加
    /**
     * Sizes used by the last margin pass; checkPosition skips its work while they stay the same.
     */
    protected PositionHold mPositionHold;//用来保存前景view margin的位置信息

    @SuppressWarnings("unused")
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
        // Lets a scaled or overhanging child, such as the foreground with negative margins, draw
        // outside this layout's bounds and padding.
        setClipChildren(false);
        setClipToPadding(false);
        // ViewGroups skip onDraw by default; it must run here because drawForeground is called
        // from it.
        setWillNotDraw(false);
        // Default ratio used for the foreground's own scale animation in onFocusChanged.
        setForegroundScaleRatio(1.04545f);//前景放大比例
    }

    @Override
    public ImageView getForegroundView() {
        // Created on the first call but not added as a child here; drawForeground adds it on a
        // later draw if the stored visibility is VISIBLE.
        if (mForegroundView == null) {
            synchronized (this) {
                if (mForegroundView == null) {
                    mForegroundView = new FabricImageView(getContext());
                    mForegroundView.setFocusable(false);
                    mForegroundView.setLaceVisible(Boolean.FALSE);
                }
            }
        }
        return mForegroundView;
    }

    @Override
    public boolean hasForegroundView() {
        // True once getForegroundView has been called, whether or not the view has been added as a
        // child yet.
        return mForegroundView != null;
    }

    @Override
    public ImageView getBackgroundView() {
        // Passing -1, -1 makes a newly created background use WRAP_CONTENT.
        return getBackgroundView(-1, -1);
    }

    @Override
    public ImageView getBackgroundView(int width, int height) {
        // The sizes matter only to the call that creates the view; later calls return the existing
        // view unchanged, and setBackgroundViewLayoutParams resizes it.
        if (mBackgroundView == null) {
            synchronized (this) {
                if (mBackgroundView == null) {
                    mBackgroundView = new FabricImageView(getContext());
                    RelativeLayout.LayoutParams layoutParams;
                    // Both sizes must be non-negative to be used. MATCH_PARENT (-1) and
                    // WRAP_CONTENT (-2) fail this test, so (MATCH_PARENT, 100) gives WRAP_CONTENT
                    // on both axes.
                    if (width >= 0 && height >= 0) {
                        layoutParams = new RelativeLayout.LayoutParams(width, height);
                    } else {
                        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    }
                    mBackgroundView.setLayoutParams(layoutParams);
                    mBackgroundView.setScaleType(ImageView.ScaleType.FIT_XY);
                    mBackgroundView.setFocusable(false);
                    // Copies the visibility flags and the lace and focus resource ids held by this
                    // layout, so settings made before creation still apply.
                    mBackgroundView.setLaceVisible(isLaceVisible);
                    mBackgroundView.setFocusVisible(isFocusVisible);
                    mBackgroundView.setLaceResourceId(((ViewGroupLayerWrapper.ViewGroupLayerWrapperKit)mViewGroupLayerWrapper).getResourceId(0x6));
                    mBackgroundView.setFocusResourceId(((ViewGroupLayerWrapper.ViewGroupLayerWrapperKit)mViewGroupLayerWrapper).getResourceId(0));
                    // Index 0 puts the background under every other child in drawing order.
                    addView(mBackgroundView, 0);
                }
            }
        }
        return mBackgroundView;
    }

    @Override
    public void setBackgroundViewLayoutParams(int width, int height) {
        if (mBackgroundView != null) {
            RelativeLayout.LayoutParams layoutParams;
            // Follows the same rule as creation: a negative size on either axis gives WRAP_CONTENT
            // on both. Nothing happens before a background exists.
            if (width >= 0 && height >= 0) {
                layoutParams = new RelativeLayout.LayoutParams(width, height);
            } else {
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            }
            mBackgroundView.setLayoutParams(layoutParams);
        }
    }

    /**
     * set background, the background view will disable focusable
     */
    @Override
    public boolean setBackgroundView(FabricImageView view) {
        boolean result = false;
        // Accepts a view only when none is set yet; otherwise it returns false and changes
        // nothing. Unlike getBackgroundView, it does not add the view as a child and it switches
        // the view's zoom animation off.
        if (mBackgroundView == null && view != null) {
            mBackgroundView = view;
            mBackgroundView.setFocusable(false);
            mBackgroundView.setLaceVisible(isLaceVisible);
            mBackgroundView.setFocusVisible(isFocusVisible);
            mBackgroundView.setUseZoomAnimation(false);
            mBackgroundView.setLaceResourceId(((ViewGroupLayerWrapper.ViewGroupLayerWrapperKit)mViewGroupLayerWrapper).getResourceId(0x6));
            mBackgroundView.setFocusResourceId(((ViewGroupLayerWrapper.ViewGroupLayerWrapperKit)mViewGroupLayerWrapper).getResourceId(0));
            result = true;
        }
        return result;
    }

    @Override
    public void setForegroundVisibility(int foregroundVisibility) {
        // Stored even without a foreground view, so a view created later is added and positioned
        // according to it. Once the view is added, a change only alters its visibility and the
        // child stays in place.
        mForegroundVisibility = foregroundVisibility;
        if (mForegroundView != null) {
            mForegroundView.setVisibility(foregroundVisibility);
        }
    }

    public void checkForegroundPosition() {
        // Only a visible foreground is positioned; onLayout calls this after every layout pass.
        if (mForegroundView != null && mForegroundVisibility == VISIBLE) {
            checkPosition(mForegroundView, getForegroundWeight());
        }
    }

    /**
     * add the foreground view in onDraw so that it is added after the background view
     */
    public void drawForeground(){
        // Appended at getChildCount() so it draws above the background and every other child; the
        // flag stops it from being added twice.
        if (mForegroundView != null && mForegroundVisibility == VISIBLE && !mIsForegroundAdded) {
            addView(mForegroundView, getChildCount());
            mIsForegroundAdded = true;
        }
    }

    @Override
    public void setFocusVisible(boolean is) {
        // Kept here instead of being passed to the superclass, so isFocusVisible reports this flag
        // and a background created later inherits it.
        isFocusVisible = is;
        if (mBackgroundView != null) {
            mBackgroundView.setFocusVisible(is);
        }
    }

    @Override
    public boolean isFocusVisible() {
        return isFocusVisible;
    }

    @Override
    public void setLaceVisible(boolean is) {
        // Handled the same way as the focus flag: stored locally and given to the background only.
        isLaceVisible = is;
        if (mBackgroundView != null) {
            mBackgroundView.setLaceVisible(is);
        }
    }

    @Override
    public boolean isLaceVisible() {
        return isLaceVisible;
    }

    @Override
    public void setLaceResourceId(int focusResourceId) {
        // Both the layout's own wrapper and the background, if any, receive the id.
        super.setLaceResourceId(focusResourceId);
        if (mBackgroundView != null) {
            mBackgroundView.setLaceResourceId(focusResourceId);
        }
    }

    @Override
    public boolean isLaceShowing() {
        // The background answers when it is present; otherwise the layout's own wrapper does.
        return mBackgroundView !=null? mBackgroundView.isLaceShowing() : super.isLaceShowing();
    }

    @Override
    public void setLacePadding(Rect rect) {
        // Without a background view the padding is not stored anywhere and the call has no effect.
        if (mBackgroundView != null) {
            mBackgroundView.setLacePadding(rect);
        }
    }

    @Override
    public Rect getLacePadding() {
        return mBackgroundView !=null? mBackgroundView.getLacePadding() : super.getLacePadding();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The foreground is added at draw time rather than at creation, so children added in the
        // meantime still sit below it.
        drawForeground();
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs after super.onLayout so that getWidth, getHeight and the foreground's measured size
        // are current when the margins are worked out.
        checkForegroundPosition();
    }

    @Override
    protected void onFocusChanged(final boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // The pivot is set only on gaining focus and before any scaling starts; losing focus
        // scales back around the pivot set earlier.
        if (mForegroundView != null && gainFocus) {
            checkWeight(mForegroundView, getForegroundWeight());
        }
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (isUseZoomAnimation()) {
            if (gainFocus) {
                // Scales the layout by getZoomAnimationRatio; when that animation starts, the
                // foreground is scaled by getForegroundScaleRatio with the same gainFocus value.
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
            } else {
                // Makes the same pair of calls as the gaining branch, with gainFocus false.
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
    protected void focusEventHandler(boolean gainFocus, boolean isAutoDisplayFocus, View view, ViewLayerWrapper.FocusCause focusCause) {
        // Does not call the superclass handler: focus events reach only the background view, which
        // is passed as both receiver and view, and they are dropped when no background exists.
        if (mBackgroundView != null) {
            DebugLog.d("focusEventHandler mIsFocusVisible:", isFocusVisible(),
                    "; isDisplayFocus:", isAutoDisplayFocus, " ; isFocus :", gainFocus);
            mBackgroundView.focusEventHandler(gainFocus, isAutoDisplayFocus, mBackgroundView, focusCause);
        }
    }

    /**
     * The pivot comes from layout-param sizes, or the measured ones for WRAP_CONTENT and
     * MATCH_PARENT. "centre", or missing params, leave the pivot unchanged.
     */
    protected void checkWeight(ImageView view, LocalLayerWrapper.AlignWeight weight) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (lp != null) {
            float w = lp.width < 0 ? view.getMeasuredWidth() : lp.width;
            float h = lp.height < 0 ? view.getMeasuredHeight() : lp.height;
            // left, top, right and bottom set one axis only and leave the other pivot as it was.
            // For example, right_bottom with a 120 by 80 size puts the pivot at (120, 80), so
            // scaling keeps the bottom-right corner fixed and grows the view up and left.
            switch (weight) {
                case left:
                    view.setPivotX(0f);
                    break;
                case top:
                    view.setPivotY(0f);
                    break;
                case right:
                    view.setPivotX(w);
                    break;
                case bottom:
                    view.setPivotY(h);
                    break;
                case left_top:
                    view.setPivotX(0f);
                    view.setPivotY(0f);
                    break;
                case right_top:
                    view.setPivotX(w);
                    view.setPivotY(0f);
                    break;
                case left_bottom:
                    view.setPivotX(0f);
                    view.setPivotY(h);
                    break;
                case right_bottom:
                    view.setPivotX(w);
                    view.setPivotY(h);
                    break;
            }
        }
    }


    protected void checkPosition(ImageView view, LocalLayerWrapper.AlignWeight weight) {
        // The view's own MarginLayoutParams are edited in place when it has them; other params are
        // copied into new MarginLayoutParams, which then replace them.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            ViewGroup.MarginLayoutParams lp;
            if (params instanceof ViewGroup.MarginLayoutParams) {
                lp = (ViewGroup.MarginLayoutParams) params;
            } else {
                lp = new ViewGroup.MarginLayoutParams(params);
            }
            // WRAP_CONTENT and MATCH_PARENT are no pixel sizes: the measured size stands for them.
            int w = lp.width < 0 ? view.getMeasuredWidth() : lp.width;
            int h = lp.height < 0 ? view.getMeasuredHeight() : lp.height;
            int width = getWidth();
            int height = getHeight();
            PositionHold currentPositionHold = new PositionHold(w, h, width, height);
            // setLayoutParams requests a new layout, which calls this again from onLayout;
            // comparing with the last sizes ends that repetition once nothing has changed.
            if (mPositionHold == null || !mPositionHold.equals(currentPositionHold)) {
                mPositionHold = currentPositionHold;
                // A margin is written only when its condition holds, so an untouched side keeps
                // whatever margin it had. Integer division truncates toward zero: a 105-high child
                // in a 100-high layout gets topMargin (100 - 105) / 2 = -2.
                switch (weight) {
                    case left:
                        if (h != height) {
                            lp.topMargin = (height - h) / 2;
                        }
                        if (h > height) {
                            lp.bottomMargin = (height - h) / 2;
                        }
                        if (w > width) {
                            lp.rightMargin = (width - w);
                        }
                        break;
                    case top:
                        if (w != width) {
                            lp.leftMargin = (width - w) / 2;
                        }
                        if (w > width) {
                            lp.rightMargin = (width - w) / 2;
                        }
                        if (h > height) {
                            lp.bottomMargin = (height - h);
                        }
                        break;
                    case right:
                        // Example: a 180-wide child in a 200-wide layout gets leftMargin 20, so
                        // its right edge meets the layout's right edge.
                        if (w != width) {
                            lp.leftMargin = (width - w);
                        }
                        if (h != height) {
                            lp.topMargin = (height - h) / 2;
                        }
                        if (h > height) {
                            lp.bottomMargin = (height - h) / 2;
                        }
                        break;
                    case bottom:
                        if (w != width) {
                            lp.leftMargin = (width - w) / 2;
                        }
                        if (h != height) {
                            lp.topMargin = (height - h);
                        }
                        if (w > width) {
                            lp.rightMargin = (width - w) / 2;
                        }
                        break;
                    case left_top:
                        if (w > width) {
                            lp.rightMargin = (width - w);
                        }
                        if (h > height) {
                            lp.bottomMargin = (height - h);
                        }
                        break;
                    case right_top:
                        if (w != width) {
                            lp.leftMargin = (width - w);
                        }
                        if (h > height) {
                            lp.bottomMargin = (height - h);
                        }
                        break;
                    case left_bottom:
                        if (h != height) {
                            lp.topMargin = (height - h);
                        }
                        if (w > width) {
                            lp.rightMargin = (width - w);
                        }
                        break;
                    case right_bottom:
                        if (w != width) {
                            lp.leftMargin = (width - w);
                        }
                        if (h != height) {
                            lp.topMargin = (height - h);
                        }
                        break;
                    case centre:
                        // Example: a 220 by 110 child in a 200 by 100 layout gets left and right
                        // margins of -10 and top and bottom margins of -5.
                        if (w != width) {
                            lp.leftMargin = (width - w) / 2;
                        }
                        if (w > width) {
                            lp.rightMargin = (width - w) / 2;
                        }
                        if (h != height) {
                            lp.topMargin = (height - h) / 2;
                        }
                        if (h > height) {
                            lp.bottomMargin = (height - h) / 2;
                        }
                        break;
                }
                // Written back only when the sizes changed, which is also the only time the
                // margins were recomputed.
                view.setLayoutParams(lp);
            }
        }
    }

    @Override
    public void setFocusResourceId(int focusResourceId) {
        // Sent to both the layout's wrapper and the background, as setLaceResourceId does.
        super.setFocusResourceId(focusResourceId);
        if (mBackgroundView != null) {
            mBackgroundView.setFocusResourceId(focusResourceId);
        }
    }

    @Override
    public void setCorrectPadding(Rect rect) {
        if (mBackgroundView != null) {
            mBackgroundView.setCorrectPadding(rect);
        }
    }

    @Override
    public Rect getCorrectPadding() {
        // The background answers when present; otherwise the superclass does.
        return mBackgroundView != null ? mBackgroundView.getCorrectPadding() : super.getCorrectPadding();
    }

    @Override
    public LocalLayerWrapper.AlignWeight getForegroundWeight() {
        return super.getForegroundWeight();
    }

    @Override
    public void setForegroundWeight(LocalLayerWrapper.AlignWeight weight) {
        super.setForegroundWeight(weight);
    }

    @Override
    public void setForegroundScaleRatio(float ratio) {
        super.setForegroundScaleRatio(ratio);
    }

    @Override
    public float getForegroundScaleRatio() {
        return super.getForegroundScaleRatio();
    }
}
