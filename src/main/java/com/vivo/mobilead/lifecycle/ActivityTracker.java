/*
 * Tracks which of the app's activities exist and whether the app is in the foreground, and uses
 * that to show a tip view after a recorded package is reported by PackageReceiver. The lifecycle
 * callbacks keep a list of activity simple names, the current activity and a background flag, and
 * copy that flag into AppStateManager. addPendingInstall records package names on a private worker
 * thread, and registerPackageReceiver registers the receiver. The receiver's onPackageAdded marks
 * an entry and, after a cooldown, posts showOpenAppTip to the main thread. registerLifecycle must
 * run first, because both registering the receiver and showing a tip need a current activity.
 */
package com.vivo.mobilead.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mobilead.util.AppTipView;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import textguard.runtime.internal.codec.impl.StringDecoder;
import textguard.runtime.internal.codec.impl.StringDecoder3;

public class ActivityTracker {

    private static final String TAG = StringDecoder.decode(new byte[]{},242);
    /**
     * The holder class creates the instance on the first getInstance call, and the JVM's class
     * initialization makes that creation happen once.
     */
    private static class SingletonHolder {
        private static final ActivityTracker INSTANCE = new ActivityTracker();
    }

    /**
     * Registration only acts when this is 0 and unregistration only when it is above 0, so it
     * stays at 0 or 1.
     */
    private AtomicInteger registerCount = new AtomicInteger(0);

    /**
     * Minimum gap in milliseconds between two tip requests; the default 300000 ms is five minutes.
     */
    private long cacheTimeout = 300000;

    /**
     * When false, addPendingInstall and registerPackageReceiver return at once, but entries
     * already recorded are still handled by onPackageAdded.
     */
    private boolean enabled = true;

    /**
     * Keyed by package name; insertion order decides which received entry is tried first. It is
     * read and changed only in tasks run on workHandler.
     */
    private LinkedHashMap<String,PendingInstall> pendingInstalls;
    /**
     * Simple class names in creation order, with no duplicates; the last element is treated as the
     * top activity.
     */
    private final LinkedList<String> activityStack;

    private HandlerThread workThread ;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Starts at 0, so the first onPackageAdded passes the cooldown unless cacheTimeout is set near
     * the current epoch time.
     */
    private long lastRequestTime;

    private boolean inBackground;

    private LifecycleCallback callback;
    /**
     * Set on every resume and never cleared here; its application context is used for receiver
     * registration and package lookups.
     */
    private Activity currentActivity;

    public Activity getCurrentActivity() {
        return currentActivity;
    }


    private Handler workHandler;
    private AppTipView tipView;

    private PackageReceiver receiver;

    public static ActivityTracker getInstance() {
        return SingletonHolder.INSTANCE;
    }


    private ActivityTracker() {
        activityStack = new LinkedList<String>();
        inBackground = false;

        pendingInstalls = new LinkedHashMap<String, PendingInstall>();
        // Started here and never quit, so every pending-install task runs in order on this one
        // looper.
        workThread = new HandlerThread(StringDecoder.decode(new byte[]{},163));
        workThread.start();


        workHandler = new Handler(workThread.getLooper());


    }

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            pushToStack(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            // The flag is cleared before notifying, so setForeground below always receives true on
            // resume.
            inBackground = false;
            if (callback != null) {
                callback.onForeground();
            }
            com.vivo.mobilead.manager.AppStateManager.getInstance().onResume();
            com.vivo.mobilead.manager.AppStateManager.getInstance().setForeground(!inBackground);
            currentActivity = activity;

        }

        @Override
        public void onActivityPaused(Activity activity) {

            // Only the top activity pausing means the app went to the background.
            if (isTopActivity(activity)) {
                // isTopActivity also returns true for an empty list, so a pause with no recorded
                // activity still counts as going to the background.
                inBackground = true;
                if (callback != null) {
                    callback.onBackground();
                }


                com.vivo.mobilead.manager.AppStateManager.getInstance().onPause();
                com.vivo.mobilead.manager.AppStateManager.getInstance().setForeground(!inBackground);

            }

        }

        @Override
        public void onActivityStopped(Activity activity) {


        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

            // Any destroyed activity dismisses the tip, not only the one that showed it.
            if (tipView != null) {
                tipView.dismiss();
                tipView = null;
            }
            removeFromStack(activity);


        }
    };

    public interface LifecycleCallback {

        void onBackground();

        void onForeground();
    }

    /**
     * Returns an empty string when no activity is recorded, otherwise the last name added.
     */
    public String getTopActivityName() {
        if (activityStack.isEmpty()) {
            return "";
        }
        return activityStack.getLast();
    }

    public boolean isBackground() {
        return inBackground;
    }

    public boolean isForeground() {return !inBackground;}

    /**
     * Returns the installed application's label, or an empty string when there is no current
     * activity, the lookup throws (for example, the package is not installed) or the info is null.
     * showOpenAppTip treats an empty result as "show nothing".
     */
    private String resolveAppLabel(String packageName) {
        if (currentActivity == null) {
            return "";
        }
        Context context = currentActivity.getApplicationContext();

        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
            if (ai != null) {
                return pm.getApplicationLabel(ai).toString();
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    public void addPendingInstall(String packageName) {
        if (!enabled) {
            return;
        }
        workHandler.post(
                new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (TextUtils.isEmpty(packageName)) {
                            return;
                        }
                        // Only the first add for a package is stored, so repeating the call keeps
                        // the original add time and received flag.
                        if (pendingInstalls.get(packageName) == null) {
                            PendingInstall info = new PendingInstall();
                            info.setPackageName(packageName);
                            info.setAddTime(System.currentTimeMillis());
                            info.setReceived(false);
                            pendingInstalls.put(packageName, info);
                        }
                    }
                }
        );
    }

    /**
     * currentActivity is checked before posting; the tip is built on the main thread, and any tip
     * already showing is dismissed and replaced.
     */
    public void showOpenAppTip(String packageName) {
        if (currentActivity == null) {
            return;
        }
        mainHandler.post(
                new SafeRunnable() {
                    @Override
                    public void safelyRun() {

                        try {

                            String appLabel = resolveAppLabel(packageName);
                            if (TextUtils.isEmpty(appLabel)) {
                                return;
                            }
                            if (tipView != null) {
                                tipView.dismiss();
                            }
                            tipView = new AppTipView(currentActivity);
                            tipView.show(packageName, appLabel);

                        } catch (Exception e) {
                            LogUtil.logError(StringDecoder3.decode(new byte[]{},85), StringDecoder.decode(new byte[]{},139));
                        }
                    }
                }
        );

    }

    public void onPackageAdded(String pkg) {
        workHandler.post(
                new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (TextUtils.isEmpty(pkg)) {
                            return;
                        }
                        PendingInstall pi = pendingInstalls.get(pkg);
                        if (pi == null) {
                            return;
                        }
                        // The entry is marked received before the foreground and cooldown checks,
                        // so if those fail it stays in the map and a later onPackageAdded call can
                        // show it.
                        pi.setReceived(true);
                        // Act only in the foreground and once the cooldown since the last request has passed.
                        boolean pass = (System.currentTimeMillis() - lastRequestTime) > cacheTimeout;
                        if (!isForeground() || !pass){
                            return;
                        }
                        try {

                            // Drop received entries; load the first one that is at most ten minutes old.
                            for (Map.Entry<String, PendingInstall> installEntry : new ArrayList<>(pendingInstalls.entrySet())) {
                                PendingInstall entry = installEntry.getValue();
                                if (!entry.isReceived()) {
                                    continue;
                                }
                                String key = installEntry.getKey();
                                removePendingInstall(key);
                                long duration = 600000;
                                // Example: added at 0 and now 700000 gives shelfLife 700000, which
                                // exceeds 600000, so the entry is skipped after it was already
                                // removed.
                                long shelfLife = System.currentTimeMillis() - entry.getAddTime();
                                if (shelfLife > duration) {
                                    continue;
                                }
                                lastRequestTime = System.currentTimeMillis();
                                showOpenAppTip(key);
                                break;
                            }
                        } catch (Exception e) {
                            LogUtil.logError(StringDecoder3.decode(new byte[]{},241), (StringDecoder3.decode(new byte[]{},219) + e.getMessage()));
                        }
                        // The receiver is unregistered only once nothing is pending, so entries
                        // still waiting for a report keep it registered.
                        int count = pendingInstalls.size();
                        if (count == 0) {
                            unregisterPackageReceiver();
                        }
                    }
                }
        );
    }

    public void registerLifecycle(Application application) {
        if (application == null) {
            return;
        }
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * A current activity is needed both here and when the task runs, because its application
     * context does the registration.
     */
    public void registerPackageReceiver() {
        if (!enabled) {
            return;
        }
        if (currentActivity == null) {
            return;
        }

        workHandler.post(
                new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (registerCount.get() == 0) {

                            // The count is raised before the attempt, so another queued register
                            // task sees 1 and skips.
                            registerCount.incrementAndGet();


                            IntentFilter filter = new IntentFilter();
                            filter.addAction(StringDecoder3.decode(new byte[]{},126));
                            filter.addDataScheme(StringDecoder3.decode(new byte[]{},118));
                            receiver = new PackageReceiver();

                            try {
                                // The overload that takes flags exists from API 26, and the
                                // exported flag lets broadcasts sent from outside the app reach
                                // the receiver.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    currentActivity.getApplicationContext().registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
                                }else
                                    currentActivity.getApplicationContext().registerReceiver(receiver, filter);
                            }catch (Exception e) {
                                LogUtil.logError(StringDecoder3.decode(new byte[]{},45), StringDecoder3.decode(new byte[]{},180));
                            }

                        }
                    }
                }
        );
    }

    /**
     * Runs on the caller's thread, or on the worker thread when onPackageAdded calls it; it does
     * nothing without a current activity.
     */
    public void unregisterPackageReceiver() {
        if (currentActivity == null) {
            return;
        }
        if(registerCount.get() > 0) {
            registerCount.decrementAndGet();
            try {
                currentActivity.getApplicationContext().unregisterReceiver(receiver);
            }catch (Exception e) {
                LogUtil.logError(TAG, StringDecoder.decode(new byte[]{},134));
            }
        }



    }

    /**
     * Empty keys are ignored.
     */
    private void removePendingInstall(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        pendingInstalls.remove(key);
    }

    /**
     * Negative values are rejected; zero means any positive gap since the last request passes.
     */
    public void setCacheTimeout(long timeout) {
        if (timeout < 0) {
            return;
        }
        cacheTimeout = timeout;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setCallback(LifecycleCallback callback) {
        this.callback = callback;
    }

    public LinkedList<String> getActivityStack() {
        return activityStack;
    }

    /**
     * Compares the activity's simple name with the last list element; an empty list or missing
     * class information counts as top.
     */
    public boolean isTopActivity(Activity activity) {
        if (activityStack.size() == 0) {
            return true;
        }
        if (activity == null) {
            return true;
        }
        if (activity.getClass() == null) {
            return true;
        }
        if (TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            return true;
        }
        return activity.getClass().getSimpleName().equals(activityStack.get(activityStack.size() - 1));
    }

    private void pushToStack(Activity activity) {
        if (activity == null) {
            return;
        }
        if (activity.getClass() == null) {
            return;
        }
        if (TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            return;
        }
        String name = activity.getClass().getSimpleName();
        // Two instances of one class share a single entry, and destroying either one removes it in
        // removeFromStack.
        if(!activityStack.contains(name)) {
            activityStack.add(name);
        }

    }

    private void removeFromStack(Activity activity) {
        if (activity == null) {
            return;
        }
        if (activity.getClass() == null) {
            return;
        }
        if (TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            return;
        }
        activityStack.remove(activity.getClass().getSimpleName());
    }
}
