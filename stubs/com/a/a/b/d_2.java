// Replacement for the obfuscated image loader com.a.a.b.d_2 (not available here): shows images
// through Universal Image Loader and reports to a com.a.a.b.f.a callback.
package com.a.a.b;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.a.a.b.f.a;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class d_2 {
    public d_2(Context context) {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }

    public void a(String url, ImageView view) {
        ImageLoader.getInstance().displayImage(url, view);
    }

    public void a(String url, ImageView view, final a callback) {
        ImageLoader.getInstance().displayImage(url, view, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                callback.a();
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                callback.b();
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                callback.c();
            }
        });
    }
}
