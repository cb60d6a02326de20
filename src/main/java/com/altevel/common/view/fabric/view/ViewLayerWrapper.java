/*
 * Declares the settings of a focus-decorated view: focus, lace and subscript resources and
 * visibility, paddings, zoom animation and focus alpha. It also declares lifecycle and focus entry
 * points. The nested Kit interface collects the hooks that an implementation receives from
 * drawing, focus, animation and state events.
 */
package com.altevel.common.view.fabric.view;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import com.altevel.common.view.fabric.drawable.LocalLayerWrapper;
import com.altevel.common.view.fabric.engine.FilmLayerFactory;

public interface ViewLayerWrapper {
    /**
     * Passed with each four-argument focus event to tell how the focus change arose.
     */
    enum FocusCause {
        focused, selected, none
    }


    boolean isUseZoomAnimation();

    boolean isAutoDisplayFocus();

    Rect getCorrectPadding();

    Rect getLacePadding();

    FilmLayerFactory getFilmLayerFactory();

    Rect getSubscriptCorrectPadding();

    float getZoomAnimationRatio();

    LocalLayerWrapper.AlignWeight getSubscriptWeight();

    boolean isLaceVisible();

    boolean isFocusVisible();

    boolean isSubscriptShowing();

    boolean isFocusShowing();

    boolean isLaceShowing();

    boolean isBringToFrontWhenZoomAnimation();

    boolean isRestrictedBounds();

    /**
     * The view being decorated; ViewGroupLayerWrapperImpl casts it to ViewGroup to add and remove
     * children.
     */
    View getSelfView();

    int getFocusAlpha();

    void setAutoDisplayFocus(boolean autoDisplayFocus);

    void setCorrectPadding(Rect correctPadding);

    void setLacePadding(Rect lacePadding);

    void setSubscriptWeight(LocalLayerWrapper.AlignWeight subscriptWeight);

    void setSubscriptSize(int width, int height);

    void setSubscriptCorrectPadding(Rect subscriptCorrectPadding);

    void setUseZoomAnimation(boolean useZoomAnimation);

    void setZoomAnimationRatio(float zoomAnimationRatio);

    void setSubscriptResourceId(int subscriptResId);

    void setFocusResourceId(int focusResId);

    void setLaceResourceId(int laceResId);

    void setResourceId(int resourceKey, int resourceId);

    void setFocusVisible(boolean isFocusVisible);

    /**
     * In ViewGroupLayerWrapperImpl this also switches whether the host view draws itself.
     */
    void setLaceVisible(boolean isLaceVisible);

    void setSubscriptShow(boolean isSubscriptShow);

    void setBringToFrontWhenZoomAnimation(boolean bringToFrontWhenZoomAnimation);

    void setFocusAlpha(int focusAlpha);

    void setRestrictedBounds(boolean restrictedBounds);

    void setActivityResume(Activity activity);

    void setActivityPause(Activity activity);

    void setFocusCause(FocusCause focusCause);

    /**
     * Single-argument entry point; the Kit declares the four-argument form that implementations
     * override.
     */
    void focusEventHandler(boolean hasFocus);

    void redrawFocus();

    /**
     * ViewGroupLayerWrapperImpl implements this alongside the outer interface, overriding onDraw,
     * focusEventHandler and both animation callbacks.
     */
    interface ViewLayerWrapperKit {
        int getResourceId(int resourceKey);

        void refreshSubscript();

        void refreshFocus();

        void setFocusShowing(boolean focusShowing);

        void setSubscriptShowing(boolean subscriptShowing);

        void setLaceShowing(boolean laceShowing);

        void onDraw(Canvas canvas);

        /**
         * byGlobalFocusChangeListener and newFocus accompany the focus flag and cause; the group
         * implementation forwards them unchanged to its superclass.
         */
        void focusEventHandler(boolean hasFocus, boolean byGlobalFocusChangeListener, View newFocus, FocusCause focusCause);

        void onFocusAnimationStart(Animator animation, boolean hasFocus);

        void onFocusAnimationEnd(Animator animation, boolean hasFocus);

        void drawableStateChanged();
    }
}
