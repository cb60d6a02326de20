/*
 * Builds one Glide request from an ImageConfigImpl and starts it into the config's ImageView.
 * loadImage picks the source (url or local resource) and turns the placeholder, error image, cache
 * code and corner radius into RequestOptions. It wraps the config's listener when one is set, then
 * calls into. diskCacheStrategy maps the integer cache code to Glide's enum.
 */
package com.altevel.common.imageloader.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

/**
 * 用 Glide 按 {@link ImageConfigImpl} 加载图片：有 url 时加载 url，否则加载 resourceId。
 */
public class GlideImageLoaderStrategy {

    public void loadImage(Context context, ImageConfigImpl config) {
        // The resource id is used only when url is null or empty and resourceId is non-zero. With
        // url "" and resourceId 0, the empty url is still passed to Glide.
        Object model = TextUtils.isEmpty(config.url) && config.resourceId != 0 ? config.resourceId : config.url;
        RequestOptions options = new RequestOptions()
                .placeholder(config.placeholder)
                .error(config.errorPic)
                .diskCacheStrategy(diskCacheStrategy(config.cacheStrategy));
        // A radius of 0 or below adds no transform, so the image keeps square corners.
        if (config.imageRadius > 0) {
            options = options.transform(new RoundedCorners(config.imageRadius));
        }
        RequestBuilder<Drawable> request = Glide.with(context).load(model).apply(options);
        if (config.listener != null) {
            // Both callbacks return false, so Glide still handles the target itself after the
            // listener runs. It sets the loaded drawable, or the error image on failure.
            request = request.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    config.listener.loadFailed(e);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    config.listener.loadSuccess(resource);
                    return false;
                }
            });
        }
        request.into(config.imageView);
    }

    private static DiskCacheStrategy diskCacheStrategy(int cacheStrategy) {
        // Codes 0 to 3 map to fixed strategies. Any other value, including 4 or a negative number,
        // falls back to AUTOMATIC.
        switch (cacheStrategy) {
            case 0:
                return DiskCacheStrategy.ALL;
            case 1:
                return DiskCacheStrategy.NONE;
            case 2:
                return DiskCacheStrategy.RESOURCE;
            case 3:
                return DiskCacheStrategy.DATA;
            default:
                return DiskCacheStrategy.AUTOMATIC;
        }
    }
}
