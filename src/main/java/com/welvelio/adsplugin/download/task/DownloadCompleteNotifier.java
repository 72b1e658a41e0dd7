package com.welvelio.adsplugin.download.task;

import com.welvelio.adsplugin.download.DownloadReporter;

/**
 * Posted after the stream ends. It reports the URL, then passes the finished item to the listener.
 */
final class DownloadCompleteNotifier implements Runnable {
    private DownloadTask task;

    DownloadCompleteNotifier(DownloadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        DownloadReporter.getInstance(task.context).reportDownload(task.info.getDownloadUrl());
        task.listener.onDownloadChanged(task.info);
    }
}
