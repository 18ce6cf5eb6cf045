/*
 * Network helpers that read Android connectivity and telephony services: a mobile network type
 * code, a connected check, and manual HTTP redirect following. Values from the ad manager's
 * settings object gate the LTE adjustment and cap the redirect count. The redirect follower
 * reports one event when the redirect limit is exhausted and another when a chain of one or more
 * hops completes.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.report.EventReporter;
import com.qq.e.comm.plugin.report.ReportParams;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import protection.strings.codec.runtime.decoder.StringDecoder;
import protection.strings.codec.runtime.decoder.TextDecoder;

public class NetworkUtil {

    /**
     * Returns the telephony network type as a decimal string only when the active network is
     * mobile. Wi-Fi, no active network or any exception gives null.
     */
    public static String getNetworkType2() {
        Context context = GDTADManager.getInstance().getAppContext();
        try {
            ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 95));
            NetworkInfo netInfo = connectMgr.getActiveNetworkInfo();
            if (netInfo != null && netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                TelephonyManager teleMgr = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 24));
                int iNetWorkType = teleMgr.getNetworkType();
                // 0 is TelephonyManager.NETWORK_TYPE_UNKNOWN, so the connection's own subtype is
                // used instead.
                if (iNetWorkType == 0) {
                    iNetWorkType = netInfo.getSubtype();
                }
                // on Android 10+ an LTE connection may be reported instead of the real type
                if (iNetWorkType == TelephonyManager.NETWORK_TYPE_LTE && Build.VERSION.SDK_INT >= 29 && GDTADManager.getInstance().getSM().getInteger(StringDecoder.decode(new byte[]{}, 30), 1) == 1) {
                    // This path needs the switch at 1, which is its default. Example: LTE type 13
                    // becomes 10013 when the service state carries either marker, giving "10013";
                    // otherwise "13" is returned.
                    iNetWorkType = adjustNetworkError(context, iNetWorkType);
                    return String.valueOf(iNetWorkType);
                }
                return "" + iNetWorkType;
            }
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Follows up to a configured number of redirects (default 3) by hand, rebuilding each hop with
     * the original timeouts and request headers. Returns the last connection, which is already
     * connected unless the limit was hit, or null for null input.
     */
    public static HttpURLConnection followRedirects(HttpURLConnection UrlConn2) throws IOException {
        if (UrlConn2 != null) {
            int maxRedirectsCount = GDTADManager.getInstance().getSM().getInteger(TextDecoder.decode(new byte[]{}, 227), 3);

            int connectTimeout = UrlConn2.getConnectTimeout();
            int readTimeout = UrlConn2.getReadTimeout();
            // Headers are captured before connect(), because URLConnection.getRequestProperties
            // throws IllegalStateException once the connection is connected.
            Map<String, List<String>> headers = UrlConn2.getRequestProperties();
            HttpURLConnection current = UrlConn2;
            int i;
            for (i = 0; i < maxRedirectsCount; i++) {
                current.connect();

                int statusCode = -1;
                try {
                    statusCode = current.getResponseCode();
                } catch (IndexOutOfBoundsException e) {
                    // An IndexOutOfBoundsException from getResponseCode is rethrown as
                    // IOException, so callers see only the declared failure type.
                    throw new IOException(e.getMessage());
                }

                if (isRedirectCode(statusCode)) {
                    String next = current.getHeaderField(StringDecoder.decode(new byte[]{}, 20));
                    current.disconnect();
                    // The redirect header value is resolved against the current URL, so relative
                    // targets work. Only the timeouts and headers carry over to the new
                    // connection.
                    current = (HttpURLConnection) new URL(current.getURL(), next).openConnection();
                    current.setConnectTimeout(connectTimeout);
                    current.setReadTimeout(readTimeout);
                    // copy headers
                    if (headers != null) {
                        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                            String key = entry.getKey();
                            List<String> values = entry.getValue();
                            if (values != null && !values.isEmpty()) {
                                for (String value : values) {
                                    current.addRequestProperty(key, value);
                                }
                            }
                        }
                    }
                } else {
                    break;
                }
            }
            // i equals the cap only when every connect returned a redirect. For example, cap 3
            // with 302, 302, 302 throws, and a cap of 0 throws before any connect. The URL in the
            // message belongs to the last opened connection, which was never connected.
            if (i == maxRedirectsCount) {
                EventReporter.report(100322, null, maxRedirectsCount);
                throw new IOException(TextDecoder.decode(new byte[]{}, 221) + maxRedirectsCount + TextDecoder.decode(new byte[]{}, 185) + current.getURL());
            }
            // Example: 302, 302, 200 breaks with i = 2, so event 100342 is sent with count 2 plus
            // the start and end URLs.
            if (i > 0) {
                ReportParams params = new ReportParams();
                params.put(StringDecoder.decode(new byte[]{}, 1), UrlConn2.getURL().toString());
                params.put(StringDecoder.decode(new byte[]{}, 234), current.getURL().toString());
                EventReporter.reportWithParams(100342, null, i, params);
            }
            return current;
        }
        return null;
    }

    /**
     * Only 302, 301 and 303 count as redirects. Any other code, including 307 and 308, ends the
     * loop and returns that connection.
     */
    public static boolean isRedirectCode(int stateCode) {
        return (stateCode == HttpURLConnection.HTTP_MOVED_TEMP || stateCode == HttpURLConnection.HTTP_MOVED_PERM || stateCode == HttpURLConnection.HTTP_SEE_OTHER);
    }

    /**
     * Returns 10013 in place of the given type when the ServiceState text for the default data
     * subscription contains either marker. Without READ_PHONE_STATE permission, or on any
     * Throwable, it returns the input unchanged.
     */
    private static int adjustNetworkError(Context context, int networkStateCode) {
        if (GDTADManager.getInstance().getDeviceStatus().hasReadPhoneStatePermission()) {
            try {
                TelephonyManager telephonyManager =
                        (TelephonyManager) context.getSystemService(TextDecoder.decode(new byte[]{}, 193));
                int subId = getDefaultDataSubId();
                ServiceState serviceState = null;
                // -1 matches SubscriptionManager.INVALID_SUBSCRIPTION_ID and the value returned
                // below API 24, so in that case the per-subscription lookup is skipped.
                if (subId != -1) {
                    try {
                        // A TelephonyManager method taking a subscription id is looked up by
                        // reflection. If the lookup fails or yields null, the default
                        // getServiceState() is used.
                        Method m = TelephonyManager.class.getDeclaredMethod(TextDecoder.decode(new byte[]{}, 169), new Class[] {int.class});
                        m.setAccessible(true);
                        serviceState = (ServiceState) m.invoke(telephonyManager, subId);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                    if (serviceState == null) {
                        serviceState = telephonyManager.getServiceState();
                    }
                } else {
                    serviceState = telephonyManager.getServiceState();
                }
                if (null != serviceState) {
                    String state = serviceState.toString();
                    if (containsLimitFlag(state)) {
                        return 10013;
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return networkStateCode;
    }

    private static boolean containsLimitFlag(String state) {
        // Empty or null text never counts as limited.
        if (TextUtils.isEmpty(state)) {
            return false;
        }
        return state.contains(StringDecoder.decode(new byte[]{}, 148)) || state.contains(TextDecoder.decode(new byte[]{}, 130));
    }

    private static int getDefaultDataSubId() {
        // getDefaultDataSubscriptionId exists only from API 24.
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            return SubscriptionManager.getDefaultDataSubscriptionId();
        } else {
            return -1;
        }
    }

    /**
     * True only when the active network reports both isConnected() and CONNECTED. A null context,
     * a missing service or any Throwable gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager =
                    (ConnectivityManager) context.getSystemService(TextDecoder.decode(new byte[]{}, 122));
            if (mConnectivityManager != null) {
                try {
                    NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
                    if (mNetworkInfo != null && mNetworkInfo.isConnected()) {
                        if (mNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                } catch (Throwable e) {
                    return false;
                }
            }
        }
        return false;
    }
}
