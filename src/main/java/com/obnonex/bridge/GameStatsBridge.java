/*
 * Bridges a game's analytics calls to the Umeng SDK. `pay` calls go straight to `UMGameAgent`,
 * while `setUserId`, `onEventBegin`, `onActivityResult` and the lifecycle hooks do nothing.
 * `onEvent` does most of the work. It matches the event name against six encoded names to pick a
 * tag, then copies the caller's parameters. Next it adds device identifiers and converts the map
 * once. Finally it reports through `MobclickAgent.onEventObject`, under composite names when a tag
 * matched or under the raw name otherwise.
 */
package com.obnonex.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import analytics.sdk.base.AnalyticsPluginBase;
import analytics.sdk.core.common.AnalyticsHelper;
import analytics.util.strings.common.codec.EncodedStrings;
import analytics.util.strings.common.codec.EncodedText;
import com.devicebrand.util.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;
import java.util.Map;

import sdk.core.common.tools.util.Logger;

public class GameStatsBridge extends AnalyticsPluginBase {
    private static final String TAG = null;

    @Override
    public boolean initialize(Context context) {
        // Logs, then stores the battery level through the helper, and always returns true.
        Logger.log(EncodedStrings.decode(new byte[]{}, 156), EncodedStrings.decode(new byte[]{}, 67));
        AnalyticsHelper.saveBatteryLevel(context);
        return true;
    }

    /**
     * The user id arguments are ignored, so nothing is sent to Umeng here.
     */
    @Override
    public void setUserId(Context context, String str, String str2) {
    }

    @Override
    public void pay(double d, double d2, int i) {
        // Amounts and the integer are forwarded unchanged, with no range checks.
        UMGameAgent.pay(d, d2, i);
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onEvent(Context context, String str, HashMap<String, String> hashMap) {
        String eventTag;
        Logger.log(EncodedStrings.decode(new byte[]{}, 224), EncodedText.decode(new byte[]{}, 73) + str);
        HashMap hashMap2 = new HashMap();
        // The name is compared against six encoded names, and the first match sets the tag. A null
        // `str` throws a NullPointerException here.
        if (str.equals(EncodedStrings.decode(new byte[]{}, 118))) {
            eventTag = EncodedText.decode(new byte[]{}, 175);
        } else if (str.equals(EncodedStrings.decode(new byte[]{}, 94))) {
            eventTag = EncodedStrings.decode(new byte[]{}, 242);
        } else if (str.equals(EncodedText.decode(new byte[]{}, 54))) {
            eventTag = EncodedText.decode(new byte[]{}, 59);
        } else if (str.equals(EncodedText.decode(new byte[]{}, 191))) {
            eventTag = EncodedText.decode(new byte[]{}, 105);
        } else if (str.equals(EncodedStrings.decode(new byte[]{}, 207))) {
            eventTag = EncodedStrings.decode(new byte[]{}, 189);
        } else if (str.equals(EncodedText.decode(new byte[]{}, 91))) {
            eventTag = EncodedText.decode(new byte[]{}, 216);
        } else {
            // An empty tag makes the method report the event under its raw name at the end.
            eventTag = "";
        }
        // Copy the parameters, sending values of matching keys as integers when they parse as one
        for (Map.Entry entry : hashMap.entrySet()) {
            String str2 = (String) entry.getKey();
            // One encoded key is left out of the copied parameters entirely.
            if (!EncodedText.decode(new byte[]{}, 3).equals(str2)) {
                String str3 = (String) entry.getValue();
                // For example, a value of "12" is stored as Integer 12. A value of "1.5" throws
                // NumberFormatException and is kept as the string.
                if (str2.contains(EncodedText.decode(new byte[]{}, 114)) && !TextUtils.isEmpty((CharSequence) entry.getValue())) {
                    try {
                        hashMap2.put(str2, Integer.valueOf((String) entry.getValue()));
                    } catch (Exception e) {
                        hashMap2.put(str2, str3);
                    }
                } else {
                    hashMap2.put(str2, str3);
                }
            }
        }
        // These three entries are always put, replacing any caller value under the same key.
        hashMap2.put(EncodedStrings.decode(new byte[]{}, 63), DeviceInfo.getInstallInfo());
        hashMap2.put(EncodedText.decode(new byte[]{}, 199), DeviceInfo.getDeviceSerial());
        hashMap2.put(EncodedStrings.decode(new byte[]{}, 225), DeviceInfo.getDeviceHash());
        // The two stored identifiers are added only when non-empty, so blank ones never reach
        // Umeng.
        if (!TextUtils.isEmpty(DeviceInfo.getStoredOrDefaultId())) {
            hashMap2.put(EncodedText.decode(new byte[]{}, 115), DeviceInfo.getStoredOrDefaultId());
        }
        if (!TextUtils.isEmpty(DeviceInfo.getStoredSerial())) {
            hashMap2.put(EncodedText.decode(new byte[]{}, 40), DeviceInfo.getStoredSerial());
        }
        Logger.log(EncodedText.decode(new byte[]{}, 183), EncodedText.decode(new byte[]{}, 109) + str + EncodedText.decode(new byte[]{}, 228) + eventTag + EncodedText.decode(new byte[]{}, 39) + hashMap2.toString());
        // The converted map is built once and shared by every report below.
        HashMap eventParams = AnalyticsHelper.toEventParams(hashMap2);
        if (eventTag.length() > 0) {
            // Three event names also send an extra report first. If the caller map lacks the
            // looked-up key, string concatenation puts "null" into the event name.
            if (str.equals(EncodedText.decode(new byte[]{}, 124)) || str.equals(EncodedText.decode(new byte[]{}, 178)) || str.equals(EncodedText.decode(new byte[]{}, 168))) {
                MobclickAgent.onEventObject(context, EncodedStrings.decode(new byte[]{}, 214) + ((String) hashMap.get(EncodedText.decode(new byte[]{}, 16))) + EncodedStrings.decode(new byte[]{}, 8) + eventTag, eventParams);
            }
            String str4 = (String) hashMap.get(EncodedStrings.decode(new byte[]{}, 72));
            // A tag containing the encoded substring swaps the caller-supplied middle segment for
            // a fixed constant.
            if (eventTag.contains(EncodedStrings.decode(new byte[]{}, 47))) {
                str4 = EncodedStrings.decode(new byte[]{}, 17);
            }
            MobclickAgent.onEventObject(context, EncodedText.decode(new byte[]{}, 196) + ((String) hashMap.get(EncodedStrings.decode(new byte[]{}, 139))) + EncodedStrings.decode(new byte[]{}, 188) + str4 + EncodedText.decode(new byte[]{}, 31) + eventTag, eventParams);
            // Returning here keeps a tagged event from also being sent under its raw name.
            return;
        }
        // An unmatched event is reported under the caller's own name with the same converted
        // parameters.
        MobclickAgent.onEventObject(context, str, eventParams);
    }

    @Override
    public void onEventBegin(Context context, String str) {
    }

    @Override
    public void pay(double d, String str, int i, double d2, int i2) {
        // The five-argument form is likewise forwarded to `UMGameAgent` without validation.
        UMGameAgent.pay(d, str, i, d2, i2);
    }

    @Override
    public void onActivityResult(Activity activity, int i, int i2, Intent intent) {
    }
}
