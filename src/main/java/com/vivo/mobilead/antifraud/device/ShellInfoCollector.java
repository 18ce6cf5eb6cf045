/*
 * Works out a name for the app's uid and hands it to a DeviceInfoSink. readAppUid runs a shell
 * command through execCommand, pulls a digit run from the output and falls back to the
 * application's own uid, then getAppNameByUid turns that uid into a name by reflection or by
 * formatting the app id. The report methods also run a second command and pass the name to the
 * sink only when that command gives non-empty, splittable output. Every step swallows exceptions,
 * so a failure shows up as null or as no call on the sink.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.deviceid.DeviceInfoSink;
import com.vivo.mobilead.antifraud.report.ContextHolder;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

import stringguard.runtime.core.codec.impl.TextDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder;

public final class ShellInfoCollector {

    /**
     * Returns the name from getAppNameByUid, or null when neither the shell output nor the context
     * gives a non-zero uid.
     */
    private static String readAppUid() {
        int uid = 0;
        try {
            byte[] encoded = new byte[]{-91, -60, -80, -112, -65, -49, -67, -46, -79, -98, -19, -120, -28, -126, -83, -50, -87, -37, -76, -63, -79};
            String command = StringDecoder.decode(encoded, 198);
            String line = execCommand(command);
            if (!TextUtils.isEmpty(line)) {
                // The uid text starts four characters past the last occurrence of one marker and
                // ends at the last occurrence of another. If the second marker is absent (-1) or
                // sits at index 0, the text runs to the end of the line.
                int start = line.lastIndexOf(StringDecoder.decode(new byte[]{}, 15));
                int end = line.lastIndexOf(TextDecoder.decode(new byte[]{}, 110));
                if (start >= 0) {
                    if (end <= 0) {
                        end = line.length();
                    }
                    // If end falls before start + 4, substring throws and the catch leaves uid at
                    // 0, so the fallback below applies.
                    String candidate = line.substring(start + 4, end);
                    candidate = candidate.replaceAll(StringDecoder.decode(new byte[]{}, 62), "");
                    boolean ok = true;
                    if (candidate == null || candidate.length() == 0) {
                        ok = false;
                    } else {
                        for (int i = 0; i < candidate.length(); i++) {
                            if (!Character.isDigit(candidate.charAt(i))) {
                                ok = false;
                                break;
                            }
                        }
                    }
                    if (ok) {
                        // Integer.valueOf throws on a value beyond int range; the exception is
                        // swallowed and uid stays 0.
                        uid = Integer.valueOf(candidate).intValue();
                    }
                }
            }
        } catch (Exception ignored) {
        }

        // Fall back to the application's own uid when the shell output gave none.
        if (uid == 0) {
            try {
                Context context = ContextHolder.context;
                if (context != null) {
                    uid = context.getApplicationInfo().uid;
                }
            } catch (Exception ignored) {
            }
        }

        // Zero doubles as the not-found marker, so a uid of 0 from either source also returns
        // null.
        if (uid == 0) {
            return null;
        }

        return getAppNameByUid(uid);
    }

    // Resolves the name for the uid by reflection on older releases; otherwise formats it from the app id.
    private static String getAppNameByUid(int uid) {
        // Above API 27 no reflection is tried and the result is a formatted app id. For example,
        // uid 10123 gives 123, since 10000 is the first application uid.
        if (Build.VERSION.SDK_INT > 27) {
            return String.format(Locale.CHINA, StringDecoder.decode(new byte[]{}, 95), uid - 10000);
        }

        try {
            // Reads a static field (receiver null) of a reflectively loaded class, calls that
            // object's one-int method with the uid, then reads a declared field of the returned
            // object as the name.
            Class<?> pmClass = Class.forName(TextDecoder.decode(new byte[]{}, 165));
            Field field = pmClass.getDeclaredField(TextDecoder.decode(new byte[]{}, 21));
            if (!field.isAccessible()) {
                field.setAccessible(true);
            }
            Object obj = field.get(null);
            if (obj == null) {
                return null;
            }

            Class<?> objClass = obj.getClass();
            Method method = objClass.getMethod(StringDecoder.decode(new byte[]{}, 179), int.class);
            if (method == null) {
                return null;
            }
            if (!method.isAccessible()) {
                method.setAccessible(true);
            }
            Object info = method.invoke(obj, uid);
            if (info == null) {
                return null;
            }

            Field nameField = info.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, 37));
            if (!nameField.isAccessible()) {
                nameField.setAccessible(true);
            }
            return (String) nameField.get(info);
        } catch (Exception ignored) {
        }

        // Any reflection failure ends here, formatting the same app id as the newer-release path
        // but with its own pattern.
        return String.format(Locale.CHINA, TextDecoder.decode(new byte[]{}, 105), uid - 10000);
    }

    /**
     * Appends reads until one returns fewer than 512 bytes, so the output counts as complete after
     * the first short read. Bytes are decoded with the platform default charset, and an error
     * returns what was gathered so far.
     */
    private static String readStream(BufferedInputStream in) {
        byte[] buffer = new byte[512];
        StringBuilder sb = new StringBuilder();
        try {
            while (true) {
                int read = in.read(buffer);
                if (read > 0) {
                    sb.append(new String(buffer, 0, read));
                }
                if (read < 512) {
                    break;
                }
            }
        } catch (Exception ignored) {
        }
        return sb.toString();
    }

    private static String execCommand(String command) {
        BufferedInputStream in = null;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(command);
            in = new BufferedInputStream(process.getInputStream());
            // The process is waited on before its output is read, so the text is read only after
            // the command exits.
            process.waitFor();
            return readStream(in);
        } catch (Exception ignored) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
    }

    /**
     * Calls sink.setUidName only when a name was resolved and a second command gave non-empty
     * output that splits into at least one part. The split parts themselves are not passed on.
     */
    public static void reportAppUid(DeviceInfoSink sink) {
        try {
            String appName = readAppUid();
            if (TextUtils.isEmpty(appName)) {
                return;
            }

            String output = execCommand(StringDecoder.decode(new byte[]{}, 250));
            if (TextUtils.isEmpty(output)) {
                return;
            }

            String[] parts = output.split(StringDecoder.decode(new byte[]{}, 87));
            if (parts.length <= 0) {
                return;
            }

            sink.setUidName(appName);
        } catch (Exception ignored) {
        }
    }

    /**
     * Same sequence as reportAppUid, with its own command and separator.
     */
    private static void reportAppUidChecked(DeviceInfoSink sink) {
        try {
            String appName = readAppUid();
            if (TextUtils.isEmpty(appName)) {
                return;
            }

            String output = execCommand(StringDecoder.decode(new byte[]{}, 129));
            if (TextUtils.isEmpty(output)) {
                return;
            }

            String[] parts = output.split(StringDecoder.decode(new byte[]{}, 82));
            if (parts.length <= 0) {
                return;
            }

            sink.setUidName(appName);
        } catch (Exception ignored) {
        }
    }

    /**
     * True only for a non-empty string whose every char passes Character.isDigit, which also
     * accepts non-ASCII digits. Null and "" give false.
     */
    private static boolean isAllDigits(String text) {
        boolean ok = true;
        if (text == null || text.length() == 0) {
            ok = false;
        } else {
            for (int i = 0; i < text.length(); i++) {
                if (!Character.isDigit(text.charAt(i))) {
                    ok = false;
                    break;
                }
            }
        }
        return ok;
    }
}
