// Stand-in for the channel-reader library: this build's APK carries no channel block.
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

public class ChannelReaderUtil {
    public static int getMode(File apk, String packageName) {
        return 0;
    }

    public static ChannalInfo readChannel(File apk, String packageName) {
        return new ChannalInfo(null);
    }
}
