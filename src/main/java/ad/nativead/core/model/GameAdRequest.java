/*
 * Models one ad request from its parameter map and maps the many callback names of the interfaces
 * it implements onto a few state changes. Every event goes through report, which stores the event
 * code as the state and passes it to the static listener; failures store a code and message first.
 * Several names each lead to READY, SHOWN, CLICKED, CLOSED or FAILED. close reports CLOSED and
 * then runs the remove task once, while release runs that task without reporting. The id comes
 * from the "id" parameter or, when it is missing, from a process-wide counter.
 */
package ad.nativead.core.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import ad.nativead.common.util.log.AdSize;
import app.ads.core.app.AdView;
import AppHolder.ad.core.manager.AdRemover;

/**
 * One ad request, from the game to the channel and on to its agents (under each agent's own name):
 * its parameters, the state it reached and the events it reports to the listener (the ad hub).
 */
public class GameAdRequest implements ad.nativead.base.model.SplashAdRequest, ad.nativead.listener.core.AdSlot,
        ad.nativead.listener.core.AdRequest, ad.sdk.core.common.AdBean, ExpressAdRequest,
        AppHolder.core.data.model.AdSlot, com.ads.video.loader.NativeAdModel {

    /**
     * Keys of the params map read by the getters below; KEY_ID is read only once, in the
     * constructor.
     */
    public static final String KEY_ID = "id";
    public static final String KEY_TYPE = "type";
    public static final String KEY_POS_ID = "posId";
    public static final String KEY_APP_ID = "appId";
    public static final String KEY_FULL_SCREEN = "fullScreen";
    // how a native message view shows it
    public static final String KEY_OPEN_TYPE = "openType";
    public static final String KEY_STYLE = "style";
    public static final String KEY_AD_NAME = "adName";
    public static final String KEY_SLOT = "slot";
    public static final String KEY_LAYOUT_MODE = "layoutMode";
    public static final String KEY_FORMAT = "format";
    public static final String KEY_FALLBACK_URL = "fallbackUrl";

    /**
     * Event codes sent to the listener and kept as the state; 0 means nothing was reported since
     * construction or prepare.
     */
    public static final int LOADED = 1, READY = 2, SHOWN = 3, CLICKED = 4, REWARDED = 5, FINISHED = 6,
            DISMISSED = 7, CLOSED = 8, FAILED = 9;

    /** Receives every event of every request. */
    public interface Listener {
        void onAdEvent(GameAdRequest ad, int event);
    }

    /**
     * Shared by every request; while it is null, events only change the state.
     */
    public static Listener listener;

    /**
     * Starts at 1 and is used only by requests without an id parameter.
     */
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    /**
     * Shared with callers through getAdConfig and changed by update and the put methods.
     */
    private final HashMap<String, String> params;
    private final int id;
    private int state;
    private boolean handled;
    private String errorCode = "";
    private String errorMessage = "";
    /**
     * Filled by addAdView and bindView and emptied only by release.
     */
    private final List<AdView> adViews = new ArrayList<>();
    private AdRemover.OnRemoveListener removeTask;

    public GameAdRequest(HashMap<String, String> params) {
        // A null map becomes an empty one, so the getters return null instead of throwing.
        this.params = params == null ? new HashMap<String, String>() : params;
        String id = this.params.get(KEY_ID);
        // A non-numeric id parameter makes Integer.parseInt throw NumberFormatException out of the
        // constructor.
        this.id = TextUtils.isEmpty(id) ? NEXT_ID.getAndIncrement() : Integer.parseInt(id);
    }

    // parameters

    @Override
    public int getId() {
        // getId, getAdId, getKey and getAdKey all return this one id under each interface's name.
        return id;
    }

    @Override
    public int getAdId() {
        return id;
    }

    @Override
    public int getKey() {
        return id;
    }

    @Override
    public int getAdKey() {
        return id;
    }

    @Override
    public String getType() {
        return params.get(KEY_TYPE);
    }

    @Override
    public String getPosId() {
        return params.get(KEY_POS_ID);
    }

    @Override
    public String getPositionId() {
        return getPosId();
    }

    @Override
    public String getPlacementId() {
        return getPosId();
    }

    public String getAppId() {
        return params.get(KEY_APP_ID);
    }

    @Override
    public String getParam(String key) {
        return params.get(key);
    }

    @Override
    public String getTag(String key) {
        return params.get(key);
    }

    /**
     * putParam, setParam and putValue do the same write and overwrite any earlier value for the
     * key.
     */
    public void putParam(String key, String value) {
        params.put(key, value);
    }

    public void setParam(String key, String value) {
        params.put(key, value);
    }

    public void putValue(String key, String value) {
        params.put(key, value);
    }

    public int getInt(String key) {
        try {
            // A missing key also lands in the catch, because parseInt(null) throws
            // NumberFormatException; for example, an absent or "abc" style gives 0.
            return Integer.parseInt(params.get(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Takes the parameters of a newer copy of the same ad. */
    public void update(GameAdRequest other) {
        // Keys in other overwrite ours and keys found only here stay; the id is not changed,
        // because it was fixed at construction.
        params.putAll(other.params);
    }

    public String getOpenType() {
        return text(KEY_OPEN_TYPE);
    }

    public int getStyle() {
        return getInt(KEY_STYLE);
    }

    public String getAdName() {
        return text(KEY_AD_NAME);
    }

    public String getSlot() {
        return text(KEY_SLOT);
    }

    public String getLayoutMode() {
        return text(KEY_LAYOUT_MODE);
    }

    public String getFormat() {
        return text(KEY_FORMAT);
    }

    @Override
    public String getDeeplink(String key) {
        return params.get(key);
    }

    @Override
    public String getFallbackUrl() {
        return params.get(KEY_FALLBACK_URL);
    }

    private String text(String key) {
        // Like getParam, but a missing key gives an empty string instead of null.
        String value = params.get(key);
        return value == null ? "" : value;
    }

    @Override
    public Object getAdConfig() {
        // Returns the live map, so a caller's changes alter this request's parameters.
        return params;
    }

    @Override
    public AdSize getAdSize() {
        // Full screen is -1 by -1 (match parent both ways); otherwise width -1 and height -2,
        // which is wrap content.
        return isFullScreen() ? new AdSize(-1, -1) : new AdSize(-1, -2);
    }

    @Override
    public boolean isFullScreen() {
        // Only the text "true", in any letter case, means full screen; a missing key gives false.
        return Boolean.parseBoolean(params.get(KEY_FULL_SCREEN));
    }

    public String getDescription() {
        return getDebugInfo();
    }

    public String getDebugInfo() {
        return id + " " + params;
    }

    @Override
    public String getShowData() {
        return getDebugInfo();
    }

    // state

    public int getState() {
        return state;
    }

    @Override
    public int getAdState() {
        return state;
    }

    public boolean isHandled() {
        return handled;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public List<AdView> getAdViews() {
        return adViews;
    }

    private void report(int event) {
        // The state is set before the listener is called, so the listener reads the new code
        // through getState.
        state = event;
        if (listener != null) {
            listener.onAdEvent(this, event);
        }
    }

    private void fail(String code, String message) {
        // Code and message are stored before the FAILED report, so the listener can read them.
        errorCode = code;
        errorMessage = message;
        report(FAILED);
    }

    private void remove() {
        // The task is cleared before it runs, so close and release run it at most once per
        // setRemoveTask, even if the task calls back into close.
        AdRemover.OnRemoveListener task = removeTask;
        removeTask = null;
        if (task != null) {
            task.run();
        }
    }

    /** Marks a request the channel answers itself, without an agent. */
    public void markHandled() {
        // Read only by dispatchResult.
        handled = true;
    }

    /** Tells the listener where the request stands. */
    public void dispatchResult() {
        // A handled request reports READY; any other request sends its current state again, for
        // example 0 if nothing was reported since prepare.
        report(handled ? READY : state);
    }

    @Override
    public void prepare() {
        // Resets without a report, so the listener still holds the last event it saw.
        state = 0;
        errorCode = "";
        errorMessage = "";
    }

    @Override
    public void load() {
        report(READY);
    }

    @Override
    public void onLoadFinished() {
        report(LOADED);
    }

    @Override
    public void onLoaded() {
        report(LOADED);
    }

    @Override
    public void addAdView(AdView adView) {
        // Unlike bindView, this also reports READY.
        adViews.add(adView);
        report(READY);
    }

    /** The express agent's view: it has reported ready before (markReady). */
    @Override
    public void bindView(AdView adView) {
        adViews.add(adView);
    }

    @Override
    public void markReady() {
        report(READY);
    }

    @Override
    public void onReady() {
        report(READY);
    }

    @Override
    public void reportReady() {
        report(READY);
    }

    /** The express agent's ready view to show: it has reported ready before (markReady). */
    @Override
    public void showAd() {
        // Sets the state only; no event reaches the listener.
        state = READY;
    }

    /** The banner agent marks it shown, then reports the show (reportShow). */
    @Override
    public void show() {
        // Changes only the state; the listener hears of the show when reportShow is called.
        state = SHOWN;
    }

    @Override
    public void reportShow() {
        report(SHOWN);
    }

    @Override
    public void onShow() {
        report(SHOWN);
    }

    @Override
    public void onShown() {
        report(SHOWN);
    }

    @Override
    public void notifyShown() {
        report(SHOWN);
    }

    @Override
    public void updateShow() {
        report(SHOWN);
    }

    @Override
    public void click() {
        report(CLICKED);
    }

    @Override
    public void reportClick() {
        report(CLICKED);
    }

    @Override
    public void onClick() {
        report(CLICKED);
    }

    @Override
    public void onClicked() {
        report(CLICKED);
    }

    @Override
    public void notifyClicked() {
        report(CLICKED);
    }

    @Override
    public void onReward() {
        report(REWARDED);
    }

    @Override
    public void reportFinish() {
        report(FINISHED);
    }

    @Override
    public void onDismiss() {
        report(DISMISSED);
    }

    @Override
    public void close() {
        // The listener gets CLOSED first and the remove task runs after it; a repeated close
        // reports CLOSED again but finds no task.
        report(CLOSED);
        remove();
    }

    @Override
    public void closeAd() {
        close();
    }

    @Override
    public void onClose() {
        close();
    }

    @Override
    public void onClosed() {
        close();
    }

    @Override
    public void reportClose() {
        close();
    }

    @Override
    public void release() {
        // Runs the remove task without reporting CLOSED and drops every held view.
        remove();
        adViews.clear();
    }

    @Override
    public void setRemoveTask(AdRemover.OnRemoveListener task) {
        // setRemoveTask and setDestroyTask share one slot, so the later call replaces the earlier
        // task.
        removeTask = task;
    }

    @Override
    public void setDestroyTask(AdRemover.OnRemoveListener task) {
        removeTask = task;
    }

    // failures: (type, message, code, detail) or (type, message)

    @Override
    public void reportFailure(String type, String message) {
        // This form has no code, so the error code becomes empty and the message is kept.
        fail("", message);
    }

    @Override
    public void reportFailure(String type, String message, String code, String detail) {
        // In each four-argument failure method, type and message are dropped and only code and
        // detail are stored.
        fail(code, detail);
    }

    @Override
    public void reportEvent(String type, String message, String code, String detail) {
        fail(code, detail);
    }

    @Override
    public void reportError(String type, String message, String code, String detail) {
        fail(code, detail);
    }

    @Override
    public void reportFail(String type, String message, String code, String detail) {
        fail(code, detail);
    }

    @Override
    public void reportFailed(String type, String message, String code, String detail) {
        fail(code, detail);
    }

    @Override
    public void onLoadFailed(String type, String message, String code, String detail) {
        fail(code, detail);
    }

    @Override
    public void onShowFailed(String type, String message, String code, String detail) {
        fail(code, detail);
    }

    @Override
    public void onShowError(String type, String message, String code, String detail) {
        fail(code, detail);
    }

    public void onError(String code, String message) {
        fail(code, message);
    }

    /** A native view could not show the ad. */
    @Override
    public void open(String type, String message) {
        // Reports FAILED with the given message and an empty code.
        fail("", message);
    }

    public void setError(String code, String message) {
        fail(code, message);
    }

    @Override
    public void onVideoFail(String code, String message) {
        fail(code, message);
    }
}
