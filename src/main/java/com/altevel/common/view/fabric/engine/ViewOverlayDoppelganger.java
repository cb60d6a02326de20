/*
 * Keeps drawables on a ViewOverlay in layer order. add, remove and clear pass straight to the
 * overlay. addByOrder instead inserts a FilmLayerWrapper directly into the overlay's internal
 * drawable list, at a position set by its LayerOrder ordinal, then redraws the overlay view and
 * makes that view the drawable's callback. The list is reached by reflection through the hidden
 * getOverlayView method and the OverlayViewGroup.mDrawables field, cached in mDrawables on first
 * success, and shared by getLayerSize and isContains. If reflection fails, those two return 0 or
 * false, and addByOrder falls back to a plain add.
 */
package com.altevel.common.view.fabric.engine;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewOverlay;

import com.altevel.common.utils.Logs;
import com.altevel.common.view.fabric.drawable.FilmLayerWrapper;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class ViewOverlayDoppelganger {

    ViewOverlay mViewOverlay;
    /**
     * Holds the overlay group's own list object, fetched once by getDrawableList; changes made
     * through it act on the overlay directly.
     */
    ArrayList<Drawable> mDrawables = null;

    public ViewOverlayDoppelganger(ViewOverlay viewOverlay) {
        // Rejects a null overlay up front, since every method dereferences it.
        if (viewOverlay == null) {
            throw new NullPointerException("parameter viewOverlay is null");
        }
        mViewOverlay = viewOverlay;
    }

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
     * Fetches and caches the list on the first call; if a reflection step throws, mDrawables stays
     * null and the next call tries again.
     */
    ArrayList<Drawable> getDrawableList() throws NoSuchMethodException, InvocationTargetException, IllegalAccessException, ClassNotFoundException, NoSuchFieldException {
        if (mDrawables == null) {
            Method getOverlayView = ViewOverlay.class.getDeclaredMethod("getOverlayView", new Class[]{});
            getOverlayView.setAccessible(true);
            Object overLay = getOverlayView.invoke(mViewOverlay);

            Class overlayViewgroupClass = Class.forName("android.view.ViewOverlay$OverlayViewGroup");
            Field drawablesField = overlayViewgroupClass.getDeclaredField("mDrawables");
            drawablesField.setAccessible(true);
            mDrawables = (ArrayList<Drawable>) drawablesField.get(overLay);
        }
        return mDrawables;
    }

    /**
     * Reports how many drawables the overlay holds, or 0 when the list is unreachable.
     */
    public int getLayerSize() {
        try {
            if (getDrawableList() != null) {
                return getDrawableList().size();
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * A null drawable is logged and ignored. If the list cannot be reached, the drawable is
     * appended through ViewOverlay.add without ordering. If it can, only FilmLayerWrapper
     * instances are accepted, and any other drawable is logged and dropped.
     */
    public void addByOrder(Drawable drawable) {
        if (drawable == null) {
            Logs.e("error !!! drawable is null so add fail ");
            return;
        }
        ArrayList<Drawable> drawables = null;
        try {
            drawables = getDrawableList();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        if (drawables == null) {
            add(drawable);
        } else {
            if (drawable instanceof FilmLayerWrapper) {
                try {
                    addDrawableByOrder(drawables, drawable);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            } else {
                Logs.e("error !!! drawables is not FilmLayerWrapper instance so add fail ");
            }
        }
    }

    private boolean addDrawableByOrder(ArrayList<Drawable> drawables, Drawable drawable) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        // A missing order is set to none on the drawable itself, so the drawable keeps that order
        // afterwards and compares as none in later insertions.
        if (((FilmLayerWrapper) drawable).getLayerOrder() == null) {
            ((FilmLayerWrapper) drawable).setLayerOrder(FilmLayerWrapper.LayerOrder.none);
        }
        // A drawable already in the list is not added a second time; it only logs a warning.
        if (!drawables.contains(drawable)) {
            int position = -1;
            if (drawables.size() > 0) {
                // Picks the first wrapper whose order ordinal is higher than the new one;
                // non-wrappers are ignored. Example: existing ordinals [2, 0, 2] and new ordinal 1
                // give position 0. If none is higher, the drawable is appended.
                for (int i = 0; i < drawables.size(); i++) {
                    if (drawables.get(i) instanceof FilmLayerWrapper) {
                        FilmLayerWrapper.LayerOrder storedOrder = ((FilmLayerWrapper) drawables.get(i)).getLayerOrder();
                        if (storedOrder == null) {
                            storedOrder = FilmLayerWrapper.LayerOrder.none;
                        }
                        if (((FilmLayerWrapper) drawable).getLayerOrder().ordinal() < storedOrder.ordinal()) {
                            position = i;
                            break;
                        }
                    }
                }
            }
            Logs.d("addDrawableByOrder index :", position, "; drawable :", drawable);
            if (position >= 0) {
                drawables.add(position, drawable);//加到层级更高的角色之前
            } else {
                drawables.add(drawable);//添加到所有的角色之上
            }
            // Inserting into the list bypasses ViewOverlay.add, so this step does that work by
            // hand. Invalidating the overlay view redraws it with the new drawable, and setting
            // the view as callback lets the drawable request its own redraws.
            Method getOverlayView = ViewOverlay.class.getDeclaredMethod("getOverlayView", new Class[]{});
            getOverlayView.setAccessible(true);
            Object overLay = getOverlayView.invoke(mViewOverlay);
            View view = (View) overLay;
            view.invalidate();
            drawable.setCallback(view);
        } else {
            Logs.w("waring !  drawable is contains so add fail by drawable :", drawable, " ; drawables :", drawables);
            return false;
        }
        return false;
    }

    /**
     * Returns false for null or when the list is unreachable; otherwise membership follows the
     * list's equals-based contains.
     */
    public boolean isContains(Drawable drawable) {
        if (drawable == null) return false;
        ArrayList<Drawable> drawables = null;
        try {
            drawables = getDrawableList();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return drawables != null && drawables.contains(drawable);
    }
}
