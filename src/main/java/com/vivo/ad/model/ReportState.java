package com.vivo.ad.model;

// whether feedback on an ad has been sent already
public class ReportState {
    private boolean reported;

    public boolean isReported() {
        return reported;
    }

    public void setReported(boolean reported) {
        this.reported = reported;
    }
}
