/*
 * The loop hands each started Intent back to Robolectric to build the next screen, capped at 10
 * screens so that screens starting one another cannot loop forever. A build failure ends the walk
 * with the first stack frame outside the android. and java. packages. printTexts goes depth first
 * through each window's views, and the captured ShadowLog is printed last.
 */
package com.ex.jddh.vivo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.permission.PermissionHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's start command: runs the app from the manifest's launcher, follows the activities it
 * starts, and prints what each screen shows and what the log says; with -Dconsent=kept it starts as after
 * consent (PermissionHelper.grant()). Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // Only the exact value "kept" grants consent; any other value, or none, skips the grant.
        if ("kept".equals(System.getProperty("consent"))) {
            PermissionHelper.getInstance(app).grant();
        }
        // getLaunchIntentForPackage returns null when no launcher activity is declared, which ends
        // the loop before the first screen.
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int screens = 0; next != null && screens < 10; screens++) {
            System.out.println("== screen: " + next.getComponent().getClassName());
            Activity activity;
            try {
                // Any Throwable from building or idling ends the walk with a one-line report
                // instead of failing the run.
                activity = Robolectric.buildActivity(activityClass(next), next).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
            } catch (Throwable t) {
                System.out.println("   stopped: " + t + " at " + firstAppFrame(t));
                break;
            }
            printTexts(activity.getWindow().getDecorView(), "   ");
            // The next screen is the first activity this one started; if it started none, next is
            // null and the loop ends.
            next = shadowOf(activity).getNextStartedActivity();
        }
        System.out.println("== log");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println("   " + item.type + " " + item.tag + ": " + item.msg);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // The activity class is loaded by its component name; a name that cannot be loaded throws,
        // and the loop treats that as a stop.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    private static StackTraceElement firstAppFrame(Throwable t) {
        for (StackTraceElement e : t.getStackTrace()) {
            // Frames from android. and java. are passed over so that the report points at the code
            // that threw. The result is null when every frame comes from those packages.
            if (!e.getClassName().startsWith("android.") && !e.getClassName().startsWith("java.")) {
                return e;
            }
        }
        return null;
    }

    private static void printTexts(View view, String indent) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, and the indent stays the same at every depth, so the output
        // lists texts without showing nesting.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
