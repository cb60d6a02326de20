/*
 * Adds a foreground ImageView on top of a wrapped ViewGroup and makes it follow the host's focus
 * zoom. getForegroundView creates the view lazily, and the next onDraw attaches it once, with
 * margins from checkPosition that align it to mForegroundWeight. On each focus event checkWeight
 * sets its pivots. When the focus animation starts, gaining focus moves it into the parent's
 * overlay before FabricUtils.scaleXY is called. When the animation ends, it goes back as the
 * host's last child once focus is gone. mIsForegroundAdded ties these steps together, because none
 * of the focus handling touches the foreground before it is attached.
 */
package com.altevel.common.view.fabric.view;

import android.animation.Animator;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.altevel.common.view.fabric.FabricConstants;
import com.altevel.common.view.fabric.FabricUtils;
import com.altevel.common.view.fabric.drawable.LocalLayerWrapper;

public class ViewGroupLayerWrapperImpl extends ViewLayerWrapperImpl implements ViewGroupLayerWrapper, ViewGroupLayerWrapper.ViewGroupLayerWrapperKit {
    /**
     * Null until getForegroundView is first called; the drawing and focus methods skip the
     * foreground while it is null.
     */
    protected ImageView mForegroundView;
    /**
     * Read at each focus animation start and by checkWeight; a value of 1.0 makes checkWeight's
     * pivot offsets zero.
     */
    protected float mForegroundScaleRatio = FabricConstants.DefaultParams.FOREGROUND_SCALE_RATIO;
    /**
     * Used both for the margins set when the foreground is attached and for the pivots set on
     * focus; defaults to the bottom-right corner.
     */
    protected LocalLayerWrapper.AlignWeight mForegroundWeight  = LocalLayerWrapper.AlignWeight.right_bottom;
    /**
     * checkWeight does its work only while this is false.
     */
    protected boolean mIsCheckWeight;
    /**
     * Set by drawForeground and never cleared here, so the foreground is attached at most once
     * even though it later moves between the overlay and the host.
     */
    protected boolean mIsForegroundAdded;

    public ViewGroupLayerWrapperImpl(ViewLayerWrapper viewLayerWrapper){
        super(viewLayerWrapper);
    }

    @Override
    public void setLaceVisible(boolean visible) {
        // A ViewGroup skips its own onDraw while willNotDraw is set, so the host's drawing is
        // enabled exactly when the lace is visible.
        super.setLaceVisible(visible);
        if (visible){
            mViewLayerWrapper.getSelfView().setWillNotDraw(false);
        }else{
            mViewLayerWrapper.getSelfView().setWillNotDraw(true);
        }
    }

    @Override
    public ImageView getForegroundView() {
        // Double-checked creation builds the view once, from the host's context; it is only
        // returned here, and attaching it waits for drawForeground.
        if (mForegroundView == null){
            synchronized (this){
                if (mForegroundView == null) {
                    mForegroundView = new ImageView(getSelfView().getContext());
                }
            }
        }
        return mForegroundView;
    }

    @Override
    public void setForegroundScaleRatio(float foregroundScaleRatio) {
        mForegroundScaleRatio = foregroundScaleRatio;
    }

    @Override
    public float getForegroundScaleRatio() {
        return mForegroundScaleRatio;
    }

    @Override
    public void setForegroundWeight(LocalLayerWrapper.AlignWeight foregroundWeight) {
        mForegroundWeight = foregroundWeight;
    }

    @Override
    public LocalLayerWrapper.AlignWeight getForegroundWeight() {
        return mForegroundWeight;
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The foreground is handled after the superclass has drawn; drawForeground paints nothing
        // on the canvas and only attaches the child.
        drawForeground(canvas);
    }

    @Override
    public void drawForeground(Canvas canvas) {
        // Runs only on the first draw after getForegroundView has created the view. Margins are
        // computed from the host's size at that moment, so a later weight change alters pivots but
        // not the position.
        if (mForegroundView != null && !mIsForegroundAdded) {
            checkPosition(mForegroundView, getSelfView(), mForegroundWeight);
            // Appending makes the foreground the last child, drawn above the others.
            addView(mForegroundView);
            mIsForegroundAdded = true;
        }
    }


    /**
     * Both overloads require the host view to be a ViewGroup; otherwise the cast throws
     * ClassCastException.
     */
    @Override
    public void addView(View child) {
        ((ViewGroup) getSelfView()).addView(child);
    }

    @Override
    public void addView(View child, int index){
        ((ViewGroup)getSelfView()).addView(child, index);
    }

    /**
     * Aligns the view inside rView through margins computed from its declared layout width and
     * height, not its measured size. Does nothing when the view has no layout params. A non-margin
     * params object is replaced by a MarginLayoutParams copy, and that copy is set back. Only the
     * margins the chosen case assigns change; the others keep their previous values.
     */
    protected void checkPosition(View view, View rView, LocalLayerWrapper.AlignWeight weight) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            ViewGroup.MarginLayoutParams layoutParams;
            if (lp instanceof ViewGroup.MarginLayoutParams){
                layoutParams = (ViewGroup.MarginLayoutParams) lp;
            }else{
                layoutParams = new ViewGroup.MarginLayoutParams(lp);
            }
            // Example: host 300x200, foreground 60x40. At right_bottom, leftMargin = 240 and
            // topMargin = 160. At centre, leftMargin = 120 and topMargin = 80.
            int w = layoutParams.width, h = layoutParams.height;
            int rViewW = rView.getWidth();
            int rViewH = rView.getHeight();
            switch (weight){
                case left:
                    if (h != rViewH) {
                        // Integer division truncates toward zero: (201 - 40) / 2 gives 80.
                        layoutParams.topMargin = (rViewH - h) / 2;
                    }
                    // A child larger than the host also gets the same negative margin on the
                    // opposite side. For example, height 260 in a host of 200 gives top and bottom
                    // margins of -30, splitting the overflow evenly.
                    if (h > rViewH) {
                        layoutParams.bottomMargin = (rViewH - h) / 2;
                    }
                    if (w > rViewW) {
                        layoutParams.rightMargin = rViewW - w;
                    }
                    break;
                case top:
                    if (w != rViewW) {
                        layoutParams.leftMargin = (rViewW - w) / 2;
                    }
                    if (w > rViewW) {
                        layoutParams.rightMargin = (rViewW - w) / 2;
                    }
                    if (h > rViewH) {
                        layoutParams.bottomMargin = rViewH - h;
                    }
                    break;
                case right:
                    if (w != rViewW) {
                        layoutParams.leftMargin = rViewW - w;
                    }
                    if (h != rViewH) {
                        layoutParams.topMargin = (rViewH - h) / 2;
                    }
                    if (h > rViewH) {
                        layoutParams.bottomMargin = (rViewH - h) / 2;
                    }
                    break;
                case bottom:
                    if (w != rViewW) {
                        layoutParams.leftMargin = (rViewW - w)/ 2;
                    }
                    if (h != rViewH) {
                        layoutParams.topMargin = rViewH - h;
                    }
                    if (w > rViewW) {
                        layoutParams.rightMargin = (rViewW - w) / 2;
                    }
                    break;
                // At the origin corner no leading margin is needed; only an oversized child gets a
                // negative trailing margin, e.g. width 360 in a host of 300 gives rightMargin -60.
                case left_top:
                    if (w > rViewW) {
                        layoutParams.rightMargin = rViewW - w;
                    }
                    if (h > rViewH) {
                        layoutParams.bottomMargin = rViewH - h;
                    }
                    break;
                case right_top:
                    if (w != rViewW) {
                        layoutParams.leftMargin = rViewW - w;
                    }
                    if (h > rViewH) {
                        layoutParams.bottomMargin = rViewH - h;
                    }
                    break;
                case left_bottom:
                    if (h != rViewH) {
                        layoutParams.topMargin = rViewH - h;
                    }
                    if (w > rViewW) {
                        layoutParams.rightMargin = rViewW - w;
                    }
                    break;
                case right_bottom:
                    if (w != rViewW) {
                        layoutParams.leftMargin = rViewW - w;
                    }
                    if (h != rViewH) {
                        layoutParams.topMargin = rViewH - h;
                    }
                    break;
                case centre:
                    if (w != rViewW) {
                        layoutParams.leftMargin = (rViewW - w) / 2;
                    }
                    if (w > rViewW) {
                        layoutParams.rightMargin = (rViewW - w) / 2;
                    }

                    if (h != rViewH) {
                        layoutParams.topMargin = (rViewH - h) / 2;
                    }
                    if (h > rViewH) {
                        layoutParams.bottomMargin = (rViewH - h) / 2;
                    }
                    break;
                // Any other weight leaves the margins as they were, but the params are still set
                // back below.
                default:
                    break;
            }
            // setLayoutParams requests a new layout, which applies the margins.
            view.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void focusEventHandler(boolean hasFocus, boolean byGlobalFocusChangeListener, View newFocus, FocusCause focusCause) {
        // Pivots are refreshed on every focus change once the foreground is attached, and before
        // the superclass handles the event.
        if (mForegroundView != null && mIsForegroundAdded){
            checkWeight(mForegroundView,getSelfView(),mForegroundWeight);
        }
        super.focusEventHandler(hasFocus, byGlobalFocusChangeListener, newFocus, focusCause);
    }

    /**
     * Pivots are chosen so the foreground's edge moves out as far as the host's edge does when
     * scaled about its centre by mFocusScaleRatio. Width 300, ratios 1.1 and 1.2: ws = 150 * 0.1 /
     * 0.2 = 75, and 75 * 0.2 = 15 px, the same as 150 * 0.1. A foreground ratio of 1.0 would
     * make the divisor zero, so the pivots stay zero as the foreground is not scaled.
     */
    protected void checkWeight(View view, View rView, LocalLayerWrapper.AlignWeight weight) {
        if (!mIsCheckWeight) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp != null) {
                // Negative widths and heights are the MATCH_PARENT and WRAP_CONTENT constants, so
                // the measured size stands in for them.
                float w = lp.width < 0 ? view.getMeasuredWidth() : lp.width;
                float h = lp.height < 0 ? view.getMeasuredHeight() : lp.height;
                float rViewW = rView.getWidth();
                float rViewH = rView.getHeight();
                boolean noForegroundScale = mForegroundScaleRatio == 1.0f;
                float ws = noForegroundScale ? 0f : (float) (rViewW / 2 * (mFocusScaleRatio - 1.0) / (mForegroundScaleRatio - 1.0));
                float hs = noForegroundScale ? 0f : (float) (rViewH / 2 * (mFocusScaleRatio - 1.0) / (mForegroundScaleRatio - 1.0));
                switch (weight) {
                    case left:
                        view.setPivotX(ws);
                        break;
                    case top:
                        view.setPivotY(hs);
                        break;
                    case right:
                        // w - ws mirrors ws from the far edge: with width 60 and ws 75, pivotX is
                        // -15, beyond the view's left side.
                        view.setPivotX(w - ws);
                        break;
                    case bottom:
                        view.setPivotY(h - hs);
                        break;
                    case left_top:
                        view.setPivotX(ws);
                        view.setPivotY(hs);
                        break;
                    case right_top:
                        view.setPivotX(w - ws);
                        view.setPivotY(hs);
                        break;
                    case left_bottom:
                        view.setPivotX(ws);
                        view.setPivotY(h - hs);
                        break;
                    case right_bottom:
                        view.setPivotX(w - ws);
                        view.setPivotY(h - hs);
                        break;
                    // centre falls through to here, so its pivots stay unchanged.
                    default:
                        break;
                }
            }

        }
    }

    @Override
    public void onFocusAnimationStart(Animator animation, boolean hasFocus) {
        super.onFocusAnimationStart(animation, hasFocus);
        // The foreground is left alone until drawForeground has attached it.
        if (mForegroundView != null && mIsForegroundAdded){
            if (hasFocus) {
                // Move the foreground into the parent's overlay so it can scale beyond this view's bounds
                ((ViewGroup) getSelfView().getParent()).getOverlay().add(mForegroundView);
                // An exception from the removal is printed and swallowed, so the scale call below
                // still runs.
                try {
                    ((ViewGroup) getSelfView()).removeView(mForegroundView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Runs on both gaining and losing focus, passing hasFocus and the foreground's own
            // ratio through.
            FabricUtils.scaleXY(hasFocus,mForegroundView,mForegroundScaleRatio,null,false);
        }
    }

    @Override
    public void onFocusAnimationEnd(Animator animation, boolean hasFocus) {
        super.onFocusAnimationEnd(animation, hasFocus);
        if (mForegroundView != null && mIsForegroundAdded) {
            // Restores only when focus was lost and the host has not regained it by the
            // animation's end, so a quick refocus leaves the foreground in the overlay.
            if (!hasFocus && !getSelfView().hasFocus()){
                try {
                    ((ViewGroup)mForegroundView.getParent()).removeView(mForegroundView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // getChildCount() as the index appends it as the topmost child; this runs even if
                // the removal above threw.
                addView(mForegroundView, ((ViewGroup)getSelfView()).getChildCount());
            }
        }
    }
}
