/*
 * Builds an intent for a given appid, aimed at a package chosen by device manufacturer. On first
 * use, loadConfig picks from a JSON array in the settings (or a built-in Base64 default) the entry
 * whose manufacturer list names Build.MANUFACTURER, and stores it in the static config. isFlagSet
 * and matchesFlag gate callers by bitwise or exact comparison with that entry's flags.
 * findLaunchIntent, once isFlagSet passes, formats the URI with the appid and tries each
 * configured package until one resolves to an activity.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.encoding.CharsetConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import obfuscated.strings.runtime.decoder.impl.StringDecoder;
import obfuscated.strings.runtime.decoder.impl.StringDecoder3;

public class ManufacturerAppLauncher {
  /**
   * Stays null when no entry matches or the JSON is malformed, so every later flag check calls
   * loadConfig again.
   */
  private static volatile Config config;
  private static final String logTag = StringDecoder3.appContext(new byte[]{}, 78);

  public static class Config {
    public String manufacturers, uriFormat;
    public String[] packages;
    /**
     * Bit mask tested against caller flags; e.g. flags 12 passes isFlagSet(4) and isFlagSet(8).
     */
    public long flags;

    private Config() {

    }
  }

  public static long getVersion() {
    return 15;
  }

  // Returns the intent only if some activity can handle it.
  private static Intent resolveIntent(Context context, Intent intent) {
    if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
      return null;
    }
    return intent;
  }
  public static Intent findLaunchIntent(Context context, String appid, long flags) {
    // A true result from isFlagSet means config was non-null at that check, which the field reads
    // below rely on.
    if (TextUtils.isEmpty(appid) || !isFlagSet(flags)) {
      return null;
    }
    String[] packages = config.packages;
    String uriFormat = config.uriFormat;
    GDTLogger2.log(StringDecoder.timer(new byte[]{}, 31), StringDecoder3.appContext(new byte[]{}, 154), new Object[]{packages, uriFormat});

    if (packages != null) {
      for (String pkg : packages) {
        if (TextUtils.isEmpty(pkg) || TextUtils.isEmpty(uriFormat)) {
          continue;
        }
        // The appid fills the format placeholder of uriFormat, and setPackage below pins the
        // intent so only that package's activity can answer.
        Intent intent = new Intent(StringDecoder3.appContext(new byte[]{}, 111), Uri.parse(String.format(uriFormat, appid)));
        intent.setPackage(pkg);
        // NEW_TASK allows starting the intent from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Packages are tried in configured order; the first one with a matching activity wins.
        Intent resolvedIntent = resolveIntent(context, intent);
        if (resolvedIntent != null) {
          return resolvedIntent;
        }
      }
    }
    return null;
  }

  public static boolean isFlagSet(long flags) {
    // Zero or negative flags never pass; the config is loaded lazily on the first positive check.
    if (flags > 0) {
      if (config == null) {
        loadConfig();
      }
      if (null != config && (config.flags & flags) > 0) {
        return true;
      }
    }
    return false;
  }

  // Picks the first config entry whose manufacturer list contains this device's manufacturer;
  // falls back to the built-in Base64 config when the settings hold none.
  private static void loadConfig() {
    String configurableConfig = GDTADManager.getInstance().getSM().getString(StringDecoder.timer(new byte[]{}, 207));
    String rawConfig;
    if (TextUtils.isEmpty(configurableConfig)) {
      byte[] decodedConfig = Base64.decode(StringDecoder3.appContext(new byte[]{}, 146), 0);
      if (decodedConfig != null) {
        rawConfig = new String(decodedConfig, CharsetConstants.DEFAULT_CHARSET);
      } else {
        rawConfig = configurableConfig;
      }
    } else {
      rawConfig = configurableConfig;
    }
    JSONArray configs = null;
    try {
      configs = new JSONArray(rawConfig);
      for (int i = 0, size = configs.length(); i < size; ++i) {
        JSONObject entry = configs.optJSONObject(i);
        if (null != entry) {
          Config config = new Config();
          config.manufacturers = entry.optString(StringDecoder3.appContext(new byte[]{}, 80));
          String packagesStr = entry.optString(StringDecoder.timer(new byte[]{}, 171));
          // optString returns an empty string for a missing key, which splits into one empty
          // element that findLaunchIntent skips.
          if (null != packagesStr) {
            config.packages = packagesStr.split(StringDecoder.timer(new byte[]{}, 28));
          }
          config.uriFormat = entry.optString(StringDecoder.timer(new byte[]{}, 215), StringDecoder3.appContext(new byte[]{}, 73));
          config.flags = entry.optLong(StringDecoder.timer(new byte[]{}, 131));
          // Entries without a manufacturer list are skipped even when they carry packages.
          if (TextUtils.isEmpty(config.manufacturers)) {
            continue;
          }
          String[] manufacturers = config.manufacturers.split(StringDecoder3.appContext(new byte[]{}, 73));
          if (manufacturers.length > 0) {
            for (String man : manufacturers) {
              // Matching ignores case; the first matching entry in array order is kept and parsing
              // stops there.
              if (!TextUtils.isEmpty(man) && man.equalsIgnoreCase(Build.MANUFACTURER)) {
                ManufacturerAppLauncher.config = config;
                return;
              }
            }
          }
        }
      }
    } catch (JSONException e) {
      // A malformed array only logs, leaving config unset.
      GDTLogger2.log(logTag, e.getMessage());
    }
  }

  /**
   * Unlike isFlagSet, config.flags must equal flag exactly, so an entry with flags 12 enables
   * neither isFlag4Enabled nor isFlag8Enabled.
   */
  private static boolean matchesFlag(long flag) {
    if (flag > 0) {
      if (config == null) {
        loadConfig();
      }
      if (null != config && config.flags == flag) {
        return true;
      }
    }
    return false;
  }

  public static boolean isFlag4Enabled() {
    return matchesFlag(4);
  }

  public static boolean isFlag8Enabled() {
    return matchesFlag(8);
  }
}
