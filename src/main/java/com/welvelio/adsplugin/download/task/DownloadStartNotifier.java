package com.welvelio.adsplugin.download.task;

/**
 * Posted at every start of run(); it reports nothing.
 */
final class DownloadStartNotifier implements Runnable {
    private DownloadTask task;

    DownloadStartNotifier(DownloadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // nothing is reported when a download starts
    }
}
