/*
 * One download task. Its id, URL, name hint and full file path are fixed at creation, while its
 * status and last change time are written directly by DownloadManager in the same package.
 */
package com.vivo.ic.dm;

/**
 * 一个下载任务：地址、文件、状态与进度。
 */
public class DownloadInfo {
    private final long id;
    private final String uri;
    private final String hint;
    private final String fileName;
    /**
     * volatile so that readers on other threads see the status the download thread set; every task
     * starts pending.
     */
    volatile int status = Downloads.Impl.STATUS_PENDING;
    /**
     * Starts at the creation time and moves forward with each status change and each written
     * chunk.
     */
    volatile long lastMod;

    DownloadInfo(long id, String uri, String hint, String fileName) {
        this.id = id;
        this.uri = uri;
        this.hint = hint;
        this.fileName = fileName;
        this.lastMod = System.currentTimeMillis();
    }

    public long getId() {
        return id;
    }

    public String getUri() {
        return uri;
    }

    public String getHint() {
        return hint;
    }

    /** 下载文件的完整路径 */
    public String getFileName() {
        return fileName;
    }

    public int getStatus() {
        return status;
    }

    /** 最后一次状态或进度变化的时间 */
    public long getLastMod() {
        return lastMod;
    }
}
