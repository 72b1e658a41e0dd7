package com.welvelio.adsplugin.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.welvelio.adsplugin.ads.AdAppHelper;
import com.welvelio.adsplugin.download.callback.DownloadListener;
import com.welvelio.adsplugin.download.model.AdItem;
import com.welvelio.adsplugin.download.storage.DownloadStore;
import com.welvelio.adsplugin.download.task.DownloadExecutor;
import com.welvelio.adsplugin.download.task.DownloadTask;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Runs downloads on its executor, gives the tasks a main-thread handler for their results and logs
 * each download that ends.
 */
public final class DownloadReporter {
    private static DownloadReporter instance;
    private Context context;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Three worker threads share one unbounded queue, so further downloads wait their turn.
     */
    private DownloadExecutor executor =
            new DownloadExecutor(3, 3, 0L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    private DownloadStore store;

    private DownloadReporter(Context context) {
        this.context = context;
        this.store = new DownloadStore(context);
    }

    public static synchronized DownloadReporter getInstance(Context context) {
        if (instance == null) {
            // Only the application context is kept, so the singleton holds no activity.
            instance = new DownloadReporter(context.getApplicationContext());
        }
        return instance;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * Downloads url into the cache folder, resuming from the stored record of an earlier attempt.
     * The id is the URL's hash code.
     */
    public void download(String url, DownloadListener listener) {
        // The same URL gives the same id, and so the same record and cache file; two URLs with
        // equal hash codes share both.
        String id = String.valueOf(url.hashCode());
        AdItem item = store.load(id);
        // With no stored record, a fresh item is created. Example: hash code -123 gives id "-123"
        // and the file cacheDir/-123.
        if (item == null) {
            item = new AdItem();
            item.setId(id);
            item.setDownloadUrl(url);
            item.setFilePath(new File(context.getCacheDir(), id).getPath());
        }
        executor.execute(new DownloadTask(context, item, store, listener));
    }

    public void reportDownload(String url) {
        AdAppHelper.getInstance(context).logEvent("ADSDK_下载", "下载", url);
    }
}
