// Stand-in for the ad SDK's stat event.
package com.qq.e.comm.plugin.report;

public class ReportEvent {
    private final int id;
    private long timestamp;
    private int code;
    private ReportParams params;

    public ReportEvent(int id) {
        this.id = id;
    }

    public ReportEvent setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public ReportEvent setCode(int code) {
        this.code = code;
        return this;
    }

    public void setContext(AdEventContext context) {
    }

    public void setParams(ReportParams params) {
        this.params = params;
    }

    @Override
    public String toString() {
        return id + " code " + code + " at " + timestamp + " params " + params;
    }
}
