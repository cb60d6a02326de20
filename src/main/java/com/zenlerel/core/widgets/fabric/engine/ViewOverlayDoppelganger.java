/*
 * Manages a ViewOverlay's drawables, either through its public add, remove and clear methods or by
 * editing, through reflection, the private drawable list held by the overlay's internal view
 * group. The list is looked up once and kept in mDrawables, and every later call works on that
 * same list. addByOrder uses it to place FilmLayerWrapper drawables in LayerOrder sequence. It
 * then has to redraw the overlay view itself and set that view as the drawable's callback.
 * Reflection failures are printed and treated as if there were no list.
 */
package com.zenlerel.core.widgets.fabric.engine;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewOverlay;

import com.zenlerel.core.utils.DebugLog;
import com.zenlerel.core.widgets.fabric.drawable.FilmLayerWrapper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * A view overlay doppelganger for ViewOverlay.
 * It uses reflection to reach the hidden internals of ViewOverlay.
 */
public class ViewOverlayDoppelganger {
    /**
     * Wrapped overlay, never null after construction; every delegate and reflective lookup targets
     * it.
     */
    ViewOverlay mViewOverlay;

    public ViewOverlayDoppelganger(ViewOverlay viewOverlay) {
        if (viewOverlay == null) {
            throw new NullPointerException("parameter viewOverlay is null");
        }

        mViewOverlay = viewOverlay;
    }

    /**
     * Cached reference to the overlay's internal drawable list, filled on the first successful
     * getDrawableList call.
     */
    ArrayList<Drawable> mDrawables = null;

    public void add(Drawable drawable) {
        mViewOverlay.add(drawable);
    }
    public void remove(Drawable drawable) {
        mViewOverlay.remove(drawable);
    }
    public void clear() {
        mViewOverlay.clear();
    }

    /**
     * Gets the overlay view group through the hidden getOverlayView method, then reads its private
     * mDrawables field. The same list object is returned afterwards, so changes made through it
     * change what the overlay draws.
     */
    ArrayList<Drawable> getDrawableList() throws NoSuchMethodException, java.lang.reflect.InvocationTargetException, java.lang.IllegalAccessException, ClassNotFoundException, NoSuchFieldException {
        if (mDrawables == null) {
            final Method mOverlayViewGroupMeth = ViewOverlay.class.getDeclaredMethod("getOverlayView");
            mOverlayViewGroupMeth.setAccessible(true);
            Object ovg = mOverlayViewGroupMeth.invoke(mViewOverlay);

            final Field mDrawableFleid =  Class.forName("android.view.ViewOverlay$OverlayViewGroup").getDeclaredField("mDrawables");
            mDrawableFleid.setAccessible(true);
            Object obj = mDrawableFleid.get(ovg);
            mDrawables = ((ArrayList <Drawable>)obj);
        }

        return mDrawables;
    }

    /**
     * Returns 0 when the list cannot be reached or reads as null, the same as for an empty
     * overlay.
     */
    public int getLayerSize() {

        try {
            if (getDrawableList() != null) {
                return getDrawableList().size();
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (java.lang.reflect.InvocationTargetException e) {
            e.printStackTrace();
        } catch (java.lang.IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void addByOrder(Drawable drawable) {
        if (drawable == null) {
            DebugLog.e("error !!! drawable is null so add fail ");
            return;
        }

       ArrayList <Drawable> drawables = null;
        try {
             drawables = getDrawableList();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (java.lang.reflect.InvocationTargetException e) {
            e.printStackTrace();
        } catch (java.lang.IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        // With no list available, the drawable is still added, through the public add and without
        // ordering.
        if (drawables == null) {
            add(drawable);
            return;
        }

        // When the list is reachable, only FilmLayerWrapper instances are added; any other
        // drawable is logged and dropped.
        if (drawable instanceof  FilmLayerWrapper) {

            try {
                addDrawableByOrder(drawables, drawable);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (java.lang.reflect.InvocationTargetException e) {
                e.printStackTrace();
            } catch (java.lang.IllegalAccessException e) {
                e.printStackTrace();
            }

        } else {
            DebugLog.e("error !!! drawables is not FilmLayerWrapper instance so add fail ");
        }
    }

    /**
     * Walks the list and inserts the drawable before the first wrapper whose order ordinal is
     * strictly greater. Example: stored ordinals [0, 0, 2, 1] and a new ordinal of 1 give position
     * 2. Equal ordinals go after the existing ones, and entries that are not wrappers are skipped.
     */
    private boolean addDrawableByOrder(ArrayList <Drawable> drawables, Drawable drawable) throws NoSuchMethodException, java.lang.reflect.InvocationTargetException, java.lang.IllegalAccessException {
        int insertPosition = -1;

        // Defaults a missing order to none so the ordinal comparison below cannot fail on null;
        // this changes the drawable even if it is then rejected as a duplicate.
        if ( ((FilmLayerWrapper)drawable).getLayerOrder() == null) {
            ((FilmLayerWrapper)drawable).setLayerOrder(FilmLayerWrapper.LayerOrder.none);
        }

        if (drawables.contains(drawable)) {
            DebugLog.w("waring !  drawable is contains so add fail by drawable :",  drawable, " ; drawables :" , drawables);
            return false;
        }

        if (drawables.size() > 0) {

            // insert before the first layer with a higher order
            for (int index = 0; index < drawables.size(); index++) {
                if (drawables.get(index) instanceof FilmLayerWrapper) {
                    FilmLayerWrapper.LayerOrder storedOrder = ((FilmLayerWrapper) (drawables.get(index))).getLayerOrder();
                    if (storedOrder == null) {
                        storedOrder = FilmLayerWrapper.LayerOrder.none;
                    }
                    // Entries stored with a null order are compared as none.
                    if (((FilmLayerWrapper) drawable).getLayerOrder().ordinal() < storedOrder.ordinal()) {
                        insertPosition = index;
                        break;
                    }
                }
            }
        }

        DebugLog.d("addDrawableByOrder index :", insertPosition, "; drawable :", drawable);

        // -1 means no higher-ordered layer was found, so the drawable is appended at the end.
        if (insertPosition >=0) {
            drawables.add(insertPosition, drawable);
        } else {
            drawables.add(drawable);
        }

        // Editing the list directly skips the overlay's own add handling, so the overlay view is
        // fetched again here to request a redraw. It then becomes the drawable's callback so that
        // later invalidations reach it.
        final Method mOverlayViewGroupMeth = ViewOverlay.class.getDeclaredMethod("getOverlayView");
        mOverlayViewGroupMeth.setAccessible(true);
        Object ovg = mOverlayViewGroupMeth.invoke(mViewOverlay);
        ((View)ovg).invalidate();

        drawable.setCallback((View)ovg);

        return false;
    }

    /**
     * Returns false for null input or when the list cannot be reached, so a reflection failure
     * reads as "not present".
     */
    public boolean isContains(Drawable drawable) {
        if (drawable == null) {
            return false;
        }

        ArrayList <Drawable> drawables = null;

        try {
            drawables = getDrawableList();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (java.lang.reflect.InvocationTargetException e) {
            e.printStackTrace();
        } catch (java.lang.IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        return drawables != null && drawables.contains(drawable);
    }
}
