/*
 * Helpers for reporting and process identity. buildLoginParams and buildAdParams copy fields from
 * load parameters or ad info into ReportParams under decoded keys. getProcessName finds the
 * current process by matching its pid in ActivityManager's running list. getDebugInfo uses
 * getProcessName to add the process name to a JSON object. isMainProcess compares the process name
 * with the package name.
 */
package com.qq.e.comm.plugin.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.plugin.ad.AdInfo;
import com.qq.e.comm.plugin.report.ReportParams;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92_2;
import u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2;

public class ProcessUtil {

    public static int getDefaultValue() {
        return 1;
    }
    
    /**
     * A null input yields null rather than empty params. The values are added through chained put
     * calls.
     */
    public static ReportParams buildLoginParams(LoadAdParams lp) {
        if(lp == null) {
            return null;
        }
    
        return new ReportParams().put(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 224), lp.getLoginAppId())
                .put(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 34), lp.getLoginType())
                .put(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 156), lp.getLoginOpenid())
                .put(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 48), lp.getExtraInfo());
    }
    
    public static ReportParams buildAdParams(AdInfo ad) {
        if(ad == null) {
            return null;
        }
        return new ReportParams().put(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 37), ad.getPlacementId())
                .put(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 71), ad.getRequestId())
                .put(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 35), ad.getCreativeId())
                .put(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 232), ad.getChannelId());
    }
    
    /**
     * The context must be non-null. When the running list is null or has no entry with this pid,
     * the same decoded fallback string is returned.
     */
    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 124));
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
        if(runningAppProcesses == null) {
            return u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 27);
        }
        for(ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
            if(appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 27);
    }
    
    /**
     * A JSONException is caught, so fields added before the failure stay in the result. The
     * object's hashCode is added only for a non-null object.
     */
    public static JSONObject getDebugInfo(Context context, Object object) {
        JSONObject debugInfo = new JSONObject();
        
        try {
            debugInfo.put(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 62), android.os.Process.myPid());
            debugInfo.put(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 99), getProcessName(context));
            debugInfo.put(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 164), Thread.currentThread().getId());
            debugInfo.put(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 46), Thread.currentThread().getName());
            
            if(object != null) {
                debugInfo.put(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 91), object.hashCode());
            }
        } catch(JSONException e) {
            e.printStackTrace();
        }
        
        return debugInfo;
    }
    
    /**
     * True only when the process name equals the package name exactly. A process declared with a
     * suffix, such as pkg:remote, gives false.
     */
    public static boolean isMainProcess(Context context) {
        return TextUtils.equals(context.getApplicationContext().getPackageName(), getProcessName(context));
    }
}
