package com.welvelio.adsplugin.download.task;

import com.welvelio.adsplugin.download.DownloadReporter;

/**
 * Posted when the file was already complete. It reports the URL, then tells the listener.
 */
final class DownloadFinishNotifier implements Runnable {
    private DownloadTask task;

    DownloadFinishNotifier(DownloadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        DownloadReporter.getInstance(task.context).reportDownload(task.info.getDownloadUrl());
        task.listener.onDownloadChanged(task.info);
    }
}
