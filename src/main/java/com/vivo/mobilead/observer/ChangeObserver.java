/*
 * On each change notification, asks SettingsSyncManager to send a request for the page index and
 * URL given at construction, and logs an error when no listener was supplied.
 */
package com.vivo.mobilead.observer;

import com.vivo.ad.token.DebugLog;

import android.database.ContentObserver;

import textguard.runtime.internal.codec.impl.StringDecoder;
import textguard.runtime.internal.codec.impl.StringDecoder3;

public class ChangeObserver extends ContentObserver {
    private SettingsSyncManager listener;
    private int pageIndex;
    private String pageUrl;

    public ChangeObserver(SettingsSyncManager listener, int pageIndex, String pageUrl) {
        // With no Handler, onChange runs on the thread that delivers the notification instead of
        // being posted to a looper.
        super(null);
        this.listener = listener;
        this.pageIndex = pageIndex;
        this.pageUrl = pageUrl;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (listener != null) {
            listener.sendRequest(pageIndex, pageUrl);
        } else DebugLog.logError(StringDecoder3.decode(new byte[]{},254),StringDecoder.decode(new byte[]{},68));

    }

}
