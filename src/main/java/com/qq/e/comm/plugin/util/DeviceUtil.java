/*
 * Static helpers that read device and runtime state: the current IP address, a class for the
 * mobile operator, memory, screen and keyguard state, free external storage, battery status, and
 * whether this app is in the foreground. The foreground check tries several sources in turn, each
 * falling back to the next when it throws. Battery checks need a two-step call: first
 * getBatteryStatusIntent, then isCharging or isPluggedIn on its result. Helpers without a Context
 * parameter take the application context from GDTADManager. The only shared state is the cached
 * result of isBlockedByConfig.
 */
package com.qq.e.comm.plugin.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.encoding.CharsetConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import obfuscation.text.text.strings.strings.StringDecoder;
import obfuscation.text.text.strings.strings.TextDecoder;

public class DeviceUtil {

  /**
   * Result cache for isBlockedByConfig; null means not yet computed, and once set it is kept for
   * the life of the process.
   */
  private static Boolean cachedSupportFlag = null;

  /**
   * Reads a file whose path is built from the pid and returns true only when neither of two marker
   * substrings appears in it. An empty or unreadable file throws IOException, so isAppInForeground
   * can move to its last fallback.
   */
  private static boolean checkPidStatus(int pid) throws IOException {
    String readPidStatus = readFileToString(String.format(TextDecoder.decode(new byte[]{}, 125), pid));
    GDTLogger2.log(TextDecoder.decode(new byte[]{}, 190), StringDecoder.decode(new byte[]{}, 90), readPidStatus);
    if (TextUtils.isEmpty((CharSequence)readPidStatus)) {
      throw new IOException(TextDecoder.decode(new byte[]{}, 135));
    } else {
      return !readPidStatus.contains(StringDecoder.decode(new byte[]{}, 247)) && !readPidStatus.contains(StringDecoder.decode(new byte[]{}, 77));
    }
  }

  /**
   * Reads a pid-specific file, splits it by a separator and treats field index 40 (the 41st field)
   * equal to 0 as foreground. Empty content, or fewer than 41 fields, throws IOException, so the
   * caller can fall back.
   */
  private static boolean checkPidFlag(int pid) throws IOException {
    String flag = readFileToString(String.format(StringDecoder.decode(new byte[]{}, 132), pid));
    GDTLogger2.log(TextDecoder.decode(new byte[]{}, 53), TextDecoder.decode(new byte[]{}, 162), flag);
    if (TextUtils.isEmpty((CharSequence)flag)) {
      throw new IOException(StringDecoder.decode(new byte[]{}, 252));
    } else {
      String[] split = flag.split(StringDecoder.decode(new byte[]{}, 50));
      if (split != null && split.length > 40) {
        return Integer.parseInt(split[40]) == 0;
      } else {
        throw new IOException(TextDecoder.decode(new byte[]{}, 164));
      }
    }
  }

  /**
   * Last fallback: scans the running processes for one whose name equals this package and whose
   * importance is foreground. A null context or an empty or null list gives false.
   */
  private static boolean isAppForeground(Context context) {
    boolean foreground = false;
    if (context != null) {
      ActivityManager am = (ActivityManager)context.getSystemService(TextDecoder.decode(new byte[]{}, 73));
      List<ActivityManager.RunningAppProcessInfo> appProcessInfoList = am.getRunningAppProcesses();
      if (appProcessInfoList != null && !appProcessInfoList.isEmpty()) {
        String packageName = context.getPackageName();
        Iterator<ActivityManager.RunningAppProcessInfo> iterator = appProcessInfoList.iterator();

        while(iterator.hasNext()) {
          ActivityManager.RunningAppProcessInfo appProcess = iterator.next();
          // 100: foreground importance
          if (appProcess.importance == 100 && packageName.equals(appProcess.processName)) {
            foreground = true;
            break;
          }
        }
      }
    }

    return foreground;
  }

  /**
   * Joins all lines with a separator placed between lines only, never before the first; for lines
   * "a" and "b" the result is "a", separator, "b". An empty file gives "". The reader is closed in
   * finally, and IOExceptions pass to the caller.
   */
  private static String readFileToString(String filePath) throws IOException {
    StringBuilder builder = new StringBuilder();
    BufferedReader br = null;

    try {
      br = new BufferedReader(new InputStreamReader(new FileInputStream(filePath), CharsetConstants.DEFAULT));
      String str = br.readLine();

      // The separator starts empty and is set only after the first line is appended, which keeps a
      // leading separator out.
      for(String split = ""; str != null; str = br.readLine()) {
        builder.append(split);
        builder.append(str);
        split = TextDecoder.decode(new byte[]{}, 181);
      }

      String content = builder.toString();
      return content;
    } finally {
      if (br != null) {
        br.close();
      }

    }
  }

  /**
   * Compares the package of the top activity in the most recent task with this app's package. A
   * null context or an empty task list throws IllegalStateException, which isAppInForeground
   * catches and treats as "try the next method".
   */
  private static boolean isTopActivityOwnApp(Context context) throws IllegalStateException {
    if (context == null) {
      throw new IllegalStateException(StringDecoder.decode(new byte[]{}, 105));
    } else {
      ActivityManager am = (ActivityManager)context.getSystemService(StringDecoder.decode(new byte[]{}, 250));
      String packageName = context.getPackageName();
      List<ActivityManager.RunningTaskInfo> appTaskList = am.getRunningTasks(1);
      if (appTaskList != null && !appTaskList.isEmpty()) {
        ComponentName componentName = appTaskList.get(0).topActivity;
        return componentName != null && packageName.equals(componentName.getPackageName());
      } else {
        throw new IllegalStateException(StringDecoder.decode(new byte[]{}, 103));
      }
    }
  }

  @SuppressLint({"MissingPermission"})
  public static String getIpAddress() {
    // Default returned only when an exception is caught below; every normal path returns its own
    // value.
    String ip = TextDecoder.decode(new byte[]{}, 121);

    try {
      Context context = GDTADManager.getInstance().getAppContext();
      ConnectivityManager connMgr = (ConnectivityManager)context.getSystemService(StringDecoder.decode(new byte[]{}, 41));
      if (connMgr == null) {
        return StringDecoder.decode(new byte[]{}, 185);
      }

      // Network types 0 and 1 are ConnectivityManager's mobile and Wi-Fi types. Mobile is checked
      // first, so it wins when both are connected.
      NetworkInfo network = connMgr.getNetworkInfo(0);
      NetworkInfo wifi = connMgr.getNetworkInfo(1);
      if (network != null && network.isConnected()) {
        ip = getLocalIpAddress();
        GDTLogger2.log(StringDecoder.decode(new byte[]{}, 171) + ip);
        return ip;
      }

      if (wifi != null && wifi.isConnected()) {
        WifiManager wifiManager = (WifiManager)context.getSystemService(TextDecoder.decode(new byte[]{}, 87));
        if (wifiManager == null) {
          return StringDecoder.decode(new byte[]{}, 185);
        }

        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null) {
          return StringDecoder.decode(new byte[]{}, 185);
        }

        // WifiManager gives the address as an int, which formatIpAddress turns into text.
        ip = formatIpAddress(wifiInfo.getIpAddress());
        GDTLogger2.log(StringDecoder.decode(new byte[]{}, 143) + ip);
        return ip;
      }
      return StringDecoder.decode(new byte[]{}, 185);
    } catch (Exception e) {
      GDTLogger2.log(StringDecoder.decode(new byte[]{}, 136) + e.getMessage());
    }

    return ip;
  }

  /**
   * Sorts the operator code from getNetworkOperator into one of three groups (1, 2 or 3) by exact
   * string match. An empty code, or one in no group, gives 0.
   */
  public static int getNetworkType(Context context) {
    String operator = getNetworkOperator(context);
    if (!TextUtils.isEmpty(operator)) {
      if (!operator.equals(TextDecoder.decode(new byte[]{}, 246)) && !operator.equals(StringDecoder.decode(new byte[]{}, 184)) && !operator.equals(TextDecoder.decode(new byte[]{}, 156)) && !operator.equals(TextDecoder.decode(new byte[]{}, 64))) {
        if (!operator.equals(TextDecoder.decode(new byte[]{}, 21)) && !operator.equals(TextDecoder.decode(new byte[]{}, 39))) {
          return !operator.equals(StringDecoder.decode(new byte[]{}, 44)) && !operator.equals(TextDecoder.decode(new byte[]{}, 62)) ? 0 : 3;
        } else {
          return 2;
        }
      } else {
        return 1;
      }
    } else {
      return 0;
    }
  }

  /**
   * Returns "" when the telephony service is missing or throws, so getNetworkType sees an empty
   * code and returns 0.
   */
  public static String getNetworkOperator(Context context) {
    String operator = "";

    try {
      TelephonyManager telManager = (TelephonyManager)context.getSystemService(TextDecoder.decode(new byte[]{}, 120));
      if (telManager != null) {
        operator = telManager.getNetworkOperator();
      }
    } catch (Exception e) {
      GDTLogger2.logError(StringDecoder.decode(new byte[]{}, 89), e);
    }

    return operator;
  }

  /**
   * Reads the int low byte first: 0x0100A8C0 gives the parts 192, 168, 0, 1 in that order, joined
   * by the separators between them.
   */
  private static String formatIpAddress(int ipAddress) {
    return (ipAddress & 255) + StringDecoder.decode(new byte[]{}, 237) + (ipAddress >> 8 & 255) + StringDecoder.decode(new byte[]{}, 161) + (ipAddress >> 16 & 255) + TextDecoder.decode(new byte[]{}, 96) + (ipAddress >> 24 & 255);
  }

  /**
   * Returns the host text of the first address, in interface enumeration order, that is neither
   * loopback nor IPv6; with none found, or on SocketException, it returns a fixed fallback string.
   */
  private static String getLocalIpAddress() {
    try {
      Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();

      while (en != null && en.hasMoreElements()) {
        NetworkInterface nif = en.nextElement();
        Enumeration<InetAddress> enumIpAddr = nif.getInetAddresses();

        while (enumIpAddr.hasMoreElements()) {
          InetAddress inetAddress = enumIpAddr.nextElement();
          if (!inetAddress.isLoopbackAddress() && !(inetAddress instanceof Inet6Address)) {
            String host = inetAddress.getHostAddress();
            return host;
          }
        }
      }
    } catch (SocketException e) {
      GDTLogger2.log(TextDecoder.decode(new byte[]{}, 64) + e.toString());
    }
    return StringDecoder.decode(new byte[]{}, 80);
  }

  /**
   * Converts bytes to megabytes by two divisions by 1024, then casts to int; 3,221,225,472 bytes
   * gives 3072. Returns 0 when the activity manager is missing.
   */
  public static int getTotalMemoryMB(Context context) {
    ActivityManager am = (ActivityManager)context.getSystemService(StringDecoder.decode(new byte[]{}, 34));
    int totalMemoryBytes = 0;
    if (am != null) {
      ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
      am.getMemoryInfo(memoryInfo);
      // MemoryInfo.totalMem exists only from API 16, so older devices report available memory
      // instead.
      if (Build.VERSION.SDK_INT >= 16) {
        totalMemoryBytes = (int)(memoryInfo.totalMem / 1024L / 1024L);
      } else {
        totalMemoryBytes = (int)(memoryInfo.availMem / 1024L / 1024L);
      }
    }

    return totalMemoryBytes;
  }

  /**
   * True when the device API level is at or below a configured level, or else when total memory in
   * MB is below a configured minimum. With API 21, a configured level of 19 and a minimum of 2048,
   * a 1500 MB device gives true. Keys missing from the JSON read as 0, which makes both tests
   * false.
   */
  public static boolean isBlockedByConfig() {
    if (cachedSupportFlag == null) {
      // Setting false before parsing means a JSONException leaves false cached for good.
      cachedSupportFlag = false;
      String config = GDTADManager.getInstance().getSM().getString(TextDecoder.decode(new byte[]{}, 250), TextDecoder.decode(new byte[]{}, 156));

      try {
        JSONObject obj = new JSONObject(config);
        int sdkInt = obj.optInt(StringDecoder.decode(new byte[]{48, 54, 80, 75, 110, 80, 109, 76, 43, 74, 72, 43, 107, 65, 61, 61, 10}, 178));
        cachedSupportFlag = Build.VERSION.SDK_INT <= sdkInt;
        if (!cachedSupportFlag) {
          cachedSupportFlag = getTotalMemoryMB(GDTADManager.getInstance().getAppContext()) < obj.optInt(StringDecoder.decode(new byte[]{}, 118));
        }
      } catch (JSONException e) {
      }
    }

    return cachedSupportFlag;
  }

  /**
   * Looks at the last element of the main thread's stack trace, the outermost frame, and compares
   * its class name with a fixed string. An empty trace gives false.
   */
  public static boolean isMainThreadStackMatch() {
    Thread thread = Looper.getMainLooper().getThread();
    StackTraceElement[] traces = thread.getStackTrace();
    if (traces != null && traces.length > 0) {
      StackTraceElement trace = traces[traces.length - 1];
      return trace != null && StringDecoder.decode(new byte[]{}, 62).equals(trace.getClassName());
    } else {
      return false;
    }
  }

  /**
   * Tries each source in turn: the top task first, then one of the two pid file checks, chosen by
   * whether a fixed path exists, and finally the running process list. Each earlier step returns
   * at once when it succeeds; only its handled exceptions lead to the next.
   */
  public static boolean isAppInForeground(Context context) {
    try {
      return isTopActivityOwnApp(context);
    } catch (SecurityException e) {
      GDTLogger2.log(StringDecoder.decode(new byte[]{}, 84));
    } catch (IllegalStateException e) {
      GDTLogger2.logError(e.getMessage(), e);
    }

    int pid = android.os.Process.myPid();
    if ((new File(StringDecoder.decode(new byte[]{}, 247))).exists()) {
      try {
        return checkPidStatus(pid);
      } catch (IOException e) {
        GDTLogger2.log(StringDecoder.decode(new byte[]{}, 185));
      }
    } else {
      try {
        return checkPidFlag(pid);
      } catch (IOException e) {
        GDTLogger2.log(StringDecoder.decode(new byte[]{}, 235));
      }
    }

    return isAppForeground(context);
  }

  /**
   * Returns false when the context or the keyguard service is missing.
   */
  public static boolean isKeyguardLocked(Context context) {
    if (context != null) {
      KeyguardManager km = (KeyguardManager)context.getSystemService(StringDecoder.decode(new byte[]{}, 72));
      if (km != null) {
        return km.inKeyguardRestrictedInputMode();
      }
    }

    return false;
  }

  /**
   * 判断屏幕是否熄灭
   * @return {@code true}: 是<br>{@code false}: 否
   */
  public static boolean isScreenOff(Context context) {
    boolean ret = false;
    if (context != null) {
      // From API 20 each display has a state, and any display that is off gives true. A failure
      // from getDisplays is swallowed and gives false. Older versions use PowerManager.isScreenOn.
      if (Build.VERSION.SDK_INT >= 20) {
        DisplayManager dm = (DisplayManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 83));
        if (dm != null) {
          Display[] displays = null;
          try {
            displays = dm.getDisplays();
          } catch (Exception e) {
          }
          if (displays != null && displays.length > 0) {
            for (Display display : displays) {
              if ((display != null) && (display.getState() == Display.STATE_OFF)) {
                return true;
              }
            }
          }
        }
      } else {
        PowerManager pm = (PowerManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 126));
        if (pm != null) {
          ret = !pm.isScreenOn();
        }
      }
    }
    return ret;
  }

  /**
   * Returns height first, then width: a 1080 by 1920 portrait screen gives (1920, 1080). From API
   * 17 getRealMetrics includes system decoration areas, while getMetrics before that may exclude
   * them.
   */
  public static Pair<Integer, Integer> getScreenSize() {
    Context context = GDTADManager.getInstance().getAppContext();
    WindowManager manager = (WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 242));
    Display display = manager.getDefaultDisplay();
    DisplayMetrics dm = new DisplayMetrics();

    if (Build.VERSION.SDK_INT >= 17) {
      display.getRealMetrics(dm);
    } else {
      display.getMetrics(dm);
    }

    return new Pair<Integer, Integer>(dm.heightPixels, dm.widthPixels);
  }

  /**
   * Free bytes are block size times available blocks, both read as long, so the product stays in
   * range. It is 0 unless the storage state matches a fixed value and the directory exists, and
   * also when StatFs throws.
   */
  public static long getAvailableSdcardSize() {
    long size = 0;

    if (StringDecoder.decode(new byte[]{}, 64).equals(Environment.getExternalStorageState())) {
      File sdcardDir = Environment.getExternalStorageDirectory();

      if (sdcardDir != null && sdcardDir.exists()) {
        try {
          StatFs sf = new StatFs(sdcardDir.getPath());
          long blockSize = sf.getBlockSize();
          long availCount = sf.getAvailableBlocks();

          size = blockSize * availCount;
        } catch (Exception e) {
        }
      }
    }
    return size;
  }

  /**
   * A missing extra reads as -1, which gives false; the charging and full states both count as
   * charging.
   */
  public static boolean isCharging(Intent batteryStatusIntent) {
    boolean isCharging = false;
    if (batteryStatusIntent != null) {
      int status = batteryStatusIntent.getIntExtra(TextDecoder.decode(new byte[]{}, 204), -1);
      isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
              status == BatteryManager.BATTERY_STATUS_FULL;
    }
    return isCharging;
  }

  /**
   * Only AC and USB count; a wireless or any other plug value gives false, as does a missing extra
   * (-1).
   */
  public static boolean isPluggedIn(Intent batteryStatusIntent) {
    boolean isPluggedIn = false;
    if (batteryStatusIntent != null) {
      int status = batteryStatusIntent.getIntExtra(StringDecoder.decode(new byte[]{}, 101), -1);
      isPluggedIn = status == BatteryManager.BATTERY_PLUGGED_AC ||
              status == BatteryManager.BATTERY_PLUGGED_USB;
    }
    return isPluggedIn;
  }

  /**
   * Registering a null receiver returns the current sticky broadcast without registering anything.
   * Any failure gives null, which isCharging and isPluggedIn treat as false.
   */
  public static Intent getBatteryStatusIntent(Context context) {
    Intent batteryStatusIntent = null;
    if (context != null) {
      try {
        batteryStatusIntent = context.registerReceiver(null, new IntentFilter(TextDecoder.decode(new byte[]{}, 138)));
      } catch (Exception e) {
      }
    }
    return batteryStatusIntent;
  }
}
