/*
 * Extracts a zip stream into a directory and offers recursive and background deletion. unzip
 * creates the root if needed, then checks each entry: names containing a fixed substring and paths
 * whose canonical form leaves the root make it return false. Directory entries are created, and
 * file entries replace any existing file with bytes copied in 4096-byte reads. Any exception is
 * logged and turned into false, and both streams are closed in finally; entries written before a
 * rejection or failure stay on disk. deleteInBackground runs deletions on a pool thread under the
 * class lock.
 */
package com.vivo.mobilead.cache2;

import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import obfuscation.strings.runtime.decoder.impl.StringDecoder;
import obfuscation.strings.runtime.decoder.impl.StringDecoder3;

public class ZipUtils {
    /**
     * Returns true only when every entry was processed; closing the ZipInputStream in finally also
     * closes the caller's inputStream.
     */
    public static boolean unzip(String filePath, InputStream inputStream) {
        File rootDir = new File(filePath);
        ZipInputStream zipInputStream = null;
        OutputStream outputStream = null;
        try {
            if (!rootDir.exists()) {
                createDirectories(rootDir);
            }
            String rootPath = rootDir.getAbsolutePath();
            String pathPrefix = rootPath + StringDecoder3.decode(new byte[]{}, 1);
            // The canonical root is computed once so every entry's canonical path can be compared
            // against it.
            String rootCanonicalPath = rootDir.getCanonicalPath();
            // The charset-aware ZipInputStream constructor is only available from API 24
            if (Build.VERSION.SDK_INT >= 24) {
                zipInputStream = new ZipInputStream(inputStream, Charset.forName(StringDecoder3.decode(new byte[]{}, 19)));
            } else {
                zipInputStream = new ZipInputStream(inputStream);
            }
            byte[] buffer = new byte[20480];
            for (ZipEntry zipEntry = zipInputStream.getNextEntry(); zipEntry != null; zipEntry =
                    zipInputStream.getNextEntry()) {
                // Example: with root /data/x, the entry "../y/z" resolves to /data/y/z, which
                // fails isInsideDirectory, so extraction stops and returns false.
                File f = new File(pathPrefix + zipEntry.getName());
                String name = zipEntry.getName();
                if (name.contains(StringDecoder3.decode(new byte[]{}, 218))) {
                    return false;
                }
                if (!isInsideDirectory(rootCanonicalPath, f)) {
                    return false;
                }
                if (zipEntry.isDirectory()) {
                    createDirectories(f);
                } else {
                    try {
                        // A failed delete is ignored; createFile then returns false for the
                        // existing file, and FileOutputStream truncates it anyway.
                        if (f.exists()) {
                            f.delete();
                        }
                    } catch (Exception e) {
                    }
                    createFile(f);
                    outputStream = new FileOutputStream(f);
                    while (true) {
                        int count = zipInputStream.read(buffer, 0, 4096);
                        // An empty read is retried once before it is treated as an error
                        if (count == 0) {
                            count = zipInputStream.read(buffer, 0, 4096);
                        }
                        if (count < 0) {
                            break;
                        }
                        // Two empty reads in a row abort the whole extraction through the outer
                        // catch.
                        if (count == 0) {
                            closeQuietly(outputStream);
                            throw new IOException(StringDecoder.decode(new byte[]{}, 226));
                        }
                        outputStream.write(buffer, 0, count);
                    }
                    closeQuietly(outputStream);
                    // Cleared so the finally block does not close the same stream again.
                    outputStream = null;
                }
            }
            return true;
        } catch (Exception e) {
            LogUtil.error(StringDecoder3.decode(new byte[]{}, 139), e.getMessage());
            return false;
        } finally {
            // Non-null only when an exception interrupted a file copy partway.
            if (outputStream != null) {
                try {
                    outputStream.flush();
                } catch (Exception e) {
                }
                closeQuietly(outputStream);
            }
            if (zipInputStream != null) {
                closeQuietly(zipInputStream);
            }
        }
    }

    /**
     * Best-effort: children are removed first so each directory is empty when it is deleted;
     * failed deletes are ignored, and null or missing files do nothing.
     */
    public static void deleteRecursively(File file) {
        if (file == null || !file.exists()) return;
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File child : files) {
                    deleteRecursively(child);
                }
            }
        }
        file.delete();
    }

    /**
     * Walks up to the first existing ancestor, collecting missing directories, then creates them
     * top-down; for /a/b/c with only /a present, it pushes c and b and creates b then c. After one
     * mkdir fails, the short-circuit skips the remaining calls and the result is false.
     */
    private static boolean createDirectories(File directory) {
        try {
            Stack<File> stack = new Stack<File>();
            File toCreate = directory;
            while (toCreate != null && !toCreate.exists()) {
                stack.push(toCreate);
                toCreate = toCreate.getParentFile();
            }
            boolean result = true;
            while (stack.size() > 0) {
                result = result && stack.pop().mkdir();
            }
            return result;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Unlike IoUtils.closeQuietly, this swallows every Throwable, including runtime exceptions and
     * errors.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * The appended separator keeps sibling prefixes out: with base /data/x, the path /data/xy/f
     * fails because it does not start with "/data/x/". Canonicalization resolves "..", and its
     * IOException reaches unzip's catch.
     */
    private static boolean isInsideDirectory(String baseCanonicalPath, File file) throws IOException {
        String filePath = file.getCanonicalPath();
        if (filePath.equals(baseCanonicalPath)) {
            return true;
        }
        String base = baseCanonicalPath.endsWith(File.separator)
                ? baseCanonicalPath : baseCanonicalPath + File.separator;
        return filePath.startsWith(base);
    }

    /**
     * A null or empty path is skipped; the class lock means two background deletions never
     * overlap, and errors are logged, not rethrown.
     */
    public static void deleteInBackground(final String path) {
        ThreadUtil.executeOnPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (!TextUtils.isEmpty(path)) {
                        synchronized (ZipUtils.class) {
                            ZipUtils.deleteRecursively(new File(path));
                        }
                    }
                } catch (Throwable throwable) {
                    LogUtil.error(StringDecoder.decode(new byte[]{}, 137), throwable.getMessage());
                }
            }
        });
    }

    /**
     * Creates missing parents and ignores failure; createNewFile then throws IOException if the
     * parent is still absent, and returns false if the file already exists.
     */
    private static boolean createFile(final File file) throws IOException {
        final File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            createDirectories(parent);
        }
        return file.createNewFile();
    }
}
