package com.welvelio.adsplugin.download.callback;

import com.welvelio.adsplugin.download.model.AdItem;

/**
 * Called through the reporter's main handler, only for finished downloads. Failures never reach
 * it.
 */
public interface DownloadListener {
    void onDownloadChanged(AdItem item);
}
