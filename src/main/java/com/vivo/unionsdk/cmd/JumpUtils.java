/*
 * Starts pages in two ways. The String-target jumpTo, which jumpToClientActivity and
 * jumpToGameCenter both call unchanged, builds an Intent here: a target containing :// becomes a
 * VIEW intent with that URI, any other target names an activity class in packageName, and the map
 * entries become string extras. The int-page jumpTo starts nothing itself; it wraps the page id in
 * a JumpCommand sent to the game-service app through CommandClient.
 */
package com.vivo.unionsdk.cmd;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens pages: a page given by its address or activity class, or a page of the game-service app.
 */
public class JumpUtils {
    private static final String TAG = "JumpUtils";

    public static void jumpToClientActivity(Activity activity, String target, String packageName, HashMap params) {
        jumpTo(activity, target, packageName, params);
    }

    public static void jumpToGameCenter(Activity activity, String target, String packageName, HashMap params) {
        jumpTo(activity, target, packageName, params);
    }

    public static void jumpTo(Activity activity, String target, String packageName, HashMap params) {
        if (activity == null || TextUtils.isEmpty(target)) {
            LogUtils.w(TAG, "no page to open: " + target);
            return;
        }
        Intent intent = new Intent();
        if (target.contains("://")) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(target));
        } else {
            intent.setClassName(packageName, target);
        }
        if (params != null) {
            for (Object entry : params.entrySet()) {
                Map.Entry e = (Map.Entry) entry;
                // A null value is put as a null String extra.
                intent.putExtra(String.valueOf(e.getKey()), e.getValue() == null ? null : String.valueOf(e.getValue()));
            }
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.w(TAG, "page not found: " + target, e);
        }
    }

    /** Opens a page of the game-service app by its page id. */
    public static void jumpTo(Activity activity, int page, String packageName, HashMap params) {
        CommandClient.getInstance().sendCommandToServer(packageName, new JumpCommand(activity, page, params));
    }
}
