/*
 * Prints messages to a log printer only while enabled is true; it starts false and no shown code
 * changes it.
 */
package com.vivo.mobilead.device;

import strcipher.runtime.support.codec.impl.StringDecoder;

public final class DebugLog {
    private static boolean enabled = false;

    public static void log(Object msg) {
        if (!enabled) {
            return;
        }
        if (msg == null) {
            // A null message is replaced with fixed text before printing.
            msg = StringDecoder.decode(new byte[]{}, 91);
        }
        String msgStr = msg.toString();
        logsupport.output.LogPrinter.print(StringDecoder.decode(new byte[]{}, 154), msgStr);
    }
}
