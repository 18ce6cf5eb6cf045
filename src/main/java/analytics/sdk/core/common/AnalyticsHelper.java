package analytics.sdk.core.common;

import android.content.Context;

import com.devicebrand.util.DeviceInfo;

import java.util.HashMap;

/**
 * Helpers of the analytics plug-ins: the battery state at start, and the parameter map of an event
 * as the vendor takes it (name to value).
 */
public final class AnalyticsHelper {
    private static int batteryLevel = -1;

    public static void saveBatteryLevel(Context context) {
        batteryLevel = DeviceInfo.getBatteryLevel2();
    }

    public static int getBatteryLevel() {
        return batteryLevel;
    }

    public static HashMap<String, Object> toEventParams(HashMap<String, Object> params) {
        return new HashMap<>(params);
    }
}
