/*
 * Ignores broadcasts whose action is missing or differs from the expected string, or that carry no
 * data URI, and passes the URI's scheme-specific part to ActivityTracker.onPackageAdded.
 */
package com.vivo.mobilead.lifecycle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import textguard.runtime.internal.codec.impl.StringDecoder3;

public class PackageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction() == null || !intent.getAction().equals(StringDecoder3.decode(new byte[]{},83))) {
            return;
        }
        if (intent.getData() == null) {
            return;
        }
        String pkg = intent.getData().getSchemeSpecificPart();
        ActivityTracker.getInstance().onPackageAdded(pkg);
    }
}
