/*
 * Stores strings in files under the app's private files directory in two ways. writeEncodedString
 * and readStoredString keep a Base64 form of one value in a file whose name is built inside each
 * method. writeEncryptedFile and readEncryptedFile take a caller-given name, pass that name and
 * the data through CipherUtils, and keep the cipher bytes. The two private helpers resolve a name
 * against getFilesDir: one returns the file only if it exists, and the other creates it when it is
 * absent. No state is kept between calls, and each method opens and closes its own stream.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import stringguard.runtime.core.text.decoder.StringDecoder;
import stringguard.runtime.core.text.decoder.StringDecoder3;

public class EncryptedFileStore {

    /**
     * Returns false for a null or empty value without touching the file. Otherwise it creates the
     * file if needed and overwrites it with the Base64 text, since FileOutputStream opens in
     * non-append mode.
     */
    public static boolean writeEncodedString(Context context, String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        String base64value = Base64Utils.encodeBase64(value);
        FileOutputStream fos = null;
        try {
            File file = new File(context.getApplicationContext().getFilesDir().toString() +File.separator + StringDecoder3.appContext(new byte[]{} , 50) );
            if (!file.exists()) {
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            // getBytes uses the platform default charset, which matches the plain new
            // String(buffer) used when reading back.
            fos.write(base64value.getBytes());
            fos.flush();
        } catch (Exception e) {
            // Any Exception while creating, opening or writing is logged, the stream is closed if
            // it was opened, and the call reports false.
            LogUtils.error(StringDecoder3.appContext(new byte[]{} , 46), StringDecoder3.appContext(new byte[]{} , 233));
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    LogUtils.error(StringDecoder.timer(new byte[]{} , 190), StringDecoder3.appContext(new byte[]{} , 48));
                }
            }
            return false;
        } catch (Throwable t) {
            // Errors and other non-Exception throwables still close the stream and then propagate
            // to the caller.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    // a failed close ends the write with false instead of rethrowing
                    LogUtils.error(StringDecoder3.appContext(new byte[]{} , 63), StringDecoder.timer(new byte[]{} , 101));
                    return false;
                }
            }
            throw t;
        }
        // Reached only after the write succeeded. The result is true only if the close also
        // succeeds, so a failed close counts as a failed write.
        try {
            fos.close();
            return true;
        } catch (IOException e) {
            LogUtils.error(StringDecoder3.appContext(new byte[]{} , 49), StringDecoder3.appContext(new byte[]{} , 170));
            return false;
        }
    }

    /**
     * Returns null when the file is absent or when any Exception occurs while reading or decoding.
     * A failure in the final close is only logged, and the decoded value is still returned.
     */
    public static String readStoredString(Context context) {
        FileInputStream fis = null;
        String result;
        try {
            File file = new File(context.getApplicationContext().getFilesDir().toString()+File.separator + StringDecoder3.appContext(new byte[]{} , 60) );
            if (!file.exists()) {
                return null;
            }
            fis = new FileInputStream(file);
            // The whole file is read with one read call into a buffer sized from file.length().
            byte[] buffer = new byte[Long.valueOf(file.length()).intValue()];
            fis.read(buffer);
            String base64value = new String(buffer);
            result = Base64Utils.decodeBase64(base64value);
        } catch (Exception e) {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e1) {
                    LogUtils.error(StringDecoder.timer(new byte[]{} , 28), StringDecoder3.appContext(new byte[]{} , 185));
                }
            }
            return null;
        } catch (Throwable t) {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e1) {
                    LogUtils.error(StringDecoder.timer(new byte[]{} , 246), StringDecoder3.appContext(new byte[]{} , 111));
                }
            }
            throw t;
        }
        try {
            fis.close();
        } catch (IOException e) {
            LogUtils.error(StringDecoder.timer(new byte[]{} , 148), StringDecoder.timer(new byte[]{} , 224));
        }
        return result;
    }

    /**
     * Looks up name in the files directory and logs whether it exists along with its absolute
     * path. Returns null rather than creating the file.
     */
    private static File getExistingFile(Context context, String name) {
        File f = new File(context.getApplicationContext().getFilesDir(), name);
        LogUtils.debug(StringDecoder.timer(new byte[]{} , 17), StringDecoder3.appContext(new byte[]{} , 76) + f.exists() + StringDecoder3.appContext(new byte[]{} , 26) + f.getAbsolutePath());
        if (f.exists()) {
            return f;
        }
        return null;
    }

    /**
     * Returns the existing file or a newly created empty one. Returns null when createNewFile
     * returns false or throws IOException, which is swallowed here.
     */
    private static File getOrCreateFile(Context context, String name) {
        File f = new File(context.getApplicationContext().getFilesDir(), name);
        LogUtils.debug(StringDecoder3.appContext(new byte[]{} , 236), StringDecoder3.appContext(new byte[]{} , 75) + f.exists() + StringDecoder.timer(new byte[]{} , 107) + f.getAbsolutePath());
        try {
            if (f.exists()) {
                return f;
            }
            boolean res = f.createNewFile();
            if (res) {
                return f;
            }
        } catch (IOException e) {
        }
        return null;
    }

    /**
     * Returns null when the file does not exist or when reading or decrypting throws an Exception,
     * which is logged. An IOException from opening or closing the streams goes to the caller.
     */
    public static String readEncryptedFile(Context context, String name) throws IOException {
        LogUtils.encrypt(StringDecoder3.appContext(new byte[]{} , 238), StringDecoder.timer(new byte[]{} , 47) + name);
        File file = getExistingFile(context, name);
        if (file == null) {
            LogUtils.error(StringDecoder.timer(new byte[]{} , 101), StringDecoder3.appContext(new byte[]{} , 216));
            return null;
        }
        FileInputStream input = new FileInputStream(file);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int size = 0;
        String str = null;
        try {
            // Gathers the file in 1024-byte chunks until read returns -1. For example, a 2500-byte
            // file takes reads of 1024, 1024 and 452 bytes before decryption.
            while ((size = input.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, size);
            }
            // The file name is passed to CipherUtils.decrypt along with the bytes, mirroring the
            // encrypt call in writeEncryptedFile. A null result yields a null string.
            byte[] stringData = CipherUtils.decrypt(name, byteArrayOutputStream.toByteArray());
            str = stringData != null ? new String(stringData, StringDecoder3.appContext(new byte[]{} , 133)) : null;
        } catch (Exception e) {
            LogUtils.error(StringDecoder.timer(new byte[]{} , 158), StringDecoder.timer(new byte[]{} , 123) + e.toString());
        } finally {
            input.close();
            byteArrayOutputStream.close();
        }
        LogUtils.encrypt(StringDecoder.timer(new byte[]{} , 227), StringDecoder.timer(new byte[]{} , 176));
        return str;
    }

    public static boolean writeEncryptedFile(Context context, String name, String content) throws IOException {
        // Logs at most the first 20 characters of content. A 50-character value logs 20, a
        // 3-character value logs all 3, and null is appended as null.
        LogUtils.encrypt(StringDecoder.timer(new byte[]{} , 30), StringDecoder.timer(new byte[]{} , 196) + name + StringDecoder3.appContext(new byte[]{} , 235)
                + (content == null ? null : content.substring(0, Math.min(20, content.length()))));
        // A null or empty name or content is rejected before any file is created.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(content)) {
            LogUtils.error(StringDecoder3.appContext(new byte[]{} , 16), StringDecoder.timer(new byte[]{} , 81));
            return false;
        }
        File file = getOrCreateFile(context, name);
        if (file == null) {
            LogUtils.error(StringDecoder.timer(new byte[]{} , 183), StringDecoder3.appContext(new byte[]{} , 80));
            return false;
        }
        byte[] encrptData;
        try {
            // Encrypts with the name as the first argument, matching the decrypt call in
            // readEncryptedFile.
            encrptData = CipherUtils.encrypt(name, content);
        } catch (Exception e) {
            LogUtils.error(StringDecoder.timer(new byte[]{} , 152), StringDecoder3.appContext(new byte[]{} , 69));
            return false;
        }
        final InputStream input = new ByteArrayInputStream(encrptData);
        // Opening in non-append mode replaces any earlier content. A failure to open throws
        // IOException to the caller.
        OutputStream output = new FileOutputStream(file);

        byte[] buffer = new byte[1024];
        int size = 0;
        try {
            // Copies the encrypted bytes in 1024-byte chunks. The loop stops when read returns -1
            // at the end of the array.
            while ((size = input.read(buffer)) > 0) {
                output.write(buffer, 0, size);
            }
        } catch (Exception e) {
            LogUtils.error(StringDecoder.timer(new byte[]{} , 65), StringDecoder3.appContext(new byte[]{} , 8));
            return false;
        } finally {
            // Both streams are closed on success and on failure. An IOException from close
            // propagates to the caller, even after a write failure has been logged.
            output.close();
            input.close();
        }
        LogUtils.encrypt(StringDecoder.timer(new byte[]{} , 189), StringDecoder3.appContext(new byte[]{} , 74));
        return true;
    }
}
