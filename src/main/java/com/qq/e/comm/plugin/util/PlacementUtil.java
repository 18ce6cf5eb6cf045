/*
 * Reads per-placement settings in two ways: a single value through PlacementConfig, and a
 * delimited list of integer IDs through the manager's settings object.
 */
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;

import java.util.HashSet;
import java.util.Set;

import guard.runtime.runtime.strings.strings.StringDecoder;
import guard.runtime.runtime.strings.strings.SecondaryStringDecoder;

public class PlacementUtil {
    private static final String TAG = SecondaryStringDecoder.getString(new byte[]{}, 154);

    public static String getPlacementValue(String str, String str2) {
        // Looks up the value under one fixed middle key, so only the placement and the last
        // argument vary per call.
        return PlacementConfig.getValue(str, StringDecoder.getString(new byte[]{}, 242), str2);
    }

    public static boolean containsPlacementId(String str, int i) {
        // The setting string is split with a fixed separator, and each token is parsed in order.
        String[] split = GDTADManager.getInstance().getSM().getStringForPlacement(StringDecoder.getString(new byte[]{}, 105), str, SecondaryStringDecoder.getString(new byte[]{}, 88)).split(StringDecoder.getString(new byte[]{}, 223));
        Set<Integer> hashSet = new HashSet<>();
        try {
            // The first token that is not an int ends parsing but keeps the IDs before it. With
            // tokens "7", "x" and "9" the set holds only 7, so a check for 9 returns false.
            for (String str3 : split) {
                hashSet.add(Integer.parseInt(str3));
            }
        } catch (Exception e) {
            // A parse failure is logged under TAG rather than thrown, so the method still answers
            // from the partial set.
            GDTLogger2.log(TAG, e.getMessage());
        }
        return hashSet.contains(Integer.valueOf(i));
    }
}
