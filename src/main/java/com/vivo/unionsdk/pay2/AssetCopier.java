/*
 * Copies one file out of the app's assets into a target file, and deletes file trees depth-first
 * along the way. copyAsset first wipes and recreates the target's parent directory, then makes
 * sure the target file exists, then streams the asset into it in 8 KB chunks. An instance keeps
 * the application context, a listener, a Handler on the main looper and a path under the app's
 * files directory.
 */
package com.vivo.unionsdk.pay2;

import android.content.Context;
import android.os.Handler;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.vivo.unionsdk.utils.LogUtils;
import obfuscation.strings.runtime.decode.impl.StringDecoder;
import obfuscation.strings.runtime.decode.impl.StringDecoder3;

public final class AssetCopier {
    private Context appContext = null;
    private Listener listener;
    private Handler handler = null;
    /**
     * Built in the constructor as the app's files directory, a separator, then a fixed
     * subdirectory name.
     */
    private String filesDirPath;

    public interface Listener {
    }

    public String getPath() {
        return null;
    }

    public AssetCopier(Context context, AssetCopier.Listener listener) {
        // Keeps the application-wide context rather than the caller's context, and reads the main
        // looper and files directory from it.
        appContext = context.getApplicationContext();
        this.listener = listener;
        // Work posted to this handler runs on the main (UI) thread.
        handler = new Handler(appContext.getMainLooper());
        filesDirPath = appContext.getFilesDir().getAbsolutePath() + File.separator +
                StringDecoder3.decode(new byte[]{}, 231);
    }

    /**
     * Deletes children before their directory, because File.delete does not remove a non-empty
     * directory. A null input returns at once. A path that is neither a file nor a directory is
     * left alone, and the results of delete are ignored.
     */
    public static void deleteRecursively(File file) {
        if (file == null) {
            return;
        }
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            int length = 0;
            final File[] fileList = file.listFiles();
            // listFiles gives null when the listing fails, so a null or empty listing just deletes
            // the directory itself.
            if (fileList == null || fileList.length == 0) {
                file.delete();
                return;
            }
            while (length < fileList.length) {
                deleteRecursively(fileList[length]);
                length++;
            }
            file.delete();
        }
    }

    /**
     * Returns true only when the whole asset was copied. Every other path returns false. The
     * entire parent directory is deleted first, so any sibling files go too: for a target of
     * files/x/a.bin, all of files/x is removed and recreated empty.
     */
    public static boolean copyAsset(Context context, String fileName, File targetFile) {
        File parentFile = targetFile.getParentFile();
        if (parentFile != null) {
            deleteRecursively(parentFile);
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
        }
        // A failed createNewFile is only logged here; the exists check below decides whether
        // copying goes ahead.
        if (!targetFile.exists()) {
            try {
                targetFile.createNewFile();
            } catch (IOException e) {
                LogUtils.error(StringDecoder3.decode(new byte[]{}, 230),
                        StringDecoder.decode(new byte[]{}, 29), e);
            }
        }
        boolean result = false;
        if (!targetFile.exists()) {
            String error = StringDecoder.decode(new byte[]{}, 44) +
                    targetFile.getAbsolutePath();
            LogUtils.error(StringDecoder3.decode(new byte[]{}, 19), error);
        } else {
            InputStream inputStream = null;
            BufferedInputStream bufferedInputStream = null;
            OutputStream outputStream = null;
            try {
                // The asset is looked up under a fixed asset folder, then a separator, then
                // fileName.
                inputStream = context.getAssets().open(
                        StringDecoder3.decode(new byte[]{}, 62) +
                                File.separator + fileName);
                bufferedInputStream = new BufferedInputStream(inputStream);
                outputStream = new BufferedOutputStream(new FileOutputStream(targetFile));
                byte[] buffer = new byte[8192];
                while (true) {
                    int len = bufferedInputStream.read(buffer, 0, buffer.length);
                    // A read of -1 at end of stream, or 0, ends the loop.
                    if (len <= 0) {
                        break;
                    }
                    outputStream.write(buffer, 0, len);
                }
                outputStream.flush();
                outputStream.close();
                bufferedInputStream.close();
                // The finally block still runs after this return and closes each stream again.
                return true;
            } catch (Exception e) {
                LogUtils.exception(StringDecoder3.decode(new byte[]{}, 246),
                        StringDecoder.decode(new byte[]{}, 234),
                        e);
            } finally {
                // Each stream is closed in its own try, so a failure closing one does not skip the
                // others.
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                    }
                }
                if (bufferedInputStream != null) {
                    try {
                        bufferedInputStream.close();
                    } catch (IOException e) {
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        return result;
    }
}
