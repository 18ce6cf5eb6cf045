/*
 * Runnable that files the game's account callback under the activity's class name, then opens the
 * user center on that activity.
 */
package com.vivo.unionsdk.pay3;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoAccountCallback;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Keeps the game's sign-in callback for its activity, then opens the sign-in (user center) page.
 */
public class LoginTask implements Runnable {
    public final UnionSdkManager manager;
    public final Activity activity;
    public final VivoAccountCallback callback;

    public LoginTask(UnionSdkManager manager, Activity activity, VivoAccountCallback callback) {
        this.manager = manager;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Without an activity there is no key to file under and no page to open, so the task does
        // nothing.
        if (this.activity == null) {
            return;
        }
        HashMap callbacks = UnionSdkManager.getAccountCallbacks(this.manager);
        if (callbacks == null) {
            // The map is created on first use and stored back into the manager.
            callbacks = UnionSdkManager.setAccountCallbacks(this.manager, new HashMap());
        }
        String key = this.activity.getClass().getCanonicalName();
        HashSet set = (HashSet) callbacks.get(key);
        if (set == null) {
            set = new HashSet();
            callbacks.put(key, set);
        }
        if (this.callback != null) {
            // The HashSet keeps one entry when the same callback is added twice; a null callback
            // is skipped, but the page still opens.
            set.add(this.callback);
        }
        this.manager.openUserCenter(this.activity);
    }
}
