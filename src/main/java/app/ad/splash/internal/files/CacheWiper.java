/*
 * Deletes app storage. clearAll wipes the internal cache, the external cache, two directories
 * built from the package name and the files directory, then each extra path given. Every clear
 * method goes through deleteRecursive, which removes a directory tree depth first, logs each entry
 * and ignores anything that is not an existing directory.
 */
package app.ad.splash.internal.files;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import app.splash.splash.internal.internal.StringDecoder;
import app.splash.splash.internal.internal.StringDecoder3;

import java.io.File;

public class CacheWiper {

    public static void clearAll(Context context, String... str) {
        clearCacheDir(context);
        clearExternalCache(context);
        clearPackageSubDir(context);
        clearPackageDir(context);
        clearFilesDir(context);
        // Extra paths are cleared in the order given; with none, only the standard directories are
        // cleared.
        for (String clearPath : str) {
            clearPath(clearPath);
        }
    }

    public static void clearExternalCache(Context context) {
        // The external cache is touched only when the storage state equals a decoded value.
        if (Environment.getExternalStorageState().equals(StringDecoder3.decode(new byte[]{}, 97))) {
            deleteRecursive(context.getExternalCacheDir());
        }
    }

    public static void clearFilesDir(Context context) {
        deleteRecursive(context.getFilesDir());
    }

    public static void clearPath(String str) {
        deleteRecursive(new File(str));
    }

    public static void clearCacheDir(Context context) {
        deleteRecursive(context.getCacheDir());
    }

    public static void clearPackageDir(Context context) {
        // The path is a decoded prefix, the package name, then a decoded suffix.
        deleteRecursive(new File(StringDecoder3.decode(new byte[]{}, 245) + context.getPackageName() + StringDecoder3.decode(new byte[]{}, 229)));
    }

    public static void clearPackageSubDir(Context context) {
        deleteRecursive(new File(StringDecoder3.decode(new byte[]{}, 159) + context.getPackageName() + StringDecoder3.decode(new byte[]{}, 202)));
    }

    public static void deleteRecursive(File file) {
        // A null, missing or non-directory target is left alone, so clearPath on a plain file
        // deletes nothing.
        if (file != null && file.exists() && file.isDirectory()) {
            // listFiles() returns null when the directory cannot be read
            File[] files = file.listFiles();
            if (files != null) {
                for (File file2 : files) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(StringDecoder3.decode(new byte[]{}, 47));
                    sb.append(file2.getPath());
                    Log.i(StringDecoder.decode(new byte[]{}, 69), sb.toString());
                    try {
                        if (file2.isDirectory()) {
                            // Recursion empties and removes the subdirectory before moving on to
                            // the next entry.
                            deleteRecursive(file2);
                        } else {
                            boolean delete = file2.delete();
                            StringBuilder sb2 = new StringBuilder();
                            sb2.append(StringDecoder.decode(new byte[]{}, 34));
                            sb2.append(delete);
                            Log.i(StringDecoder.decode(new byte[]{}, 71), sb2.toString());
                        }
                    } catch (Exception e) {
                        StringBuilder sb3 = new StringBuilder();
                        sb3.append(StringDecoder3.decode(new byte[]{}, 98));
                        sb3.append(e.toString());
                        Log.i(StringDecoder3.decode(new byte[]{}, 203), sb3.toString());
                    }
                }
            }
            // Removes the directory itself, and its result is ignored. File.delete succeeds only
            // on an empty directory, so the directory stays if any child could not be deleted.
            file.delete();
        }
    }
}
