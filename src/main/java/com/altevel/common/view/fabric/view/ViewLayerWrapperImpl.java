/*
 * Shows and hides a focus frame, an outline (lace) layer and a corner badge (subscript) layer on a
 * wrapped view's overlay, and can scale the view when its focus changes. Each layer is built
 * lazily by the delegate's FilmLayerFactory from a resource id kept in a SparseArray, then added
 * to or removed from the overlay through ViewOverlayDoppelganger. Every show, hide and option flag
 * lives as one bit in a single int, so the "showing" bits stop a drawable from being added twice.
 * focusEventHandler drives the focus frame and zoom, drawableStateChanged feeds it for selection,
 * onDraw keeps the lace in step, and setSubscriptShow drives the badge.
 */
package com.altevel.common.view.fabric.view;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.altevel.common.utils.Logs;
import com.altevel.common.view.fabric.FabricConstants;
import com.altevel.common.view.fabric.FabricUtils;
import com.altevel.common.view.fabric.drawable.FilmLayerWrapper;
import com.altevel.common.view.fabric.drawable.LocalLayerWrapper;
import com.altevel.common.view.fabric.engine.FilmLayerFactory;
import com.altevel.common.view.fabric.engine.ViewOverlayDoppelganger;

/**
 * TV焦点动画效果相关的简单实现
 */
public class ViewLayerWrapperImpl implements ViewLayerWrapper, ViewLayerWrapper.ViewLayerWrapperKit {
    /**
     * Delegate that supplies the view and the layer factory; every view lookup and every
     * createLayer call goes through it.
     */
    ViewLayerWrapper mViewLayerWrapper;
    /**
     * Wraps the view's overlay; a layer's order is set before its drawable is passed to
     * addByOrder, and the same drawable object is later passed to remove.
     */
    protected ViewOverlayDoppelganger mViewOverlayDoppelganger;

    /**
     * 角标衬垫修正
     */
    protected Rect mSubscriptCorrectPadding;
    /**
     * 边框衬垫修正
     */
    protected Rect mCorrectPadding;
    /**
     * 角标权重
     */
    protected LocalLayerWrapper.AlignWeight mSubscriptWeight = LocalLayerWrapper.AlignWeight.left_top;
    /**
     * 边框描边衬垫修正
     */
    protected Rect mLacePadding;

    /**
     * 边框图层全局变量
     */
    protected FilmLayerWrapper mFilmLayer;
    /**
     * 角标图层全局变量
     */
    protected FilmLayerWrapper mSubscriptLayer;
    /**
     * 边框描边图层全局变量
     */
    protected FilmLayerWrapper mWidgetLaceLayer;

    /**
     * 焦点引发原因（被选中还是获得焦点）
     */
    protected FocusCause mFocusCause = FocusCause.focused;

    /**
     * 控件缩放增长倍数
     */
    protected float mFocusScaleRatio = FabricConstants.DefaultParams.FOCUS_SCALE_RATIO;

    /**
     * 全局的资源文件Id
     */
    protected SparseArray<Integer> mResourceIdArray = new SparseArray<>();

    /**
     * 控件宽高 角标使用
     */
    protected int mWidth;
    /**
     * Badge width and height, stored by setSubscriptSize and read only when the badge layer is
     * added in setSubscriptShow or refreshSubscript.
     */
    protected int mHeight;

    protected Animator.AnimatorListener mAnimatorListener;

    /**
     * 显示状态位，focus show field 为最低位
     */
    protected int FLOG_SHOW_STATE = 0x00000000;

    /**
     * The delegate must already return its view here, because the overlay wrapper is built from
     * that view's overlay during construction.
     */
    public ViewLayerWrapperImpl(ViewLayerWrapper viewLayerWrapper) {
        mViewLayerWrapper = viewLayerWrapper;
        mViewOverlayDoppelganger = new ViewOverlayDoppelganger(getSelfView().getOverlay());
    }

    /**
     * Pure delegation, so the view can change only if the delegate returns a different one.
     */
    @Override
    public View getSelfView() {
        return mViewLayerWrapper.getSelfView();
    }

    /**
     * 焦点框是否可见
     *
     * @return true :现在可见
     */
    @Override
    public boolean isFocusShowing() {
        // Bit 0 records that the focus drawable is currently in the overlay, as opposed to bit 1,
        // the master switch.
        return (FLOG_SHOW_STATE & 0x00000001) == 0x00000001;
    }

    /**
     * 设置焦点框可见状态
     *
     * @param isShow true:可见
     */
    @Override
    public void setFocusShowing(boolean isShow) {
        if (isShow) {
            FLOG_SHOW_STATE |= 0x00000001;
        } else {
            // Clearing with the inverted mask keeps every other flag bit intact; the same pattern
            // holds for each clear below.
            FLOG_SHOW_STATE &= 0xfffffffe;
        }
    }

    /**
     * 使焦点框各种处理器的显示OR隐藏生效,显示时会检测前面setFocusShowing设置的各种状态，
     * 这一步是总控制阀门<br/>
     * 若设置此状态false时，一切焦点框的展示行为都是隐藏
     *
     * @param isVisible true：焦点可见生效
     */
    @Override
    public void setFocusVisible(boolean isVisible) {
        // Bit 1 is the master switch; the field starts at zero, so until setFocusVisible(true) is
        // called focusEventHandler takes its hide path and never adds the frame.
        if (isVisible) {
            FLOG_SHOW_STATE |= 0x00000002;
        } else {
            FLOG_SHOW_STATE &= 0xfffffffd;
        }
    }

    /**
     * 焦点是否在全局作用级别 {@link #setFocusVisible(boolean)}
     *
     * @return true:焦点可见状态有效，可显示
     */
    @Override
    public boolean isFocusVisible() {
        return (FLOG_SHOW_STATE & 0x00000002) == 0x00000002;
    }

    /**
     * 设置是否自动展示焦点，通常在某种控制点访问情况下设置关闭自动显示,则需要手动显示
     *
     * @param isAutoDisplay true:自动显示焦点
     */
    @Override
    public void setAutoDisplayFocus(boolean isAutoDisplay) {
        // Bit 2 starts cleared too, but drawableStateChanged passes this value to
        // focusEventHandler, which needs it set before the frame is shown.
        if (isAutoDisplay) {
            FLOG_SHOW_STATE |= 0x00000004;
        } else {
            FLOG_SHOW_STATE &= 0xfffffffb;
        }
    }

    /**
     * 是否默认自动展示焦点
     *
     * @return true:自动展示焦点
     */
    @Override
    public boolean isAutoDisplayFocus() {
        return (FLOG_SHOW_STATE & 0x00000004) == 0x00000004;
    }

    /**
     * 重载焦点框，重绘焦点，但是焦点的各种展示策略不会改变
     */
    @Override
    public void redrawFocus() {
        // Only invalidates an existing drawable; it never creates or adds a layer, so it does
        // nothing before the first show.
        if (isFocusShowing() && mFilmLayer != null)
            ((Drawable) mFilmLayer).invalidateSelf();

    }

    /**
     * Pure delegation; all layers in this class come from this factory.
     */
    @Override
    public FilmLayerFactory getFilmLayerFactory() {
        return mViewLayerWrapper.getFilmLayerFactory();
    }

    @Override
    public void setResourceId(int resourceKey, int resourceId) {
        // put replaces any id already stored under the key.
        mResourceIdArray.put(resourceKey, resourceId);
    }

    @Override
    public void setActivityResume(Activity activity) {
        // Only reaches an existing focus layer; when focus is next shown, focusEventHandler raises
        // any alpha below the resume value back up to it.
        setFocusAlpha(FabricConstants.DefaultParams.FOCUS_ALPHA_RESUME);
    }

    @Override
    public void setActivityPause(Activity activity) {
        // Does nothing if the focus layer has not been created yet.
        setFocusAlpha(FabricConstants.DefaultParams.FOCUS_ALPHA_PAUSE);
    }

    @Override
    public void setFocusResourceId(int resourceId) {
        // A rebuild is needed only when a positive id was stored before and differs; for example 0
        // to 5 just stores, while 5 to 7 calls refreshFocus.
        boolean refresh = false;
        if (getResourceId(FabricConstants.RESOURCE_KEY_FOCUS) > 0 && getResourceId(FabricConstants.RESOURCE_KEY_FOCUS) != resourceId) {
            refresh = true;
        }
        setResourceId(FabricConstants.RESOURCE_KEY_FOCUS, resourceId);
        // Ids of zero or below are stored but never trigger a rebuild.
        if (resourceId > 0) {
            if (refresh) {
                refreshFocus();
            }
        }
    }

    @Override
    public void setCorrectPadding(Rect rect) {
        // The Rect reference is kept as given and applied only when the focus layer is next added
        // to the overlay.
        mCorrectPadding = rect;
    }

    @Override
    public Rect getCorrectPadding() {
        return mCorrectPadding;
    }

    @Override
    public void setLaceResourceId(int resourceId) {
        // The lace id is read only when onDraw first creates the lace layer; later changes are not
        // picked up while that layer object exists.
        setResourceId(FabricConstants.RESOURCE_KEY_WIDGET_LACE, resourceId);
    }

    @Override
    public void setLaceVisible(boolean isVisible) {
        // Bit 4 is the requested lace state; bit 3 records whether the lace drawable is actually
        // in the overlay, and onDraw reconciles the two.
        if (isVisible) {
            FLOG_SHOW_STATE |= 0x00000010;
        } else {
            FLOG_SHOW_STATE &= 0xffffffef;
        }
    }

    @Override
    public boolean isLaceVisible() {
        return (FLOG_SHOW_STATE & 0x00000010) == 0x00000010;
    }

    @Override
    public void setLaceShowing(boolean isShow) {
        if (isShow) {
            FLOG_SHOW_STATE |= 0x00000008;
        } else {
            FLOG_SHOW_STATE &= 0xfffffff7;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Runs on every draw, so the showing bit is what keeps the lace from being added again
        // each frame.
        if (isLaceVisible()) {
            // Created once and kept after removal, so hiding and showing again reuses the same
            // layer; if the factory returns null, creation is retried on the next draw.
            if (mWidgetLaceLayer == null) {
                mWidgetLaceLayer = getFilmLayerFactory().createLayer(getResourceId(FabricConstants.RESOURCE_KEY_WIDGET_LACE));
                if (mWidgetLaceLayer != null) {
                    mWidgetLaceLayer.setLayerOrder(FilmLayerWrapper.LayerOrder.lace);
                    mWidgetLaceLayer.setAttachView(getSelfView());
                    mWidgetLaceLayer.setCallback(getSelfView());
                }
            }

            if (!isLaceShowing() && mWidgetLaceLayer != null) {
                mWidgetLaceLayer.setCorrectPadding(mLacePadding);
                // Clipping is turned on only when restricted bounds are off; the same inversion is
                // used for the badge and focus layers.
                mWidgetLaceLayer.setClipLayerCanvas(!isRestrictedBounds());
                mViewOverlayDoppelganger.addByOrder(mWidgetLaceLayer.getDrawable());
                setLaceShowing(true);
            }
        } else {
            // Removing only while bit 3 is set avoids removing a drawable that was never added.
            if (isLaceShowing()) {
                if (mWidgetLaceLayer != null) {
                    mViewOverlayDoppelganger.remove(mWidgetLaceLayer.getDrawable());
                }
                setLaceShowing(false);
            }
        }
    }

    @Override
    public void setSubscriptShowing(boolean isShow) {
        // Bit 5 marks the badge drawable as present in the overlay.
        if (isShow) {
            FLOG_SHOW_STATE |= 0x00000020;
        } else {
            FLOG_SHOW_STATE &= 0xffffffdf;
        }
    }

    @Override
    public void drawableStateChanged() {
        // Only reacts when the configured cause is selection; with the default focused cause this
        // method does nothing.
        if (mFocusCause == FocusCause.selected) {
            Logs.d("drawableStateChanged isSelected:", getSelfView().isSelected() + " ; class name :", getSelfView().getClass().getSimpleName(), " ; view id :", getSelfView().getId());
            ViewParent parent = mViewLayerWrapper.getSelfView().getParent();

            boolean isParentFocused = false;
            if (parent != null) {
                // A parent that is not a ViewGroup is treated as unfocused, so no event is sent.
                if (parent instanceof ViewGroup) {
                    ViewGroup parentView = (ViewGroup) parent;
                    isParentFocused = parentView.isFocused();
                }
            }

            Logs.d("drawableStateChanged isParentFocused :", isParentFocused);

            // The view's selected state is passed as the focus flag, so selecting or deselecting a
            // child of a focused parent shows or hides the frame.
            if (isParentFocused) {
                focusEventHandler(mViewLayerWrapper.getSelfView().isSelected(),
                        isAutoDisplayFocus(), mViewLayerWrapper.getSelfView(),
                        FocusCause.selected);
            }
        }
    }

    @Override
    public boolean isLaceShowing() {
        // Bit 3, set and cleared only by onDraw through setLaceShowing.
        return (FLOG_SHOW_STATE & 0x00000008) == 0x00000008;
    }

    @Override
    public void setLacePadding(Rect rect) {
        // Applied only when onDraw next adds the lace drawable.
        mLacePadding = rect;
    }

    @Override
    public Rect getLacePadding() {
        return mLacePadding;
    }

    @Override
    public void setRestrictedBounds(boolean isRestricted) {
        // Bit 6; read inverted as the clip flag when any layer is added.
        if (isRestricted) {
            FLOG_SHOW_STATE |= 0x00000040;
        } else {
            FLOG_SHOW_STATE &= 0xffffffbf;
        }
    }

    @Override
    public boolean isRestrictedBounds() {
        return (FLOG_SHOW_STATE & 0x00000040) == 0x00000040;
    }

    @Override
    public void setUseZoomAnimation(boolean isUse) {
        // Bit 7; when set, focusEventHandler scales the view on both focus gain and loss.
        if (isUse) {
            FLOG_SHOW_STATE |= 0x00000080;
        } else {
            FLOG_SHOW_STATE &= 0xffffff7f;
        }
    }

    @Override
    public boolean isUseZoomAnimation() {
        return (FLOG_SHOW_STATE & 0x00000080) == 0x00000080;
    }

    @Override
    public void setZoomAnimationRatio(float ratio) {
        // Passed as the scale ratio to FabricUtils.scaleXY on each focus event.
        mFocusScaleRatio = ratio;
    }

    @Override
    public float getZoomAnimationRatio() {
        return mFocusScaleRatio;
    }

    @Override
    public void setBringToFrontWhenZoomAnimation(boolean isToFront) {
        // Bit 8; handed to FabricUtils.scaleXY as its last argument.
        if (isToFront) {
            FLOG_SHOW_STATE |= 0x00000100;
        } else {
            FLOG_SHOW_STATE &= 0xfffffeff;
        }
    }

    @Override
    public boolean isBringToFrontWhenZoomAnimation() {
        return (FLOG_SHOW_STATE & 0x00000100) == 0x00000100;
    }

    @Override
    public void setSubscriptResourceId(int resourceId) {
        boolean refresh = false;
        // Same rule as the focus id: only a change from an earlier positive id triggers
        // refreshSubscript.
        if (getResourceId(FabricConstants.RESOURCE_KEY_WIDGET_SUBSCRIPT) > 0 && getResourceId(FabricConstants.RESOURCE_KEY_WIDGET_SUBSCRIPT) != resourceId) {
            refresh = true;
        }
        setResourceId(FabricConstants.RESOURCE_KEY_WIDGET_SUBSCRIPT, resourceId);

        if (resourceId > 0) {
            if (refresh) {
                refreshSubscript();
            }
        }
    }

    @Override
    public void setSubscriptShow(boolean isShow) {
        Logs.d("----setSubscriptShow ---isShow :", isShow);
        if (isShow) {
            if (mSubscriptLayer == null) {
                // Built only when no badge layer exists, so a later id change takes effect through
                // refreshSubscript instead.
                mSubscriptLayer = getFilmLayerFactory().createLayer(getResourceId(FabricConstants.RESOURCE_KEY_WIDGET_SUBSCRIPT));

                if (mSubscriptLayer != null) {
                    mSubscriptLayer.setLayerOrder(FilmLayerWrapper.LayerOrder.subscript);
                    mSubscriptLayer.setAttachView(getSelfView());
                    mSubscriptLayer.setCallback(getSelfView());
                }

                Logs.d("create SubscriptLayer :", mSubscriptLayer);
            }

            // The factory must return a LocalLayerWrapper for the badge resource, since the casts
            // below would otherwise throw ClassCastException.
            if (!isSubscriptShowing() && mSubscriptLayer != null) {
                mSubscriptLayer.setClipLayerCanvas(!isRestrictedBounds());
                mSubscriptLayer.setCorrectPadding(mSubscriptCorrectPadding);
                ((LocalLayerWrapper) mSubscriptLayer).setWidth(mWidth);
                ((LocalLayerWrapper) mSubscriptLayer).setHeight(mHeight);
                ((LocalLayerWrapper) mSubscriptLayer).setAlignWeight(mSubscriptWeight);

                Logs.d("addByOrder mSubscriptLayer:", mSubscriptLayer);
                // Size, padding and alignment are set before adding, so changing them later has no
                // effect until the badge is re-added.
                mViewOverlayDoppelganger.addByOrder(mSubscriptLayer.getDrawable());
                setSubscriptShowing(true);
            }
        } else {
            // Only removes when bit 5 says the drawable is in the overlay; the layer object is
            // kept for reuse.
            if (isSubscriptShowing()) {
                if (mSubscriptLayer != null) {
                    mViewOverlayDoppelganger.remove(mSubscriptLayer.getDrawable());
                }
                setSubscriptShowing(false);
            }
        }
    }

    @Override
    public boolean isSubscriptShowing() {
        return (FLOG_SHOW_STATE & 0x00000020) == 0x00000020;
    }

    @Override
    public void refreshSubscript() {
        // Only a badge that is currently shown is rebuilt; a hidden one picks up the new id when
        // setSubscriptShow(true) finds no layer.
        if (isSubscriptShowing()) {
            if (mSubscriptLayer != null) {
                mViewOverlayDoppelganger.remove(mSubscriptLayer.getDrawable());
                // Clearing the bit first lets the check below pass and re-add the new drawable.
                setSubscriptShowing(false);

                mSubscriptLayer = getFilmLayerFactory().createLayer(getResourceId(FabricConstants.RESOURCE_KEY_WIDGET_SUBSCRIPT));

                if (mSubscriptLayer != null) {
                    mSubscriptLayer.setLayerOrder(FilmLayerWrapper.LayerOrder.subscript);
                    mSubscriptLayer.setAttachView(getSelfView());
                    mSubscriptLayer.setCallback(getSelfView());
                }

                Logs.d("refreshSubscript create SubscriptLayer :", mSubscriptLayer);

                // If the factory returned null, the bit stays cleared and the badge remains hidden
                // until a later setSubscriptShow(true) recreates it.
                if (!isSubscriptShowing() && mSubscriptLayer != null) {
                    mSubscriptLayer.setClipLayerCanvas(!isRestrictedBounds());
                    mSubscriptLayer.setCorrectPadding(mSubscriptCorrectPadding);
                    ((LocalLayerWrapper) mSubscriptLayer).setWidth(mWidth);
                    ((LocalLayerWrapper) mSubscriptLayer).setHeight(mHeight);
                    ((LocalLayerWrapper) mSubscriptLayer).setAlignWeight(mSubscriptWeight);

                    Logs.d("addByOrder mSubscriptLayer:", mSubscriptLayer);
                    mViewOverlayDoppelganger.addByOrder(mSubscriptLayer.getDrawable());
                    setSubscriptShowing(true);
                }
            }
        }
    }

    @Override
    public void refreshFocus() {
        // Rebuilds the focus layer only while it is shown, replacing the old drawable in the
        // overlay with one made from the current id.
        if (isFocusShowing()) {
            if (mFilmLayer != null) {
                mViewOverlayDoppelganger.remove(mFilmLayer.getDrawable());
                setFocusShowing(false);

                mFilmLayer = getFilmLayerFactory().createLayer(getResourceId(FabricConstants.RESOURCE_KEY_FOCUS));

                if (mFilmLayer != null) {
                    mFilmLayer.setLayerOrder(FilmLayerWrapper.LayerOrder.focus);
                    mFilmLayer.setAttachView(getSelfView());
                    mFilmLayer.setCallback(getSelfView());
                }

                Logs.d("refreshFocus mFilmLayer :", mFilmLayer);
                // Unlike focusEventHandler, no alpha correction is made here, so the new layer
                // starts with whatever alpha the factory gives it.
                if (mFilmLayer != null) {
                    mFilmLayer.setCorrectPadding(mCorrectPadding);
                    mFilmLayer.setClipLayerCanvas(!isRestrictedBounds());
                    mViewOverlayDoppelganger.addByOrder(mFilmLayer.getDrawable());

                    setFocusShowing(true);
                }
            }
        }
    }

    @Override
    public int getResourceId(int resourceKey) {
        // A missing key yields null from SparseArray, which becomes 0; the setters above treat 0
        // as "no earlier id".
        Integer resourceId = mResourceIdArray.get(resourceKey);
        return resourceId != null ? resourceId : 0;
    }

    /**
     * Empty hook called from the zoom animator's start callback in focusEventHandler.
     */
    @Override
    public void onFocusAnimationStart(Animator animation, boolean isFocus) {

    }

    /**
     * Empty hook called from the zoom animator's end callback in focusEventHandler.
     */
    @Override
    public void onFocusAnimationEnd(Animator animation, boolean isFocus) {

    }

    @Override
    public void setSubscriptSize(int width, int height) {
        // Stored only; an already shown badge keeps its old size until it is re-added.
        mWidth = width;
        mHeight = height;
    }

    @Override
    public void setSubscriptCorrectPadding(Rect rect) {
        mSubscriptCorrectPadding = rect;
    }

    @Override
    public Rect getSubscriptCorrectPadding() {
        return mSubscriptCorrectPadding;
    }

    @Override
    public void setSubscriptWeight(LocalLayerWrapper.AlignWeight weight) {
        mSubscriptWeight = weight;
    }

    @Override
    public LocalLayerWrapper.AlignWeight getSubscriptWeight() {
        return mSubscriptWeight;
    }

    @Override
    public void setFocusCause(FocusCause cause) {
        // Null is ignored, so the previous cause stays in force.
        if (cause != null) {
            mFocusCause = cause;
        }
    }

    @Override
    public void setFocusAlpha(int focusAlpha) {
        // Silently does nothing before the focus layer is first created.
        if (mFilmLayer != null) {
            mFilmLayer.setLayerAlpha(focusAlpha);
        }
    }

    @Override
    public int getFocusAlpha() {
        // Falls back to the resume alpha when no focus layer exists.
        return mFilmLayer != null ? mFilmLayer.getLayerAlpha() : FabricConstants.DefaultParams.FOCUS_ALPHA_RESUME;
    }

    /**
     * Empty overload; the four-argument version below does the work.
     */
    @Override
    public void focusEventHandler(boolean isFocus) {

    }

    @Override
    public void focusEventHandler(final boolean isFocus, boolean isAutoDisplayFocus, View view, FocusCause cause) {
        // Events are handled only if their cause matches the configured one or is none; with the
        // default focused cause, calls from drawableStateChanged carrying selected are ignored.
        if (mFocusCause == cause || cause == FocusCause.none) {
            // Both the master switch and the caller's auto-display flag must be set; otherwise the
            // frame is hidden whatever the focus flag says.
            if (isFocusVisible() && isAutoDisplayFocus) {
                if (isFocus) {
                    if (!isFocusShowing()) {

                        // Lazily created once and reused; if the factory returns null, nothing is
                        // shown and creation is retried on the next event.
                        if (mFilmLayer == null) {
                            mFilmLayer = getFilmLayerFactory().createLayer(getResourceId(FabricConstants.RESOURCE_KEY_FOCUS));
                            if (mFilmLayer != null) {
                                mFilmLayer.setLayerOrder(FilmLayerWrapper.LayerOrder.focus);
                                mFilmLayer.setAttachView(getSelfView());
                                mFilmLayer.setCallback(getSelfView());
                            }
                        }

                        Logs.d("focusEventHandler mFilmLayer :", mFilmLayer + " ; class name :", getSelfView().getClass().getSimpleName(), " ; view id :" + getSelfView().getId());
                        if (mFilmLayer != null) {
                            // Restores the resume alpha when the layer was dimmed, for example by
                            // setActivityPause.
                            if (mFilmLayer.getLayerAlpha() < FabricConstants.DefaultParams.FOCUS_ALPHA_RESUME) {
                                mFilmLayer.setLayerAlpha(FabricConstants.DefaultParams.FOCUS_ALPHA_RESUME);
                            }

                            mFilmLayer.setCorrectPadding(mCorrectPadding);
                            mFilmLayer.setClipLayerCanvas(!isRestrictedBounds());
                            mViewOverlayDoppelganger.addByOrder(mFilmLayer.getDrawable());

                            // Setting bit 0 after the add stops repeated focus events from adding
                            // the same drawable twice.
                            setFocusShowing(true);
                        }
                    }
                } else {
                    if (isFocusShowing()) {
                        if (mFilmLayer != null) {
                            mViewOverlayDoppelganger.remove(mFilmLayer.getDrawable());
                        }
                        setFocusShowing(false);
                    }
                }
            } else {
                // Also hides when the master switch or auto display is off, even for a
                // focus-gained event.
                if (isFocusShowing()) {
                    if (mFilmLayer != null) {
                        mViewOverlayDoppelganger.remove(mFilmLayer.getDrawable());
                    }
                    setFocusShowing(false);
                }
            }

            // Zoom runs for gain and loss alike, even when the frame itself is hidden, but only
            // for events that passed the cause check.
            if (isUseZoomAnimation()) {
                if (isFocus) {
                    // The anonymous listener captures isFocus and forwards start and end to the
                    // hooks; cancel and repeat are ignored.
                    FabricUtils.scaleXY(isFocus, mViewLayerWrapper.getSelfView(), mFocusScaleRatio,
                            new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                    onFocusAnimationStart(animation, isFocus);
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    onFocusAnimationEnd(animation, isFocus);
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            }
                    , isBringToFrontWhenZoomAnimation());
                } else {
                    // Same call for focus loss; the direction is taken from isFocus passed to
                    // scaleXY.
                    FabricUtils.scaleXY(isFocus, mViewLayerWrapper.getSelfView(), mFocusScaleRatio,
                            new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                    onFocusAnimationStart(animation, isFocus);
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    onFocusAnimationEnd(animation, isFocus);
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            }
                    , isBringToFrontWhenZoomAnimation());
                }
            }
        }
    }
}
