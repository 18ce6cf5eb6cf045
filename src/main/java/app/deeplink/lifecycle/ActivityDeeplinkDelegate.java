/*
 * Forwards an activity's lifecycle callbacks into its own LifecycleRegistry and into static helper
 * classes, and collects deeplink input into a string map. The host activity calls each method from
 * its matching callback. onCreate also attaches the activity to the JumpUtil instance, whose
 * target class name handleDeeplink matches intents against. handleDeeplink runs from both
 * onNewIntent and onResume, so one intent can be parsed several times, each time handing a freshly
 * built map to AppConfig. onWindowFocusChanged asks AdController to show an ad when focus is
 * gained and the hide flag is not 1.
 */
package app.deeplink.lifecycle;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.HashMap;
import java.util.Set;

import app.ad.splash.internal.net.Logger;

public class ActivityDeeplinkDelegate {
    /**
     * Observers registered here see only the events this delegate forwards, so a callback the host
     * does not forward never reaches them.
     */
    public LifecycleRegistry lifecycleRegistry;

    /**
     * The registry reports events for the owner passed here, and getLifecycle hands back this same
     * registry.
     */
    public ActivityDeeplinkDelegate(LifecycleOwner owner) {
        this.lifecycleRegistry = new LifecycleRegistry(owner);
    }

    public void onCreate(Bundle savedInstanceState, Activity activity) {
        // ON_CREATE is dispatched before the helper calls, so lifecycle observers run before the
        // tracker, state and JumpUtil updates.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        app.deeplink.core.core.util.DeeplinkActivityTracker.onCreate(activity);
        // Sets the fixed code 4 on AppState each time a delegated activity is created.
        app.deeplink.core.core.util.AppState.setState(4);
        app.deeplink.core.core.lifecycle.JumpUtil.getInstance()
                .attach(activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        app.deeplink.core.core.util.DeeplinkActivityTracker.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        app.deeplink.core.core.util.DeeplinkActivityTracker.onNewIntent(activity, intent);
        // Logs a tag and a message with the incoming intent appended, before the intent is parsed.
        Logger.log(u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 249),
                u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 3) + intent);
        // The new intent is parsed directly because activity.getIntent() keeps returning the older
        // intent unless the host calls setIntent.
        handleDeeplink(intent);
    }

    /**
     * 处理深度链接（Deep Link）
     * 从Intent中提取URI参数和Bundle参数，保存到应用配置中供应用使用
     *
     * @param intent 包含深度链接信息的Intent对象
     */
    public final void handleDeeplink(Intent intent) {
        // 检查Intent是否为空
        if (intent == null) {
            return;
        }
        // 检查Intent的组件类名是否包含目标Activity标识
        ComponentName componentName = intent.getComponent();
        // Only intents with an explicit component are handled, and the match is by substring: a
        // target name of "MainActivity" also matches a class named "MainActivityAlias".
        if (componentName != null && componentName.getClassName().contains(app.deeplink.core.core.lifecycle.JumpUtil.getInstance()
                .getTargetClassName())) {
            // 获取Intent中传递的Extras数据
            Bundle extras = intent.getExtras();
            if (extras == null) {
                // Substituting Bundle.EMPTY lets the loop below run zero times instead of needing
                // a null check.
                extras = Bundle.EMPTY;
            }
            // 初始化Map用于存储解析后的参数
            HashMap<String, String> params = new HashMap<>();
            // 遍历Extras中的所有键值对并记录日志
            for (String key : extras.keySet()) {
                // Each extra is logged as key and value before its type is checked, including
                // values that are null and then skipped.
                Logger.log(u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 6),
                        u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 31) + key
                        + u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 197) + extras.get(key));
                // 获取Extras中当前键对应的值，并根据其类型进行相应处理
                Object value = extras.get(key);
                // Null values are dropped, so a key sent with a null value never appears in the
                // map.
                if (value == null) {
                    continue;
                }
                // The type checks do not overlap. For example, Long 5L becomes "5" and Boolean
                // true becomes "true". Any other type falls through to String.valueOf, so a double
                // 2.5 becomes "2.5".
                if (value instanceof String) {
                    params.put(key, extras.getString(key));
                } else if (value instanceof Long) {
                    params.put(key, String.valueOf(extras.getLong(key)));
                } else if (value instanceof Integer) {
                    params.put(key, String.valueOf(extras.getInt(key)));
                } else if (value instanceof Boolean) {
                    params.put(key, String.valueOf(extras.getBoolean(key)));
                } else {
                    params.put(key, String.valueOf(extras.get(key)));
                }
            }
            // 处理Uri类型的深度链接参数
            Uri uri = intent.getData();
            // Query parameters are added after the extras, so a name present in both keeps the URI
            // value: an extra id=1 together with ?id=2 leaves id="2".
            if (uri != null) {
                Set<String> names = uri.getQueryParameterNames();
                for (String name : names) {
                    // For a repeated name only the first decoded value is kept, so ?tag=a&tag=b
                    // stores "a".
                    String value = uri.getQueryParameter(name);
                    params.put(name, value);
                    Logger.log(u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 229),
                            u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 27) + name
                            + u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 164) + value);
                }
            }
            // 如果存在参数，则将其保存到应用配置中
            if (params.size() > 0) {
                // An empty map is never passed, so a link with no extras and no query parameters
                // makes no AppConfig call at all.
                AppConfig.getInstance().setDeeplinkParams(params);
            }
        }
    }

    public void onStart() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        // Logs a fixed tag and message on every start.
        Logger.log(u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 103), u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 242));
    }

    public void onStop() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    public void onResume(Activity activity) {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        app.deeplink.core.core.util.DeeplinkActivityTracker.onResume(activity);
        Logger.log(u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 59), u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 35));
        // The activity's current intent is parsed on every resume, so coming back from the
        // background repeats the same parsing and the same setDeeplinkParams call.
        handleDeeplink(activity.getIntent());
    }

    public void onPause(Activity activity) {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        app.deeplink.core.core.util.DeeplinkActivityTracker.onPause(activity);
    }

    public void onDestroy() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        int adStatus = AppConfig.getInstance().getHideAdFlag();
        // Returns early on focus loss or when the flag equals 1. Any other value, including 0,
        // triggers showAd each time focus is regained, for example after a dialog closes.
        if ((!hasFocus) || (adStatus == 1)) {
            return;
        }
        app.deeplink.util.core.AdController.getInstance().showAd();
    }

    /**
     * Returns the registry itself, so callers can both add observers and read its current state.
     */
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    /**
     * Does nothing; a restart reaches the registry only through the following onStart call, which
     * the host must forward separately.
     */
    public void onRestart() {}
}
