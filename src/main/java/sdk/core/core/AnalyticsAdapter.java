package sdk.core.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import analytics.sdk.base.AnalyticsPluginBase;

/**
 * Base of an analytics plug-in whose methods bear the on... names; the calls of the hub and of
 * the analytics core reach them through {@link AnalyticsPluginBase}.
 */
public abstract class AnalyticsAdapter extends AnalyticsPluginBase {

    @Override
    public abstract boolean init(Context context);

    public abstract void onCustomEvent(Context context, String id, HashMap<String, String> map);

    public abstract void onEventWithLabel(Context context, String id, String label);

    public abstract void onLogin(Context context, String userId);

    public abstract void onPay(double amount, double price, int count);

    public abstract void onPurchase(double amount, String item, int count, double price, int source);

    public abstract void onActivityStarted(Activity activity);

    public abstract void onActivityResumed(Activity activity);

    public abstract void onActivityPaused(Activity activity);

    public abstract void onActivityDestroyed(Activity activity);

    @Override
    public boolean initialize(Context context) {
        return init(context);
    }

    @Override
    public void setUserId(Context context, String provider, String userId) {
        onLogin(context, userId);
    }

    @Override
    public void onStart(Activity activity) {
        onActivityStarted(activity);
    }

    @Override
    public void onResume(Activity activity) {
        onActivityResumed(activity);
    }

    @Override
    public void onPause(Activity activity) {
        onActivityPaused(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        onActivityDestroyed(activity);
    }

    @Override
    public void event(Context context, String id, String label) {
        onEventWithLabel(context, id, label);
    }

    @Override
    public void onEventBegin(Context context, String id) {
        onCustomEvent(context, id, new HashMap<String, String>());
    }

    @Override
    public void pay(double amount, double price, int count) {
        onPay(amount, price, count);
    }

    @Override
    public void pay(double amount, String item, int count, double price, int source) {
        onPurchase(amount, item, count, price, source);
    }
}
