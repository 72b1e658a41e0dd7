package com.welvelio.adsplugin.download.model;

import java.io.File;

/**
 * One download: its URL, the file it goes to, the size, the offset reached and the status
 * (10000 to run, 10001 running, 10003 finished, 10004 failed).
 */
public class AdItem {
    private String id;
    private String downloadUrl;
    private String filePath;
    /**
     * This is the total length of the file, kept in the store with the offset and status.
     */
    private long size;
    /**
     * This counts the bytes written so far, and a resumed download continues from here.
     */
    private long downloadLocation;
    private int downloadStatus;
    /**
     * This is set apart from filePath, and the two are not kept in step here.
     */
    private File file;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDownloadLocation() {
        return downloadLocation;
    }

    public void setDownloadLocation(long downloadLocation) {
        this.downloadLocation = downloadLocation;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    /**
     * The downloaded file as a file:// URL, for playing it.
     */
    public String getMediaUrl() {
        return "file://" + filePath;
    }
}
