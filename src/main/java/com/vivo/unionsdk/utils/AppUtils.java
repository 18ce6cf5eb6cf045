/*
 * Static helpers that an app process calls directly, with no shared state between them. Package
 * and archive lookups go through PackageManager and return null or -1 when the context, manager or
 * package is missing. APK signature hashing runs in order: reflective parse, hash the raw
 * signature bytes to hex, then hash that hex text again. Process name lookup tries the platform
 * call, then reflection, then a scan of running processes, moving on only when the earlier step
 * gives an empty name. Most literal strings come from the two decoder classes at run time.
 */
package com.vivo.unionsdk.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import stringcodec.runtime.runtime.decoder.decoder.StringDecoder;
import stringcodec.runtime.runtime.decoder.decoder.StringDecoder3;

public class AppUtils {
    public static boolean debugMode = false;

    public AppUtils() {
    }

    /**
     * Parses the archive at filePath with flags 0 and returns its package name. It returns null
     * for a null context, a null PackageManager, an unparsable file, or any exception, which is
     * printed rather than thrown.
     */
    public static String getArchivePackageName(Context context, String filePath) {
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                try {
                    PackageInfo pi = pm.getPackageArchiveInfo(filePath, 0);
                    if (pi != null) {
                        return pi.packageName;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    public static void exitApp() {
        // Logs before killing the process, because nothing placed after the kill can be relied on
        // to run.
        LogUtils.d(StringDecoder.timer(new byte[0], 31), StringDecoder3.appContext(new byte[0], 60));
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    /**
     * Returns null if the class or method cannot be found, if the call throws, or if it returns
     * anything that is not a String. Catching Throwable also covers linkage errors from the
     * reflective lookup.
     */
    public static String getProcessNameReflect() {
        String className = StringDecoder.timer(new byte[0], 95);
        String processName = null;

        try {
            // Passing false loads the class without running its static initializers, using the
            // class loader that loaded Application.
            Class<?> activityThread = Class.forName(className, false, Application.class.getClassLoader());
            String methodName = StringDecoder.timer(new byte[0], 210);
            Method getProcessNameMethod = activityThread.getDeclaredMethod(methodName);
            getProcessNameMethod.setAccessible(true);
            // The receiver is null, so the looked-up method must be static and take no arguments.
            Object ret = getProcessNameMethod.invoke(null);
            if (ret instanceof String) {
                processName = (String) ret;
            }
        } catch (Throwable e) {
            LogUtils.e(StringDecoder3.appContext(new byte[0], 205), StringDecoder3.appContext(new byte[0], 42), e);
        }

        return processName;
    }

    /**
     * Each fallback is tried only when the step before it gives null or an empty string. For
     * example, on SDK 26 getProcessName returns null, the reflective call runs next, and the
     * ActivityManager scan runs only if that call also fails. The result can still be null when
     * ctx is null.
     */
    public static String getProcessNameCompat(Context ctx) {
        String processName = getProcessName();
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        } else {
            processName = getProcessNameReflect();
            return !TextUtils.isEmpty(processName) ? processName : getActivityManagerProcessName(ctx);
        }
    }

    /**
     * Only NameNotFoundException is caught. A null context or PackageManager, or an unknown
     * package, gives null.
     */
    public static String getPackageVersionName(Context context, String packageName) {
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                try {
                    PackageInfo pi = packageManager.getPackageInfo(packageName, 0);
                    if (pi != null) {
                        return pi.versionName;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * The signature is hashed twice: hashSignature turns the raw bytes into hex text, and
     * digestToHex hashes that text again. A null signature passes through both steps as null.
     */
    public static String getApkSignatureHash(String apkPath) {
        Signature signature = getApkSignature(apkPath);
        return digestToHex(hashSignature(signature));
    }

    // Reads the first signature of an APK file through the hidden package parser; its API differs by SDK level.
    private static Signature getApkSignature(String apkPath) {
        // For SDK 21 and above the parser is built with no arguments and parses a File. Up to SDK
        // 20 it is built with the path and also takes the path, default DisplayMetrics and a flag.
        // For example, on SDK 26 it uses the no-argument constructor and the two-argument parse,
        // then a call that takes the package and an int flag.
        String packageParserName = StringDecoder.timer(new byte[0], 121);

        try {
            Class<?> packageParser = Class.forName(packageParserName);
            Class<?>[] paramsTypes = new Class<?>[]{String.class};
            DisplayMetrics metrics = new DisplayMetrics();
            // The default metrics are only passed on the SDK 20 and below branch.
            metrics.setToDefaults();
            Object mPackageParser;
            if (Build.VERSION.SDK_INT > 20) {
                mPackageParser = packageParser.getConstructor().newInstance();
            } else {
                mPackageParser = packageParser.getConstructor(paramsTypes).newInstance(apkPath);
            }

            Object pkgParserPackage;
            if (Build.VERSION.SDK_INT > 20) {
                Method method = packageParser.getDeclaredMethod(StringDecoder3.appContext(new byte[0], 244), File.class, Integer.TYPE);
                pkgParserPackage = method.invoke(mPackageParser, new File(apkPath), PackageManager.GET_SIGNATURES);
            } else {
                Method method = packageParser.getDeclaredMethod(StringDecoder3.appContext(new byte[0], 136), File.class, String.class, DisplayMetrics.class, Integer.TYPE);
                pkgParserPackage = method.invoke(mPackageParser, new File(apkPath), apkPath, metrics, PackageManager.GET_SIGNATURES);
            }

            Signature[] signatures;
            if (Build.VERSION.SDK_INT > 20) {
                if (Build.VERSION.SDK_INT < 28) {
                    Method method = packageParser.getDeclaredMethod(StringDecoder3.appContext(new byte[0], 157), pkgParserPackage.getClass(), Integer.TYPE);
                    method.invoke(mPackageParser, pkgParserPackage, PackageManager.GET_SIGNATURES);
                    // This field is read without setAccessible, so it must already be reachable
                    // from here.
                    signatures = (Signature[]) pkgParserPackage.getClass().getDeclaredField(StringDecoder.timer(new byte[0], 18)).get(pkgParserPackage);
                } else {
                    // From SDK 28 the signatures sit in a nested object of the parsed package.
                    Method method = packageParser.getDeclaredMethod(StringDecoder.timer(new byte[0], 94), pkgParserPackage.getClass(), Boolean.TYPE);
                    // This branch passes false instead of the GET_SIGNATURES flag used by the
                    // other two branches.
                    method.invoke(mPackageParser, pkgParserPackage, false);
                    Field field = pkgParserPackage.getClass().getDeclaredField(StringDecoder.timer(new byte[0], 89));
                    field.setAccessible(true);
                    Object info = field.get(pkgParserPackage);
                    Field field2 = info.getClass().getDeclaredField(StringDecoder.timer(new byte[0], 155));
                    field2.setAccessible(true);
                    signatures = (Signature[]) field2.get(info);
                }
            } else {
                Method method = packageParser.getDeclaredMethod(StringDecoder3.appContext(new byte[0], 118), pkgParserPackage.getClass(), Integer.TYPE);
                method.invoke(mPackageParser, pkgParserPackage, PackageManager.GET_SIGNATURES);
                signatures = (Signature[]) pkgParserPackage.getClass().getDeclaredField(StringDecoder.timer(new byte[0], 11)).get(pkgParserPackage);
            }

            // An empty array throws here, and a null parse result throws earlier when its class is
            // read. Both land in the catch below and give null.
            return signatures[0];
        } catch (Exception e) {
            LogUtils.e(StringDecoder.timer(new byte[0], 254), StringDecoder.timer(new byte[0], 61), e);
            return null;
        }
    }

    /**
     * Returns the name of the first entry whose pid matches this process. A null context, a null
     * manager, a null list or no match all give null.
     */
    public static String getActivityManagerProcessName(Context ctx) {
        if (ctx == null) {
            return null;
        } else {
            int pid = Process.myPid();
            ActivityManager am = (ActivityManager) ctx.getSystemService(StringDecoder3.appContext(new byte[0], 131));
            if (am != null) {
                List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
                if (processInfos != null) {
                    for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                        if (info.pid == pid) {
                            return info.processName;
                        }
                    }
                }
            }

            return null;
        }
    }

    /**
     * Returns false for an empty manufacturer. Otherwise the lowercased value must contain one
     * decoded marker or start with another. toLowerCase uses the default locale.
     */
    public static boolean isTargetManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        boolean isTarget;
        if (TextUtils.isEmpty(manufacturer)) {
            LogUtils.d(StringDecoder.timer(new byte[0], 94), StringDecoder.timer(new byte[0], 108));
            isTarget = false;
            return isTarget;
        } else {
            String msg = StringDecoder3.appContext(new byte[0], 47) + manufacturer;
            LogUtils.d(StringDecoder3.appContext(new byte[0], 132), msg);
            isTarget = manufacturer.toLowerCase().contains(StringDecoder3.appContext(new byte[0], 143)) || manufacturer.toLowerCase().startsWith(StringDecoder.timer(new byte[0], 74));
            return isTarget;
        }
    }

    /**
     * Returns true only after startActivity returns without throwing. Only
     * ActivityNotFoundException is handled. Any other exception from startActivity reaches the
     * caller.
     */
    public static boolean openUri(Context context, String uri) {
        if (context != null && !TextUtils.isEmpty(uri)) {
            try {
                // This first attempt pins the intent to one package, so it fails with
                // ActivityNotFoundException when that package cannot handle it.
                Intent i = new Intent(StringDecoder3.appContext(new byte[0], 229));
                i.setData(Uri.parse(uri));
                i.setPackage(StringDecoder3.appContext(new byte[0], 190));
                context.startActivity(i);
                return true;
            } catch (ActivityNotFoundException e) {
                // Fall back to an intent without a fixed target package.
                try {
                    Intent i = new Intent(StringDecoder.timer(new byte[0], 245));
                    i.setData(Uri.parse(uri));
                    context.startActivity(i);
                    LogUtils.d(StringDecoder3.appContext(new byte[0], 12), StringDecoder.timer(new byte[0], 99));
                    return true;
                } catch (ActivityNotFoundException e1) {
                    LogUtils.e(StringDecoder3.appContext(new byte[0], 39), StringDecoder.timer(new byte[0], 155));
                    return false;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Picks a display name in three steps. First a reflected property, then a second property,
     * each used only when it is non-empty and differs from its decoded sentinel. Otherwise it
     * falls back to Build.MODEL.
     */
    public static String getDeviceName() {
        String deviceVendor = getReflectedStringOrDefault(StringDecoder3.appContext(new byte[0], 29), StringDecoder.timer(new byte[0], 222));
        String uiName;
        if (!TextUtils.isEmpty(deviceVendor) && !StringDecoder.timer(new byte[0], 23).equals(deviceVendor)) {
            // A value that already contains the decoded marker (case-insensitive) is used as is;
            // any other value gets a decoded prefix.
            if (deviceVendor.toLowerCase().contains(StringDecoder3.appContext(new byte[0], 5))) {
                uiName = deviceVendor;
            } else {
                uiName = StringDecoder3.appContext(new byte[0], 154) + deviceVendor;
            }
        } else {
            String name = getReflectedStringOrDefault(StringDecoder.timer(new byte[0], 236), StringDecoder3.appContext(new byte[0], 202));
            if (!StringDecoder3.appContext(new byte[0], 93).equals(name) && !TextUtils.isEmpty(name)) {
                if (name.toLowerCase().contains(StringDecoder.timer(new byte[0], 38))) {
                    uiName = name;
                } else {
                    uiName = StringDecoder3.appContext(new byte[0], 150) + name;
                }
            } else {
                uiName = Build.MODEL;
            }
        }

        return uiName;
    }

    /**
     * Same flow as getArchivePackageName, but it returns the archive's versionName.
     */
    public static String getVersionNameFromArchive(Context context, String filePath) {
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                try {
                    PackageInfo pi = pm.getPackageArchiveInfo(filePath, 0);
                    if (pi != null) {
                        return pi.versionName;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * If the algorithm or charset is unavailable, the input text itself is returned unhashed. A
     * null input gives null.
     */
    private static String digestToHex(String string) {
        if (string == null) {
            return null;
        } else {
            MessageDigest digest = null;

            try {
                digest = MessageDigest.getInstance(StringDecoder.timer(new byte[]{118, 80, 106, 78, 10}, 241));
                digest.reset();
                digest.update(string.getBytes(StringDecoder3.appContext(new byte[0], 245)));
            } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
                return string;
            }

            byte[] byteArray = digest.digest();
            StringBuffer hexBuffer = new StringBuffer();

            // The mask 255 & byte maps a signed byte to 0..255; for example -1 becomes 255 and
            // prints as "ff".
            for (int i = 0; i < byteArray.length; ++i) {
                // Single hex digits get a padding prefix.
                if (Integer.toHexString(255 & byteArray[i]).length() == 1) {
                    hexBuffer.append(StringDecoder.timer(new byte[0], 2)).append(Integer.toHexString(255 & byteArray[i]));
                } else {
                    hexBuffer.append(Integer.toHexString(255 & byteArray[i]));
                }
            }

            return hexBuffer.toString();
        }
    }

    /**
     * Returns -1 for a null context, a null PackageManager or an unknown package, so callers can
     * tell a missing package from a real version code.
     */
    public static int getVersionCode(Context context, String packageName) {
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                try {
                    PackageInfo pi = pm.getPackageInfo(packageName, 0);
                    if (pi != null) {
                        return pi.versionCode;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        return -1;
    }

    /**
     * Empty or null input gives the default without logging. Bad text such as "4x", or a value
     * outside the int range such as "3000000000", throws NumberFormatException, which is logged
     * before the default is returned. For example, "42" returns 42.
     */
    public static int parseIntOrDefault(String num, int defaultNum) {
        if (TextUtils.isEmpty(num)) {
            return defaultNum;
        } else {
            try {
                return Integer.parseInt(num);
            } catch (Exception e) {
                LogUtils.e(StringDecoder.timer(new byte[0], 36), StringDecoder.timer(new byte[0], 30), e);
                return defaultNum;
            }
        }
    }

    /**
     * Returns null below SDK 28 so that getProcessNameCompat moves on to its fallbacks.
     */
    public static String getProcessName() {
        return Build.VERSION.SDK_INT >= 28 ? Application.getProcessName() : null;
    }

    /**
     * The context is not used; the same decoded constant is returned on every call.
     */
    public static String getConfigValue(Context context) {
        return StringDecoder3.appContext(new byte[0], 81);
    }

    /**
     * Hashes the signature's raw bytes and returns lowercase-free formatted hex through
     * bytesToHex. A null signature or an unknown algorithm gives null.
     */
    private static String hashSignature(Signature sign) {
        if (sign == null) {
            return null;
        } else {
            try {
                MessageDigest algorithm = MessageDigest.getInstance(StringDecoder3.appContext(new byte[0], 168));
                algorithm.update(sign.toByteArray());
                byte[] digest = algorithm.digest();
                return bytesToHex(digest);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Returns null for null or non-numeric input, and also when the division throws
     * ArithmeticException. BigDecimal.divide with no MathContext throws that exception for a zero
     * divisor or a quotient that does not terminate. toPlainString writes the result without an
     * exponent, so 1.5E+2 prints as "150".
     */
    public static String divideToPlain(String v) {
        try {
            BigDecimal tmp = new BigDecimal(v);
            String result = tmp.divide(new BigDecimal(StringDecoder.timer(new byte[0], 200))).toPlainString();
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    // Calls a static String getter found by reflection; falls back to the default when the result is empty.
    public static String getReflectedStringOrDefault(String key, String defaultValue) {
        String value = null;

        try {
            Class<?> cls = Class.forName(StringDecoder.timer(new byte[0], 74));
            Method method = cls.getMethod(StringDecoder3.appContext(new byte[0], 129), String.class);
            // The receiver is null, so the target must be a static method that takes one String. A
            // non-String result fails the cast here and falls to the default.
            value = (String) method.invoke(null, key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return !TextUtils.isEmpty(value) ? value : defaultValue;
    }

    /**
     * Returns an empty string, not null, for null or empty input. Otherwise each masked byte value
     * 0..255 is formatted with the decoded pattern and appended in order.
     */
    private static String bytesToHex(byte[] sigBytes) {
        if (sigBytes != null && sigBytes.length != 0) {
            StringBuilder sb = new StringBuilder();

            for (byte singleByte : sigBytes) {
                sb.append(String.format(StringDecoder3.appContext(new byte[0], 180), 255 & singleByte));
            }

            return sb.toString();
        } else {
            return "";
        }
    }

    // 1024 is the window's fullscreen flag.
    public static boolean isFullScreen(Activity activity) {
        // A null activity gives false.
        return activity == null ? false : (activity.getWindow().getAttributes().flags & 1024) == 1024;
    }

    /**
     * Empty or null input gives the default. Any other text goes to Boolean.parseBoolean, which
     * gives true only for "true" in any case. So "yes" returns false, not the default.
     */
    public static boolean parseBooleanOrDefault(String str, boolean defaultBool) {
        if (TextUtils.isEmpty(str)) {
            return defaultBool;
        } else {
            try {
                return Boolean.parseBoolean(str);
            } catch (Exception e) {
                LogUtils.e(StringDecoder3.appContext(new byte[0], 139), StringDecoder.timer(new byte[0], 151), e);
                return defaultBool;
            }
        }
    }

    // Returns true only when reflection was requested and the call failed.
    public static boolean tryInvokeReflect(boolean invokeReflect) {
        if (!invokeReflect) {
            return false;
        } else {
            // The looked-up method must be public, static and take no arguments, and its return
            // value is ignored.
            String className = StringDecoder3.appContext(new byte[0], 159);
            String methodName = StringDecoder3.appContext(new byte[0], 177);

            try {
                Class<?> cls = Class.forName(className);
                Method method = cls.getMethod(methodName);
                method.invoke(null);
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        }
    }
}
