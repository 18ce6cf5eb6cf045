/*
 * Builds an AppInfo model from an ad JSON object, choosing between two field layouts. parseAppInfo
 * reads one nested object from the input, copies channel info from it when that is present, and
 * then fills the app fields either from flat keys (when isType38App passes) or from deeper nested
 * objects (when isNormalAppType passes). getDownloadUrl walks the same two layouts to find a URL
 * string. In both methods the type-38 check is tried first, so an object that passes both checks
 * takes the flat layout. Install status comes from the ApkManager singleton, looked up by the
 * parsed package name.
 */
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.model.AppChannelInfo;
import com.qq.e.comm.plugin.model.AppInfo;

import org.json.JSONObject;

import protect.strings.runtime.decoder.impl.StringDecoder;
import protect.strings.runtime.decoder.impl.StringDecoder3;

public class AppInfoParser
{
  public static AppInfo parseAppInfo(JSONObject paramJSONObject)
  {
    AppInfo localAppInfo = new AppInfo();
    // Every field below is read from this nested object, and both branches require it. When it is
    // missing, the method returns an AppInfo that no setter has touched.
    JSONObject localJSONObject1 = paramJSONObject.optJSONObject(StringDecoder.timer(new byte[0], 200));
    if (localJSONObject1 != null)
    {
      JSONObject localJSONObject2 = localJSONObject1.optJSONObject(StringDecoder3.appContext(new byte[0], 214));
      if (localJSONObject2 != null)
        localAppInfo.setChannelInfo(parseChannelInfo(localJSONObject2));
    }
    // Only this branch supplies defaults for missing keys: score 5 and download count 100000. The
    // rating uses optDouble with no default, so a missing key gives NaN.
    if ((isType38App(paramJSONObject)) && (localJSONObject1 != null))
    {
      localAppInfo.setName(localJSONObject1.optString(StringDecoder.timer(new byte[0], 183)));
      localAppInfo.setScore(localJSONObject1.optInt(StringDecoder3.appContext(new byte[0], 91), 5));
      localAppInfo.setDownloadCount(localJSONObject1.optLong(StringDecoder.timer(new byte[0], 26), 100000L));
      localAppInfo.setRating(localJSONObject1.optDouble(StringDecoder3.appContext(new byte[0], 47)));
      localAppInfo.setIconUrl(localJSONObject1.optString(StringDecoder.timer(new byte[0], 197)));
      localAppInfo.setPackageName(localJSONObject1.optString(StringDecoder3.appContext(new byte[0], 233)));
      localAppInfo.setDescription(localJSONObject1.optString(StringDecoder.timer(new byte[0], 151)));
      localAppInfo.setPackageSize(localJSONObject1.optLong(StringDecoder3.appContext(new byte[0], 69)));
      // This line runs after setPackageName, so the status lookup uses the package name just
      // parsed.
      localAppInfo.setStatus(ApkManager.getInstance().getStatus(localAppInfo.getPackageName()));
    }
    else if ((isNormalAppType(paramJSONObject)) && (localJSONObject1 != null))
    {
      // In the second layout, the name comes from objects nested one or two levels deeper. Score,
      // rating, icon, description and size are still read from the outer nested object.
      JSONObject localJSONObject3 = localJSONObject1.optJSONObject(StringDecoder.timer(new byte[0], 66));
      if (localJSONObject3 != null)
      {
        JSONObject localJSONObject5 = localJSONObject3.optJSONObject(StringDecoder.timer(new byte[0], 27));
        String str1;
        // If the innermost object exists, its string is used even when that string is empty. A
        // missing key yields an empty string from optString, and the method does not fall back to
        // the middle object in that case.
        if (localJSONObject5 != null)
          str1 = localJSONObject5.optString(StringDecoder.timer(new byte[0], 194));
        else
          str1 = localJSONObject3.optString(StringDecoder3.appContext(new byte[0], 81));
        localAppInfo.setName(str1);
        localAppInfo.setScore(localJSONObject1.optInt(StringDecoder3.appContext(new byte[0], 125)));
        localAppInfo.setRating(localJSONObject1.optDouble(StringDecoder3.appContext(new byte[0], 164)));
        localAppInfo.setIconUrl(localJSONObject1.optString(StringDecoder.timer(new byte[0], 124)));
        localAppInfo.setDescription(localJSONObject1.optString(StringDecoder3.appContext(new byte[0], 249)));
        localAppInfo.setPackageSize(localJSONObject1.optLong(StringDecoder.timer(new byte[0], 52)));
        localAppInfo.setStatus(ApkManager.getInstance().getStatus(localAppInfo.getPackageName()));
        JSONObject localJSONObject4 = localJSONObject3.optJSONObject(StringDecoder3.appContext(new byte[0], 143));
        String str2;
        // Download count and package name prefer a further nested object. If the middle object
        // exists but lacks that inner object, only the download count is set, taken from the outer
        // object, and the method returns at once.
        if (localJSONObject4 != null)
        {
          JSONObject localJSONObject6 = localJSONObject4.optJSONObject(StringDecoder3.appContext(new byte[0], 151));
          if (localJSONObject6 == null)
          {
            localAppInfo.setDownloadCount(localJSONObject1.optLong(StringDecoder.timer(new byte[0], 47)));
            return localAppInfo;
          }
          localAppInfo.setDownloadCount(localJSONObject6.optLong(StringDecoder3.appContext(new byte[0], 126)));
          str2 = localJSONObject6.optString(StringDecoder.timer(new byte[0], 148));
        }
        else
        {
          // No nested object: fall back to the top-level fields
          localAppInfo.setDownloadCount(localJSONObject1.optLong(StringDecoder.timer(new byte[0], 236)));
          str2 = localJSONObject1.optString(StringDecoder.timer(new byte[0], 199));
        }
        localAppInfo.setPackageName(str2);
      }
    }
    return localAppInfo;
  }

  /**
   * Copies six fields from the channel object. Under org.json opt semantics, a missing string key
   * becomes an empty string and a missing size becomes 0.
   */
  private static AppChannelInfo parseChannelInfo(JSONObject paramJSONObject)
  {
    AppChannelInfo localAppChannelInfo = new AppChannelInfo();
    localAppChannelInfo.setName(paramJSONObject.optString(StringDecoder.timer(new byte[0], 79)));
    localAppChannelInfo.setVersion(paramJSONObject.optString(StringDecoder3.appContext(new byte[0], 209)));
    localAppChannelInfo.setSize(paramJSONObject.optLong(StringDecoder.timer(new byte[0], 121)));
    localAppChannelInfo.setDeveloper(paramJSONObject.optString(StringDecoder.timer(new byte[0], 214)));
    localAppChannelInfo.setPrivacyInfo(paramJSONObject.optString(StringDecoder3.appContext(new byte[0], 77)));
    localAppChannelInfo.setPermissionInfo(paramJSONObject.optString(StringDecoder.timer(new byte[0], 20)));
    return localAppChannelInfo;
  }

  /**
   * Returns null for null input, for an object that passes neither type check, or when a nested
   * object that the layout needs is absent. For type 38 the URL is a key of the first nested
   * object. For other types it is a key of the innermost object if that exists, otherwise a key of
   * the middle object.
   */
  public static String getDownloadUrl(JSONObject paramJSONObject)
  {
    if (paramJSONObject != null)
    {
      JSONObject localJSONObject1 = paramJSONObject.optJSONObject(StringDecoder3.appContext(new byte[0], 185));
      String str;
      if ((isType38App(paramJSONObject)) && (localJSONObject1 != null))
      {
        str = StringDecoder.timer(new byte[0], 84);
      }
      else
      {
        if ((!isNormalAppType(paramJSONObject)) || (localJSONObject1 == null))
          return null;
        JSONObject localJSONObject2 = localJSONObject1.optJSONObject(StringDecoder.timer(new byte[0], 177));
        if (localJSONObject2 == null)
          return null;
        JSONObject localJSONObject3 = localJSONObject2.optJSONObject(StringDecoder.timer(new byte[0], 219));
        if (localJSONObject3 != null)
          return localJSONObject3.optString(StringDecoder3.appContext(new byte[0], 229));
        str = StringDecoder3.appContext(new byte[0], 100);
        // Reassigning the variable lets the shared return below read the key from the middle
        // object instead of the outer one.
        localJSONObject1 = localJSONObject2;
      }
      return localJSONObject1.optString(str);
    }
    return null;
  }

  /**
   * Accepts types 19, 12, 5 and 38. When the flag key reads exactly 1, types 19 and 12 are
   * rejected. For example, flag 1 with type 12 gives false, flag 0 with type 12 gives true, and
   * flag 1 with type 5 gives true. Missing keys read as 0, so an object with no type gives false.
   */
  public static boolean isNormalAppType(JSONObject paramJSONObject)
  {
    if (paramJSONObject != null)
    {
      int i = paramJSONObject.optInt(StringDecoder.timer(new byte[0], 32)) == 1 ? 1 : 0;
      int j = paramJSONObject.optInt(StringDecoder.timer(new byte[0], 151));
      // With the flag set, the special action types are excluded
      if ((i != 0) && (isSpecialAppType(j)))
        return false;
      return isApkActionType(j);
    }
    return false;
  }

  public static boolean isSpecialAppType(int paramInt)
  {
    // Both values also belong to the set in isApkActionType, so this check only narrows that set.
    return (paramInt == 19) || (paramInt == 12);
  }

  public static boolean isType38App(JSONObject paramJSONObject)
  {
    // A missing key reads as 0, so only an explicit 38 passes.
    if (paramJSONObject != null)
      return paramJSONObject.optInt(StringDecoder.timer(new byte[0], 10)) == 38;
    return false;
  }

  private static boolean isApkActionType(int paramInt)
  {
    return (paramInt == 19) || (paramInt == 12) || (paramInt == 5) || (paramInt == 38);
  }
}
