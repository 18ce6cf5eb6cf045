/*
 * Tracks the foreground activity through lifecycle hooks and keeps the latest intent from onCreate
 * or onNewIntent.
 */
package app.deeplink.core.core.util;

import android.app.Activity;
import android.content.Intent;

import java.lang.ref.WeakReference;

import app.ad.splash.internal.net.Logger;

/**
 * Per-activity hooks of the deeplink core: keeps the activity in front and the intent it last got.
 */
public final class DeeplinkActivityTracker {

    /**
     * The reference is weak so a finished activity can still be collected; get() returns null
     * after onPause or collection.
     */
    public static WeakReference<Activity> current = new WeakReference<>(null);
    public static Intent lastIntent;

    public static void onCreate(Activity activity) {
        current = new WeakReference<>(activity);
        lastIntent = activity.getIntent();
    }

    public static void onResume(Activity activity) {
        current = new WeakReference<>(activity);
    }

    public static void onPause(Activity activity) {
        // Clears only when the pausing activity is the stored one, so a pause that comes after
        // another activity's onResume keeps the newer activity.
        if (current.get() == activity) {
            current = new WeakReference<>(null);
        }
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        activity.setIntent(intent);
        lastIntent = intent;
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Logger.log("DeeplinkCore", activity.getClass().getName() + " result " + requestCode + "/" + resultCode);
    }
}
