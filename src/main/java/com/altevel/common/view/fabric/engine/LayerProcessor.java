/*
 * Contract for building a FilmLayerWrapper from a resource id.
 */
package com.altevel.common.view.fabric.engine;

import com.altevel.common.view.fabric.drawable.FilmLayerWrapper;

public interface LayerProcessor {

    FilmLayerWrapper createLayer(int layerRes);
}
