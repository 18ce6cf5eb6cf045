/*
 * Reads connectivity state through ConnectivityManager and the JDK interface list. getNetworkType,
 * getNetworkName and isNetworkConnected all go through getActiveNetworkInfo and treat a missing or
 * not-yet-connected network as no network, while getLocalIpAddress walks the interfaces directly
 * and needs no Context.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import obfuscator.strings.strings.codec.codec.StringDecoder;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class NetworkUtils {
    public static int getNetworkType(Context context) {
        // -1 is the sentinel for no usable network: no active network at all, or one still
        // connecting, suspended or disconnected; isNetworkConnected relies on it.
        NetworkInfo ni = getActiveNetworkInfo(context);
        if (ni == null) {
            return -1;
        }
        NetworkInfo.State netInfo = ni.getState();
        if (netInfo != NetworkInfo.State.CONNECTED) {
            return -1;
        }
        return ni.getType();
    }

    public static String getNetworkName(Context context) {
        NetworkInfo ni = getActiveNetworkInfo(context);
        if (ni == null) {
            return null;
        }
        NetworkInfo.State netInfo = ni.getState();
        if (netInfo != NetworkInfo.State.CONNECTED) {
            return null;
        }
        int type = ni.getType();
        if (type == ConnectivityManager.TYPE_WIFI) { //1
            return ni.getTypeName();
        } else if (type == ConnectivityManager.TYPE_MOBILE) { //0
            // mobile type
            return ni.getExtraInfo() + StringDecoder.decode(new byte[]{}, 129) + ni.getSubtypeName();
        }
        return null;
    }

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        // Returns null when no network is active, which is why both callers check for null first.
        return ((ConnectivityManager)context.getSystemService(StringDecoder.decode(new byte[]{}, 8))).getActiveNetworkInfo();
    }

    public static String getLocalIpAddress() {
        try {
            // The first non-loopback address in enumeration order wins, whatever its family; any
            // exception while walking the interfaces ends in null.
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface intf = en.nextElement();
                Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (Exception e) {
            // 忽略异常，返回 null
        }
        return null;
    }

    public static boolean isNetworkConnected(Context context) {
        return getNetworkType(context) != -1;
    }

}
