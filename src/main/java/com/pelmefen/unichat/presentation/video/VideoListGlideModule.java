/*
 * Holds one shared HttpUrlGlideUrlLoader, created with the class, that turns a GlideUrl into an
 * InputStream; every getModelLoader call returns that same instance.
 */
package com.pelmefen.unichat.presentation.video;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.stream.HttpUrlGlideUrlLoader;

import java.io.InputStream;

/**
 * The stream loader the feed lists pass to Glide's using(..) to fetch mosaic files by URL.
 */
public class VideoListGlideModule {
    private static final ModelLoader<GlideUrl, InputStream> MODEL_LOADER = new HttpUrlGlideUrlLoader();

    public static ModelLoader<GlideUrl, InputStream> getModelLoader() {
        return MODEL_LOADER;
    }
}
