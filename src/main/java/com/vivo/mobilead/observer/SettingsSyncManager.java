package com.vivo.mobilead.observer;

import android.content.Context;

/**
 * Re-reads a settings page from the content provider when its observer reports a change;
 * keeps the last value read.
 */
public class SettingsSyncManager {
    private final ContentHelper contentHelper;
    private volatile String lastValue;

    public SettingsSyncManager(Context context) {
        this.contentHelper = new ContentHelper(context);
    }

    public void sendRequest(int pageIndex, String pageUrl) {
        lastValue = contentHelper.queryValue(pageIndex, pageUrl);
    }

    public String getLastValue() {
        return lastValue;
    }
}
