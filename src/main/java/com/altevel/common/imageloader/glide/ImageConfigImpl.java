/*
 * Immutable parameter set for one image load, read field by field by GlideImageLoaderStrategy in
 * the same package. It is created only through Builder: each setter stores one value and returns
 * the builder for chaining, and build copies every value into the final fields. Values never set
 * keep Java defaults: null url, imageView and listener, and 0 for the ints. That means cache code
 * 0 (ALL) and no rounded corners.
 */
package com.altevel.common.imageloader.glide;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.GlideException;

/**
 * 一次图片加载的参数，交给 {@link GlideImageLoaderStrategy}。
 * cacheStrategy: 0 ALL, 1 NONE, 2 RESOURCE, 3 DATA, 4 AUTOMATIC。
 */
public class ImageConfigImpl {
    /**
     * Fields are package-private, so the loader in this package reads them directly without
     * getters.
     */
    final String url;
    final int resourceId;
    final ImageView imageView;
    final int placeholder;
    final int errorPic;
    final int cacheStrategy;
    final int imageRadius;
    final GlideListener listener;

    /**
     * Values are copied out of the builder, so changing the builder after build does not affect
     * this config.
     */
    private ImageConfigImpl(Builder builder) {
        this.url = builder.url;
        this.resourceId = builder.resourceId;
        this.imageView = builder.imageView;
        this.placeholder = builder.placeholder;
        this.errorPic = builder.errorPic;
        this.cacheStrategy = builder.cacheStrategy;
        this.imageRadius = builder.imageRadius;
        this.listener = builder.listener;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Receives Glide's outcome for one request. loadFailed may get a null exception, since Glide
     * marks that argument nullable.
     */
    public interface GlideListener {
        void loadFailed(GlideException e);

        void loadSuccess(Drawable resource);
    }

    public static final class Builder {
        private String url;
        private int resourceId;
        private ImageView imageView;
        private int placeholder;
        private int errorPic;
        private int cacheStrategy;
        private int imageRadius;
        private GlideListener listener;

        private Builder() {
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        /**
         * 没有 url 时加载的本地图片
         */
        public Builder resourceId(int resourceId) {
            this.resourceId = resourceId;
            return this;
        }

        /**
         * The loader passes this view to Glide's into, so it has to be set before loading.
         */
        public Builder imageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        public Builder placeholder(int placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public Builder errorPic(int errorPic) {
            this.errorPic = errorPic;
            return this;
        }

        /**
         * Any value outside 0 to 3 ends up as AUTOMATIC in the loader.
         */
        public Builder cacheStrategy(int cacheStrategy) {
            this.cacheStrategy = cacheStrategy;
            return this;
        }

        /**
         * 圆角半径（px），0 为不做圆角
         */
        public Builder imageRadius(int imageRadius) {
            this.imageRadius = imageRadius;
            return this;
        }

        public Builder listener(GlideListener listener) {
            this.listener = listener;
            return this;
        }

        public ImageConfigImpl build() {
            return new ImageConfigImpl(this);
        }
    }
}
