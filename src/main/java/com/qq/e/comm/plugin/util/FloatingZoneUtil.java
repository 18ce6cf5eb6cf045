/*
 * Two helpers for DpaFloatingZone data. getBackgroundColor picks an ad's background color from a
 * JSON array held in a settings string, falling back to built-in defaults. parseFloatingZone
 * builds a DpaFloatingZone from JSON and returns null unless both icon URL and title are present.
 * hasFloatingZone applies the same two checks to the zone an ad already carries, so any zone
 * returned by parseFloatingZone passes it.
 */
package com.qq.e.comm.plugin.util;

import android.graphics.Color;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.model.BaseAdInfo;
import com.qq.e.comm.plugin.model.DpaFloatingZone;

import org.json.JSONArray;
import org.json.JSONObject;

import u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92_2;
import u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2;

public class FloatingZoneUtil {

    public static int getBackgroundColor(BaseAdInfo adInfo) {
        // A decoded default color; it is returned unchanged when adInfo is null or no entry
        // matches.
        int color = Color.parseColor(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 166));
        if (adInfo != null) {
          String bgColorStr = GDTADManager.getInstance().getSM().getString(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 126));
            GDTLogger2.log(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 48), u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 194) + bgColorStr);
            
            // An empty or missing setting falls back to a decoded built-in JSON string.
            if (TextUtils.isEmpty(bgColorStr)) {
                bgColorStr = u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 211);
            }
            // Product type 25 looks up one fixed decoded key, so all such ads share one entry;
            // every other type looks up its template id.
            String colorKey = adInfo.getProductType() != 25 ? adInfo.getTemplateId() : u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 16);
            try {
                JSONArray jsonArray = new JSONArray(bgColorStr);
                int len = jsonArray.length();
                // The loop does not stop at the first match, so later entries override earlier
                // ones. For key "T", [{"T":"#FF0000"},{"T":"#00FF00"}] yields green.
                for (int i = 0; i < len; i++) {
                    String colorStr = jsonArray.getJSONObject(i).optString(colorKey);
                    if (!TextUtils.isEmpty(colorStr)) {
                        color = Color.parseColor(colorStr);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return color;
    }

    public static DpaFloatingZone parseFloatingZone(JSONObject json) {
        DpaFloatingZone floatingZone = new DpaFloatingZone();
        floatingZone.iconUrl = json.optString(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 128));
        floatingZone.title = json.optString(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 108));
        // Icon URL and title are both required; without either, the other fields are never read.
        if (TextUtils.isEmpty(floatingZone.iconUrl) || TextUtils.isEmpty(floatingZone.title)) {
            return null;
        }
        JSONArray imgArray = json.optJSONArray(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 238));
        // When the array is missing or empty, imageUrls is not assigned here.
        if (imgArray != null && imgArray.length() > 0) {
            floatingZone.imageUrls = new String[imgArray.length()];
            int len = imgArray.length();
            for (int i = 0; i < len; i++) {
                floatingZone.imageUrls[i] = imgArray.optString(i);
            }
        }
        floatingZone.subtitle = json.optString(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 249));
        floatingZone.description = json.optString(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 229));
        floatingZone.buttonText = json.optString(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 71));
        // An empty button text is replaced by one of two decoded labels, chosen by
        // AppInfoParser.isNormalAppType on the same JSON.
        if (TextUtils.isEmpty(floatingZone.buttonText)) {
            floatingZone.buttonText = AppInfoParser.isNormalAppType(json)
                ? u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 21)
                : u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 140);
        }
        GDTLogger2.log(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 242), u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 63) + floatingZone.toString());
        return floatingZone;
    }

    public static boolean hasFloatingZone(BaseAdInfo adInfo) {
        return adInfo != null && adInfo.getFloatingZone() != null && !TextUtils.isEmpty(adInfo.getFloatingZone().iconUrl) && !TextUtils.isEmpty(adInfo.getFloatingZone().title);
    }
}
