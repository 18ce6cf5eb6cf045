/*
 * Resolves an install channel string from three sources in turn, HumeSDK, TurboHelper and a value
 * read from the app's own APK file, caching the first non-empty answer. Each reader rejects
 * over-long values and strips a trailing "_<integer>" suffix, recording the unstripped value in
 * fullChannel on the way; getFullChannel relies on getChannel having filled it.
 */
package app.channel.reader;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.bytedance.applog.convert.hume.readapk.HumeSDK;
import com.kwai.monitor.payload.TurboHelper;

import java.io.File;

import app.apk.io.channel.ApkChannelReader;
import app.ad.splash.internal.base.BaseSingleton;
import app.ad.splash.internal.net.Logger;

public class ChannelReader extends BaseSingleton {
    
    /**
     * Null until getChannel runs; afterwards never null, "" when no source gave a value, and
     * returned without asking the sources again.
     */
    public String cachedChannel = null;
    /**
     * Unstripped value from the last reader that accepted one, e.g. "store_123" while
     * cachedChannel is "store".
     */
    public String fullChannel = null;

    public static ChannelReader sharedInstance() {
        return (ChannelReader) getInstance(ChannelReader.class);
    }

    // Tries the CSJ, Kuaishou and APK channel sources in turn; the result is cached.
    public String getChannel(Context context) {
        if (cachedChannel == null) {
            cachedChannel = readCsjChannel(context);
            Logger.log("", "csj_channel: " + cachedChannel);

            // A later source is asked only while the value is empty, so a marker like "error_csj"
            // also ends the chain and is cached; the logs show the running value, so
            // "kuaishou_channel" may print the HumeSDK result.
            if (TextUtils.isEmpty(cachedChannel)) {
                cachedChannel = readKuaishouChannel(context);
            }
            Logger.log("", "kuaishou_channel: " + cachedChannel);

            if (TextUtils.isEmpty(cachedChannel)) {
                cachedChannel = readChannelFromApk(context);
            }
            Logger.log("", "gdt_channel: " + cachedChannel);

            if (TextUtils.isEmpty(cachedChannel)) {
                cachedChannel = "";
            } else if ("null".equals(cachedChannel)) {
                cachedChannel = "";
            }
        }
        Logger.log("", "channel: " + cachedChannel);
        return cachedChannel;
    }

    public final String readChannelFromApk(Context context) {
        String channel = "";
        String apkPath = getApkPath(context);
        // getApkPath yields null for a null context or missing ApplicationInfo, which gives "".
        if (apkPath != null) {
            channel = readChannelFromFile(new File(apkPath));
        }

        return channel;
    }

    public final String readKuaishouChannel(Context context) {
        String channel = "";
        try {
            if (context != null) {
                channel = TurboHelper.getChannel(context);
                if (TextUtils.isEmpty(channel)) {
                    channel = "";
                    return channel;
                } else if (channel.length() > 0) {
                    // Over 30 characters gives a fixed marker and leaves fullChannel unchanged.
                    if (channel.length() > 30) {
                        return "error_kuaishou";
                    }
                    fullChannel = channel;
                    // Strip a numeric suffix such as "name_123"
                    if (channel.contains("_")) {
                        String[] split = channel.split("_");
                        // Only two parts with an integer second part are stripped: "store_123"
                        // becomes "store", but "a_b_1", "store_x" and "store_99999999999" (past
                        // int range, so parseInt throws) stay whole; "_5" strips to "", which
                        // getChannel treats as no channel.
                        if (split.length == 2) {
                            try {
                                Integer.parseInt(split[1]);
                                channel = channel.split("_")[0];
                            } catch (Throwable ignored) {
                                ignored.printStackTrace();
                            }
                        }
                    }
                }
            }
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
        return channel;
    }

    public final String readCsjChannel(Context context) {
        String channel = "";
        try {
            if (context != null) {
                channel = HumeSDK.getChannel(context);
                if (TextUtils.isEmpty(channel)) {
                    channel = "";
                    return channel;
                } else if (channel.length() > 0) {
                    // Same limits as readKuaishouChannel, with the marker "error_csj".
                    if (channel.length() > 30) {
                        return "error_csj";
                    }
                    fullChannel = channel;
                    // Strip a numeric suffix such as "name_123"
                    if (channel.contains("_")) {
                        String[] split = channel.split("_");
                        if (split.length == 2) {
                            try {
                                Integer.parseInt(split[1]);
                                channel = channel.split("_")[0];
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }
            }
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
        return channel;
    }

    public String getFullChannel(Context context) {
        // fullChannel ends up "" when no reader accepted a value, including when getChannel had
        // already cached its result and so does nothing here.
        if (fullChannel == null) {
            getChannel(context);
            if (TextUtils.isEmpty(fullChannel)) {
                fullChannel = "";
            }
        }

        return fullChannel;
    }

    public static String getApkPath(Context context) {
        String path = null;
        try {
            ApplicationInfo appInfo = context.getApplicationInfo();
            if (appInfo == null) {
                return path;
            }
            path = appInfo.sourceDir;
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
        return path;
    }

    public final String readChannelFromFile(File file) {
        String channel = "";
        String str;
        try {
            // If this throws, "" is returned without trying the fallback; only a null result tries
            // readChannelFallback.
            str = ApkChannelReader.readChannel(file);
        } catch (Throwable ignored) {
            ignored.printStackTrace();
            return channel;
        }
        try {
            if (str == null) {
                str = ApkChannelReader.readChannelFallback(file);
            }
            if (TextUtils.isEmpty(str)) {
                channel = "";
                return channel;
            } else if (str.length() < 10) {
                fullChannel = str;
                channel = str;
                // Strip a numeric suffix such as "name_123"
                if (str.contains("_")) {
                    String[] split = str.split("_");
                    if (split.length == 2) {
                        try {
                            Integer.parseInt(split[1]);
                            channel = str.split("_")[0];
                        } catch (Throwable ignored) {
                            ignored.printStackTrace();
                        }

                    }
                }
            }
        } catch (Throwable ignored) {
            // If processing throws, the raw value read from the file is returned.
            channel = str;
            ignored.printStackTrace();
        }
        return channel;
    }
}
