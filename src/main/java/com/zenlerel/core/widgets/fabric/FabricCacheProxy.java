/*
 * Keeps a static cache of bitmaps keyed by int id, held by soft references so the garbage
 * collector may reclaim them; saving an id again replaces its entry.
 */
package com.zenlerel.core.widgets.fabric;

import android.graphics.Bitmap;
import android.util.SparseArray;

import java.lang.ref.SoftReference;

public class FabricCacheProxy {
    private static SparseArray<SoftReference<Bitmap>> drawables = new SparseArray<SoftReference<Bitmap>>();

    public static void saveFilmLayer(int rId, Bitmap bp) {
        SoftReference<Bitmap> drawableCache = new SoftReference<Bitmap>(bp);
        drawables.put(rId, drawableCache);
    }

    public static Bitmap getFilmLayer(int rId) {
        Bitmap result = null;
        SoftReference<Bitmap> drawableCache = drawables.get(rId);
        if (drawableCache != null) {
            result = drawableCache.get();
            // A cleared reference means the bitmap was collected, so the stale entry is dropped
            // and null returned, as for a miss.
            if (result == null) {
                drawables.remove(rId);
            }
        }
        return result;
    }

}
