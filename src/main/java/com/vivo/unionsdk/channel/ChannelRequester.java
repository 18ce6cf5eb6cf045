/*
 * Reads the app's channel from its own installed APK in a task handed to TaskExecutor, and reports
 * it to a ChannelInfoCallback. The reader is chosen by the mode ChannelReaderUtil detects in the
 * APK. When no valid channel comes out, or any step throws, the lookup passes to NetChannelReader
 * with the same callback.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;

import com.vivo.unionsdk.TaskExecutor;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.utils.LogUtils;
import com.vivounion.ic.channelreader.ChannelReaderUtil;
import com.vivounion.ic.channelreader.NetChannelReader;
import com.vivounion.ic.channelreader.V1ChannelReader;
import com.vivounion.ic.channelreader.V2ChannelReader;
import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

import encrypt.strings.strings.decoder.decoder.StringDecoder;
import encrypt.strings.strings.decoder.decoder.StringDecoder3;

/**
 * 渠道请求器，先读取安装包中的渠道，失败时从网络读取
 */
public class ChannelRequester {

    public static void requestChannel(Context context, ChannelInfoCallback callback) {
        TaskExecutor.execute(new ChannelReadTask(context, context.getPackageName(), callback));
    }

    /**
     * 读取安装包渠道的任务
     */
    public static class ChannelReadTask implements Runnable {
        private final Context context;
        private final ChannelInfoCallback callback;
        private final String packageName;

        public ChannelReadTask(Context context, String packageName, ChannelInfoCallback callback) {
            this.context = context;
            this.packageName = packageName;
            this.callback = callback;
        }

        @Override
        public void run() {
            // Without a callback there is nobody to report to, so neither the APK nor the network
            // is read.
            if (callback == null) {
                return;
            }
            try {
                // The APK file comes from the application's sourceDir. An unknown package name
                // makes getApplicationInfo throw, which goes to the network fallback below.
                File apkFile = new File(context.getPackageManager().getApplicationInfo(packageName, 0).sourceDir);
                int apkSdkVersion = ChannelReaderUtil.getMode(apkFile, packageName);
                ChannalInfo channalInfo = ChannelReaderUtil.readChannel(apkFile, packageName);
                // Modes 1 and 2 replace the generic result with the V1 or V2 reader's result; any
                // other mode keeps what readChannel returned.
                if (apkSdkVersion == 1) {
                    channalInfo = V1ChannelReader.readChannel(apkFile, packageName);
                } else if (apkSdkVersion == 2) {
                    channalInfo = V2ChannelReader.readChannl(apkFile, packageName);
                }
                // A valid read ends the task here, so the network reader runs only after a failed
                // APK read.
                if (channalInfo.isRight()) {
                    String channel = channalInfo.getChannel();
                    LogUtils.error(StringDecoder.decode(new byte[]{}, 178),
                            StringDecoder.decode(new byte[]{}, 79) + channel);
                    callback.onReadResult(channel);
                    return;
                }
                // The failure is logged with its exception when the reader recorded one, and
                // without it otherwise.
                Exception exception = channalInfo.mException;
                if (exception == null) {
                    LogUtils.error(StringDecoder.decode(new byte[]{}, 198),
                            StringDecoder3.decode(new byte[]{}, 124));
                } else {
                    LogUtils.error(StringDecoder3.decode(new byte[]{}, 165),
                            StringDecoder.decode(new byte[]{}, 70), exception);
                }
                NetChannelReader.getChannelInfo(context, packageName, callback);
            } catch (Exception e) {
                LogUtils.warn(StringDecoder3.decode(new byte[]{}, 85),
                        StringDecoder.decode(new byte[]{}, 203), e);
                NetChannelReader.getChannelInfo(context, packageName, callback);
            }
        }

    }
}
