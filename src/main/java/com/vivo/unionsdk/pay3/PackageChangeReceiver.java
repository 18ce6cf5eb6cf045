/*
 * Watches package broadcasts and reschedules the manager's reconnect task when a broadcast names
 * one specific package with one of two specific actions. The package name comes from the
 * scheme-specific part of the intent's data URI. A broadcast without data yields null, which fails
 * the package check.
 */
package com.vivo.unionsdk.pay3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.vivo.unionsdk.utils.LogUtils;

import shield.strings.strings.decoder.decoder.StringDecoder;
import shield.strings.strings.decoder.decoder.StringDecoder3;

public class PackageChangeReceiver extends BroadcastReceiver {

    public final UnionSdkManager manager;

    public PackageChangeReceiver(UnionSdkManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Uri uriData = intent.getData();
        String packageName = uriData != null ? uriData.getSchemeSpecificPart() : null;
        LogUtils.d(StringDecoder3.decode(new byte[]{}, 21), StringDecoder3.decode(new byte[]{}, 25) + action
                + StringDecoder.decode(new byte[]{}, 233) + packageName);
        if (!StringDecoder3.decode(new byte[]{}, 194).equals(packageName)) {
            return;
        }
        if (StringDecoder3.decode(new byte[]{}, 241).equals(action)
                || StringDecoder.decode(new byte[]{}, 54).equals(action)) {
            // Removing before posting keeps at most one reconnect pending, so a burst of
            // broadcasts restarts the 500 ms delay instead of queueing several runs.
            UnionSdkManager.getMainHandler(manager).removeCallbacks(UnionSdkManager.getReconnectTask(manager));
            UnionSdkManager.getMainHandler(manager).postDelayed(UnionSdkManager.getReconnectTask(manager), 500L);
        }
    }
}
