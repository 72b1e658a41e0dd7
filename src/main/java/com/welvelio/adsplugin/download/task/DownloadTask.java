package com.welvelio.adsplugin.download.task;

import android.content.Context;
import android.os.SystemClock;

import com.welvelio.adsplugin.download.DownloadReporter;
import com.welvelio.adsplugin.download.callback.DownloadListener;
import com.welvelio.adsplugin.download.model.AdItem;
import com.welvelio.adsplugin.download.storage.DownloadStore;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the item's URL into its file and resumes from the saved offset with an HTTP Range
 * request. Results are posted through the reporter's main handler.
 */
public final class DownloadTask implements Runnable {
    DownloadListener listener;
    Context context;
    AdItem info;
    private DownloadStore store;

    public DownloadTask(Context context, AdItem info, DownloadStore store,
                        DownloadListener listener) {
        this.context = context;
        this.info = info;
        this.store = store;
        this.listener = listener;
        if (info != null) {
            long location = info.getDownloadLocation();
            long size = info.getSize();
            File file = new File(info.getFilePath());
            info.setFile(file);
            // 10003 marks a finished download, 10000 one that still has to run
            if (location == size && file.exists() && file.length() == size) {
                // Finished only when offset, recorded size and file length all agree, e.g. offset
                // 500, size 500 and a 500-byte file.
                info.setDownloadStatus(10003);
            } else {
                info.setDownloadStatus(10000);
            }
            if (!file.exists()) {
                location = 0;
                info.setDownloadLocation(0);
            }
            // At offset 0 a leftover file would hold stale bytes, so it is deleted and writing
            // starts from an empty file.
            if (location == 0 && file.exists()) {
                file.delete();
            }
        }
    }

    @Override
    public final void run() {
        HttpURLConnection httpURLConnection = null;
        InputStream inputStream = null;
        RandomAccessFile randomAccessFile = null;
        long last;
        try {
            try {
                DownloadReporter.getInstance(context).getMainHandler().post(new DownloadStartNotifier(this));
                // A finished item makes no request. The finish notice is posted only if the file
                // still has its full size.
                if (info.getDownloadStatus() == 10003) {
                    if (info.getFile().exists() && info.getFile().length() == info.getSize()) {
                        DownloadReporter.getInstance(context).getMainHandler().post(new DownloadFinishNotifier(this));
                        return;
                    }
                    return;
                }
                info.setDownloadStatus(10001);
                httpURLConnection = (HttpURLConnection) new URL(info.getDownloadUrl()).openConnection();
                httpURLConnection.setConnectTimeout(10000);
                httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
                httpURLConnection.setReadTimeout(10000);
                // Requests only the bytes from the saved offset on, e.g. offset 4096 sends
                // "bytes=4096-".
                httpURLConnection.setRequestProperty("Range", "bytes=" + info.getDownloadLocation() + "-");
                httpURLConnection.connect();
                last = httpURLConnection.getContentLength();
                // getContentLength() gives -1 when the length is unknown. Both that and 0 count as
                // failure, and the partial file and its stored record are removed.
                if (last <= 0) {
                    if (info.getFile().exists()) {
                        info.getFile().delete();
                    }
                    store.remove(info.getId());
                    info.setDownloadStatus(10004);
                    DownloadReporter.getInstance(context).getMainHandler().post(new DownloadFailNotifier(this));
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                    return;
                }
                // A server that ignores Range answers 200 with the whole body, written from the start.
                if (httpURLConnection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                    info.setDownloadLocation(0);
                }
                // A resumed request's length counts only the bytes after the saved offset.
                info.setSize(info.getDownloadLocation() + last);
                if (!info.getFile().getParentFile().exists()) {
                    info.getFile().getParentFile().mkdirs();
                }
                if (!info.getFile().exists()) {
                    info.getFile().createNewFile();
                }
                // "rwd" writes each chunk to storage synchronously, so a saved offset never points
                // past data that reached the file.
                randomAccessFile = new RandomAccessFile(info.getFile(), "rwd");
                inputStream = httpURLConnection.getInputStream();
                byte[] buffer = new byte[8192];
                // Resumed bytes must land after the ones already on disk.
                randomAccessFile.seek(info.getDownloadLocation());
                last = SystemClock.uptimeMillis();
                while (true) {
                    int count = inputStream.read(buffer);
                    if (count == -1) {
                        break;
                    }
                    randomAccessFile.write(buffer, 0, count);
                    info.setDownloadLocation(info.getDownloadLocation() + count);
                    info.setDownloadStatus(10001);
                    // Saves and posts progress at most once per second of uptime, not per 8 KB
                    // chunk. After a crash up to a second of data is fetched again.
                    if (SystemClock.uptimeMillis() - last >= 1000) {
                        last = SystemClock.uptimeMillis();
                        store.save(info);
                        DownloadReporter.getInstance(context).getMainHandler().post(new DownloadProgressNotifier(this));
                    }
                }
                // Reached only at end of stream. Storing the finished status lets a later task
                // skip the request.
                info.setDownloadStatus(10003);
                store.save(info);
                DownloadReporter.getInstance(context).getMainHandler().post(new DownloadCompleteNotifier(this));
                try {
                    randomAccessFile.close();
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                } catch (IOException e) {
                }
            } catch (Exception e) {
                // Stores the offset reached so far, so a new task resumes from there.
                info.setDownloadStatus(10004);
                store.save(info);
                DownloadReporter.getInstance(context).getMainHandler().post(new DownloadErrorNotifier(this));
                if (randomAccessFile != null) {
                    try {
                        randomAccessFile.close();
                    } catch (IOException closeError) {
                        return;
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException closeError) {
                        return;
                    }
                }
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            }
        } catch (Throwable t) {
            // release what is open, then pass the error on
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException closeError) {
                    throw t;
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException closeError) {
                    throw t;
                }
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            throw t;
        }
    }
}
