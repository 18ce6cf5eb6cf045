/*
 * Keeps an agreement flag in SharedPreferences and gates a callback on it: requestPermission calls
 * onGranted at once when isGranted is true, otherwise stores the callback on the shared instance
 * and opens AgreementActivity. grant and revokeGrant write the flag, and all preference access
 * goes through a weakly held context.
 */
package app.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.ralmevio.AgreementActivity;

import java.lang.ref.WeakReference;

import app.strings.codec.common.decoder.StringDecoder;
import app.strings.codec.common.decoder.StringDecoder3;

public class PermissionHelper {

    public WeakReference<Context> contextRef;
    /**
     * Set by requestPermission when the flag is not set; the shown code stores it but never
     * invokes it.
     */
    public PermissionCallback pendingCallback;

    public PermissionHelper(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    public static void requestPermission(Activity activity, int i, PermissionCallback callback) {
        if (getInstance(activity).isGranted()) {
            callback.onGranted();
        } else {
            getInstance(activity).pendingCallback = callback;
            Intent intent = new Intent(activity, AgreementActivity.class);
            // The request code i travels to AgreementActivity as an int extra.
            intent.putExtra(StringDecoder.decode(new byte[]{}, 70), i);
            activity.startActivity(intent);
        }

    }

    public static int dpToPx(Context context, float dp) {
        // Adds 0.5 before truncating to round: 10.4 dp at density 1.5 gives 15.6 + 0.5 = 16.1, so
        // 16.
        return (int)(dp * (context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static PermissionHelper instance;

    public static PermissionHelper getInstance(Context context) {
        // Created lazily from the first context passed; later contexts are ignored, and once that
        // context is collected, isGranted returns false and grant and revokeGrant do nothing.
        if (instance == null) {
            instance = new PermissionHelper(context);
        }

        return instance;
    }

    public void revokeGrant() {
        if (contextRef.get() != null) {
            Context context = contextRef.get();
            SharedPreferences sp = context.getSharedPreferences(StringDecoder.decode(new byte[]{}, 233), 0);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(StringDecoder.decode(new byte[]{}, 176), false);
            editor.commit();
        }
    }

    public void grant() {
        if (contextRef.get() != null) {
            Context context = contextRef.get();
            SharedPreferences sp = context.getSharedPreferences(StringDecoder3.decode(new byte[]{}, 138), 0);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(StringDecoder3.decode(new byte[]{}, 204), true);
            editor.commit();
        }
    }

    public boolean isGranted() {
        if (contextRef.get() != null) {
            Context context = contextRef.get();
            SharedPreferences sp = context.getSharedPreferences(StringDecoder.decode(new byte[]{}, 88), 0);
            return sp.getBoolean(StringDecoder3.decode(new byte[]{}, 18), false);
        }
        return false;
    }
}
