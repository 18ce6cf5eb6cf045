/*
 * Builds a report string of flag tokens from file-existence checks, a file-content check,
 * comparisons of device Build fields and two caller-supplied strings, and offers static helpers
 * for MD5 hex, Base64, delegated encoding, permission checks, whole-file reads and JSON conversion
 * of ReportData. buildReport calls the private checks in a fixed order and turns each boolean into
 * one token through flagText. The checks read the static arrays by index and swallow their own
 * exceptions, so each reports false instead of throwing. The helpers are independent of one
 * another and of buildReport.
 */
package com.vivo.mobilead.antifraud.support;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Base64;

import com.vivo.mobilead.antifraud.deviceid.ReportData;
import com.vivo.mobilead.antifraud.report.ContextHolder;
import com.vivo.mobilead.antifraud.util.Encoder;

import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;

import org.json.JSONException;
import org.json.JSONObject;

import android.os.Build;

import java.io.File;
import java.io.FileInputStream;

import com.vivo.mobilead.util.IoUtils;

import stringguard.runtime.runtime.decode.decode.StringDecoder;
import stringguard.runtime.runtime.decode.decode.StringDecoder3;

public final class ReportEncoder {
    private static String lastValue = "";

    private final static String[] pathsToCheck = {};

    private final static String[] contentMarkers = {};

    private final static String[] filePaths = {};

    private final static String[] namesToMatch = {};

    private final static String[] nullArray1 = null;
    private final static String[] nullArray2 = null;

    /**
     * Builds a report string based on various runtime checks.
     */
    public static String buildReport(String param1, String param2) {
        // Seven tokens are appended in a fixed order, so a token's position identifies which check
        // produced it, and reordering these calls changes the meaning of the string.
        StringBuilder sb = new StringBuilder();
        sb.append(flagText(existsInPaths()));
        sb.append(flagText(containsMarker()));
        sb.append(flagText(existsInFilePaths()));
        // This slot is fixed at the false token, which keeps the positions of the later checks
        // stable.
        sb.append(flagText(false));
        sb.append(flagText(matchesName(param1)));

        String val1 = Build.BOARD;
        String val2 = Build.BOOTLOADER;
        String val3 = Build.BRAND;
        String val4 = Build.DEVICE;
        String val5 = Build.HARDWARE;
        String val6 = Build.MODEL;
        String val7 = Build.PRODUCT;

        // The result is true if any of the seven Build fields equals the string the decoder
        // returns for it, and || stops at the first match, so later decoder calls are skipped.
        boolean mirror = StringDecoder3.appContext(new byte[]{}, 136).equals(val1) ||
                StringDecoder.timer(new byte[]{}, 19).equals(val2) ||
                StringDecoder3.appContext(new byte[]{}, 47).equals(val3) ||
                StringDecoder.timer(new byte[]{}, 128).equals(val4) ||
                StringDecoder.timer(new byte[]{}, 228).equals(val6) ||
                StringDecoder3.appContext(new byte[]{}, 49).equals(val7) ||
                StringDecoder3.appContext(new byte[]{}, 147).equals(val5);

        sb.append(flagText(mirror));
        sb.append(flagText(isLowerMatch(param2)));

        return sb.toString();
    }

    /**
     * Each boolean maps to one of two decoder-supplied strings, so the report is just a run of
     * these two tokens.
     */
    private static String flagText(boolean result) {
        return result ?
                StringDecoder.timer(new byte[]{}, 8) :
                StringDecoder3.appContext(new byte[]{}, 11);
    }

    // Only the first two entries are checked.
    private static boolean existsInPaths() {
        try {
            // Any exception from the array lookup or the file check leaves the loop and falls
            // through to return false.
            for (int i = 0; i < 2; i++) {
                String path = pathsToCheck[i];
                if (new File(path).exists()) return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    // Only the first entry is compared.
    private static boolean matchesName(String name) {
        try {
            for (int i = 0; i <= 0; i++) {
                // equalsIgnoreCase returns false for a null name, and any exception is swallowed,
                // so this never throws.
                if (namesToMatch[0].equalsIgnoreCase(name)) return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    // Only the first two entries are checked.
    private static boolean existsInFilePaths() {
        try {
            for (int i = 0; i < 2; i++) {
                String path = filePaths[i];
                if (new File(path).exists()) return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    private static boolean alwaysFalse() {
        return false;
    }

    // Reads the file and looks for the first marker in its content.
    private static boolean containsMarker() {
        try {
            File file = new File(StringDecoder3.appContext(new byte[]{}, 15));
            if (!file.exists() || !file.canRead()) return false;

            FileInputStream fis = null;
            // The buffer is sized from file.length() cast to int. A single read may fill less than
            // that, and the unfilled tail stays zero bytes in content.
            byte[] buffer = new byte[(int) file.length()];
            try {
                fis = new FileInputStream(file);
                fis.read(buffer);
                String content = new String(buffer);
                for (int i = 0; i <= 0; i++) {
                    if (content.contains(contentMarkers[0])) return true;
                }
            } catch (Exception ignored) {
            } finally {
                // The finally block closes the stream even after the early return true inside the
                // loop.
                IoUtils.close(fis);
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    private static boolean isLowerMatch(String s1) {
        try {
            // A null s1 throws in toLowerCase, which is caught and gives false. toLowerCase uses
            // the default locale.
            return s1.toLowerCase().equals(StringDecoder.timer(new byte[]{}, 105));
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * This has the same shape as the mirror check in buildReport but compares against other
     * decoder strings, and it returns true on the first match.
     */
    private static boolean matchesBuildInfo() {
        String board = Build.BOARD;
        String bootloader = Build.BOOTLOADER;
        String brand = Build.BRAND;
        String device = Build.DEVICE;
        String hardware = Build.HARDWARE;
        String model = Build.MODEL;
        String product = Build.PRODUCT;
        return StringDecoder.timer(new byte[]{}, 216).equals(board) ||
                StringDecoder3.appContext(new byte[]{}, 99).equals(bootloader) ||
                StringDecoder.timer(new byte[]{}, 224).equals(brand) ||
                StringDecoder.timer(new byte[]{}, 173).equals(device) ||
                StringDecoder3.appContext(new byte[]{}, 154).equals(model) ||
                StringDecoder3.appContext(new byte[]{}, 154).equals(product) ||
                StringDecoder.timer(new byte[]{}, 18).equals(hardware);
    }

    // MD5 hex of the text (names of the id stores); null when there is no digest.
    public static String encode(String text) {
        try {
            // The digest runs over the UTF-8 bytes, and a null text throws, which is caught and
            // returns null.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // BigInteger(1, digest) treats the 16 bytes as positive, and %032x pads with zeros to
            // 32 hex digits. For example, a digest starting 0x0a keeps its "0a" instead of
            // collapsing to "a".
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return null;
        }
    }

    public static String encode(byte[] data) {
        // NO_WRAP gives one line with no trailing newline.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String encodeBytes(byte[] data) throws IOException {
        // IOException from the encoder propagates to the caller.
        return Encoder.encode(data);
    }

    // Whether the app holds the permission.
    public static boolean isEnabled(String permission) {
        // If ContextHolder has no context yet, the result is false instead of an exception.
        Context ctx = ContextHolder.context;
        return ctx != null && ctx.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static String readFile(File file) throws IOException {
        FileInputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[(int) file.length()];
            int offset = 0;
            int n;
            // The loop stops when the buffer is full or read returns -1, and offset counts the
            // bytes actually read, so a file that shrank after length() gives a shorter string in
            // the default charset.
            while (offset < buffer.length && (n = in.read(buffer, offset, buffer.length - offset)) != -1) {
                offset += n;
            }
            return new String(buffer, 0, offset);
        } finally {
            IoUtils.close(in);
        }
    }

    public static JSONObject toJson(ReportData report) throws JSONException {
        // Each field goes under a fixed key. With org.json, a null value passed to put leaves that
        // key out of the object.
        JSONObject json = new JSONObject();
        json.put("reportId", report.getReportId());
        json.put("type", report.getType());
        json.put("subType", report.getSubType());
        json.put("tag", report.getTag());
        json.put("osVersion", report.getOsVersion());
        json.put("model", report.getModel());
        json.put("appId", report.getAppId());
        json.put("channel", report.getChannel());
        json.put("oaid", report.getOaid());
        json.put("vaid", report.getVaid());
        json.put("aaid", report.getAaid());
        json.put("stackTrace", report.getStackTrace());
        return json;
    }
}
