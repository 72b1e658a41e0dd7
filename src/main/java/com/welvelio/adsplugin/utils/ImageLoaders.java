package com.welvelio.adsplugin.utils;

import android.content.Context;

import com.a.a.b.d_2;

/**
 * An ad unit record of the loaders (id and whether it holds a loaded ad), and the entry point of
 * the image loader through with(Context).
 */
public class ImageLoaders {
    public String id;
    public boolean loaded;

    public static d_2 with(Context context) {
        return new d_2(context);
    }
}
