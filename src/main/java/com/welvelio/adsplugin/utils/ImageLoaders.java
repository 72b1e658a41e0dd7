package com.welvelio.adsplugin.utils;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The entry point of the image loader: with(Context) sets it up once and returns it.
 */
public class ImageLoaders {
    public static ImageLoader with(Context context) {
        // The loader is initialised once with the application context; later calls reuse it.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        return ImageLoader.getInstance();
    }
}
