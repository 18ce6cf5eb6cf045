/*
 * Builds the file and directory locations used for ad caching and reads or writes cached data in
 * them. Locations come from three roots: the app-private directory from Context.getDir, the
 * internal cache directory, and the external cache directory, with the internal cache used when
 * there is no external one. Most sub-directory getters create the directory when it is missing,
 * and a few only build the path. Cached entries are found by the MD5 of their URL, and a lookup
 * refreshes the entry's last-modified time. Helpers also delete or measure a directory tree and
 * move a whole file to or from a string.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.encoding.CharsetConstants;
import com.qq.e.comm.util.Md5Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import protect.text.text.crypt.crypt.StringDecoder;
import protect.text.text.crypt.crypt.StringDecoder3;

public class X {
    /**
     * Tag passed as the first argument to every GDTLogger2 call in this class.
     */
    private static final String a_4 = StringDecoder.decode(new byte[]{}, 98);

    /**
     * Context.getDir with mode 0 (private) creates the directory if needed, so the returned root
     * exists. i(), g(String) and f() build under it.
     */
    public static File j() {
        return GDTADManager.getInstance().getAppContext().getDir(StringDecoder3.decode(new byte[]{}, 226), 0);
    }

    /**
     * Only builds the path; nothing is created here or in f(String) below.
     */
    public static File i() {
        return new File(j().getAbsolutePath() + File.separator + StringDecoder3.decode(new byte[]{}, 56));
    }

    public static File f(String fileName) {
        return new File(i() + File.separator + fileName);
    }

    /**
     * Path directly under the getDir root; not created. e(String) builds its file inside this
     * directory.
     */
    public static File g(String dirName) {
        return new File(j().getAbsolutePath() + File.separator + dirName);
    }

    /**
     * getDir already creates the directory, so mkdirs normally finds it present and does nothing.
     */
    public static File e() {
        File file = new File(GDTADManager.getInstance().getAppContext().getDir(StringDecoder3.decode(new byte[]{}, 28), 0).getAbsolutePath());
        file.mkdirs();
        return file;
    }

    /**
     * A fixed-name file inside g(fileName); neither the file nor its directory is created.
     */
    public static File e(String fileName) {
        return new File(g(fileName).getAbsolutePath() + File.separator + StringDecoder3.decode(new byte[]{}, 119));
    }


    /**
     * Sub-directory of the data directory d(), created on demand. The null branch is taken only if
     * d() returns null.
     */
    public static File a() {
        File cd = d();
        File adCacheDir = null;
        if (cd != null) {
            adCacheDir = new File(cd, StringDecoder3.decode(new byte[]{}, 67));
            if (!adCacheDir.exists()) {
                adCacheDir.mkdirs();
            }
        }
        return adCacheDir;
    }

    public static File g() {
        File cm = d();
        File extraCacheDir = null;
        if (cm != null) {
            extraCacheDir = new File(cm, StringDecoder3.decode(new byte[]{}, 79));
            if (!extraCacheDir.exists()) {
                extraCacheDir.mkdirs();
            }
        }
        return extraCacheDir;
    }

    /**
     * Under the internal cache directory, created on demand; l() and h() follow the same pattern
     * with other names.
     */
    public static File k() {
        File imageCacheDir = new File(GDTADManager.getInstance().getAppContext().getCacheDir(), StringDecoder3.decode(new byte[]{}, 101));
        if (!imageCacheDir.exists()) {
            imageCacheDir.mkdirs();
        }
        return imageCacheDir;
    }

    public static File l() {
        File videoCacheDir = new File(GDTADManager.getInstance().getAppContext().getCacheDir(), StringDecoder.decode(new byte[]{}, 111));
        if (!videoCacheDir.exists()) {
            videoCacheDir.mkdirs();
        }
        return videoCacheDir;
    }

    /**
     * Same root as k(), but the path is returned without creating it.
     */
    public static File b() {
        return new File(GDTADManager.getInstance().getAppContext().getCacheDir(), StringDecoder3.decode(new byte[]{}, 18));
    }

    /**
     * Uses the caller's context instead of GDTADManager's, so it works from any Context passed in;
     * a(Context) does the same.
     */
    public static File b(Context context) {
        File file = new File(context.getApplicationContext().getCacheDir(), StringDecoder3.decode(new byte[]{}, 181));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File a(Context context) {
        File appCacheDir = new File(context.getApplicationContext().getCacheDir(), StringDecoder.decode(new byte[]{}, 72));
        if (!appCacheDir.exists()) {
            appCacheDir.mkdirs();
        }
        return appCacheDir;
    }


    public static File h() {
        File tempCacheDir = new File(GDTADManager.getInstance().getAppContext().getCacheDir(), StringDecoder3.decode(new byte[]{}, 146));
        if (!tempCacheDir.exists()) {
            tempCacheDir.mkdirs();
        }

        return tempCacheDir;
    }

    /**
     * getExternalCacheDir returns null when shared storage is unavailable, so callers always get a
     * directory: external if present, else internal.
     */
    public static File c() {
        File externalCacheDir = GDTADManager.getInstance().getAppContext().getApplicationContext().getExternalCacheDir();
        File privateCacheDir = GDTADManager.getInstance().getAppContext().getApplicationContext().getCacheDir();
        return externalCacheDir == null ? privateCacheDir : externalCacheDir;
    }

    /**
     * Deletes depth first, because File.delete fails on a directory that still has entries. A
     * plain file passed in is left alone, since only directories are handled.
     */
    public static void a(File targetDir) {
        if (targetDir == null) {
            return;
        }
        if (targetDir.isDirectory()) {
            for (File temp : targetDir.listFiles()) {
                if (temp.isDirectory()) {
                    a(temp);
                } else {
                    temp.delete();
                }
            }
            targetDir.delete();
        }
    }

    /**
     * Sums file lengths recursively; a plain file or null gives 0. Example: a 100-byte file plus a
     * sub-directory holding a 50-byte file gives 150.
     */
    public static long b(File dirFile) {
        if (dirFile == null) {
            return 0;
        }

        long totalSize = 0;
        if (dirFile.isDirectory()) {
            File[] files = dirFile.listFiles();
            for (File file : files) {
                if (file.isDirectory()) {
                    totalSize += b(file);
                } else {
                    totalSize += file.length();
                }
            }
        }

        return totalSize;
    }

    /**
     * Resolves a name inside a(). An existing entry gets its modified time set to now, marking it
     * recently used. The File is returned even when it does not exist. The result is null for an
     * empty name or a missing directory.
     */
    public static File a(String fileName) {
        File cachedFile = null;
        try {
            File dir = X.a();
            if (!TextUtils.isEmpty(fileName) && dir != null && dir.exists()) {
                cachedFile = new File(dir, fileName);
                if (cachedFile.exists()) {
                    cachedFile.setLastModified(System.currentTimeMillis());
                }
            }
        } catch (Exception e) {
            GDTLogger2.logException(a_4, StringDecoder3.decode(new byte[]{}, 84), e);
        }
        return cachedFile;
    }

    /**
     * FileOutputStream truncates, so the file is replaced with the string's bytes in
     * CharsetConstants.DEFAULT. A null file or empty string does nothing, and IOExceptions are
     * dropped.
     */
    public static void a(File file, String json) {
        if (file == null || TextUtils.isEmpty(json)) {
            return;
        }

        try {
            FileOutputStream outStream = new FileOutputStream(file);
            outStream.write(json.getBytes(CharsetConstants.DEFAULT));
            outStream.flush();
            outStream.close();
        } catch (IOException e) {

        }

    }

    /**
     * Sizes one buffer from available() and decodes it with the same charset the writer uses.
     * Returns null when the file is null or missing, or when reading fails.
     */
    public static String c(File file) {
        String jsonObject = null;
        String encodeStr = CharsetConstants.DEFAULT;
        if (file != null && file.exists()) {
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(file);
                byte[] buffer = new byte[inputStream.available()];
                inputStream.read(buffer);
                jsonObject = new String(buffer, encodeStr);
            } catch (IOException e) {
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        return jsonObject;
    }

    /**
     * Data root under c(), created on demand; a(), g(), m() and n() all nest inside it.
     */
    public static File d() {
        File dataDir = new File(c(), StringDecoder3.decode(new byte[]{}, 107));
        if (!dataDir.exists()) {
            dataDir.mkdirs();
        }
        return dataDir;
    }


    /**
     * Directory searched by b(String) for hashed entries.
     */
    public static File m() {
        File dd = d();
        File splashCacheDir = null;
        if (dd != null) {
            splashCacheDir = new File(dd, StringDecoder.decode(new byte[]{}, 189));
            if (!splashCacheDir.exists()) {
                splashCacheDir.mkdirs();
            }
        }
        return splashCacheDir;
    }

    public static File n() {
        File dd = d();
        File apkCacheDir = null;
        if (dd != null) {
            apkCacheDir = new File(dd, StringDecoder3.decode(new byte[]{}, 109));
            if (!apkCacheDir.exists()) {
                apkCacheDir.mkdirs();
            }
        }
        return apkCacheDir;
    }

    /**
     * Under the getDir root rather than a cache root, created on demand; d(String) places hashed
     * files here.
     */
    public static File f() {
        File subCacheDir = new File(j(), StringDecoder3.decode(new byte[]{}, 54));
        if (!subCacheDir.exists()) {
            subCacheDir.mkdirs();
        }
        return subCacheDir;
    }

    /**
     * Path named by the URL's MD5 inside f(); not created. Returns null if the hash is empty.
     */
    public static File d(String url) {
        File subDir = f();
        File hashedFile = null;
        if (subDir != null) {
            String md5 = c(url);
            if (!TextUtils.isEmpty(md5)) {
                hashedFile = new File(subDir, md5);
            }
        }
        return hashedFile;
    }

    // Returns the cached file only while its companion file is present.
    public static File b(String url) {
        // Each entry is a pair in m(): the data file named by the MD5 and a marker named by the
        // MD5 plus a fixed suffix. When both exist, both timestamps are refreshed and the data
        // file is returned. Every other case returns null, as does any exception after it is
        // logged.
        try {
            File dataDir = m();
            if (dataDir != null) {
                String md5 = c(url);
                if (!TextUtils.isEmpty(md5)) {
                    File deathFile = new File(dataDir,md5 + StringDecoder3.decode(new byte[]{}, 151));
                    File livingFile = new File(dataDir, md5);
                    if (deathFile.exists()) {
                        if (livingFile.exists()) {
                            livingFile.setLastModified(System.currentTimeMillis());
                            deathFile.setLastModified(System.currentTimeMillis());
                            GDTLogger2.logFormat(a_4, StringDecoder.decode(new byte[]{}, 222), new Object[]{livingFile.getName()});
                            return livingFile;
                        } else {
                            // A marker without its data file is removed, so later lookups no
                            // longer find a stale pair.
                            deathFile.delete();
                        }
                    }
                }
            }
        } catch (Exception e) {
            GDTLogger2.logException(a_4, StringDecoder.decode(new byte[]{}, 10), e);
        }

        return null;
    }

    /**
     * Key shared by d(String) and b(String); the same URL always maps to the same file name.
     */
    public static String c(String url) {
        return Md5Util.encode(url);
    }
}
