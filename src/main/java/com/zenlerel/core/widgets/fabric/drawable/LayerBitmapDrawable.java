/*
 * Bitmap drawable that draws a layer of fixed size mWidth by mHeight around an attached view,
 * lined up against the edge, corner or centre chosen by mAlignWeight. Each draw works out how far
 * the image sticks out past the view and shifts the canvas so the image's origin lands there.
 * Below Android 9 it also widens the clip so the overhang shows, then sets the bounds to the layer
 * size before BitmapDrawable paints. Size, alignment, padding and attach view come through the
 * LocalLayerWrapper setters and must be in place before draw; the canvas is saved and restored
 * around each draw.
 */
package com.zenlerel.core.widgets.fabric.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import java.io.InputStream;

public class LayerBitmapDrawable extends BitmapDrawable implements LocalLayerWrapper{

    /**
     * View the layer is drawn around; its current width and height are read on every draw.
     */
    protected View mAttachView;
    /**
     * Per-side offsets; a positive value pushes the image that far out past the matching view
     * edge. Null counts as zero on every side.
     */
    protected Rect mCorrectPadding;
    /**
     * Copy of the last alpha given to setLayerAlpha, returned by getLayerAlpha below API 19.
     */
    protected int mAlpha = 255;
    /**
     * When true, draw widens the clip below Android 9 so the overhang is not cut off.
     */
    protected boolean mIsClipLayerCanvas = true;
    protected LayerOrder mLayerOrder;
    /**
     * Default anchor is the top-left corner; setAlignWeight keeps the current value when given
     * null.
     */
    protected AlignWeight mAlignWeight = AlignWeight.left_top;
    /**
     * Layer size in pixels; while either is 0, draw skips all layout and onDraw and paints with
     * the current bounds.
     */
    protected int mWidth;
    protected int mHeight;


    public LayerBitmapDrawable() {
        super();
    }

    public LayerBitmapDrawable(Resources res) {
        super(res);
    }

    public LayerBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    public LayerBitmapDrawable(Resources res, InputStream is) {
        super(res, is);
    }

    public LayerBitmapDrawable(Resources res, String filepath) {
        super(res, filepath);
    }

    public LayerBitmapDrawable(Bitmap bitmap) {
        super(bitmap);
    }

    public LayerBitmapDrawable(InputStream is) {
        super(is);
    }

    public LayerBitmapDrawable(String filepath) {
        super(filepath);
    }

    @Override
    public View getAttachView() {
        return mAttachView;
    }

    @Override
    public void setAttachView(View view) {
        mAttachView = view;
    }

    /**
     * Works in the attached view's coordinates: the offsets say how far the image's top-left lies
     * up and left of the view origin, and the stretch values say how much to grow the clip on each
     * axis.
     */
    @Override
    public void draw(Canvas canvas) {
        canvas.save();

        // The size check comes first, so onDraw is called only when both mWidth and mHeight are
        // nonzero; true from it skips the layout below, but BitmapDrawable still draws.
        if (mWidth != 0 && mHeight !=0 && !onDraw(canvas)) {
            int start_x = 0, start_y = 0;

            int paddingLeft = 0, paddingTop = 0, paddingRight = 0, paddingBottom = 0;
            if (mCorrectPadding != null) {
                paddingLeft = mCorrectPadding.left;
                paddingTop = mCorrectPadding.top;
                paddingRight = mCorrectPadding.right;
                paddingBottom = mCorrectPadding.bottom;
            }

            // mAttachView must be set by now, because its size is read here before any null check.
            int view_height=mAttachView.getHeight();
            int view_width=mAttachView.getWidth();
            int top_offset = 0;
            int left_offset = 0;
            int stretch_height = 0;
            int stretch_width = 0;


            // Each case picks a left and top offset and a stretch per axis. An axis pinned to a
            // padded edge uses the rule shown in the left case. A centred axis is offset by half
            // the size difference and stretched by the whole difference when the image is larger.
            switch(mAlignWeight){
                case left:
                    left_offset = paddingLeft;
                    // Integer division truncates: an image 121 high on a 100 view gives offset 10,
                    // so the image spans -10 to 111 and the odd pixel falls at the bottom.
                    top_offset = (mHeight - view_height)/2;
                    if(mHeight > view_height){
                        stretch_height = mHeight - view_height;
                    }
                    // Stretch is twice the larger overhang: either the padding on the pinned side
                    // or the spill past the opposite edge, since the inset grows both sides alike.
                    // For example, image 140 wide, view 100 and paddingLeft 10 give w 130 and
                    // spill 30, so stretch_width is 60.
                    if((paddingLeft)>0){
                        int w=mWidth - paddingLeft;
                        if(w>view_width){
                            if(paddingLeft >= w-view_width){
                                stretch_width =paddingLeft*2;
                            }else{
                                stretch_width =(w-view_width)*2;
                            }
                        }else{
                            stretch_width =paddingLeft*2;
                        }
                    }else{
                        // With zero or negative padding, only the spill of w = mWidth + padding
                        // past the view counts; image 120, padding 0 and view 100 give stretch 40.
                        int w=mWidth + paddingLeft;
                        if(w>view_width){
                            stretch_width =(w-view_width)*2;
                        }
                    }
                    break;
                // Same as the left case with the axes swapped: pinned to the top edge and centred
                // horizontally.
                case top:
                    top_offset = paddingTop;
                    left_offset = (mWidth - view_width)/2;
                    if(mWidth > view_width){
                        stretch_width = mWidth - view_width;
                    }
                    if((paddingTop)>0){

                        int h=mHeight - paddingTop;
                        if(h>view_height){
                            if(paddingTop >= h-view_height){
                                stretch_height =paddingTop *2;
                            }else{
                                stretch_height =(h-view_height)*2;
                            }
                        }else{
                            stretch_height =paddingTop *2;
                        }
                    }else{
                        int h=mHeight + paddingTop;
                        if(h>view_height){
                            stretch_height =(h-view_height)*2;
                        }
                    }
                    break;
                case right:
                    // Puts the image's right edge paddingRight past the view's right edge: image
                    // 140, view 100 and paddingRight 10 give offset 30, so the image spans -30 to
                    // 110.
                    left_offset = mWidth-view_width-paddingRight;
                    top_offset = (mHeight - view_height)/2;
                    if(mHeight > view_height){
                        stretch_height = mHeight - view_height;
                    }
                    if((paddingRight)>0){
                        int w=mWidth - paddingRight;

                        if(w>view_width){
                            if(paddingRight >= w-view_width){
                                stretch_width =paddingRight *2;
                            }else{
                                stretch_width =(w-view_width)*2;
                            }
                        }else{
                            stretch_width =paddingRight *2;
                        }
                    }else{
                        int w=mWidth + paddingRight;
                        if(w>view_width){
                            stretch_width =(w-view_width)*2;
                        }
                    }
                    break;
                // Same as the right case on the vertical axis: the image ends paddingBottom below
                // the view's bottom edge.
                case bottom:
                    top_offset = mHeight - view_height-paddingBottom;
                    left_offset = (mWidth - view_width)/2;
                    if(mWidth > view_width){
                        stretch_width = mWidth - view_width;
                    }
                    if((paddingBottom)>0){
                        int h=mHeight - paddingBottom;
                        if(h>view_height){
                            if(paddingBottom >= h-view_height){
                                stretch_height =paddingBottom *2;
                            }else{
                                stretch_height =(h-view_height)*2;
                            }
                        }else{
                            stretch_height =paddingBottom *2;
                        }
                    }else{
                        int h=mHeight + paddingBottom;
                        if(h>view_height){
                            stretch_height =(h-view_height)*2;
                        }
                    }
                    break;
                // This and the three corner cases after it apply the pinned-edge rule on both
                // axes, with offsets taken as in the matching edge cases; nothing is centred.
                case left_top:
                    left_offset = paddingLeft;
                    top_offset = paddingTop;
                    if((paddingTop)>0){
                        int h=mHeight - paddingTop;
                        if(h>view_height){
                            if(paddingTop >= h-view_height){
                                stretch_height =paddingTop *2;
                            }else{
                                stretch_height =(h-view_height)*2;
                            }
                        }else{
                            stretch_height =paddingTop *2;
                        }
                    }else{
                        int h=mHeight + paddingTop;
                        if(h>view_height){
                            stretch_height =(h-view_height)*2;
                        }
                    }
                    if((paddingLeft)>0){
                        int w=mWidth - paddingLeft;

                        if(w>view_width){
                            if(paddingLeft >= w-view_width){
                                stretch_width =paddingLeft*2;
                            }else{
                                stretch_width =(w-view_width)*2;
                            }
                        }else{
                            stretch_width =paddingLeft*2;
                        }
                    }else{
                        int w=mWidth + paddingLeft;
                        if(w>view_width){
                            stretch_width =(w-view_width)*2;
                        }
                    }

                    break;
                case right_top:
                    left_offset = mWidth-view_width-paddingRight;
                    top_offset = paddingTop;
                    if((paddingTop)>0){
                        int h=mHeight - paddingTop;
                        if(h>view_height){
                            if(paddingTop >= h-view_height){
                                stretch_height =paddingTop *2;
                            }else{
                                stretch_height =(h-view_height)*2;
                            }
                        }else{
                            stretch_height =paddingTop *2;
                        }
                    }else{
                        int h=mHeight + paddingTop;
                        if(h>view_height){
                            stretch_height =(h-view_height)*2;
                        }
                    }
                    if((paddingRight)>0){
                        int w=mWidth - paddingRight;

                        if(w>view_width){
                            if(paddingRight >= w-view_width){
                                stretch_width =paddingRight *2;
                            }else{
                                stretch_width =(w-view_width)*2;
                            }
                        }else{
                            stretch_width =paddingRight *2;
                        }
                    }else{
                        int w=mWidth + paddingRight;
                        if(w>view_width){
                            stretch_width =(w-view_width)*2;
                        }
                    }
                    break;
                case left_bottom:
                    left_offset = paddingLeft;
                    top_offset = mHeight-view_height-paddingBottom;
                    if((paddingLeft)>0){
                        int w=mWidth - paddingLeft;

                        if(w>view_width){
                            if(paddingLeft >= w-view_width){
                                stretch_width =paddingLeft*2;
                            }else{
                                stretch_width =(w-view_width)*2;
                            }
                        }else{
                            stretch_width =paddingLeft*2;
                        }
                    }else{
                        int w=mWidth + paddingLeft;
                        if(w>view_width){
                            stretch_width =(w-view_width)*2;
                        }
                    }
                    if((paddingBottom)>0){
                        int h=mHeight - paddingBottom;
                        if(h>view_height){
                            if(paddingBottom >= h-view_height){
                                stretch_height =paddingBottom *2;
                            }else{
                                stretch_height =(h-view_height)*2;
                            }
                        }else{
                            stretch_height =paddingBottom *2;
                        }
                    }else{
                        int h=mHeight + paddingBottom;
                        if(h>view_height){
                            stretch_height =(h-view_height)*2;
                        }
                    }
                    break;
                case right_bottom:
                    left_offset = mWidth-view_width-paddingRight;
                    top_offset = mHeight-view_height-paddingBottom;
                    if((paddingRight)>0){
                        int w=mWidth - paddingRight;

                        if(w>view_width){
                            if(paddingRight >= w-view_width){
                                stretch_width =paddingRight *2;
                            }else{
                                stretch_width =(w-view_width)*2;
                            }
                        }else{
                            stretch_width =paddingRight *2;
                        }
                    }else{
                        int w=mWidth + paddingRight;
                        if(w>view_width){
                            stretch_width =(w-view_width)*2;
                        }
                    }
                    if((paddingBottom)>0){
                        int h=mHeight - paddingBottom;
                        if(h>view_height){
                            if(paddingBottom >= h-view_height){
                                stretch_height =paddingBottom *2;
                            }else{
                                stretch_height =(h-view_height)*2;
                            }
                        }else{
                            stretch_height =paddingBottom *2;
                        }
                    }else{
                        int h=mHeight + paddingBottom;
                        if(h>view_height){
                            stretch_height =(h-view_height)*2;
                        }
                    }
                    break;
                // Centring ignores padding. An image smaller than the view gives negative offsets,
                // which place it inside the view, and no stretch.
                case centre:
                    top_offset = (mHeight - view_height)/2;
                    left_offset = (mWidth - view_width)/2;
                    if(mHeight > view_height){
                        stretch_height = mHeight - view_height;
                    }
                    if(mWidth > view_width){
                        stretch_width = mWidth - view_width;
                    }
                    break;

            }

            // The offsets say how far the image reaches up and left of the view, so the canvas
            // moves by their negation to put the image's origin there.
            start_x = left_offset;
            start_y = top_offset;

            start_x = -start_x;
            start_y = -start_y;
            canvas.translate(start_x, start_y);

            // Region.Op.REPLACE drops the parent clip, so the layer may draw outside the view. The
            // clip is widened from the bounds after translation. Android 9 and later reject it, so
            // the parent clip is kept there.
            if (isClipLayerCanvas() && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                // The clip bounds are read after the translation, so they are in the image's
                // coordinates; a negative inset grows every side, by 60 left and right for a
                // stretch_width of 60.
                Rect newRect = canvas.getClipBounds();
                newRect.inset(-stretch_width, -stretch_height);
                canvas.clipRect(newRect, Region.Op.REPLACE);
            }

            // Bounds are the layer's own size at the shifted origin, so BitmapDrawable fills
            // mWidth by mHeight whatever the bitmap's pixel size.
            if (mAttachView != null) {
                Rect rect = new Rect();
                rect.left = 0;
                rect.top = 0;
                rect.right = mWidth;
                rect.bottom = mHeight;
                setBounds(rect);
            }
        }

        // Runs on every path, including zero size or onDraw returning true, with whatever bounds
        // are current.
        super.draw(canvas);

        // Undoes the translate and clip so later drawing on the same canvas is unaffected.
        canvas.restore();
    }
    
    /**
     * Returns this, so callers holding the wrapper get the drawable itself.
     */
    public Drawable getDrawable() {
    	return this;
    }
    
    /**
     * Hook for subclasses: return true to take over this frame's layout; the default lets draw do
     * it.
     */
    public boolean onDraw(Canvas canvas){
    	return false;
    }
    
    /**
     * Sets the paint alpha through setAlpha and keeps a copy for getLayerAlpha.
     */
    @Override
    public void setLayerAlpha(int alpha) {
        setAlpha(alpha);
        mAlpha = alpha;
    }
    
    /**
     * Drawable.getAlpha exists from API 19 on; below that the copy saved by setLayerAlpha is
     * returned, so alpha set straight through setAlpha is not seen there.
     */
    @Override
    public int getLayerAlpha(){
        return Build.VERSION.SDK_INT < 19 ? mAlpha : getAlpha();
    }

    @Override
    public void setCorrectPadding(Rect rect) {
        mCorrectPadding = rect;
    }

    @Override
    public Rect getCorrectPadding() {
        return mCorrectPadding;
    }

    @Override
    public void setClipLayerCanvas(boolean isClip) {
        mIsClipLayerCanvas = isClip;
    }

    @Override
    public boolean isClipLayerCanvas() {
        return mIsClipLayerCanvas;
    }

    @Override
    public void setLayerOrder(LayerOrder layerOrder) {
        mLayerOrder = layerOrder;
    }

    @Override
    public LayerOrder getLayerOrder() {
        return mLayerOrder;
    }
    
    /**
     * Type and id are fixed at 0 here, and their setters do nothing, so a value that is set is
     * never read back.
     */
    @Override
    public int getLayerType() {
    	return 0;
    }
    
    @Override
    public void setLayerType(int type) {
    }


    @Override
    public int getLayerId() {
        return 0;
    }

    @Override
    public void setLayerId(int id) {
    }
    
    @Override
    public void setWidth(int width) {
    	mWidth =width;
    }

    @Override
    public int getWidth() {
        return mWidth;
    }

    @Override
    public void setHeight(int height) {
    	mHeight = height;
    }

    @Override
    public int getHeight() {
        return mHeight;
    }
    
    /**
     * A null direction is ignored and the previous alignment stays.
     */
    @Override
    public void setAlignWeight(AlignWeight direction) {
    	if(direction!=null){
    		mAlignWeight = direction;
        }
    }

    @Override
    public AlignWeight getAlignWeight() {
        return mAlignWeight;
    }

}
