/*
 * Immutable pair of upload frequency and upload interval, both fixed at construction; the
 * frequency is exposed only through isDisabled.
 */
package com.vivo.mobilead.antifraud.report;

/**
 * 服务端下发的上报配置：上报频率（0 = 关闭完整上报）与上报间隔（秒，请求前最多等待的秒数）。
 */
public final class ReportConfig {
    private final int uploadFreq;
    private final int uploadInterval;

    public ReportConfig(int uploadFreq, int uploadInterval) {
        this.uploadFreq = uploadFreq;
        this.uploadInterval = uploadInterval;
    }

    public int getUploadInterval() {
        return uploadInterval;
    }

    /**
     * Only exactly zero disables reporting, so a negative frequency counts as enabled.
     */
    public boolean isDisabled() {
        return uploadFreq == 0;
    }
}
