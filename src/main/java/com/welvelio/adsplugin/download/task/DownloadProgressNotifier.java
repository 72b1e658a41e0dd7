package com.welvelio.adsplugin.download.task;

/**
 * Posted about once per second while bytes arrive; it has no effect.
 */
final class DownloadProgressNotifier implements Runnable {
    private DownloadTask task;

    DownloadProgressNotifier(DownloadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // progress is not reported
    }
}
