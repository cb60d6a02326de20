/*
 * Keeps one process-wide map from int keys to bitmaps held by soft references, so the garbage
 * collector may reclaim them under memory pressure; getFilmLayer returns null if nothing is stored
 * or the bitmap was reclaimed.
 */
package com.altevel.common.view.fabric;

import android.graphics.Bitmap;
import android.util.SparseArray;

import java.lang.ref.SoftReference;

public class FabricCacheProxy {
	private static SparseArray<SoftReference<Bitmap>> drawables = new SparseArray<SoftReference<Bitmap>>();
	
	public static void saveFilmLayer(int rId, Bitmap bp) {
		SoftReference<Bitmap> softReference = new SoftReference<Bitmap>(bp);
		drawables.put(rId, softReference);
	}
	
	public static Bitmap getFilmLayer(int rId) {
		SoftReference<Bitmap> softReference = drawables.get(rId);
		Bitmap bp = null;
		if(softReference != null) {
			bp = softReference.get();
			// A reclaimed bitmap leaves an empty reference behind, so its entry is removed and
			// later lookups find nothing.
			if (bp == null)
				drawables.remove(rId);
		}
		return bp;
	}
}
