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
    
    public String ads = null;
    public String assetsCopied = null;

    public static ChannelReader sharedInstance() {
        return (ChannelReader) getInstance(ChannelReader.class);
    }

    // Tries the CSJ, Kuaishou and APK channel sources in turn; the result is cached.
    public String getChannel(Context context) {
        if (ads == null) {
            ads = readCsjChannel(context);
            Logger.log("", "csj_channel: " + ads);

            if (TextUtils.isEmpty(ads)) {
                ads = readKuaishouChannel(context);
            }
            Logger.log("", "kuaishou_channel: " + ads);

            if (TextUtils.isEmpty(ads)) {
                ads = readChannelFromApk(context);
            }
            Logger.log("", "gdt_channel: " + ads);

            if (TextUtils.isEmpty(ads)) {
                ads = "";
            } else if ("null".equals(ads)) {
                ads = "";
            }
        }
        Logger.log("", "channel: " + ads);
        return ads;
    }

    public final String readChannelFromApk(Context context) {
        String channel = "";
        String apkPath = getApkPath(context);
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
                    if (channel.length() > 30) {
                        return "error_kuaishou";
                    }
                    assetsCopied = channel;
                    // Strip a numeric suffix such as "name_123"
                    if (channel.contains("_")) {
                        String[] split = channel.split("_");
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
                    if (channel.length() > 30) {
                        return "error_csj";
                    }
                    assetsCopied = channel;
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

    public String getAssetsChannel(Context context) {
        if (assetsCopied == null) {
            getChannel(context);
            if (TextUtils.isEmpty(assetsCopied)) {
                assetsCopied = "";
            }
        }

        return assetsCopied;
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
                assetsCopied = str;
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
            channel = str;
            ignored.printStackTrace();
        }
        return channel;
    }
}
