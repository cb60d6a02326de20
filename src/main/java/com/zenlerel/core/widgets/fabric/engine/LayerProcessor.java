/*
 * Declares a factory contract that builds a film layer drawable from a resource id.
 */
package com.zenlerel.core.widgets.fabric.engine;

import com.zenlerel.core.widgets.fabric.drawable.FilmLayerWrapper;

public interface LayerProcessor {
    public FilmLayerWrapper createLayer(int resId);
}
