/*
 * Reports bidding outcomes for an ad. reportBidEvent and reportBiddingResult each first send an
 * EventReporter event. Unless a setting switch is on and the same bid key and bidding object were
 * already handled, they then fire a GET to a URL from BaseAdInfo, or to an error-code URL, and
 * record the pair in REPORTED_KEYS. Prices are turned into strings and encoded by JsonPayloadCodec
 * before going into URLs. storeEncodedPage and removePage keep a separate map from url to encoded
 * value, and all of this state is static and shared by every caller.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.plugin.report.AdEventContext;
import com.qq.e.comm.plugin.report.EventReporter;
import com.qq.e.comm.plugin.model.BaseAdInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92_2;
import u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2;

public class BiddingReporter {

    /**
     * Holds keys made of a bid key followed by the bidding object's hashCode. buildReportKey and
     * isAlreadyReported must build them the same way, or duplicates stop being detected. Entries
     * are never removed.
     */
    private static final Set<String> REPORTED_KEYS;

    private static final String TAG;

    private static final Map<String, String> ENCODED_IDS;

    static {
        REPORTED_KEYS = new HashSet();
        TAG = u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 134);
        ENCODED_IDS = new HashMap();
    }

    /**
     * Turns the int into its decimal string before encoding, so 150 becomes "150". That string is
     * never empty, so the empty-input branch of encodePayload is not reached from here.
     */
    public static String encodeId(int i) throws CryptoUtil.PayloadException {
        return JsonPayloadCodec.encodePayload(String.valueOf(i));
    }

    /**
     * Does nothing for an empty url. A later call with the same url replaces the earlier value. If
     * encoding throws, nothing is stored and the exception is only logged.
     */
    public static void storeEncodedPage(String url, int bidId) {
        if (!TextUtils.isEmpty(url)) {
            String encoded = null;
            try {
                encoded = encodeId(bidId);
                GDTLogger2.d(TAG, u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 110), new Object[]{encoded});
                ENCODED_IDS.put(url, encoded);
            } catch (CryptoUtil.PayloadException e) {
                GDTLogger2.d(TAG, u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 28) + e.getMessage(), e);
            }
        }
    }

    public static void reportBidEvent(int price, BaseAdInfo baseAdInfo, String bidKey, AdEventContext context, IBidding bidding) {
        // This event is sent on every call, even when the URL report is skipped as a duplicate.
        EventReporter.report(1408004, context);
        // Duplicates are skipped only while the switch is on. With it off, the URL is sent again,
        // and adding the existing key leaves the set unchanged.
        if (isBiddingEnabled() && isAlreadyReported(bidKey, bidding)) {
            GDTLogger2.d(TAG, u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 77));
        } else {
            if (baseAdInfo != null) {
                reportUrl(baseAdInfo.getBidEventUrl(), price);
            }
            REPORTED_KEYS.add(buildReportKey(bidKey, bidding));
        }
    }

    public static void reportBiddingResult(int price, int resultCode, String clickUrl, String bidKey, BaseAdInfo baseAdInfo, AdEventContext adEventContext, IBidding iBidding) {
        EventReporter.report(1408005, adEventContext, resultCode);
        if (isBiddingEnabled() && isAlreadyReported(bidKey, iBidding)) {
            GDTLogger2.d(TAG, u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 17));
            return;
        }
        GDTLogger2.d(TAG, u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 14),
                new Object[]{Integer.valueOf(price), Integer.valueOf(resultCode), clickUrl, bidKey});
        // Only resultCode 1 fires the ad's own result URL. Code 2, and codes 3, 4 and 10001, send
        // an error-code URL, and only when baseAdInfo is null. Any other code sends nothing, yet
        // the key below is still recorded.
        if (resultCode == 1) {
            if (baseAdInfo != null) {
                reportUrlWithId(baseAdInfo.getBiddingResultUrl(), clickUrl, price);
            }
        } else if (resultCode == 2) {
            // No ad info to report with: send an error code instead
            if (baseAdInfo == null) {
                reportErrorCode(bidKey, 5051);
            }
        } else if (resultCode == 10001 || resultCode == 3 || resultCode == 4) {
            if (baseAdInfo == null) {
                reportErrorCode(bidKey, 5052);
            }
        }
        // The key is recorded after any send, so once the switch is on, a repeat call with the
        // same bid key and bidding object is skipped.
        REPORTED_KEYS.add(buildReportKey(bidKey, iBidding));
    }

    /**
     * Returns null if nothing was stored for pageId. Because the entry is removed, each stored
     * value can be taken only once.
     */
    public static String removePage(String pageId) {
        return ENCODED_IDS.remove(pageId);
    }

    // Marks a bid key as reported for one bidding object
    private static String buildReportKey(String str, IBidding iBidding) {
        return str + iBidding.hashCode();
    }

    public static void reportUrlWithId(String url, String clickUrl, int bidId) {
        if (!TextUtils.isEmpty(url)) {
            String encoded = null;
            try {
                encoded = encodeId(bidId);
                GDTLogger2.d(TAG, u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 28),
                        new Object[]{Integer.valueOf(bidId), encoded, clickUrl});
                // Three placeholders are replaced: one with the encoded id, one with clickUrl and
                // one with a fixed string. String.replace swaps every occurrence, and a
                // placeholder absent from url leaves it unchanged.
                HttpRequester.requestGet(url.replace(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 145), encoded)
                        .replace(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 27), clickUrl)
                        .replace(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 218),
                                u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 170)), true);
            } catch (CryptoUtil.PayloadException e) {
                GDTLogger2.d(TAG, u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 99) + e.getMessage(), e);
            }
        }
    }

    public static void reportUrl(String url, int bidId) {
        if (!TextUtils.isEmpty(url)) {
            String encoded = null;
            try {
                encoded = encodeId(bidId);
                GDTLogger2.d(TAG, u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 161),
                        new Object[]{Integer.valueOf(bidId), encoded});
                HttpRequester.requestGet(url.replace(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 150), encoded), true);
            } catch (CryptoUtil.PayloadException e) {
                GDTLogger2.d(TAG, u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 197) + e.getMessage(), e);
            }
        }
    }

    private static boolean isBiddingEnabled() {
        // With the fallback value 0, the switch counts as on only when the stored integer is
        // exactly 1.
        return GDTADManager.getInstance().getSM()
                .getInteger(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 193), 0) == 1;
    }

    private static boolean isAlreadyReported(String bidKey, IBidding bidding) {
        return REPORTED_KEYS.contains(bidKey + bidding.hashCode());
    }

    private static void reportErrorCode(String bidKey, int code) {
        // Appends the bid key and then the code as two parameters to a fixed base, so 5051 goes in
        // as the string "5051". This request is sent without any duplicate check.
        String url = PlacementConfig.appendParam(PlacementConfig.appendParam(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 79),
                u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 26), bidKey),
                u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 167), String.valueOf(code));
        GDTLogger2.d(TAG, u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 29), new Object[]{url});
        HttpRequester.requestGet(url, true);
    }
}
