package com.welvelio.adsplugin.download.task;

import com.welvelio.adsplugin.download.DownloadReporter;

/**
 * Posted when the server gives no usable length. It reports the URL but never calls the listener.
 */
final class DownloadFailNotifier implements Runnable {
    private DownloadTask task;

    DownloadFailNotifier(DownloadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        DownloadReporter.getInstance(task.context).reportDownload(task.info.getDownloadUrl());
    }
}
