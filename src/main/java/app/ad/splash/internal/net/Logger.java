/*
 * Static logging facade that forwards each call to the LogBridge singleton. Every method except
 * infoList and e passes Log.DEBUG as the level, and error is the only one that also forwards a
 * Throwable. e passes Log.ERROR, and infoList hands its list straight to LogBridge.infoList.
 */
package app.ad.splash.internal.net;

import android.util.Log;

import app.ad.splash.internal.sdk.LogBridge;

import java.util.List;

public final class Logger {

    public static void info(String tag, String message) {
        LogBridge.getInstance().log(Log.DEBUG,tag,message,null);
    }

    public static void infoList(List<String> data) {
        LogBridge.getInstance().infoList(data);
    }

    /**
     * The throwable reaches LogBridge with the message, yet the level passed is Log.DEBUG.
     */
    public static void error(String tag , String message, Throwable throwable) {
        LogBridge.getInstance().log(Log.DEBUG,tag,message,throwable);
    }

    public static void logDebug(String tag, String message){
        LogBridge.getInstance().log(Log.DEBUG,tag,message,null);
    }

    public static void debug(String tag, String message) {
        LogBridge.getInstance().log(Log.DEBUG,tag,message,null);
    }

    public static void printDebug(String tag, String message) {
        LogBridge.getInstance().log(Log.DEBUG,tag,message,null);
    }

    public static void log(String tag, String message) {
        LogBridge.getInstance().log(Log.DEBUG,tag,message,null);
    }

    public static void d(String tag, String message) {
        LogBridge.getInstance().log(Log.DEBUG,tag,message,null);
    }

    /**
     * This is the only method here that passes Log.ERROR.
     */
    public static void e(String tag, String message) {
        LogBridge.getInstance().log(Log.ERROR,tag,message,null);
    }
}
