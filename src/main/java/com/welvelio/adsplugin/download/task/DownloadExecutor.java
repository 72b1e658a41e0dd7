package com.welvelio.adsplugin.download.task;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class DownloadExecutor extends ThreadPoolExecutor {
    /**
     * keepAliveTime is ignored: idle threads above the core size always get a keep-alive of 0.
     */
    public DownloadExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime,
                            TimeUnit unit, BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, 0L, unit, workQueue);
    }
}
