/*
 * Static Android helpers that find the Activity behind a Context, move this app's task to the
 * foreground when a setting allows it, and check that an activity is neither finishing nor
 * destroyed.
 */
package com.qq.e.comm.plugin.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

import com.qq.e.comm.managers.GDTADManager;

import java.util.Iterator;
import java.util.List;

import obfuscation.strings.strings.decoder.decoder.StringDecoder;

public class ActivityUtil {
    /**
     * Unwraps ContextWrapper layers recursively until an Activity appears, and a null or
     * non-wrapper context ends the search with null.
     */
    public static Activity getActivity(Context context) {
        if (!(context instanceof ContextWrapper)) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return getActivity(((ContextWrapper) context).getBaseContext());
    }

    @SuppressLint({"MissingPermission"})
    public static void bringAppToFront() {
        // The setting defaults to 1, so the move is enabled unless it is set to 0.
        if (GDTADManager.getInstance().getSM().getInteger(
                StringDecoder.timer(new byte[]{}, 187), 1) != 0) {
            try {
                Context context = GDTADManager.getInstance().getAppContext();
                // Runtime permission checks exist from API 23, and a result of 0 is
                // PERMISSION_GRANTED.
                if (Build.VERSION.SDK_INT < 23 || context.checkSelfPermission(
                        StringDecoder.timer(new byte[]{}, 178)) == 0) {
                    ActivityManager am = (ActivityManager) context.getSystemService(
                            StringDecoder.timer(new byte[]{}, 127));
                    // Looks at up to 20 running tasks and moves only the first one whose top
                    // activity belongs to this package.
                    List<ActivityManager.RunningTaskInfo> appTasks = am.getRunningTasks(20);
                    if (appTasks != null) {
                        Iterator<ActivityManager.RunningTaskInfo> it = appTasks.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            ActivityManager.RunningTaskInfo task = it.next();
                            if (context.getPackageName().equals(task.topActivity.getPackageName())) {
                                // Flag 1 is MOVE_TASK_WITH_HOME.
                                am.moveTaskToFront(task.id, 1);
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception thrown in this block is logged here and not rethrown, so callers
                // never see it.
                GDTLogger2.error(StringDecoder.timer(new byte[]{}, 12), e);
            }
        }
    }

    public static boolean isActivityAlive(Activity activity) {
        if (activity != null) {
            // isDestroyed exists only from API 17, so older versions rely on isFinishing alone.
            if (Build.VERSION.SDK_INT < 17) {
                if (!activity.isFinishing()) {
                    return true;
                }
            } else if (!activity.isFinishing() && !activity.isDestroyed()) {
                return true;
            }
        }
        return false;
    }
}
