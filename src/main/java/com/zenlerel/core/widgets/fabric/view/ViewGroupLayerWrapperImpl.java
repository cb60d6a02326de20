/*
 * Adds a foreground ImageView to a ViewGroup that a view layer wrapper wraps, and keeps it aligned
 * and scaled with that view through focus changes. The foreground is created lazily by
 * getForegroundView and only joins the view tree on a later onDraw, where margins from its layout
 * params place it at the chosen AlignWeight. When focus events arrive, a one-time pivot is set so
 * the foreground scales toward its aligned edge. When gaining focus, it is moved into the parent's
 * overlay during the animation and returned as the self view's last child once focus is fully
 * lost.
 */
package com.zenlerel.core.widgets.fabric.view;

import android.animation.Animator;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenlerel.core.widgets.fabric.FabricUtils;
import com.zenlerel.core.widgets.fabric.drawable.LocalLayerWrapper;

/**
 * The self view must be a ViewGroup, since adding and removing the foreground cast getSelfView()
 * to ViewGroup.
 */
public class ViewGroupLayerWrapperImpl extends ViewLayerWrapperImpl implements ViewGroupLayerWrapper, ViewGroupLayerWrapper.ViewGroupLayerWrapperKit {

    /**
     * Stays null until getForegroundView is called; each foreground step below checks for null
     * first and does nothing before then.
     */
    protected ImageView mForegroundView;

    /**
     * Scale passed to FabricUtils.scaleXY for the foreground, and the divisor of the pivot offsets
     * in checkWeight.
     */
    protected float mForegroundScaleRatio = 1.2f;

    protected LocalLayerWrapper.AlignWeight mForegroundWeight = LocalLayerWrapper.AlignWeight.right_bottom;

    /**
     * Set once the foreground has been inserted, so drawForeground adds it only once and the focus
     * handlers act only after that.
     */
    protected boolean mIsForegroundAdded;
    /**
     * Once set, checkWeight never recomputes pivots, so later changes to weight, ratios or sizes
     * are not reflected.
     */
    protected boolean mIsCheckWeight;

    public ViewGroupLayerWrapperImpl(ViewLayerWrapper viewLayerWrapper) {
        super(viewLayerWrapper);
    }

    @Override
    public void setLaceVisible(boolean visible) {
        super.setLaceVisible(visible);
        // ViewGroups skip their own onDraw by default; clearing willNotDraw lets the view's onDraw
        // run while the lace is visible.
        if (visible) {
            this.mViewLayerWrapper.getSelfView().setWillNotDraw(false);
        } else {
            this.mViewLayerWrapper.getSelfView().setWillNotDraw(true);
        }
    }

    @Override
    public ImageView getForegroundView() {
        // Double-checked creation builds one ImageView with the self view's context; every later
        // call returns that same instance.
        if (mForegroundView == null) {
            synchronized (this) {
                if (mForegroundView == null) {
                    mForegroundView = new ImageView(getSelfView().getContext());
                }
            }
        }
        return mForegroundView;
    }

    @Override
    public void setForegroundScaleRatio(float ratio) {
        this.mForegroundScaleRatio = ratio;
    }

    @Override
    public float getForegroundScaleRatio() {
        return this.mForegroundScaleRatio;
    }

    @Override
    public void setForegroundWeight(LocalLayerWrapper.AlignWeight alignWeight) {
        this.mForegroundWeight = alignWeight;
    }

    @Override
    public LocalLayerWrapper.AlignWeight getForegroundWeight() {
        return this.mForegroundWeight;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawForeground(canvas);
    }

    @Override
    public void drawForeground(Canvas canvas) {
        // Runs on every draw but acts once, and only if getForegroundView has already created the
        // view.
        if (mForegroundView != null && !mIsForegroundAdded) {
            this.checkPosition(this.mForegroundView, this.getSelfView(), this.mForegroundWeight);
            // Positioning happens before insertion, against the self view's current width and
            // height, so a zero-sized self view at that moment yields margins based on zero.
            this.addView(this.mForegroundView);
            this.mIsForegroundAdded = true;
        }
    }

    @Override
    public void addView(View child) {
        ((ViewGroup) this.getSelfView()).addView(child);
    }

    @Override
    public void addView(View child, int index) {
        ((ViewGroup) this.getSelfView()).addView(child, index);
    }

    protected void checkPosition(View view, View rView, LocalLayerWrapper.AlignWeight alignWeight) {
        // If the foreground has no layout params yet, nothing is positioned and its params stay
        // unset.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {
            ViewGroup.MarginLayoutParams params;
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                params = (ViewGroup.MarginLayoutParams) layoutParams;
            } else {
                // Builds margin params copying the width and height, which are then set back on
                // the view; an existing MarginLayoutParams keeps its earlier margins wherever a
                // case below leaves one untouched.
                params = new ViewGroup.MarginLayoutParams(layoutParams);
            }

            // These are the requested sizes, so MATCH_PARENT or WRAP_CONTENT arrive as negative
            // numbers and enter the margin arithmetic as such.
            int w = params.width;
            int h = params.height;

            int width = rView.getWidth();
            int height = rView.getHeight();

            // Margins are measured from the self view's top-left. Centred axes use half the size
            // difference; an axis aligned to the right or bottom uses the full difference; a side
            // where the foreground is larger gets a negative far margin.
            switch (alignWeight) {
                case left:
                    if (h != height) {
                        params.topMargin = (height - h) / 2;
                    }
                    if (h > height) {
                        params.bottomMargin = (height - h) / 2;
                    }

                    if (w > width) {
                        params.rightMargin = width - w;
                    }
                    break;
                case top:
                    if (w != width) {
                        params.leftMargin = (width - w) / 2;
                    }

                    if (w > width) {
                        params.rightMargin = (width - w) / 2;
                    }
                    if (h > height) {
                        params.bottomMargin = height - h;
                    }
                    break;
                case right:
                    if (w != width) {
                        params.leftMargin = width - w;
                    }
                    if (h != height) {
                        params.topMargin = (height - h) / 2;
                    }
                    if (h > height) {
                        params.bottomMargin = (height - h) / 2;
                    }
                    break;
                case bottom:
                    if (w != width) {
                        params.leftMargin = (width - w) / 2;
                    }
                    if (h != height) {
                        params.topMargin = height - h;
                    }
                    if (w > width) {
                        params.rightMargin = (width - w) / 2;
                    }
                    break;
                case left_top:
                    if (w > width) {
                        params.rightMargin = width - w;
                    }
                    if (h > height) {
                        params.bottomMargin = height - h;
                    }
                    break;
                case right_top:
                    if (w != width) {
                        params.leftMargin = width - w;
                    }
                    if (h > height) {
                        params.bottomMargin = height - h;
                    }
                    break;
                case left_bottom:
                    if (h != height) {
                        params.topMargin = height - h;
                    }
                    if (w > width) {
                        params.rightMargin = width - w;
                    }
                    break;
                // Example: self 300x200 and foreground 100x80 give leftMargin 200 and topMargin
                // 120, putting the foreground's right and bottom edges on the self view's edges.
                case right_bottom:
                    if (w != width) {
                        params.leftMargin = width - w;
                    }
                    if (h != height) {
                        params.topMargin = height - h;
                    }
                    break;
                // Example: width 300 and w 400 give leftMargin -50 and rightMargin -50, so the
                // overhang is split evenly on both sides.
                case centre:
                    if (w != width) {
                        params.leftMargin = (width - w) / 2;
                    }
                    if (w > width) {
                        params.rightMargin = (width - w) / 2;
                    }

                    if (h != height) {
                        params.topMargin = (height - h) / 2;
                    }
                    if (h > height) {
                        params.bottomMargin = (height - h) / 2;
                    }
                    break;
                default:
                    break;
            }
            // Setting the params back is needed because a newly built MarginLayoutParams is not
            // yet attached to the view.
            view.setLayoutParams(params);
        }
    }

    @Override
    public void focusEventHandler(boolean gain, boolean finished, View target, ViewLayerWrapper.FocusCause cause) {
        // Pivots are fixed before the superclass handles the event, so they are in place when the
        // focus animation starts.
        if (mForegroundView != null && mIsForegroundAdded) {
            checkWeight(mForegroundView, getSelfView(), mForegroundWeight);
        }
        super.focusEventHandler(gain, finished, target, cause);
    }

    protected void checkWeight(View view, View rView, LocalLayerWrapper.AlignWeight alignWeight) {
        if (!mIsCheckWeight) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams != null) {
                // Negative requested sizes fall back to the measured size, so pivots use real
                // pixels when the foreground is MATCH_PARENT or WRAP_CONTENT.
                float w = layoutParams.width < 0 ? view.getMeasuredWidth() : layoutParams.width;
                float h = layoutParams.height < 0 ? view.getMeasuredHeight() : layoutParams.height;

                float width = rView.getWidth();
                float height = rView.getHeight();

                // These offsets make the foreground track the scaled edge of the self view.
                // Scaling by mForegroundScaleRatio around pivot p moves the near edge by p *
                // (ratio - 1), and width / 2 * (mFocusScaleRatio - 1) is how far an edge moves
                // when a view of that width is scaled by mFocusScaleRatio around its centre. For
                // example, width 200 with ratios 1.1 and 1.2 gives 100 * 0.1 / 0.2 = 50. A
                // foreground ratio of 1.0 would make the divisor zero, so the offsets stay zero
                // as the foreground is not scaled.
                boolean noForegroundScale = this.mForegroundScaleRatio == 1.0f;
                float offsetX = noForegroundScale ? 0f : (float) (width / 2f * (this.mFocusScaleRatio - 1.0) / (this.mForegroundScaleRatio - 1.0));
                float offsetY = noForegroundScale ? 0f : (float) (height / 2f * (this.mFocusScaleRatio - 1.0) / (this.mForegroundScaleRatio - 1.0));

                // Offsets come from the self view's size but are applied within the foreground's
                // size; with w 100 and offsetX 50, right gives pivotX 50. centre has no case and
                // keeps the default pivot, yet is still marked done.
                switch (alignWeight) {
                    case left:
                        view.setPivotX(offsetX);
                        break;
                    case top:
                        view.setPivotY(offsetY);
                        break;
                    case right:
                        view.setPivotX(w - offsetX);
                        break;
                    case bottom:
                        view.setPivotY(h - offsetY);
                        break;
                    case left_top:
                        view.setPivotX(offsetX);
                        view.setPivotY(offsetY);
                        break;
                    case right_top:
                        view.setPivotX(w - offsetX);
                        view.setPivotY(offsetY);
                        break;
                    case left_bottom:
                        view.setPivotX(offsetX);
                        view.setPivotY(h - offsetY);
                        break;
                    case right_bottom:
                        view.setPivotX(w - offsetX);
                        view.setPivotY(h - offsetY);
                        break;
                }

                // Only reached when layout params exist, so a foreground without params is retried
                // on the next focus event.
                mIsCheckWeight = true;
            }
        }
    }

    @Override
    public void onFocusAnimationStart(Animator animator, boolean gain) {
        super.onFocusAnimationStart(animator, gain);
        if (mForegroundView != null && mIsForegroundAdded) {
            // On gain the foreground moves into the parent's overlay, which draws above the
            // parent's children and is not limited to the self view's bounds while it scales.
            if (gain) {
                ((ViewGroup) this.getSelfView().getParent()).getOverlay().add(mForegroundView);
                // Any exception from removing it from the self view is printed and ignored, so the
                // scaling below still runs.
                try {
                    ((ViewGroup) this.getSelfView()).removeView(mForegroundView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Runs for both gain and loss, passing the gain flag so FabricUtils.scaleXY can tell
            // the two directions apart.
            FabricUtils.scaleXY(gain, this.mForegroundView, this.mForegroundScaleRatio, null, false);
        }
    }

    @Override
    public void onFocusAnimationEnd(Animator animator, boolean gain) {
        super.onFocusAnimationEnd(animator, gain);
        if (mForegroundView != null) {
            // The foreground stays in the overlay while the self view still holds focus, for
            // example when focus has moved to one of its children.
            if (mIsForegroundAdded && !gain && !this.getSelfView().hasFocus()) {
                try {
                    ((ViewGroup) this.mForegroundView.getParent()).removeView(this.mForegroundView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Re-added at the current child count, i.e. as the last child, so it draws over
                // the other children as it did before.
                this.addView(this.mForegroundView, ((ViewGroup) this.getSelfView()).getChildCount());
            }
        }

    }
}
