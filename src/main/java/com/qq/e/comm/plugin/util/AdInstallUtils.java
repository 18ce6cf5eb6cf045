/*
 * Static helpers that split a server ad response into an ad array plus error codes and drop
 * app-related ads whose action type conflicts with whether the app is installed on the device.
 * getAdInfoArray unpacks the response for one placement id. filterAds walks the resulting array,
 * asks InstallChecker about each app-related ad's URL, records dropped ads in a FilteredAdRecorder
 * and sends report events for them. getInstallAction applies the same installed/action rule to a
 * single ad and returns a code instead of filtering. hasInstallPermission stores its answer in a
 * static field, so the first call with a non-null context fixes the result for the rest of the
 * process.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.ad.AdFormat;
import com.qq.e.comm.plugin.ad.AdLoadCallback;
import com.qq.e.comm.plugin.ad.FilteredAdRecorder;
import com.qq.e.comm.plugin.apkmanager.install.InstallChecker;
import com.qq.e.comm.plugin.apkmanager.status.ApkStatusManager;
import com.qq.e.comm.plugin.model.BaseAdInfo;
import com.qq.e.comm.plugin.report.AdEventContext;
import com.qq.e.comm.plugin.report.EventReporter;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.stat.AdRequestErrorReporter;
import com.qq.e.comm.plugin.stat.ReportClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stringguard.runtime.runtime.codec.codec.StringDecoder;
import stringguard.runtime.runtime.codec.codec.StringDecoder3;

public class AdInstallUtils {

    public static boolean isAppInstalled(Context context, BaseAdInfo info) {
        // True only when the ad carries app info and ApkStatusManager reports status 1 for its
        // package name; an ad without app info is never treated as installed.
        return info.hasAppInfo() && ApkStatusManager.getInstance().getStatus(context, info.getAppInfo().getPackageName()) == 1;
    }


    /**
     * Reaches the log and event 1130005 only when a non-null context is given, the device runs API
     * level 30 or higher, the app also targets 30 or higher, and hasInstallPermission returns
     * false; each earlier exit stays silent.
     */
    public static void checkPackageVisibility(Context context) {
        if (context == null) {
            return;
        }
        int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
        if (Build.VERSION.SDK_INT < 30) {
            return;
        }
        if (targetSdkVersion < 30) {
            return;
        }
        if (hasInstallPermission(context)) {
            return;
        }
        GDTLogger2.logArgs(StringDecoder.timer(new byte[] { }, 187), new Object[0]);
        EventReporter.reportCode(1130005, null);
    }

    /**
     * Exits without writing on a null json, an empty value under the first key, a null context, or
     * when the SM integer setting is anything but 1 (missing counts as 0); only then is a json
     * field copied through SpUtils.putString2.
     */
    public static void reportAdClick(JSONObject json, Context context) throws JSONException {
        if (json == null) {
            return;
        }
        String string2 = json.optString(StringDecoder.timer(new byte[] { }, 202));
        if (TextUtils.isEmpty(string2)) {
            return;
        }
        if (context == null) {
            return;
        }

        if (GDTADManager.getInstance().getSM().getInteger(StringDecoder3.appContext(new byte[] { }, 20), 0) != 1) {
            return;
        }
        SpUtils.putString2(StringDecoder.timer(new byte[] { }, 83), json.optString(StringDecoder.timer(new byte[] { }, 48)));
    }

    public static String getAdConfigValue(Context context) {
        // Returns null, not an empty string, for a null context or when the SM flag is not 1;
        // otherwise returns the stored string, which is "" when nothing was saved, so callers must
        // handle both null and "".
        if (context == null || GDTADManager.getInstance().getSM().getInteger(StringDecoder.timer(new byte[] { }, 196), 0) != 1) {
            return null;
        }
        return SpUtils.getString2(StringDecoder3.appContext(new byte[] { }, 17), "");
    }

    public static boolean isSpecialAdInfo(BaseAdInfo info) {
        if (info == null) {
            return false;
        }
        // Inner type 46 is the only inner type that marks an ad as special; a null info is false
        // rather than an exception.
        return isType46(info.getInnerType());
    }

    private static boolean isType46(int type) {
        return type == 46;
    }

    @Deprecated
    public static boolean needsInstallCheckJson(JSONObject json) {
        if (json == null) {
            return false;
        }
        return isType46(json.optInt(StringDecoder3.appContext(new byte[] { }, 137)));
    }

    public static boolean needsInstallCheck(BaseAdInfo info) {
        if (info == null) {
            return false;
        }
        // An ad needs the install check when it is special (inner type 46) or an app ad (product
        // type 3); for example product type 3 with inner type 0 returns true.
        return isSpecialAdInfo(info) || isAppAdInfo(info);
    }

    /**
     * Product type 3 is the single value treated as an app ad, shared by the BaseAdInfo and JSON
     * checks.
     */
    private static boolean isAppAdType(int type) {
        return type == 3;
    }

    public static boolean isAppAdInfo(BaseAdInfo info) {
        if (info == null) {
            return false;
        }
        return isAppAdType(info.getProductType());
    }

    @Deprecated
    public static boolean isAppAdTypeJson(JSONObject json) {
        if (json == null) {
            return false;
        }
        return isAppAdType(json.optInt(StringDecoder.timer(new byte[] { }, 120)));
    }

    @Deprecated
    public static boolean needsAnyCheck(JSONObject json) {
        // JSON counterpart of needsInstallCheck; a null json makes both branches return false.
        return needsInstallCheckJson(json) || isAppAdTypeJson(json);
    }

    // 已安装且动作为1时返回2，未安装且动作为2时返回1，否则返回0
    public static int getInstallAction(Context context, JSONObject json) {
        // The three category checks are independent, but the URL chosen below follows their order
        // of precedence.
        boolean isNormalApp = AppInfoParser.isNormalAppType(json);
        boolean isAppAd = isAppAdObject(json);
        boolean isSpecial = isSpecialAd(json);
        // A missing ext object leaves param1 null, so a special ad then cannot qualify and the
        // method returns 0.
        JSONObject extJson = json.optJSONObject(StringDecoder3.appContext(new byte[] { }, 128));
        String param1 = null;
        if (extJson != null) {
            param1 = extJson.optString(StringDecoder3.appContext(new byte[] { }, 30));
        }

        // Special ads count only when their ext object holds a non-empty value, which is then used
        // as the URL to check.
        boolean hasExtJson = isSpecial && !TextUtils.isEmpty(param1);
        if (isNormalApp || isAppAd || hasExtJson) {
            String downloadUrl = null;
            // Normal-app ads take their URL from AppInfoParser, app-object ads use a fixed string,
            // and qualifying special ads use the ext value.
            if (isNormalApp) {
                downloadUrl = AppInfoParser.getDownloadUrl(json);
            } else if (isAppAd) {
                downloadUrl = StringDecoder.timer(new byte[] { }, 207);
            } else if (hasExtJson) {
                downloadUrl = param1;
            }
            boolean installed = InstallChecker.isInstalled(context, downloadUrl);
            // Example: installed with action 1 gives 2, not installed with action 2 gives 1, and
            // installed with action 2 or any other action falls through to 0.
            int actionType = json.optInt(StringDecoder.timer(new byte[] { }, 195));
            if (installed && actionType == 1) {
                return 2;
            }
            if (!installed && actionType == 2) {
                return 1;
            }
        }
        return 0;
    }

    /*
        检测并修正elapsedRealTime时间戳
     */
    public static long toElapsedTime(BaseAdInfo info){
        // Only an end time that exists and is not later than the current wall clock is converted;
        // a null info, a missing end time or a future end time all return the current
        // elapsedRealtime.
        if (info != null) {
            long endTime = info.getEndTime();
            if(info.hasEndTime() && endTime <= System.currentTimeMillis()){
                // 大于该值的视为系统时间戳，换算为elapsedRealTime
                if (endTime >= 157680000000L) {
                    // Shifts the wall-clock time onto the boot-relative clock: an endTime five
                    // seconds before now yields elapsedRealtime() minus 5000.
                    return endTime - System.currentTimeMillis() + SystemClock.elapsedRealtime();
                }
                // Values below the threshold are taken as elapsedRealtime already and kept only if
                // not ahead of the current elapsed clock; otherwise the current elapsed clock is
                // returned.
                if (endTime <= SystemClock.elapsedRealtime()) {
                    return endTime;
                }
            }
        }
        return SystemClock.elapsedRealtime();
    }

    /**
     * Null means not yet computed; volatile lets the double-checked locking below publish the
     * cached Boolean to other threads.
     */
    private static volatile Boolean installPermissionCache;

    public static boolean hasInstallPermission(Context context) {
        // A null context returns false without touching the cache, so a later call with a real
        // context still computes it.
        if (context == null) {
            return false;
        }
        if (installPermissionCache == null) {
            synchronized (AdInstallUtils.class) {
                if (installPermissionCache == null) {
                    // Seeding false first means a NameNotFoundException or a null
                    // requestedPermissions array leaves a cached false that is never recomputed.
                    installPermissionCache = false;
                    String packageName = context.getPackageName();
                    PackageManager pm = context.getPackageManager();
                    try {
                        PackageInfo packageInfo = pm.getPackageInfo(packageName,
                                PackageManager.GET_PERMISSIONS);
                        String[] permissions = packageInfo.requestedPermissions;
                        if (permissions != null) {
                            for (String permisstionName : permissions) {
                                // Compares each requested permission name with a fixed string; the
                                // first match sets true and stops the scan.
                                if (StringDecoder3.appContext(new byte[] { }, 141).equals(permisstionName)) {
                                    installPermissionCache = true;
                                    break;
                                }
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        // 查不到包信息时视为未声明
                    }
                }
            }
        }
        return installPermissionCache;
    }

    public static boolean isAppAdObject(JSONObject json) {
        // App-object ads are identified by the value 25 in a single integer field; a null json is
        // false.
        return json != null && json.optInt(StringDecoder.timer(new byte[] { }, 157)) == 25;
    }

    public static boolean isSpecialAd(JSONObject json) {
        // Special ads are identified by the value 1000 in a different integer field; a null json
        // is false.
        return json != null && json.optInt(StringDecoder.timer(new byte[] { }, 203)) == 1000;
    }

    //拆分广告请求返回的数据，包括成功或者失败的错误码与subCode
    public static Pair<JSONArray, Pair<Integer, Integer>> getAdInfoArray(JSONObject json, String posId,
                                                                         AdEventContext context,
                                                                         boolean isReportNow) {
        // First element is the ad array or null; second is a (code, subCode) pair, where success
        // is always (2000, 2000) and each failure has its own subCode from 2001 to 2005.
        Pair<JSONArray, Pair<Integer, Integer>> pair;
        int ret = json.optInt(StringDecoder.timer(new byte[] { }, 224));
        // A non-zero top-level ret is reported with its own value, but the returned pair always
        // carries 5004 with subCode 2001.
        if (ret != 0) {
            //整体错误数据回包错误
            AdRequestErrorReporter.report(context, ret, isReportNow);
            pair = new Pair<>(null, new Pair<>(5004, 2001));
            return pair;
        }

        JSONObject array = json.optJSONObject(StringDecoder.timer(new byte[] { }, 151));
        // Missing data object: reported and returned as 5004, subCode 2002.
        if (array == null) {
            //整体数据回包错误
            AdRequestErrorReporter.report(context, 5004, isReportNow);
            pair = new Pair<>(null, new Pair<>(5004, 2002));
            return pair;
        }

        JSONObject posObj = array.optJSONObject(posId);
        // No entry for this posId: reported and returned as 5004, subCode 2003.
        if (posObj == null) {
            //posId没有数据回包数据
            AdRequestErrorReporter.report(context, 5004, isReportNow);
            pair = new Pair<>(null, new Pair<>(5004, 2003));
            return pair;
        }

        int errorCode = posObj.optInt(StringDecoder3.appContext(new byte[] { }, 115));
        // Unlike the other failures, the server's per-placement error code is passed through both
        // to the reporter and in the returned pair, with subCode 2004.
        if (errorCode != 0) {
            //服务器下发对应广告的错误码
            AdRequestErrorReporter.report(context, errorCode, isReportNow);
            pair = new Pair<>(null, new Pair<>(errorCode, 2004));
            return pair;
        }

        JSONArray adArray = posObj.optJSONArray(StringDecoder3.appContext(new byte[] { }, 153));
        // A missing or empty ad array is reported as 5025 but returned as 5004 with subCode 2005.
        if (adArray != null && adArray.length()>0) {
            pair = new Pair<>(adArray,new Pair<>(2000 ,2000));
        }else{
            //广告数组为空
            AdRequestErrorReporter.report(context, 5025, isReportNow);
            pair = new Pair<>(null, new Pair<>(5004, 2005));
        }

        return pair;
    }

    public static List<JSONObject> filterAds(JSONArray ads, final AdLoadCallback loadCallback,
                                             final String traceId) {
        // Same filtering without per-ad flags.
        return filterAds(ads, loadCallback, traceId, null);
    }

    public static List<JSONObject> filterAds(JSONArray ads, final AdLoadCallback loadCallback,
                                             final String traceId, boolean[] iv) {
        // iv 不为空时须与 ads 等长，记录每条广告是否被过滤掉
        List<JSONObject> filterResult = new ArrayList<JSONObject>();
        // Collects the report params of every dropped ad; it is sent only if every ad ends up
        // dropped.
        JSONArray reportInnerADArray = new JSONArray();
        if (ads != null) {
            // A length mismatch logs and returns an empty list before any ad is checked, so
            // neither the batch nor the all-dropped report runs.
            if (iv != null && ads.length() != iv.length) {
                GDTLogger2.log(StringDecoder.timer(new byte[] { }, 93));
                return filterResult;
            }
            GDTLogger2.logArgs(StringDecoder3.appContext(new byte[] { }, 220) + ads.length(), new Object[0]);
            // Accumulates dropped ad ids with a reason code (1, 2 or 3) and is committed once
            // after the loop.
            FilteredAdRecorder batch = new FilteredAdRecorder();
            Context appContext = GDTADManager.getInstance().getAppContext();
            for (int i = 0; i < ads.length(); i++) {
                JSONObject adJson = ads.optJSONObject(i);
                boolean isNomalApp = AppInfoParser.isNormalAppType(adJson);
                boolean isAppAd = isAppAdObject(adJson);
                boolean isSpecialAd = isSpecialAd(adJson);
                // Ads in none of the three categories are kept without an install check and
                // flagged as not dropped.
                if (!(isNomalApp || isAppAd || isSpecialAd)) {
                    filterResult.add(adJson);
                    if (iv != null) {
                        iv[i] = false;
                    }
                    continue;
                }
                String url = null;
                boolean installed = false;
                if (isNomalApp) {
                    url = AppInfoParser.getDownloadUrl(adJson);
                    installed = InstallChecker.isInstalled(appContext, url);
                }else if (isAppAd){
                    url = StringDecoder.timer(new byte[] { }, 162);
                    installed = InstallChecker.isInstalled(appContext, url);
                }
                else if (isSpecialAd) {
                    JSONObject extInfo = adJson.optJSONObject(StringDecoder3.appContext(new byte[] { }, 62));
                    if (extInfo != null) {
                        url = extInfo.optString(StringDecoder.timer(new byte[] { }, 14));
                    }
                    // A special ad without an ext URL cannot be checked, so it is kept and flagged
                    // as not dropped.
                    if (TextUtils.isEmpty(url)) {
                        filterResult.add(adJson);
                        if (iv != null) {
                            iv[i] = false;
                        }
                        continue;
                    }
                    installed = InstallChecker.isInstalled(appContext, url);
                }
                boolean isMatchTPM = false;
                // Example: an installed app with action 1 is dropped with reason 2, an uninstalled
                // app with action 2 is dropped with reason 1, and any other combination keeps the
                // ad.
                int actionType = adJson.optInt(StringDecoder3.appContext(new byte[] { }, 109));
                try {
                    if (installed && actionType == 1) {
                        batch.add(adJson.optString(StringDecoder.timer(new byte[] { 112, 56, 115, 61, 10 }, 193)), 2);
                        isMatchTPM = true;
                    } else if (!installed && actionType == 2) {
                        batch.add(adJson.optString(StringDecoder.timer(new byte[] { }, 172)), 1);
                        isMatchTPM = true;
                    } else {
                        filterResult.add(adJson);
                    }
                    if (iv != null) {
                        iv[i] = isMatchTPM;
                    }
                    // Kept ads skip all reporting below; only dropped ads reach the install-time
                    // lookup and events.
                    if (!isMatchTPM) {
                        continue;
                    }
                    InstallTimeReporter.reportInstallTimeLookup(appContext,
                            url, loadCallback, traceId);
                    // Report params hold the URL, the current wall-clock time, a result string
                    // chosen by the install state, the traceId and the callback info.
                    ReportParams reportParams = new ReportParams();
                    reportParams.put(StringDecoder.timer(new byte[] { }, 166), url);
                    reportParams.put(StringDecoder.timer(new byte[] { }, 247),
                            System.currentTimeMillis() + "");
                    String resultParam = installed ?
                            StringDecoder.timer(new byte[] { }, 196) :
                            StringDecoder3.appContext(new byte[] { }, 221);
                    reportParams.put(StringDecoder3.appContext(new byte[] { }, 59), resultParam);
                    reportParams.put(StringDecoder.timer(new byte[] { }, 195), traceId);
                    reportParams.put(StringDecoder.timer(new byte[] { }, 72), ReportClient.buildInfo(loadCallback));
                    reportInnerADArray.put(reportParams);
                    AdEventContext aec = new AdEventContext();
                    aec.setPosId(loadCallback.getPosId());
                    aec.setAdFormat(loadCallback.getAdFormat());
                    String bidToken = adJson.optString(StringDecoder3.appContext(new byte[] { }, 179));
                    aec.setBidToken(bidToken);
                    aec.setAdJson(adJson);
                    // Event 100202 carries the action type; event 100212 is added only when the
                    // callback has an ad format, carrying its type code.
                    EventReporter.report(100202, aec, actionType, reportParams);
                    if (loadCallback.getAdFormat() != null) {
                        EventReporter.report(100212, aec, loadCallback.getAdFormat().getTypeCode(), reportParams);
                    }
                } catch (Exception e) {
                    GDTLogger2.logArgs(StringDecoder3.appContext(new byte[] { }, 134)
                            + e.getMessage(), new Object[0]);
                }
            }
            int filterSize = filterResult.size();
            // 开屏情况下，非第一条广告在该字段为空时记录
            if (loadCallback.getAdFormat() == AdFormat.SPLASH && filterSize > 1) {
                // Starts at index 1, so the first kept ad is never recorded; later kept ads with
                // an empty field are recorded with reason 3 but stay in the returned list.
                for (int i = 1; i < filterSize; i++) {
                    JSONObject tempAd = filterResult.get(i);
                    if (!TextUtils.isEmpty(tempAd.optString(StringDecoder.timer(new byte[] { }, 201)))) {
                        continue;
                    }
                    batch.add(tempAd.optString(StringDecoder3.appContext(new byte[] { }, 48)), 3);
                }
            }
            // Flushes all recorded drops in one commit, including reason-3 entries.
            batch.commit();
        }
        // When a non-empty input lost every ad and the callback has a format, one immediate 100222
        // event sends all collected params for this placement.
        if (ads != null && ads.length() > 0 && filterResult.size() == 0 && loadCallback.getAdFormat() != null) {
            ReportParams reportParams = new ReportParams();
            reportParams.put(StringDecoder.timer(new byte[] { }, 123), reportInnerADArray);
            EventReporter.reportImmediate(100222, new AdEventContext().setPosId(loadCallback.getPosId()), loadCallback.getAdFormat().getTypeCode(),
                    reportParams);
        }
        // Logs the number of ads kept, which is also the size of the returned list.
        GDTLogger2.logArgs(StringDecoder.timer(new byte[] { }, 53)
                + filterResult.size(), new Object[0]);
        return filterResult;
    }
}
