package com.vivo.unionsdk.impl;

import com.vivo.unionsdk.net.DataResult;

/**
 * The server's answer about the player's real name: status and detail (age).
 */
public class RealNameInfoResult extends DataResult {
    private Object status;
    private Object detail;

    public Object getStatus() {
        return status;
    }

    public void setStatus(Object status) {
        this.status = status;
    }

    public Object getDetail() {
        return detail;
    }

    public void setDetail(Object detail) {
        this.detail = detail;
    }
}
