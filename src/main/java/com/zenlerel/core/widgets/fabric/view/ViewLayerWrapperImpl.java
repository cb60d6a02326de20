package com.zenlerel.core.widgets.fabric.view;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.zenlerel.core.utils.DebugLog;
import com.zenlerel.core.widgets.fabric.FabricUtils;
import com.zenlerel.core.widgets.fabric.drawable.FilmLayerWrapper;
import com.zenlerel.core.widgets.fabric.drawable.LocalLayerWrapper;
import com.zenlerel.core.widgets.fabric.engine.FilmLayerFactory;
import com.zenlerel.core.widgets.fabric.engine.ViewOverlayDoppelganger;

/**
 * Implement ViewLayerWrapper basic logic
 *
 * @hide
 */
public class ViewLayerWrapperImpl implements ViewLayerWrapper,ViewLayerWrapper.ViewLayerWrapperKit{
    /**
     * Wrapper that supplies the host view and the layer factory; every call to getSelfView and
     * getFilmLayerFactory is delegated to it.
     */
    ViewLayerWrapper mViewLayerWrapper;
    protected FilmLayerWrapper mFilmLayer;
    protected FilmLayerWrapper mWidgetLaceLayer;
    protected Rect mCorrectPadding;
    protected FilmLayerWrapper mSubscriptLayer;

    protected Rect mSubscriptCorrectPadding;
    protected LocalLayerWrapper.AlignWeight mSubscriptWeight = LocalLayerWrapper.AlignWeight.left_top;

    protected int mWidth;
    protected int mHeight;

    protected ViewLayerWrapper.FocusCause mFocusCause = ViewLayerWrapper.FocusCause.focused;

    protected float mFocusScaleRatio = 1.1f;

    protected ViewOverlayDoppelganger mViewOverlayDoppelganger;

    protected Rect mLacePadding;
    /**
     * Resource ids by slot: 0 is the focus layer, 6 the lace layer, 7 the subscript layer. A slot
     * that was never set reads as 0.
     */
    protected SparseArray<Integer> mResourceIdArray = new SparseArray<>();
    /**
     * Each mask is a distinct single bit, so all nine flags share FLOG_SHOW_STATE without
     * overlapping.
     */
    protected final static int FLOG_MASK_SHOW_DRAWING = 0x0001;
    protected final static int FLOG_MASK_DISPLAY_FOCUS = 0x0002;
    protected final static int FLOG_MASK_AUTO_DISPLAY_FOCUS = 0x0004;
    protected final static int FLOG_MASK_SHOW_LACE = 0x0008;
    protected final static int FLOG_MASK_VISIBLE_LACE = 0x0010;
    protected final static int FLOG_MASK_SHOW_SUBSCRIPT = 0x0020;

    protected final static int FLOG_MASK_RESTRICTED_BOUNDS = 0x0040;
    protected final static int FLOG_MASK_USE_ZOOM_ANIMATION = 0x0080;
    protected final static int FLOG_MASK_BRING_TO_FRONT_ANIMATION = 0x0100;

    /**
     * The SHOW bits record whether a layer's drawable is currently in the overlay. They keep add
     * and remove paired, so a drawable is never added twice or removed when absent.
     */
    protected int FLOG_SHOW_STATE = 0;

    protected Animator.AnimatorListener mAnimatorListener;

    public ViewLayerWrapperImpl(ViewLayerWrapper viewLayerWrapper){
        this.mViewLayerWrapper = viewLayerWrapper;
        // The wrapper must already return its view during construction, because the overlay is
        // taken once here and used for every later add and remove.
        mViewOverlayDoppelganger = new ViewOverlayDoppelganger(getSelfView().getOverlay());
    }
    @Override
    public View getSelfView(){
        return mViewLayerWrapper.getSelfView();
    }
    /**
     * Whether the focus is displayed
     * @return
     */
    public boolean isFocusShowing(){
        // Comparing with 1 works only because this mask is bit 0.
        return (FLOG_SHOW_STATE &FLOG_MASK_SHOW_DRAWING) == 1;
    }
    /**
     * Identification focus display
     * @param isShow
     */
    public void setFocusShowing(boolean isShow){
        if(isShow){
            FLOG_SHOW_STATE |=FLOG_MASK_SHOW_DRAWING;
        }else{
            FLOG_SHOW_STATE &= ~FLOG_MASK_SHOW_DRAWING;
        }
    }
    /**
     * Focus on visible
     * @param isVisible
     */
    public void setFocusVisible(boolean isVisible){
        if(isVisible){
            FLOG_SHOW_STATE |= FLOG_MASK_DISPLAY_FOCUS;
        }else{
            FLOG_SHOW_STATE &= ~FLOG_MASK_DISPLAY_FOCUS;
        }

    }
    /**
     * Whether the focus is visible
     * @return
     */
    public boolean isFocusVisible(){
        return (FLOG_SHOW_STATE &FLOG_MASK_DISPLAY_FOCUS) == FLOG_MASK_DISPLAY_FOCUS;
    }
    /**
     * Set whether to automatically display focus
     * @param isAutoDisplay
     */
    public void setAutoDisplayFocus(boolean isAutoDisplay){
        if(isAutoDisplay){
            FLOG_SHOW_STATE |= FLOG_MASK_AUTO_DISPLAY_FOCUS;
        }else{
            FLOG_SHOW_STATE &= ~FLOG_MASK_AUTO_DISPLAY_FOCUS;
        }
    }
    /**
     * Whether to automatically display focus
     * @return
     */
    public boolean isAutoDisplayFocus(){
        return (FLOG_SHOW_STATE &FLOG_MASK_AUTO_DISPLAY_FOCUS) == FLOG_MASK_AUTO_DISPLAY_FOCUS;
    }
    /**
     * Redraw focus . Call this method when you need to update the focus. For example, the focus picture has a square frame, and the frame color needs to change.
     */
    public void redrawFocus(){
        // The cast assumes the focus layer implementation is also a Drawable; otherwise it throws
        // ClassCastException.
        if(isFocusShowing() && mFilmLayer!=null){
            ((Drawable) mFilmLayer).invalidateSelf();
        }
    }
    /**
     * The focus factory obtained by this.
     * @return
     */
    public FilmLayerFactory getFilmLayerFactory(){
        return mViewLayerWrapper.getFilmLayerFactory();
    }
    /**
     * Resource id array to store the required layer.
     * @param index  Array index
     * @param resId
     */
    public void setResourceId(int index,int resId){
        mResourceIdArray.put(index,resId);
    }
    public void setActivityResume(Activity activity){
        // 255 is full opacity on the 0 to 255 alpha scale.
        setFocusAlpha(255);
    }
    public void setActivityPause(Activity activity){
        // Dims the focus layer to 80 of 255 while paused. It only changes a layer that already
        // exists.
        setFocusAlpha(80);
    }
    /**
     * Set the focus resource id. If a different resource was already set, the focus is refreshed.
     * @param resId
     */
    public void setFocusResourceId(int resId){
        boolean isChange = false;
        // A refresh happens only when a positive id was stored before and the new id differs. The
        // first assignment only stores the id, and the layer is created on the next focus gain.
        if(getResourceId(0)>0 &&getResourceId(0)!=resId){
            isChange = true;
        }
        setResourceId(0,resId);

        // Passing 0 clears the slot but leaves any shown layer as it is.
        if(resId>0 && isChange){
            refreshFocus();
        }
    }
    /**
     * Set the padding used to correct the focus bounds, optional method.
     * @param correctPadding
     */
    public void setCorrectPadding(Rect correctPadding){
        mCorrectPadding = correctPadding;
    }
    /**
     * Get the padding used to correct the focus bounds, optional method.
     * @return
     */
    public Rect getCorrectPadding(){
        return mCorrectPadding;
    }

    /**
     * Set the lace resource id, optional method.
     * @param resId
     */
    public void setLaceResourceId(int resId){
        setResourceId(6,resId);
    }
    /**
     * Lace visibility, optional method.
     * @param isVisible
     */
    public void setLaceVisible(boolean isVisible){
        if(isVisible){
            FLOG_SHOW_STATE |= FLOG_MASK_VISIBLE_LACE;
        }else{
            FLOG_SHOW_STATE &= ~FLOG_MASK_VISIBLE_LACE;
        }
    }
    /**
     * Whether the lace is visible, optional method.
     * @return
     */
    public boolean isLaceVisible(){
        // 16 equals FLOG_MASK_VISIBLE_LACE (0x0010).
        return (FLOG_SHOW_STATE & FLOG_MASK_VISIBLE_LACE) == 16;
    }
    /**
     * Set whether lace is displayed, optional method.
     * @param isShow
     */
    public void setLaceShowing(boolean isShow){
        if(isShow){
            FLOG_SHOW_STATE |=FLOG_MASK_SHOW_LACE;
        }else{
            FLOG_SHOW_STATE &= ~FLOG_MASK_SHOW_LACE;
        }
    }
    /**
     * Adds the lace layer to the overlay when it is visible, or removes it when it is not.
     * @param canvas
     */
    public void onDraw(Canvas canvas) {
        // Called on every draw, so the SHOW_LACE flag keeps the layer from being added more than
        // once. Padding and clipping are applied only when the layer is added, so later changes
        // take effect after the lace is hidden and shown again.
        if(isLaceVisible()){
            if(mWidgetLaceLayer == null){
                // Created lazily on the first visible draw, from the id in slot 6 at that moment.
                // Later changes to the lace id do not rebuild it.
                mWidgetLaceLayer = getFilmLayerFactory().createLayer(getResourceId(6));
                if(mWidgetLaceLayer!=null){
                    mWidgetLaceLayer.setLayerOrder(FilmLayerWrapper.LayerOrder.lace);
                    mWidgetLaceLayer.setAttachView(getSelfView());
                    mWidgetLaceLayer.setCallback(getSelfView());
                }
            }
            if(!isLaceShowing() &&mWidgetLaceLayer!=null){
                mWidgetLaceLayer.setCorrectPadding(mLacePadding);
                // The clip flag is the inverse of restricted bounds and is read at add time.
                mWidgetLaceLayer.setClipLayerCanvas(!isRestrictedBounds());
                mViewOverlayDoppelganger.addByOrder(mWidgetLaceLayer.getDrawable());
                setLaceShowing(true);
            }
        }else if(isLaceShowing()){
            if(mWidgetLaceLayer!=null){
                mViewOverlayDoppelganger.remove(mWidgetLaceLayer.getDrawable());
            }
            setLaceShowing(false);
        }
    }
    public void setSubscriptShowing(boolean isShow){
        if(isShow){
            FLOG_SHOW_STATE |=FLOG_MASK_SHOW_SUBSCRIPT;
        }else{
            FLOG_SHOW_STATE &= ~FLOG_MASK_SHOW_SUBSCRIPT;
        }
    }

    /**
     * When focus follows selection, shows or hides the focus as the selected state changes while the parent is focused.
     */
    public void drawableStateChanged() {
        // Only views configured to show focus on selection react to the selected state.
        if(mFocusCause==FocusCause.selected) {
            DebugLog.d("drawableStateChanged isSelected:", getSelfView().isSelected() + " ; class name :", getSelfView().getClass().getSimpleName() , " ; view id :",getSelfView().getId());
            ViewParent parent = mViewLayerWrapper.getSelfView().getParent();
            boolean isParentFocused = false;
            if(parent!=null && parent instanceof ViewGroup){
                 ViewGroup parentGroup = (ViewGroup) parent;
                isParentFocused =parentGroup.isFocused();
            }
            DebugLog.d("drawableStateChanged isParentFocused :", isParentFocused);
            // Selection changes while the parent is unfocused are ignored, so the focus frame
            // follows selection only inside a focused container.
            if(isParentFocused){
                focusEventHandler(mViewLayerWrapper.getSelfView().isSelected(), isAutoDisplayFocus(), mViewLayerWrapper.getSelfView(), FocusCause.selected);
            }
        }
    }
    /**
     * Whether lace is displayed, optional method.
     * @return
     */
    public boolean isLaceShowing(){
        return (FLOG_SHOW_STATE & FLOG_MASK_SHOW_LACE) == FLOG_MASK_SHOW_LACE;
    }
    /**
     * Set lace curve, optional method.
     * @param padding
     */
    public void setLacePadding(Rect padding){
        mLacePadding = padding;
    }
    /**
     * Get the lace curve, optional method.
     * @return
     */
    public Rect getLacePadding(){
        return mLacePadding;
    }
    /**
     * Set the visibility area of focus
     * @param isRestricted True , Focus can only be displayed in the bounds , otherwise it is not constrained
     */
    public void setRestrictedBounds(boolean isRestricted){
        if(isRestricted){
            FLOG_SHOW_STATE |=FLOG_MASK_RESTRICTED_BOUNDS;
        }else{
            FLOG_SHOW_STATE &= ~FLOG_MASK_RESTRICTED_BOUNDS;
        }
    }
    /**
     * Whether the focus is within the visible area
     * @return True, Focus can only be displayed in the bounds , otherwise it is not constrained
     */
    public boolean isRestrictedBounds(){
        return  (FLOG_SHOW_STATE & FLOG_MASK_RESTRICTED_BOUNDS) == FLOG_MASK_RESTRICTED_BOUNDS;
    }
    /**
     * Set whether to use the scale as the focus animation
     * @param isUse
     */
    public void setUseZoomAnimation(boolean isUse){
        if(isUse){
            FLOG_SHOW_STATE |= FLOG_MASK_USE_ZOOM_ANIMATION;
        }else{
            FLOG_SHOW_STATE &= ~FLOG_MASK_USE_ZOOM_ANIMATION;
        }
    }
    /**
     * Whether to use the scale animation by focus
     * @return
     */
    public boolean isUseZoomAnimation(){
        return (FLOG_SHOW_STATE & FLOG_MASK_USE_ZOOM_ANIMATION) == FLOG_MASK_USE_ZOOM_ANIMATION;
    }
    /**
     * Set the scale ratio of the view when the focus animation
     * @param ratio Ratio
     */
    public void setZoomAnimationRatio(float ratio){
        mFocusScaleRatio = ratio;
    }
    /**
     * Get the scaling ratio of the view when the focus animation
     * @return
     */
    public float getZoomAnimationRatio(){
        return mFocusScaleRatio;
    }
    /**
     * When the focus is enlarged, the view bring to the front. But maybe the view will be blocked.
     * @param isToFront
     */
    public void setBringToFrontWhenZoomAnimation(boolean isToFront){
        if(isToFront){
            FLOG_SHOW_STATE |= FLOG_MASK_BRING_TO_FRONT_ANIMATION;
        }else{
            FLOG_SHOW_STATE &= ~FLOG_MASK_BRING_TO_FRONT_ANIMATION;
        }
    }
    /**
     * When the focus is enlarged, the view bring to the front. But maybe the view will be blocked.
     * @return
     */
    public boolean isBringToFrontWhenZoomAnimation(){
        return (FLOG_SHOW_STATE & FLOG_MASK_BRING_TO_FRONT_ANIMATION) == FLOG_MASK_BRING_TO_FRONT_ANIMATION;
    }
    /**
     * Set the subscript resource id, optional method.
     * @param resId
     */
    public void setSubscriptResourceId(int resId){
        boolean isChange = false;
        // Same rule as the focus id: a refresh happens only when a different positive id replaces
        // a positive one.
        if(getResourceId(7)>0 &&getResourceId(7)!=resId){
              isChange = true;
        }
        setResourceId(7,resId);

        if(resId>0 && isChange){
            refreshSubscript();
        }
    }
    /**
     * Whether the subscript is displayed, optional method.
     * @param is_show
     */
    public void setSubscriptShow(boolean is_show) {
        DebugLog.d("----setSubscriptShow ---isShow :",is_show);
        if(is_show) {
            if(mSubscriptLayer == null){
                // Slot 7 may hold 0 when no subscript id was set; the null check below covers a
                // factory that returns no layer.
                mSubscriptLayer = getFilmLayerFactory().createLayer(getResourceId(7));
                if(mSubscriptLayer!=null){
                    mSubscriptLayer.setLayerOrder(FilmLayerWrapper.LayerOrder.subscript);
                    mSubscriptLayer.setAttachView(getSelfView());
                    mSubscriptLayer.setCallback(getSelfView());
                }
                DebugLog.d("create SubscriptLayer :",mSubscriptLayer);
            }
            // Size, alignment, padding and clipping are copied into the layer only when it is
            // added. Call setSubscriptSize and the other setters before showing, or refresh
            // afterwards.
            if(!isSubscriptShowing() &&mSubscriptLayer!=null){

                mSubscriptLayer.setClipLayerCanvas(!isRestrictedBounds());
                mSubscriptLayer.setCorrectPadding(mSubscriptCorrectPadding);
                ((LocalLayerWrapper) mSubscriptLayer).setWidth(mWidth);
                ((LocalLayerWrapper) mSubscriptLayer).setHeight(mHeight);
                ((LocalLayerWrapper) mSubscriptLayer).setAlignWeight(mSubscriptWeight);
                DebugLog.d("addByOrder mSubscriptLayer:",mSubscriptLayer);
                mViewOverlayDoppelganger.addByOrder(mSubscriptLayer.getDrawable());
                setSubscriptShowing(true);
            }

        } else if(isSubscriptShowing()) {
            if(mSubscriptLayer!=null){
                mViewOverlayDoppelganger.remove(mSubscriptLayer.getDrawable());
            }
            setSubscriptShowing(false);
        }
    }
    /**
     * Whether the subscript is displayed
     * @return
     */
    public boolean isSubscriptShowing(){
        return (FLOG_SHOW_STATE & FLOG_MASK_SHOW_SUBSCRIPT) == FLOG_MASK_SHOW_SUBSCRIPT;
    }
    /**
     * Recreates the shown subscript layer from the current subscript resource id.
     */
    public void refreshSubscript(){
        // Acts only while the subscript is shown. A hidden subscript keeps its existing layer
        // object.
        if(isSubscriptShowing() &&mSubscriptLayer!=null){
            mViewOverlayDoppelganger.remove(mSubscriptLayer.getDrawable());
             // The flag is cleared first so the add below passes its guard. If the new layer is
             // null, the subscript stays hidden.
             setSubscriptShowing(false);

            mSubscriptLayer = getFilmLayerFactory().createLayer(getResourceId(7));
            if(mSubscriptLayer!=null){
                mSubscriptLayer.setLayerOrder(FilmLayerWrapper.LayerOrder.subscript);
                mSubscriptLayer.setAttachView(getSelfView());
                mSubscriptLayer.setCallback(getSelfView());
            }
            DebugLog.d("refreshSubscript create SubscriptLayer :",mSubscriptLayer);
            if(!isSubscriptShowing() &&mSubscriptLayer!=null){
                mSubscriptLayer.setClipLayerCanvas(!isRestrictedBounds());
                mSubscriptLayer.setCorrectPadding(mSubscriptCorrectPadding);
                ((LocalLayerWrapper) mSubscriptLayer).setWidth(mWidth);
                ((LocalLayerWrapper) mSubscriptLayer).setHeight(mHeight);
                ((LocalLayerWrapper) mSubscriptLayer).setAlignWeight(mSubscriptWeight);
                DebugLog.d("addByOrder mSubscriptLayer:",mSubscriptLayer);
                mViewOverlayDoppelganger.addByOrder(mSubscriptLayer.getDrawable());
                setSubscriptShowing(true);
            }

        }
    }
    /**
     * Recreates the shown focus layer from the current focus resource id.
     */
    public void refreshFocus(){
        // Acts only while the focus is shown. If the factory returns null, the focus stays hidden
        // and mFilmLayer becomes null.
        if(isFocusShowing() && mFilmLayer!=null){
            mViewOverlayDoppelganger.remove(mFilmLayer.getDrawable());
              setFocusShowing(false);

            mFilmLayer = getFilmLayerFactory().createLayer(getResourceId(0));
            if(mFilmLayer!=null){
                mFilmLayer.setLayerOrder(FilmLayerWrapper.LayerOrder.focus);
                mFilmLayer.setAttachView(getSelfView());
                mFilmLayer.setCallback(getSelfView());
            }
            DebugLog.d("refreshFocus mFilmLayer :",mFilmLayer);
            if(mFilmLayer!=null){
                mFilmLayer.setCorrectPadding(mCorrectPadding);
                mFilmLayer.setClipLayerCanvas(!isRestrictedBounds());
                mViewOverlayDoppelganger.addByOrder(mFilmLayer.getDrawable());
                setFocusShowing(true);
            }
        }
    }
    /**
     * Get resource id
     * @param index  Array index
     * @return
     */
    public int getResourceId(int index){
        Integer resId = mResourceIdArray.get(index);
        // An unset slot reads as 0, which the callers treat as "no resource".
        return resId != null ?resId:0;
    }

    /**
     * Animation Start
     * @param hasFocus
     */
    public void onFocusAnimationStart(Animator animation, final boolean hasFocus){

    }
    /**
     * Animation end
     * @param hasFocus
     */
    public void onFocusAnimationEnd(Animator animation, final boolean hasFocus){

    }

    /**
     * Subscript size, optional method
     * @param width
     * @param height
     */
    public void setSubscriptSize(int width,int height){
        mWidth = width;
        mHeight = height;
    }
    /**
     * Set the padding used to correct the subscript bounds.
     * @param correctPadding
     */
    public void setSubscriptCorrectPadding(Rect correctPadding){
        mSubscriptCorrectPadding = correctPadding;
    }
    /**
     * Get curve
     * @return
     */
    public Rect getSubscriptCorrectPadding(){
        return mSubscriptCorrectPadding;
    }

    /**
     * Label's location within the given area
     * @param gravity
     */
    public void setSubscriptWeight( LocalLayerWrapper.AlignWeight gravity){
        mSubscriptWeight = gravity;
    }

    /**
     * Get the position attribute of the label in the given area
     * @return
     */
    public LocalLayerWrapper.AlignWeight getSubscriptWeight(){
        return mSubscriptWeight;
    }

    public void setFocusCause(ViewLayerWrapper.FocusCause cause){
        // A null cause is ignored, and the previous cause stays in effect.
        if(cause!=null){
            mFocusCause = cause;
        }
    }
    /**
     * Set transparency
     * @param alpha
     */
    public void setFocusAlpha(int alpha){
        if(mFilmLayer!=null){
            mFilmLayer.setLayerAlpha(alpha);
        }
    }
    /**
     * Get transparency
     * @return
     */
    public int getFocusAlpha(){
        // Reports full opacity (255) when no focus layer exists yet.
        return mFilmLayer!=null?mFilmLayer.getLayerAlpha():255;
    }
    /**
     * Focus event processing. When encapsulating a widget, it is generally necessary for the widget to respond to focus events and call to this method. Draw or cancel the focus.
     * @param isFocus True when focus is obtained. False when no focus.
     * @param isDisplayFocus Whether to automatically draw focus
     * @param view
     * @param cause
     */
    public void focusEventHandler(final boolean isFocus, final boolean isDisplayFocus, final View view, ViewLayerWrapper.FocusCause cause){
        // Events from another cause are dropped. FocusCause.none always passes, whatever cause is
        // configured.
        if(mFocusCause == cause || cause == FocusCause.none){
            // When the focus is not visible or auto display is off, a focus that is already shown
            // is removed, even on focus gain.
            if (isFocusVisible() && isDisplayFocus){
                if (isFocus) {
                    if (!isFocusShowing()) {
                        if(mFilmLayer == null){
                            // The layer is built once from slot 0 and reused on later focus gains.
                            mFilmLayer = getFilmLayerFactory().createLayer( getResourceId(0));
                            if(mFilmLayer!=null){
                                mFilmLayer.setLayerOrder(FilmLayerWrapper.LayerOrder.focus);
                                mFilmLayer.setAttachView(getSelfView());
                                mFilmLayer.setCallback(getSelfView());
                            }
                        }
                        DebugLog.d("focusEventHandler mFilmLayer :",mFilmLayer + " ; class name :",getSelfView().getClass().getSimpleName(),	" ; view id :"+getSelfView().getId());
                        if(mFilmLayer!=null){
                            // Restores full opacity that setActivityPause may have lowered to 80.
                            if(mFilmLayer.getLayerAlpha() < 255){
                                mFilmLayer.setLayerAlpha(255);
                            }
                            mFilmLayer.setCorrectPadding(mCorrectPadding);
                            mFilmLayer.setClipLayerCanvas(!isRestrictedBounds());
                            mViewOverlayDoppelganger.addByOrder(mFilmLayer.getDrawable());
                            setFocusShowing(true);
                        }

                    }
                } else if(isFocusShowing()) {
                    if(mFilmLayer!=null){
                        mViewOverlayDoppelganger.remove(mFilmLayer.getDrawable());
                    }
                    setFocusShowing(false);

                }

            }else if(isFocusShowing()){
                if(mFilmLayer!=null){
                    mViewOverlayDoppelganger.remove(mFilmLayer.getDrawable());
                }
                setFocusShowing(false);

            }
            // Scaling runs whenever zoom is enabled and the cause matches, independent of whether
            // the focus layer is drawn. isFocus chooses between scaling up by mFocusScaleRatio and
            // scaling back.
            if(isUseZoomAnimation()) {
                if (isFocus) {
                    //normal scale ani
                    FabricUtils.scaleXY(isFocus,mViewLayerWrapper.getSelfView(),mFocusScaleRatio,new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            ViewLayerWrapperImpl.this.onFocusAnimationStart(animator, isFocus);
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            ViewLayerWrapperImpl.this.onFocusAnimationEnd(animator,isFocus);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    },isBringToFrontWhenZoomAnimation());

                }else {
                    //clean scale ani
                    FabricUtils.scaleXY(isFocus,mViewLayerWrapper.getSelfView(),mFocusScaleRatio,new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            ViewLayerWrapperImpl.this.onFocusAnimationStart(animator, isFocus);
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            ViewLayerWrapperImpl.this.onFocusAnimationEnd(animator,isFocus);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    },isBringToFrontWhenZoomAnimation());
                }
            }
        }
    }

}
