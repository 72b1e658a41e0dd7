package com.welvelio.adsplugin.download.task;

import com.welvelio.adsplugin.download.DownloadReporter;

/**
 * Posted when run() catches an exception. It reports the URL without telling the listener.
 */
final class DownloadErrorNotifier implements Runnable {
    private DownloadTask task;

    DownloadErrorNotifier(DownloadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        DownloadReporter.getInstance(task.context).reportDownload(task.info.getDownloadUrl());
    }
}
