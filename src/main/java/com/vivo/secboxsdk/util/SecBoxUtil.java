/*
 * Byte-array and file helpers: hashFile streams a file through a message digest and renders the
 * digest as upper-case hex via toHex, while getClassPathEntries extracts path entries by parsing
 * the class loader's text form.
 */
package com.vivo.secboxsdk.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

import stringguard.runtime.core.decode.text.StringDecoder;
import stringguard.runtime.core.decode.text.StringDecoder3;

public class SecBoxUtil {
    public static boolean isNullOrEmpty(byte[] data) {
        return data == null || data.length == 0;
    }

    /**
     * Extracts the path entries from the class loader's description.
     */
    public static String[] getClassPathEntries() {
        ClassLoader classLoader = SecBoxUtil.class.getClassLoader();
        if (classLoader == null) {
            return null;
        }
        String fullPath = classLoader.toString();
        // The result depends on the loader's toString format; if the decoded marker is absent,
        // null is returned.
        int startIndex = fullPath.indexOf(StringDecoder.timer(new byte[0], 94));
        if (startIndex != -1) {
            // From the marker on, one decoded substring is removed, regex matches of another are
            // deleted, and the rest is split on a third.
            return fullPath.substring(startIndex).replace(StringDecoder3.appContext(new byte[0], 20), "").replaceAll(StringDecoder.timer(new byte[0], 132), "").split(StringDecoder.timer(new byte[0], 164));
        }
        return null;
    }

    private static String toHex(byte[] data) {
        StringBuffer stringBuilder = new StringBuffer();
        for (int i = 0; i < data.length; i++) {
            // Masking with 255 maps a signed byte to 0..255, so byte -1 gives ff; a one-digit
            // result, such as a for 10, gets a decoded padding string first.
            String shaHex = Integer.toHexString(data[i] & 255);
            if (shaHex.length() == 1) {
                stringBuilder.append(StringDecoder3.appContext(new byte[0], 204));
            }
            stringBuilder.append(shaHex);
        }
        return stringBuilder.toString().toUpperCase();
    }

    public static String hashFile(File file) {
        // A missing path or a directory yields an empty string, as does any read or digest failure
        // below.
        if (!file.isFile()) {
            return "";
        }
        // The file is read in 20480-byte chunks, so it is never held in memory whole.
        byte[] buffer = new byte[20480];
        MessageDigest digest = null;
        FileInputStream in = null;
        boolean failed = false;
        try {
            try {
                digest = MessageDigest.getInstance(StringDecoder3.appContext(new byte[0], 63));
                in = new FileInputStream(file);
                while (true) {
                    int len = in.read(buffer);
                    if (len == -1) {
                        break;
                    }
                    digest.update(buffer, 0, len);
                }
            } catch (Exception error) {
                SecBoxLog.logErrorWithCause(StringDecoder.timer(new byte[0], 93), StringDecoder.timer(new byte[0], 70) + error.getMessage(), error);
                failed = true;
            }
        } catch (Throwable th) {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    SecBoxLog.logErrorWithCause(StringDecoder3.appContext(new byte[0], 182), StringDecoder3.appContext(new byte[0], 145) + e.getMessage(), e);
                }
            }
            throw th;
        }
        if (failed) {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    SecBoxLog.logErrorWithCause(StringDecoder.timer(new byte[0], 245), StringDecoder.timer(new byte[0], 238) + e.getMessage(), e);
                }
            }
            return "";
        }
        // A close failure is only logged and does not change the returned hash.
        if (in != null) {
            try {
                in.close();
            } catch (IOException e2) {
                SecBoxLog.logErrorWithCause(StringDecoder.timer(new byte[0], 28), StringDecoder3.appContext(new byte[0], 174) + e2.getMessage(), e2);
            }
        }
        // digest is set here because every failure path has already returned.
        return toHex(digest.digest());
    }
}
