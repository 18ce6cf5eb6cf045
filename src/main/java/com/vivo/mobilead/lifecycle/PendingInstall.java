/*
 * Mutable holder of a package name, an add time and a received flag. Each is set through its own
 * setter without validation, and received defaults to false.
 */
package com.vivo.mobilead.lifecycle;

/**
 * 等待安装完成的应用：包名、加入时间、是否已收到安装广播。
 */
public class PendingInstall {
    private String packageName;
    private long addTime;
    private boolean received;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setReceived(boolean received) {
        this.received = received;
    }

    public boolean isReceived() {
        return received;
    }
}
