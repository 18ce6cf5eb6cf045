/*
 * Builds URL query strings and gathers device, app and SDK values into a parameter map for network
 * requests. appendParams walks a map and hands each entry to appendEncodedParam, which URL-encodes
 * the pair through appendEncodedPair. When a value itself carries a nested query after a
 * separator, appendEncodedParam parses it with parseQuery and feeds it back into appendParams, so
 * the two methods recurse. putDeviceInfo fills a caller-owned map, filterParams copies out a
 * chosen subset of keys, and all keys and charset names come from StringDecoder calls at run time.
 */
package com.vivo.mobilead.network;

import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.manager.ContextManager;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.DeviceUtils;
import com.vivo.mobilead.util.DeviceParams;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import strguard.strings.strings.decoder.decoder.StringDecoder;
import strguard.strings.strings.decoder.decoder.StringDecoder3;

/**
 * Stateless helper with static methods only; the shared keys array is its sole field.
 */
public class UrlParamBuilder {
  /**
   * Starts as an empty array and is not reassigned anywhere in this class, so getKeys returns this
   * same empty instance.
   */
  private static String[] keys = {};
  /**
   * Returns path unchanged when path or data is null; entries with a null key are skipped, while
   * null values are still passed on.
   */
  public static String appendParams(String path, Map<String, String> data) {
    if(path == null || data == null) {
      return path;
    } else {
      Iterator iterator = data.entrySet().iterator();

      String key;
      String value;
      while(iterator.hasNext()) {
        Entry<String, String> entry = (Entry)iterator.next();
        key = (String)entry.getKey();
        value = (String)entry.getValue();
        if(key != null) {
          // Each call returns a new string, so path grows by one encoded pair per entry, in the
          // map's iteration order.
          path = appendEncodedParam(path, key, value);
        }
      }
      // When path lacks the decoded marker, only the first occurrence of a second decoded string
      // is replaced by a third; later occurrences stay as they are.
      if(!path.contains(StringDecoder.decode(new byte[0], 137))) {
        path = path.replaceFirst(StringDecoder3.decode(new byte[0], 217), StringDecoder3.decode(new byte[0], 135));
      }
      return path;
    }
  }

  /**
   * If encoding fails, the exception is printed and the raw key or value is appended unencoded
   * rather than dropping the pair.
   */
  private static String appendEncodedPair(String path, String encodedKey, String encodedValue) {
    if(encodedKey == null) {
      return path;
    } else {
      try {
        encodedKey = URLEncoder.encode(encodedKey, StringDecoder3.decode(new byte[0], 253));
      } catch (Exception e) {
        e.printStackTrace();
      }

      if(encodedValue != null) {
        try {
          encodedValue = URLEncoder.encode(encodedValue, StringDecoder.decode(new byte[0], 181));
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      // The pair is joined to path with two decoded separators, one before the key and one between
      // key and value.
      return path + StringDecoder.decode(new byte[0], 101) + encodedKey + StringDecoder.decode(new byte[0], 193) + encodedValue;
    }
  }

  /**
   * Always returns a new mutable map, empty for null or blank input. Each regex match adds group 1
   * as key and group 2 as value, and a repeated key keeps its last value.
   */
  private static Map<String, String> parseQuery(String query) {
    HashMap queryMap = new HashMap();
    if(query != null && query.trim().length() > 0) {
      Pattern pattern = Pattern.compile(StringDecoder.decode(new byte[0], 116));
      Matcher matcher = pattern.matcher(query);

      while(matcher.find()) {
        queryMap.put(matcher.group(1), matcher.group(2));
      }
    }

    return queryMap;
  }

  /**
   * An empty or null key leaves path as it is; a blank value is passed through unsplit.
   */
  public static String appendEncodedParam(String path, String key, String value) {
    if(TextUtils.isEmpty(key)) {
      return path;
    } else {
      String[] valueArray = null;
      if(value != null && value.trim().length() > 0) {
        valueArray = value.split(StringDecoder.decode(new byte[0], 111));
      }

      // With two or more pieces, only the first piece is stored under key, and the text after it,
      // skipping one separator character, is parsed into extra pairs. For example, a 10-character
      // value whose first piece is 3 characters long has its query parsed from index 4 on.
      return valueArray != null && valueArray.length > 1?appendParams(appendEncodedPair(path, key, valueArray[0]), parseQuery(value.substring(valueArray[0].length() + 1))):appendEncodedPair(path, key, value);
    }
  }

  /**
   * Writes into the caller's map and does nothing for null. Everything runs in one try block, so
   * an exception stops filling at that point, keeps the entries already put and is only printed.
   */
  public static void putDeviceInfo(Map<String, String> extendParams) {
    if(extendParams != null) {
      try {
        // Some values go through urlEncode while others, such as the product name, are stored raw.
        extendParams.put(StringDecoder3.decode(new byte[0], 75), urlEncode(Build.VERSION.RELEASE));
        extendParams.put(StringDecoder3.decode(new byte[0], 167), urlEncode(String.valueOf(Build.VERSION.SDK_INT)));
        extendParams.put(StringDecoder3.decode(new byte[0], 41), urlEncode(String.valueOf(Build.MANUFACTURER)));
        extendParams.put(StringDecoder.decode(new byte[0], 168), urlEncode(String.valueOf(System.currentTimeMillis())));
        extendParams.put(StringDecoder.decode(new byte[0], 34), SystemUtils.getProductName());
        // Values that need a Context, such as screen metrics and identifiers from DeviceParams,
        // are only added when the ContextManager has one.
        Context context = ContextManager.getInstance().getContext();
        if(context != null) {
          extendParams.put(StringDecoder3.decode(new byte[0], 253), urlEncode(String.valueOf(DeviceParams.get(context).getScreenWidth())));
          extendParams.put(StringDecoder3.decode(new byte[0], 134), urlEncode(String.valueOf(DeviceParams.get(context).getScreenHeight())));
          extendParams.put(StringDecoder3.decode(new byte[0], 198), urlEncode(DeviceParams.get(context).getOperator()));
          extendParams.put(StringDecoder3.decode(new byte[0], 194), String.valueOf(DeviceParams.get(context).getDensity()));
          extendParams.put(StringDecoder.decode(new byte[0], 17), String.valueOf(DeviceParams.get(context).getNetworkType()));
          extendParams.put(StringDecoder3.decode(new byte[0], 14), urlEncode(String.valueOf(DeviceInfo.getInstance().getConnectionType())));
          extendParams.put(StringDecoder3.decode(new byte[0], 144), urlEncode(DeviceParams.get(context).getDeviceId()));
          extendParams.put(StringDecoder.decode(new byte[0], 61), DeviceInfo.getInstance().getSerialNumber());
          // The MAC address and OAID are added only when non-empty, so their keys may be absent.
          String address = DeviceParams.get(context).getMacAddress();
          if(!TextUtils.isEmpty(address)) {
            extendParams.put(StringDecoder3.decode(new byte[0], 209), urlEncode(address));
          }

          address = DeviceInfo.getInstance().getOaid();
          if(!TextUtils.isEmpty(address)) {
            extendParams.put(StringDecoder.decode(new byte[0], 1), urlEncode(address));
          }

          extendParams.put(StringDecoder.decode(new byte[0], 210), DeviceParams.get(context).getAndroidId());
          extendParams.put(StringDecoder3.decode(new byte[0], 197), String.valueOf(DeviceParams.get(context).getDensityDpi()));
          extendParams.put(StringDecoder.decode(new byte[0], 205), String.valueOf(DeviceParams.get(context).getOrientation()));
          extendParams.put(StringDecoder.decode(new byte[0], 94), DeviceParams.get(context).getUserAgent());
        }

        extendParams.put(StringDecoder.decode(new byte[0], 96), String.valueOf(6100));
        extendParams.put(StringDecoder.decode(new byte[0], 112), StringDecoder3.decode(new byte[0], 147));
        extendParams.put(StringDecoder3.decode(new byte[0], 195), String.valueOf(3));
        extendParams.put(StringDecoder3.decode(new byte[0], 243), StringDecoder3.decode(new byte[0], 148));
        extendParams.put(StringDecoder.decode(new byte[0], 91), urlEncode(String.valueOf(AdManager.getInstance().getAppId())));
        boolean isPermissionEnmable = false;
        // Stays empty without a Context, which forces the configured fallback below.
        String umid = "";
        if(context != null) {
          umid = DeviceInfo.getInstance().getUmid();
        }
        // Fall back to the configured value and report whether the permission is granted
        if(TextUtils.isEmpty(umid) || StringDecoder.decode(new byte[0], 246).equals(umid)) {
          umid = ConfigManager.getInstance().getUmid();
          if(context != null) {
            boolean result = false;
            // API 23 and newer use checkSelfPermission; older releases check the permission for
            // this process's own pid and uid. A result of 0 is PackageManager.PERMISSION_GRANTED.
            if(Build.VERSION.SDK_INT >= 23) {
              result = context.checkSelfPermission(StringDecoder.decode(new byte[0], 224)) == 0;
            } else {
              result = context.checkPermission(StringDecoder3.decode(new byte[0], 44), Process.myPid(), Process.myUid()) == 0;
            }

            isPermissionEnmable = result?true:false;
            // The check outcome is stored as "1" or "0", and only when the fallback was taken and
            // a Context exists.
            extendParams.put(StringDecoder3.decode(new byte[0], 134), String.valueOf(isPermissionEnmable?1:0));
          }
        }

        // With no Context and no configured value this still puts a key, holding whatever
        // urlEncode returns for that value.
        extendParams.put(StringDecoder.decode(new byte[0], 129), urlEncode(umid));
        extendParams.put(StringDecoder3.decode(new byte[0], 182), urlEncode(DeviceInfo.getInstance().getVaid()));
        if(!TextUtils.isEmpty(String.valueOf(DeviceUtils.getBootTime()))) {
          extendParams.put(StringDecoder3.decode(new byte[0], 111), String.valueOf(DeviceUtils.getBootTime()));
        }

        umid = DeviceInfo.getInstance().getAaid();
        if(!TextUtils.isEmpty(umid)) {
          extendParams.put(StringDecoder3.decode(new byte[0], 146), umid);
        }

        // The OAID status is reported only when a UDID is present and a Context exists.
        umid = DeviceInfo.getInstance().getUdid();
        if(!TextUtils.isEmpty(umid)) {
          extendParams.put(StringDecoder.decode(new byte[0], 236), urlEncode(umid));
          if(context != null) {
            extendParams.put(StringDecoder.decode(new byte[0], 192), String.valueOf(DeviceParams.get(context).getOaidStatus()));
          }
        }

        extendParams.put(StringDecoder.decode(new byte[0], 220), DeviceInfo.getInstance().getPackageName());
        extendParams.put(StringDecoder.decode(new byte[0], 149), DeviceInfo.getInstance().getVersionName());
        extendParams.put(StringDecoder.decode(new byte[0], 71), String.valueOf(DeviceInfo.getInstance().getVersionCode()));
        extendParams.put(StringDecoder3.decode(new byte[0], 36), String.valueOf(DeviceInfo.getInstance().getInitTime()));
      } catch (Exception e) {
        e.printStackTrace();
      }

    }
  }

  /**
   * UTF-style charset lookup and encoding errors are caught, and the input is returned unchanged;
   * a null input makes URLEncoder throw, so null is returned.
   */
  private static String urlEncode(String str) {
    try {
      return URLEncoder.encode(str, StringDecoder.decode(new byte[0], 6));
    } catch (Exception e) {
      return str;
    }
  }

  /**
   * Returns a new map holding only the listed keys that exist in paramsMap, and an empty map for
   * null or empty inputs. A key mapped to null is kept because containsKey is used, and a
   * duplicate filter key is simply written twice.
   */
  public static Map<String, String> filterParams(Map<String, String> paramsMap, String[] filterKeys) {
    Map<String, String> map = new HashMap<String, String>();
    if(paramsMap != null && !paramsMap.isEmpty() && filterKeys != null && filterKeys.length > 0) {
      String[] keyArray = filterKeys;
      int count = filterKeys.length;

      for(int index = 0; index < count; ++index) {
        String filterKey = keyArray[index];
        if(paramsMap.containsKey(filterKey)) {
          map.put(filterKey, paramsMap.get(filterKey));
        }
      }
    }

    return map;
  }

  public static String[] getKeys() {
    return keys;
  }
}
