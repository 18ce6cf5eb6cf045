/*
 * Builds the query parameters for an ad-list request once, in the constructor, and fetches and
 * parses the list when the task is run as a Callable. The constructor fills a HashMap in a fixed
 * order: the caller's ids, the optional extras, one value chosen by reqMode, a base64-encoded JSON
 * of the upload map, and device details such as the OAID, screen size, OS version and network info
 * where they are available. It then wraps the map in a CachedRequest whose AdListParser gets the
 * same reqMode and source. call() runs that request through an HttpExecutor, sends the items or
 * the error to the listener, and returns the items, or null on a request failure.
 */
package com.vivo.mobilead.network;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.ScreenSize;
import com.vivo.ad.os.OsVersionHelper;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.ContextManager;
import com.vivo.mobilead.manager.SizeManager;
import com.vivo.mobilead.model.UrlConstants;
import com.vivo.mobilead.parser.AdListParser;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.DeviceUtils;
import com.vivo.mobilead.util.NetworkUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92_2;
import u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2;

public class AdListTask implements Callable<List<AdItem>>{

    /**
     * Built once in the constructor, so every call() sends the same parameters.
     */
    private CachedRequest request;
    private LoadListener listener;

           public AdListTask(String codeId, String token, int reqMode, int count, int model, int adCount, int activetype,Map<String, String> extra, HashMap<String, String> upload,
                             LoadListener listener, int source, int duration, String traceId, String packageName,
                             int id, int pos_8_53_source) {
               this.listener = listener;

               HashMap<String, String> params = new HashMap<String, String>();
               // codeId and traceId go in before putAll, so an extra entry with the same key
               // replaces them, while every key put after putAll replaces any matching extra
               // entry.
               params.put(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 71), codeId);
               params.put(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 115), traceId);
               if(extra != null) {
                   params.putAll(extra);
               }
               // -1 means no duration is sent; any other value, including 0, goes out as decimal
               // text.
               if (duration != -1){
                   String S_duration = String.valueOf(duration);
                   params.put(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 33), S_duration);
               }
               if (!TextUtils.isEmpty(packageName)){
                   params.put(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 166), packageName);
               }
               // An id of 0 is left out of the request.
               if (id != 0){
                   String S_id = String.valueOf(id);
                   params.put(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 231), S_id);

               }
               // Unlike the optional fields above, this value is sent every time, even when it is
               // 0.
               String S_pos_8_53_source = String.valueOf(pos_8_53_source);
               params.put(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 188), S_pos_8_53_source);

               // A null or empty token becomes "", so the key put below is always present,
               // possibly with an empty value.
               String snapshot = "";
               if(!TextUtils.isEmpty(token)) {
                   snapshot = token;
               }
               String version = "";
               // reqMode picks one extra parameter: 2 reads an int setting that defaults to 1 and
               // adds a fixed second value, 4 sends count, 5 sends source, and any other mode
               // sends the app version code. For example, reqMode 4 with count 3 puts "3".
               switch(reqMode){
                   case 2:
                       version = String.valueOf(com.vivo.mobilead.manager.ConfigManager.getSettings().getInt(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 170), 1));
                       params.put(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 68), version);
                       params.put(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 251), u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 249));
                       break;
                   case 4:
                       version = String.valueOf(count);
                       params.put(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 175), version);
                       break;
                   case 5:
                       version = String.valueOf(source);
                       params.put(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 109), version);
                       break;
                   default:
                       version = String.valueOf(DeviceUtils.getVersionCode());
                       params.put(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 153), version);
               }
               // The mode-specific value is already stored, so the variable is reused here for
               // model.
               version = String.valueOf(model);
               params.put(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 216), version);
               params.put(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 11), snapshot);

               // The upload map is sent as base64 of its JSON text, and the key is skipped when
               // that JSON is empty.
               String traceIdJson = HttpUtils.toJsonString(upload);
               if (!TextUtils.isEmpty(traceIdJson)) {
                   String traceIdAfterJson = HttpUtils.base64Encode(traceIdJson);
                   params.put(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 168), traceIdAfterJson);
               }

               String oaid = DeviceInfo.getInstance().getOaid();

               // The OAID is stored as returned, with no empty check; HashMap accepts a null
               // value.
               params.put(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 207), oaid);

               // Network info is added only on a vivo phone with network info enabled, and the
               // string is built for the current reqMode.
               if (SystemUtils.isVivoPhone()) {
                   if (DeviceInfo.getInstance().isNetworkInfoEnabled()) {
                       String networkString = NetworkUtils.getInstance().getNetworkInfo(reqMode);
                       params.put(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 222), networkString);
                   }
               }

               // Screen size and OS version both need the application context; without it both are
               // skipped and the request still goes out.
               Context appContext = ContextManager.getInstance().getContext();
               if (appContext != null) {
                   ScreenSize screenSize = SizeManager.getInstance().getScreenSize(appContext);
                   if (screenSize != null) {
                       int screenWidth = screenSize.getWidth();
                       int screenHeight = screenSize.getHeight();
                       String widthS = String.valueOf(screenWidth);
                       params.put(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 209), widthS);
                       String heightS = String.valueOf(screenHeight);
                       params.put(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 25), heightS);
                   }

                   if (SystemUtils.isVivoPhone()) {
                       String osverionnum = OsVersionHelper.getOsVersion(appContext);
                       params.put(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 141), osverionnum);
                   }
               }
               // adCount is sent only for the combination model 2 with reqMode 5; for example,
               // model 2 with reqMode 4 leaves it out.
               if (2 == model && 5 == reqMode) {
                   String stagingDuration = String.valueOf(adCount);
                   params.put(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 185), stagingDuration);
               }
               String serverDuration = String.valueOf(activetype);
               params.put(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 179), serverDuration);

               // The parser gets the same reqMode and source used above to choose the request
               // fields.
               this.request = new CachedRequest(2, UrlConstants.AD_LIST_URL, params, null,
                       new AdListParser(reqMode, source));
           }

    @Override
    public List<AdItem> call() throws Exception {
        HttpExecutor executor = new HttpExecutor(request);
        try {
            // The executor's result is cast to the list type, so it relies on AdListParser
            // producing a List of AdItem.
            List<AdItem> items = (List<AdItem>) executor.execute();
            if (listener != null){
                listener.onSuccess(items);
            }
            return items;
        }
        catch (RequestException e){
            if (listener != null){
                listener.onFail(e.getCode(), e.getMsg());
            }
        }
        // Reached only after a RequestException, so null means failure and the listener has
        // already had onFail.
        return null;
    }
}
