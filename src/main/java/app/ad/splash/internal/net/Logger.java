package app.ad.splash.internal.net;

import android.util.Log;

import app.ad.splash.internal.sdk.LogBridge;

import java.util.List;

public final class Logger {

    public static void info(String tag, String message) {
        LogBridge.ads().log(Log.DEBUG,tag,message,null);
    }

    public static void infoList(List<String> data) {
        LogBridge.ads().infoList(data);
    }

    public static void error(String tag , String message, Throwable throwable) {
        LogBridge.ads().log(Log.DEBUG,tag,message,throwable);
    }

    public static void ads(String tag, String message){
        LogBridge.ads().log(Log.DEBUG,tag,message,null);
    }

    public static void assetsCopied(String tag, String message) {
        LogBridge.ads().log(Log.DEBUG,tag,message,null);
    }

    public static void entries(String tag, String message) {
        LogBridge.ads().log(Log.DEBUG,tag,message,null);
    }

    public static void log(String tag, String message) {
        LogBridge.ads().log(Log.DEBUG,tag,message,null);
    }

    public static void d(String tag, String message) {
        LogBridge.ads().log(Log.DEBUG,tag,message,null);
    }

    public static void e(String tag, String message) {
        LogBridge.ads().log(Log.ERROR,tag,message,null);
    }
}
