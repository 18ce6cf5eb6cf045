/*
 * Reports which configured apps are installed on the device. getInstalledIds reads a settings
 * string of id/package pairs from the manager, parseIdMap turns it into an id-to-package map, and
 * joinInstalledKeys keeps only the ids whose package is installed and joins them. The result is
 * memoised in two static fields keyed by the raw settings string, so repeated calls with unchanged
 * settings skip the package checks.
 */
package com.qq.e.comm.plugin.util;

import android.annotation.SuppressLint;
import android.content.Context;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.util.StringUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import obfuscated.strings.runtime.decoder.impl.StringDecoder;
import obfuscated.strings.runtime.decoder.impl.StringDecoder3;

public class InstalledAppIds {

  /**
   * Holds the settings string that produced cachedIds; while it is null, the next call recomputes.
   */
  private static volatile String lastInput = null;
  private static volatile String cachedIds;

  public static String getInstalledIds() {
    String ids = "";
    try {
      Context context = GDTADManager.getInstance().getAppContext();
      String inputs = GDTADManager.getInstance().getSM().getString(StringDecoder3.appContext(new byte[]{}, 165));
      if (!StringUtil.isEmpty(inputs)) {
        // Unchanged settings return the stored result without querying installed packages again.
        if (lastInput != null && lastInput.equals(inputs)) {
          GDTLogger2.log(StringDecoder.timer(new byte[]{}, 223), new Object[]{});
          ids = cachedIds;
        } else {
          // A null context leaves ids empty and the cache untouched, so a later call retries.
          if (context != null && !StringUtil.isEmpty(inputs)) {
            String[] inputIds = inputs.split(StringDecoder3.appContext(new byte[]{}, 191));
            String joined = cachedIds = joinInstalledKeys(context, parseIdMap(inputIds));
            lastInput = inputs;
            ids = joined;
          }
        }
      }
    } catch (Throwable t) {

    }
    // Empty settings or any thrown failure yields the empty string, never null.
    return ids;
  }

  private static String joinInstalledKeys(Context context, Map<Integer, String> idMap) {
    StringBuilder sb = new StringBuilder();

    Iterator<Entry<Integer, String>> it = idMap.entrySet().iterator();
    while (it.hasNext()) {
      Entry<Integer, String> entry = it.next();
      if (ApkManager.INSTANCE.isInstalled(context, entry.getValue())) {
        // Every match is prefixed with the separator, so substring(1) below drops the one leading
        // separator; e.g. installed ids 3 and 7 become sep+3+sep+7, returned as 3+sep+7. Order
        // follows HashMap iteration, not input order.
        sb.append(StringDecoder3.appContext(new byte[]{}, 185)).append(entry.getKey());
      }
    }
    String idString = "";
    if (sb.length() > 1) {
      idString = sb.substring(1);
    }
    return idString;
  }

  @SuppressLint("UseSparseArrays")
  private static Map<Integer, String> parseIdMap(String[] ids) {
    Map<Integer, String> idMap = new HashMap<Integer, String>();
    for (String pairs : ids) {
      if (StringUtil.isEmpty(pairs)) {
        continue;
      }
      // Entries that do not split into exactly two parts, or whose first part is not an integer,
      // are skipped; a repeated id keeps the last package seen.
      String[] pair = pairs.split(StringDecoder.timer(new byte[]{}, 211));
      if (pair.length == 2) {
        try {
          int appId = Integer.parseInt(pair[0]);
          idMap.put(appId, pair[1]);
        } catch (Throwable t) {
          continue;
        }
      }
    }
    return idMap;
  }
}
