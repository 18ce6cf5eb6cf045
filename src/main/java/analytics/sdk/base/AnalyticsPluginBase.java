/*
 * Funnels two call surfaces into five abstract methods that a plug-in implements: initialize,
 * setUserId, onStart, onEvent with a map, and onEventBegin. The core-side methods (isEnabled,
 * onActivity..., onPay..., onEvent with a label, onEventMap) mostly route through the bridge
 * overrides below. init stores its Context in a field that profileSignIn and startLevel read
 * later, so those two depend on init having run first. Many bridge overrides are empty, so those
 * calls have no effect for a plug-in.
 */
package analytics.sdk.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

import analytics.bridge.adapter.AnalyticsBridge;

/**
 * Base of an analytics plug-in: loaded by class name both by the analytics hub (as an
 * {@link AnalyticsBridge}) and by the analytics core (its isEnabled/onActivity.../onPay... calls);
 * both reach the plug-in's own methods below.
 */
public abstract class AnalyticsPluginBase extends AnalyticsBridge {
    /**
     * Set only in init; until then profileSignIn and startLevel pass null as the context.
     */
    private Context context;

    public abstract boolean initialize(Context context);

    public abstract void setUserId(Context context, String provider, String userId);

    public abstract void onStart(Activity activity);

    public abstract void onEvent(Context context, String id, HashMap<String, String> map);

    public abstract void onEventBegin(Context context, String id);

    // calls of the analytics core

    public boolean isEnabled(Application app) {
        // Enabling is the same as initializing: the Application is passed to init as the Context
        // and so also becomes the stored context.
        return init(app);
    }

    public void onActivityCreate(Activity activity) {
        onStart(activity);
    }

    /**
     * Resume, pause and destroy go to the bridge's onResume, onPause and onDestroy, which this
     * class does not define, so their effect is set by AnalyticsBridge or the subclass.
     */
    public void onActivityResume(Activity activity) {
        onResume(activity);
    }

    public void onActivityPause(Activity activity) {
        onPause(activity);
    }

    public void onActivityDestroy(Activity activity) {
        onDestroy(activity);
    }

    /**
     * Both pay variants go to the bridge's pay overloads with the arguments in the same order.
     */
    public void onPayDetail(double amount, String item, int count, double price, int source) {
        pay(amount, item, count, price, source);
    }

    public void onPay(double amount, double price, int count) {
        pay(amount, price, count);
    }

    /**
     * Goes through event(context, id, label), which wraps the label in a one-entry map.
     */
    public void onEvent(Context context, String id, String label) {
        event(context, id, label);
    }

    public void onEventMap(Context context, String id, HashMap<String, String> map) {
        onEvent(context, id, map);
    }

    // calls of the analytics hub

    @Override
    public boolean init(Context context) {
        this.context = context;
        return initialize(context);
    }

    @Override
    public void onCreate(Activity activity) {
        onStart(activity);
    }

    @Override
    public void event(Context context, String id, String label) {
        // The map is keyed by the event id itself: event(ctx, "level", "5") reaches onEvent with
        // {"level"="5"}.
        HashMap<String, String> map = new HashMap<>(1);
        map.put(id, label);
        onEvent(context, id, map);
    }

    @Override
    public void event(Context context, String id) {
        // Sends an empty map rather than null, so onEvent always receives a map from this
        // overload.
        onEvent(context, id, new HashMap<String, String>());
    }

    @Override
    public void event(Context context, String id, HashMap<String, String> map) {
        onEvent(context, id, map);
    }

    @Override
    public void eventValue(Context context, String id, HashMap<String, String> map, int du) {
        // The duration du is dropped; only the id and the map reach onEvent.
        onEvent(context, id, map);
    }

    @Override
    public void profileSignIn(String provider, String userId) {
        setUserId(context, provider, userId);
    }

    @Override
    public void profileSignIn(String userId) {
        // This overload passes null as the provider.
        setUserId(context, null, userId);
    }

    @Override
    public void startLevel(String levelId) {
        // A level start is reported as the beginning of an event named by the level id.
        onEventBegin(context, levelId);
    }

    /**
     * From here to the end the overrides are empty, so these bridge calls are accepted and
     * ignored.
     */
    @Override
    public void setPlayerLevel(int level) {
    }

    @Override
    public void buy(String item, int number, double price) {
    }

    @Override
    public void profileSignOff() {
    }

    @Override
    public void use(String item, int number, double price) {
    }

    @Override
    public void applicationAttachBaseContext(Application app) {
    }

    @Override
    public void applicationOnCreate(Application app) {
    }

    @Override
    public void setDebugMode(boolean debug) {
    }

    @Override
    public void bonus(String item, int type, double number, int price) {
    }

    @Override
    public void finishLevel(String levelId, String result) {
    }

    @Override
    public void failLevel(String levelId, String result) {
    }

    @Override
    public void bonus(double coin, int source) {
    }

    @Override
    public void setOpenGLContext(GL10 openGLContext) {
    }
}
