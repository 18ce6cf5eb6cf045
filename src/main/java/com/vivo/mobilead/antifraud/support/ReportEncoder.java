package com.vivo.mobilead.antifraud.support;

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
        StringBuilder sb = new StringBuilder();
        sb.append(flagText(existsInPaths()));
        sb.append(flagText(containsMarker()));
        sb.append(flagText(existsInFilePaths()));
        sb.append(flagText(false));
        sb.append(flagText(matchesName(param1)));

        String val1 = Build.BOARD;
        String val2 = Build.BOOTLOADER;
        String val3 = Build.BRAND;
        String val4 = Build.DEVICE;
        String val5 = Build.HARDWARE;
        String val6 = Build.MODEL;
        String val7 = Build.PRODUCT;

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

    private static String flagText(boolean result) {
        return result ?
                StringDecoder.timer(new byte[]{}, 8) :
                StringDecoder3.appContext(new byte[]{}, 11);
    }

    // Only the first two entries are checked.
    private static boolean existsInPaths() {
        try {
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
                IoUtils.close(fis);
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    private static boolean isLowerMatch(String s1) {
        try {
            return s1.toLowerCase().equals(StringDecoder.timer(new byte[]{}, 105));
        } catch (Exception ignored) {
        }
        return false;
    }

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
}
