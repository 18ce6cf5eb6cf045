/*
 * Helpers for virtual-view layout that turn loosely formatted input into numbers. parseRect reads
 * a delimited four-value string into an AdRect and converts each value by its suffix, using toPx
 * for rp values. getActionValue reads one field from a view's JSON action parameter. getScaleRatio
 * compares a native express width against the screen width in dp, and it uses getDefaultSize for
 * the lower bound. On bad input these methods return a fallback such as null, the truncated value,
 * an empty string or 1.
 */
package com.vivo.mobilead.unified.base.vaf;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdRect;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.util.VVLog;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.DensityUtil;
import com.vivo.mobilead.util.DeviceUtils;

import org.json.JSONObject;

import u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92_2;
import u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2;

public final class VafUtils {
    /**
     * 解析rect，需包含4个数值
     */
    public static AdRect parseRect(VafContext vafContext, String str) {
        // Stays null unless all four entries parse, so null input, a missing opening or closing
        // delimiter, or the wrong entry count all return null.
        AdRect rect = null;
        if (str != null) {
            str = str.trim();
            if (str.startsWith(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 229)) && str.endsWith(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 219))) {
                // Drops the first and last characters, which are the two delimiters just checked,
                // before splitting.
                str = str.substring(1, str.length() - 1);
                String[] strs = str.split(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 201));
                if (strs.length == 4) { // 只有是4个点才认为是合法
                    float[] tt = new float[strs.length];
                    int i = 0;
                    // i is declared outside the loop so the check after it can tell whether every
                    // entry parsed, because a failure breaks out early with i below 4.
                    for (; i < strs.length; i++) {
                        try {
                            if (strs[i].endsWith(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 211))) {
                                // Entries with this suffix are stored as parsed, without unit
                                // conversion.
                                tt[i] = Float.parseFloat(strs[i].substring(0, strs.length - 2 + 1));
                                continue;
                            } else if (strs[i].endsWith(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 129))) {
                                // Entries with this suffix are treated as rp and go through toPx,
                                // which returns an int, so fractions are lost.
                                tt[i] = toPx(vafContext, Float.parseFloat(strs[i].substring(0, strs.length - 2 + 1)));
                                continue;
                            } else {
                                // Entries with neither suffix are treated as dp and scaled with
                                // Utils.dp2px.
                                tt[i] = Utils.dp2px(Float.parseFloat(strs[i]));
                            }
                        } catch (Exception e) {
                            // Any parse failure stops the loop, and the partly filled tt array is
                            // discarded.
                            break;
                        }
                    }
                    // Values map in order to x, y, width and height.
                    if (i == strs.length) {
                        rect = new AdRect();
                        rect.setX(tt[0]);
                        rect.setY(tt[1]);
                        rect.setWidth(tt[2]);
                        rect.setHeight(tt[3]);
                    }
                } else {
                    // Logs the actual entry count so that a rejected string can be diagnosed.
                    VVLog.e(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 45), u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 75) + strs.length);
                }
            } else {
                VVLog.e(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 157), u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 107));
            }
        }

        return rect;
    }

    /**
     * convert rp to pixel, if there is no view manager, return itself as an integer
     */
    public static int toPx(VafContext vafContext, double val) {
        // Without a context or a ViewManager, the value is only cast to int, which truncates it;
        // for example, 12.7 becomes 12.
        int px;
        if (vafContext == null) {
            px = (int) val;
        } else {
            ViewManager viewManager = vafContext.getViewManager();
            if (viewManager != null) {
                px = viewManager.rp2px(val);
            } else {
                px = (int) val;
            }
        }
        return px;
    }

    public static String getActionValue(ViewBase viewBase) {
        if (viewBase == null) {
            return "";
        }

        String params = viewBase.getActionParam();
        // Returns an empty string rather than null for a null view, an empty parameter, malformed
        // JSON or any other exception, so callers need no null check.
        if (TextUtils.isEmpty(params) || com.vivo.advv.TextUtils.isEmpty(params)) {
            return "";
        }

        try {
            JSONObject jsonObject = new JSONObject(params);
            String value = JsonParserUtil.getString(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 46), jsonObject);
            return value;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns a new {width, height} pair in dp on each call. Styles outside 1 to 7 get 240 by 210,
     * the same as styles 5 and 6.
     */
    public static int[] getDefaultSize(int style){
        int[] size = new int[]{
                240,210
        };
        switch (style){
            case 1:
                size = new int[]{240,173};
                break;
            case 2:
                size = new int[]{240,125};
                break;
            case 3:
                size = new int[]{240,100};
                break;
            case 4:
                size = new int[]{240,100};
                break;
            case 5:
                size = new int[]{240,210};
                break;
            case 6:
                size = new int[]{240,210};
                break;
            case 7:
                size = new int[]{131,292};
                break;

        }
        return size;
    }

    public static float getScaleRatio(AdParams mParams,Context context,int style){
        if (mParams == null || context == null) {
            return 1f;
        }
        int deviceWidth = DeviceUtils.getScreenWidth(context);
        int deviceWidthDp = DensityUtil.px2dp(context, deviceWidth);
        // Guards the division below against a zero screen width.
        if (deviceWidthDp == 0) {
            return 1f;
        }
        int[] defaultSize = VafUtils.getDefaultSize(style);
        // A width of -1 from the params means unset, and 360 is used instead.
        int expressWidth = 360;
        if (null != mParams && mParams.getNativeExpressWidth() != -1) {
            expressWidth = mParams.getNativeExpressWidth();
        }
        // The upper clamp is checked first, so a screen narrower than the style's default width
        // caps the width at the screen. For a 392 dp screen: an unset width gives 360/392 ≈ 0.918,
        // a width of 500 gives 1, and a width of 200 with style 1 is raised to 240, giving ≈
        // 0.612.
        if(expressWidth > deviceWidthDp){
            expressWidth = deviceWidthDp;
        }else if(expressWidth < defaultSize[0]){
            expressWidth = defaultSize[0];
        }
        float scaleRatio = (float)expressWidth / (float)deviceWidthDp;
        return scaleRatio;
    }
}
