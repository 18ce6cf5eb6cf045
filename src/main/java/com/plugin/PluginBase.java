package com.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;

import sdk.core.callback.SocialCallback;
import sdk.core.callback.SocialResult;

/**
 * Base of a social plug-in loaded by class name by the social hub. The requests answer through
 * the callback; what a plug-in does not offer answers nothing.
 */
public abstract class PluginBase {
    private boolean ready;

    /** The social type this plug-in serves (1, 2, ...). */
    public abstract int getType();

    /** Gets ready and then runs onReady. */
    public void prepare(Context context, Runnable onReady) {
        ready = true;
        onReady.run();
    }

    // activity lifecycle, as the hub hands it over
    public void pauseActivity(Activity activity) {
    }

    public void attachActivity(Activity activity) {
    }

    public void detachActivity(Activity activity) {
    }

    public void onAttachCheck(Activity activity) {
    }

    public void bindActivity(Activity activity) {
    }

    public void finishActivity(Activity activity) {
    }

    public void resumeActivity(Activity activity) {
    }

    public void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void handleConfigChange(Activity activity, Configuration configuration) {
    }

    public void handleNewIntent(Activity activity, Intent intent) {
    }

    public void saveState(Activity activity, Bundle outState) {
    }

    public void handlePermissionResult(int requestCode, String[] permissions, String grantResults, String extra, SocialCallback callback) {
    }

    // state
    public Boolean isAvailable() {
        return Boolean.FALSE;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isEnabled() {
        return false;
    }

    public boolean isInitialized() {
        return false;
    }

    /** Login result of the last login. */
    public SocialResult getSettings() {
        return null;
    }

    /** User info of the logged-in user. */
    public SocialResult getConfig() {
        return null;
    }

    // requests
    /** Login. */
    public abstract void init(SocialCallback callback);

    /** Login with a reward amount. */
    public void notifyResult(int amount, SocialCallback callback) {
        init(callback);
    }

    /** Logout. */
    public void release() {
    }

    /** Opens the social app. */
    public void clear() {
    }

    /** Share. */
    public void requestLoad(HashMap<String, String> params, SocialCallback callback) {
    }

    /** Invite. */
    public void setCustomParams(HashMap<String, String> params, SocialCallback callback) {
    }

    /** Opens a mini program. */
    public void recordError(String url, String videoId) {
    }

    /** Opens the customer page. */
    public void reportEvent(String params, String html, SocialCallback callback) {
        callback.onResult(null);
    }

    public void setExtras(HashMap<String, String> params) {
    }

    /** User info: the logged-in user's, else a refusal (code -1). */
    public void loadSettings(SocialCallback callback) {
        SocialResult info = getConfig();
        callback.onResult(info != null ? info : new SocialResult(-1, null));
    }

    /** User info of a kind. */
    public void applyOrientation(SocialCallback callback, int type) {
        loadSettings(callback);
    }
}
