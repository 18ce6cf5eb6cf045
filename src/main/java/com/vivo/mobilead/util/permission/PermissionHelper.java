/*
 * Before a download, checks whether the write-storage permission is still needed, and later asks
 * the system for it. checkPermission reads the process context from ContextHolder. Only below
 * Android 10 (Q), and only when WRITE_EXTERNAL_STORAGE is not granted, it hands the listener a
 * request. handleRequest passes that request's permissions to Activity.requestPermissions.
 */
package com.vivo.mobilead.util.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.antifraud.report.ContextHolder;

/**
 * 下载广告应用前的权限检查：Android 10 以下写外部存储需要授权，缺了就交给 listener 去申请。
 */
public class PermissionHelper {
    /**
     * The activity's permission result callback gets this code (1001) back, so it can match the
     * answer to this request.
     */
    public static final int REQUEST_CODE = 1001;

    public static void checkPermission(AdItem adItem, PermissionListener listener) {
        Context context = ContextHolder.context;
        // A missing ad, listener or context, or a device on Q or newer, returns without calling
        // the listener.
        if (adItem == null || listener == null || context == null || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return;
        }
        if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            listener.onRequest(new PermissionRequest(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}));
        }
    }

    public static void handleRequest(PermissionRequest request, AdItem adItem, Activity activity) {
        if (request == null || activity == null) {
            return;
        }
        activity.requestPermissions(request.getPermissions(), REQUEST_CODE);
    }
}
