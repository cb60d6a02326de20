/*
 * Turns an integer resource id into a FilmLayerWrapper drawable. createLayer first offers the id
 * to an optional delegate LayerProcessor. If that yields nothing, getDrawable resolves the id to a
 * TypedValue through getValue, and loadDrawable opens the underlying file through AssetManager's
 * hidden openNonAsset. createFromResourceStream then takes the bitmap from FabricCacheProxy when
 * it is cached there, or decodes the stream, and drawableFromBitmap wraps it as a nine-patch or
 * plain bitmap drawable. Hidden framework members are reached by reflection, and createLayer
 * prints any checked reflection failure and turns it into a null result.
 */
package com.altevel.common.view.fabric.engine;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.altevel.common.view.fabric.FabricCacheProxy;
import com.altevel.common.view.fabric.drawable.FilmLayerWrapper;
import com.altevel.common.view.fabric.drawable.LayerBitmapDrawable;
import com.altevel.common.view.fabric.drawable.LayerNinePatchDrawable;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class FilmLayerFactory implements LayerProcessor {

    /**
     * Guards mTmpValue; the lock is static, so every factory instance shares it along with the
     * single cached TypedValue.
     */
    protected static final Object mAccessLock = new Object();
    /**
     * One reusable TypedValue lent out by getDrawable; it is null while borrowed, so a concurrent
     * caller allocates its own instead of overwriting one in use.
     */
    protected static TypedValue mTmpValue = new TypedValue();

    protected AssetManager mAssetManager;
    protected Context mContext;
    /**
     * Optional delegate, set only by the two-argument constructor; when present it gets the first
     * chance to build every layer.
     */
    protected LayerProcessor mLayerProcessor;

    public FilmLayerFactory(Context context) {
        mContext = context;
        mAssetManager = mContext.getAssets();
    }

    public FilmLayerFactory(Context context, LayerProcessor layerProcessor) {
        mLayerProcessor = layerProcessor;
        mContext = context;
        mAssetManager = mContext.getAssets();
    }

    @Override
    public FilmLayerWrapper createLayer(int layerRes) {
        FilmLayerWrapper retLayer = null;
        if (layerRes != 0) {
            if (mLayerProcessor != null) {
                retLayer = mLayerProcessor.createLayer(layerRes);
                if (retLayer != null) {
                    return retLayer;
                }
            }
            Drawable drawable = null;
            try {
                drawable = getDrawable(mAssetManager, mContext, layerRes);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
            if (drawable != null) {
                retLayer = (FilmLayerWrapper) drawable;
            }
        }
        return retLayer;
    }

    public static Drawable getDrawable(AssetManager assetManager, Context context, int id)
            throws Resources.NotFoundException, IllegalArgumentException, NoSuchMethodException, IllegalAccessException, InvocationTargetException, NoSuchFieldException, InstantiationException {
        Drawable d = null;
        TypedValue value;
        synchronized (mAccessLock) {
            value = mTmpValue;
            if (value == null) {
                value = new TypedValue();
            } else {
                mTmpValue = null;
            }
            // Only the lookup runs under the lock; decoding below runs unlocked, which is why the
            // value is borrowed rather than used in place.
            getValue(assetManager, id, value, true);
        }
        d = loadDrawable(assetManager, context, value, id);
        synchronized (mAccessLock) {
            // The value is handed back only if the slot is still empty, so a value another thread
            // returned in the meantime is kept and this one is dropped.
            if (mTmpValue == null) {
                mTmpValue = value;
            }
        }
        return d;
    }


    /**
     * The value must already be filled by getValue: value.string holds the resource's file path,
     * and value.assetCookie selects the asset package to open it from. The stream is closed in the
     * finally block even when decoding throws; a failed close is only printed.
     */
    public static Drawable loadDrawable(AssetManager assetManager, Context context, TypedValue value, int id) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException, NoSuchMethodException, NoSuchFieldException, InstantiationException {
        Drawable dr = null;
        final String file = value.string.toString();
        Method openNonAsset = AssetManager.class.getDeclaredMethod("openNonAsset", new Class[]{int.class, String.class});
        openNonAsset.setAccessible(true);
        InputStream is = null;
        try {
            is = (InputStream) openNonAsset.invoke(assetManager, value.assetCookie, file);
            dr = createFromResourceStream(context.getResources(), value, is, file, null, id);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return dr;
    }

    /**
     * Calls AssetManager's hidden getResourceValue with density 0 and the given resolveRefs flag,
     * filling outValue in place. A false result means the id is unknown; for example, id
     * 0x7f020001 throws NotFoundException with the message "Resource ID #0x7f020001".
     */
    public static void getValue(AssetManager assetManager, int id, TypedValue outValue, boolean resolveRefs)
            throws Resources.NotFoundException, NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        Method getResourceValue = AssetManager.class.getDeclaredMethod("getResourceValue",
                new Class[]{int.class, int.class, TypedValue.class, boolean.class});
        getResourceValue.setAccessible(true);
        Boolean ret = (Boolean) getResourceValue.invoke(assetManager, id, 0, outValue, resolveRefs);
        if (!ret) {
            throw new Resources.NotFoundException("Resource ID #0x" + Integer.toHexString(id));
        }
    }

    /**
     * Returns null when is is null. A null opts is replaced by a fresh Options instance so that
     * the screen density can be set on it.
     */
    public static Drawable createFromResourceStream(Resources res, TypedValue value, InputStream is, String srcName, BitmapFactory.Options opts, int id) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException, NoSuchFieldException, NoSuchMethodException, InstantiationException {
        Drawable drawable = null;
        if (is != null) {
            Rect pad = new Rect();
            if (opts == null) {
                opts = new BitmapFactory.Options();
            }
            DisplayMetrics displayMetrics = res.getDisplayMetrics();
            Class displayMetricsClass = displayMetrics.getClass();
            // noncompatDensityDpi and DENSITY_DEVICE are hidden DisplayMetrics fields read by
            // reflection; the chosen density reaches decodeResourceStream through opts.
            Field field = displayMetricsClass.getField("noncompatDensityDpi");
            int noncompatDensityDpi = field.getInt(displayMetrics);
            int densityDevice = DisplayMetrics.class.getField("DENSITY_DEVICE").getInt(DisplayMetrics.class);
            opts.inScreenDensity = (res == null) ? densityDevice : noncompatDensityDpi;

            // A cached bitmap skips decoding, so its nine-patch padding is read from its chunk:
            // left, right, top and bottom from byte 12, in the device's byte order.
            Bitmap bm = FabricCacheProxy.getFilmLayer(id);
            if (bm == null) {
                // On a cache miss, decodeResourceStream decodes the stream and writes any
                // nine-patch padding into pad.
                bm = BitmapFactory.decodeResourceStream(res, value, is,
                        pad, opts);
            } else if (NinePatch.isNinePatchChunk(bm.getNinePatchChunk())) {
                ByteBuffer chunk = ByteBuffer.wrap(bm.getNinePatchChunk()).order(ByteOrder.nativeOrder());
                // Rect.set takes left, top, right, bottom, so the offsets are passed as 12, 20,
                // 16, 24 to match that order.
                pad.set(chunk.getInt(12), chunk.getInt(20), chunk.getInt(16), chunk.getInt(24));
            }

            if (bm != null) {
                byte[] chunk = bm.getNinePatchChunk();
                // Without a valid nine-patch chunk, both chunk and pad are dropped, so the result
                // is a plain bitmap drawable with no padding; a null bitmap yields a null
                // drawable.
                if (chunk == null || !NinePatch.isNinePatchChunk(chunk)) {
                    chunk = null;
                    pad = null;
                }
                drawable = drawableFromBitmap(res, bm, chunk, pad, srcName);
            }
        }
        return drawable;
    }

    /**
     * A non-null chunk selects LayerNinePatchDrawable, which also receives the padding and source
     * name; otherwise LayerBitmapDrawable gets only the resources and bitmap.
     */
    private static Drawable drawableFromBitmap(Resources res, Bitmap bm, byte[] chunk, Rect padding, String srcName) throws NoSuchMethodException, IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException {
        Drawable drawable;
        if (chunk != null) {
            drawable = new LayerNinePatchDrawable(res, bm, chunk, padding,
                    srcName);
        } else {
            drawable = new LayerBitmapDrawable(res, bm);
        }
        return drawable;
    }
}
