package com.ads.video.loader;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import sdk.core.common.app.holder.AppContextHolder;

/**
 * An ad a native view shows, as the view reaches it: its state, its failure report, its links;
 * and opening a link (a deep link, else the fallback page).
 */
public interface NativeAdModel {
    int getState();

    void open(String type, String message);

    String getDeeplink(String key);

    String getFallbackUrl();

    enum Options {
        DEFAULT
    }

    /** Opens the deep link, else the fallback page; false when neither opens. */
    static boolean show(String deeplink, Options options, String fallbackUrl) {
        for (String url : new String[]{deeplink, fallbackUrl}) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContextHolder.getInstance().getApplication().startActivity(intent);
                return true;
            } catch (Exception e) {
                // try the next one
            }
        }
        return false;
    }
}
