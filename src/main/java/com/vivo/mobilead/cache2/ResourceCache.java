/*
 * Keeps downloaded resources in four disk tiers. Three are DiskLruCache instances, and the fourth
 * is a directory of unzipped content tracked by an in-memory LruCache of paths. Every lookup and
 * write first turns the caller's key into a hex digest with hashKey, so one key maps to the same
 * entry name in every tier. initCaches must run before anything else, because until then the tier
 * fields are null; most readers check for that and return null, -1, 1 or false. The image readers
 * decode straight from the stream of value 0 in the primary tier, and loadAsync hands primary-tier
 * loads to a thread pool.
 */
package com.vivo.mobilead.cache2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;

import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.CacheLoadTask;
import com.vivo.mobilead.util.IoUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.ThreadPool;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import stringguard.runtime.core.text.codec.StringDecoder;
import stringguard.runtime.core.text.codec.StringDecoder3;

public class ResourceCache {

    /**
     * Shared log tag for every message in this class, also read by the anonymous LruCache through
     * getTag.
     */
    private static final String tag = StringDecoder.decode(new byte[]{}, 233);

    /**
     * Assigned only by initCache with type 1; it stays null if that open fails or never runs.
     */
    private DiskLruCache primaryCache; // 一级缓存，按 URL 的 hash 值作为标识
    /**
     * Assigned only by initCache with type 2.
     */
    private DiskLruCache secondaryCache; // 二级缓存，按 URL 的 hash 值作为标识
    /**
     * Assigned only by initCache with type 3.
     */
    private DiskLruCache tertiaryCache; // 三级缓存，按 URL 的 hash 值作为标识
    /**
     * Root of the fourth tier; storeFile and getFilePath build each entry path as this directory,
     * a separator, then the hashed key.
     */
    private File cacheDir;
    /**
     * Maps a hashed key to the absolute path of its unzipped content. sizeOf is not overridden, so
     * capacity counts entries: 50 from initCaches means at most 50 paths before the oldest is
     * evicted and its file deleted.
     */
    private LruCache<String, String> pathIndex; // 四级缓存的路径索引，按 URL 的 hash 值作为标识

    /**
     * Private so that the holder's instance is the only one.
     */
    private ResourceCache() {
    }

    /**
     * The instance is built when this holder class is first initialized, which the JVM does once
     * and thread-safely on the first getInstance call.
     */
    public static class SingletonHolder {
        private static final ResourceCache instance = new ResourceCache();

        public static ResourceCache getInstance() {
            return instance;
        }
    }

    /**
     * 获取缓存文件
     */
    public File getFile(String cacheKey) {
        DiskLruCache.Snapshot snapshot = null;
        try { //hash cacheKey 作为 缓存key
            final String key = hashKey(cacheKey);
            // Returns the file for value index 0 of the hashed key in the primary tier; any
            // exception, including a null primaryCache before init, is logged and yields null.
            return primaryCache.getFile(key, 0);
        } catch (Exception e) {
            LogUtil.d(tag, StringDecoder.decode(new byte[]{}, 29) + e.getMessage());
        } finally {
            DiskLruCache.release(snapshot);
        }
        return null;
    }

    /**
     * 通知四级缓存存入一个文件
     *
     * @param cacheKey 缓存key
     * @param is       输入流
     */
    public boolean storeFile(String cacheKey, InputStream is) {
        try { //hash cacheKey 作为 缓存key
            final String key = hashKey(cacheKey);
            // An indexed key short-circuits to true, so storing the same key twice never unzips a
            // second stream. The stream is not closed here and stays with the caller.
            String pathStored = pathIndex.get(key);
            if (!TextUtils.isEmpty(pathStored)) {
                //已经缓存，直接返回
                return true;
            }

            //解压到四级缓存
            String path = cacheDir.getAbsolutePath().concat(File.separator).
                    concat(key);
            // The path enters the index only after a successful unzip; every exception is
            // swallowed and the method returns false.
            if (ZipUtils.unzip(path, is)) {
                //标记到pathindex
                String storedPath = path;
                pathIndex.put(key, storedPath);
                return true;
            }
        } catch (Exception e) {
        }

        return false;
    }


    /**
     * 查询四级缓存
     *
     * @param cacheKey 缓存key
     */
    public String getFilePath(String cacheKey) {
        // Checks the in-memory index first, then the directory itself. A file found on disk is
        // re-indexed so that later calls hit memory; a miss returns an empty string, never null.
        final String key = hashKey(cacheKey);
        String pathStored = pathIndex.get(key);
        if (!TextUtils.isEmpty(pathStored)) {
            return pathStored;
        } else {
            //内存中没标记，判断文件是否存在
            String path = cacheDir.getAbsolutePath().concat(File.separator).concat(key);
            File fileUZip = new File(path);
            if (fileUZip.exists()) {
                String storedPath = fileUZip.getAbsolutePath();
                pathIndex.put(key, storedPath);
                return storedPath;
            } else {
                return "";
            }
        }
    }

    /**
     * The three put methods differ only in which tier they pass to writeEntry.
     */
    public boolean putPrimary(String url, InputStream in) {
        return writeEntry(primaryCache, url, in);
    }

    public boolean putSecondary(String url, InputStream in) {
        return writeEntry(secondaryCache, url, in);
    }

    public boolean putTertiary(String url, InputStream in) {
        return writeEntry(tertiaryCache, url, in);
    }

    /**
     * Copies the stream into value 0 of an editor for the hashed key, then commits and flushes.
     * Returns true only after a successful commit; a null editor returns false with no write.
     */
    public boolean writeEntry(DiskLruCache cache, String url, InputStream in) {
        int i = 0;
        if (cache == null) {
            LogUtil.d(tag, StringDecoder3.decode(new byte[]{}, 158));
            return false;
        } else {
            String key = hashKey(url);
            boolean bl = false;
            DiskLruCache.Editor editor = null;
            BufferedOutputStream bio = null;
            BufferedInputStream bis = null;

            // 仅在出现未被捕获的异常时由 finally 关闭流
            boolean unhandled = false;

            // Labelled block: the success path and the generic catch break to the close at the
            // end, while the IOException catch falls through to the close below it. Either way the
            // streams are closed once and bl is returned.
            writeBlock:
            {
                try {
                    // Raised before any work and lowered on each handled path, so the finally
                    // closes the streams only when a throwable escapes both catches.
                    unhandled = true;
                    editor = cache.edit(key);
                    if (editor != null) {
                        OutputStream outputStream = editor.newOutputStream(0);
                        // Each stream gets an 8192-byte buffer, so the byte-by-byte loop still
                        // reads and writes the underlying streams in chunks.
                        bio = new BufferedOutputStream(outputStream, 8192);
                        bis = new BufferedInputStream(in, 8192);

                        while ((i = bis.read()) != -1) {
                            bio.write(i);
                        }

                        // bl becomes true only after commit returns; if commit throws IOException,
                        // bl stays false and the editor is aborted below.
                        editor.commit();
                        bl = true;
                        cache.flush();
                        unhandled = false;
                    } else {
                        cache.flush();
                        bl = false;
                        unhandled = false;
                    }
                    break writeBlock;
                } catch (IOException e) {
                    LogUtil.d(tag, StringDecoder.decode(new byte[]{}, 215) + e.getMessage());
                    // Abort runs only if edit actually returned an editor; an abort failure is
                    // logged and the method still returns false.
                    if (editor != null) {
                        try {
                            editor.abort();
                        } catch (Exception abortError) {
                            LogUtil.d(tag, StringDecoder3.decode(new byte[]{}, 162) + e.getMessage());
                        }
                    }

                    unhandled = false;
                } catch (Exception e) {
                    LogUtil.d(tag, StringDecoder3.decode(new byte[]{}, 208) + e.getMessage());
                    unhandled = false;
                    break writeBlock;
                } finally {
                    // Only a throwable the two catches don't handle, such as an Error, reaches
                    // here with the flag still set, and the streams are closed before it
                    // propagates.
                    if (unhandled) {
                        try {
                            IoUtils.close(bio);
                            IoUtils.close(bis);
                        } catch (Exception closeError) {
                            LogUtil.d(tag, StringDecoder.decode(new byte[]{}, 93) + closeError.getMessage());
                        }

                    }
                }

                try {
                    IoUtils.close(bio);
                    IoUtils.close(bis);
                } catch (Exception e) {
                    LogUtil.d(tag, StringDecoder.decode(new byte[]{}, 81) + e.getMessage());
                }

                return bl;
            }

            try {
                IoUtils.close(bio);
                IoUtils.close(bis);
            } catch (Exception e) {
                LogUtil.d(tag, StringDecoder3.decode(new byte[]{}, 229) + e.getMessage());
            }

            return bl;
        }
    }

    /**
     * Reads all of value 0 of the primary entry into a byte array. The scratch buffer is sized to
     * the entry's recorded length, so a normal entry is read in one pass. Any exception, including
     * a missing entry whose snapshot is null, is logged and gives null.
     */
    public byte[] readBytes(String cacheKey) {
        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        ByteArrayOutputStream baos = null;
        byte[] buffer;
        try { //hash cacheKey 作为 缓存key
            final String key = hashKey(cacheKey);
            snapshot = primaryCache.get(key);
            inputStream = snapshot.getInputStream(0);
            if (inputStream != null) {
                baos = new ByteArrayOutputStream();
                byte[] temp = new byte[(int) snapshot.getLength(0)];
                inputStream.mark(temp.length);
                int len = 0;
                while ((len = inputStream.read(temp, 0, temp.length)) != -1) {
                    baos.write(temp, 0, len);
                }
                baos.flush();
                buffer = baos.toByteArray();
                return buffer;
            }
        } catch (Exception e) {
            LogUtil.d(tag, StringDecoder.decode(new byte[]{}, 238) + e.getMessage());
        } finally {
            // The snapshot is released first, then the byte buffer and the input stream are
            // closed, each with its own catch so that one failure doesn't skip the rest.
            DiskLruCache.release(snapshot);
            if (baos != null) {
                try {
                    baos.close();
                } catch (Exception e) {
                    LogUtil.d(tag, StringDecoder3.decode(new byte[]{}, 33) + e.getMessage());
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtil.d(tag, StringDecoder3.decode(new byte[]{}, 125) + e.getMessage());
                }
            }
        }
        return null;
    }

    /**
     * Decodes the full primary entry as a Bitmap; a missing entry, an empty key or an
     * uninitialised tier returns null, and an undecodable stream yields null from BitmapFactory.
     */
    public Bitmap getBitmap(String cacheKey) {
        if (TextUtils.isEmpty(cacheKey)) {
            return null;
        }
        if (primaryCache == null) {
            LogUtil.d(tag, StringDecoder3.decode(new byte[]{}, 18));
            return null;
        }

        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;

        Bitmap bitmap = null;
        try { //hash cacheKey 作为 缓存key
            final String key = hashKey(cacheKey);
            snapshot = primaryCache.get(key);
            if (snapshot == null) {
                return null;
            }
            inputStream = snapshot.getInputStream(0);
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (Exception e) {
            LogUtil.d(tag, StringDecoder.decode(new byte[]{}, 214) + e.getMessage());
        } finally {
            // The stream and then the snapshot are closed separately, so a failure closing one
            // still lets the other close.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtil.d(tag, StringDecoder3.decode(new byte[]{}, 102) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtil.d(tag, StringDecoder3.decode(new byte[]{}, 193) + e.getMessage());
                }
            }
        }
        return bitmap;
    }

    /**
     * Decodes only the header thanks to inJustDecodeBounds, so no pixel memory is allocated.
     * Returns {width, height}; for undecodable data BitmapFactory leaves both at -1.
     */
    public int[] getImageBounds(String cacheKey) {
        if (TextUtils.isEmpty(cacheKey)) {
            return null;
        }
        if (primaryCache == null) {
            LogUtil.d(tag, StringDecoder3.decode(new byte[]{}, 75));
            return null;
        }
        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        int[] imageSize = null;
        try { //hash cacheKey 作为 缓存key
            final String key = hashKey(cacheKey);
            snapshot = primaryCache.get(key);
            if (snapshot == null) {
                return null;
            }
            inputStream = snapshot.getInputStream(0);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, options);
            imageSize = new int[]{options.outWidth, options.outHeight};

        } catch (Exception e) {
            LogUtil.d(tag, StringDecoder.decode(new byte[]{}, 114) + e.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtil.d(tag, StringDecoder.decode(new byte[]{}, 94) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtil.d(tag, StringDecoder3.decode(new byte[]{}, 238) + e.getMessage());
                }
            }
        }
        return imageSize;
    }

    /**
     * Picks a downsampling factor that keeps both sides at or above the expected size. For
     * example, a 1080x720 image with expected 300x200 gives floor(3.6)=3 and floor(3.6)=3, so 3;
     * with expected 300x400 it gives 3 and 1, so 1. A zero expected side counts as 1 for that
     * axis, and both zero returns 1 at once.
     */
    public int getSampleSize(String cacheKey, float expWidth, float expHeight) {
        if (TextUtils.isEmpty(cacheKey)) {
            return 1;
        }
        if (expWidth == 0 && expHeight == 0) {
            return 1;
        }

        if (primaryCache == null) {
            LogUtil.d(tag, StringDecoder.decode(new byte[]{}, 53));
            return 1;
        }
        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        int sampleSize = 1;
        try { //hash cacheKey 作为 缓存key
            final String key = hashKey(cacheKey);
            snapshot = primaryCache.get(key);
            if (snapshot != null) {
                inputStream = snapshot.getInputStream(0);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(inputStream, null, options);
                // For undecodable data the outWidth and outHeight of -1 give a factor of zero or
                // below, and the check after min turns that into 1.
                int sampleSizeX = expWidth == 0 ? 1 : (int) Math.floor(options.outWidth / expWidth);
                int sampleSizeY = expHeight == 0 ? 1 : (int) Math.floor(options.outHeight / expHeight);
                sampleSize = Math.min(sampleSizeX, sampleSizeY);
                if (sampleSize > 1) {
                    return sampleSize;
                } else {
                    return 1;
                }
            }

        } catch (Exception e) {
            LogUtil.d(tag, StringDecoder.decode(new byte[]{}, 158) + e.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtil.d(tag, StringDecoder3.decode(new byte[]{}, 237) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtil.d(tag, StringDecoder.decode(new byte[]{}, 235) + e.getMessage());
                }
            }
        }
        return 1;
    }

    /**
     * With sampleSize above 1 the decoder downsamples; BitmapFactory rounds inSampleSize down to a
     * power of two, so 3 on a 1080x720 image decodes at factor 2 to 540x360. A factor of 1 or less
     * decodes at full size.
     */
    public Bitmap getSampledBitmap(String cacheKey, int sampleSize) {

        if (TextUtils.isEmpty(cacheKey)) {
            return null;
        }
        if (primaryCache == null) {
            LogUtil.d(tag, StringDecoder3.decode(new byte[]{}, 20));
            return null;
        }
        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;

        Bitmap bitmap = null;
        try { //hash cacheKey 作为 缓存key
            final String key = hashKey(cacheKey);
            snapshot = primaryCache.get(key);
            if (snapshot == null) {
                return null;
            }
            if (sampleSize > 1) {
                inputStream = snapshot.getInputStream(0);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;
                options.inSampleSize = sampleSize;
                bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            } else {
                inputStream = snapshot.getInputStream(0);
                bitmap = BitmapFactory.decodeStream(inputStream);
            }
        } catch (Exception e) {
            LogUtil.d(tag, StringDecoder.decode(new byte[]{}, 146) + e.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtil.d(tag, StringDecoder3.decode(new byte[]{}, 47) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtil.d(tag, StringDecoder3.decode(new byte[]{}, 56) + e.getMessage());
                }
            }
        }
        return bitmap;
    }

    /**
     * The three contains methods pass their tier to containsEntry.
     */
    public boolean containsPrimary(String cacheKey) {
        return containsEntry(primaryCache, cacheKey);
    }

    public boolean containsSecondary(String cacheKey) {
        return containsEntry(secondaryCache, cacheKey);
    }

    public boolean containsTertiary(String cacheKey) {
        return containsEntry(tertiaryCache, cacheKey);
    }


    /**
     * Tests for an entry by opening a snapshot and closing it again at once. An empty key, a null
     * tier, an empty hash, a null snapshot or any exception all give false.
     */
    public boolean containsEntry(DiskLruCache cache, String cacheKey) {

        if (TextUtils.isEmpty(cacheKey)) {
            return false;
        }
        if (cache == null) {
            LogUtil.d(tag, StringDecoder.decode(new byte[]{}, 127));
            return false;
        }

        DiskLruCache.Snapshot snapshot = null;
        try {
            final String key = hashKey(cacheKey);
            if (TextUtils.isEmpty(key)) {
                return false;
            }
            snapshot = cache.get(key);
            if (snapshot != null) {
                return true;
            } else {
                return false;
            }
        } catch (IOException e) {
            LogUtil.d(tag, StringDecoder3.decode(new byte[]{}, 5) + e.getMessage());
            return false;
        } catch (Exception e) {
            LogUtil.d(tag, StringDecoder.decode(new byte[]{}, 110) + e.getMessage());
        } finally {
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtil.d(tag, StringDecoder3.decode(new byte[]{}, 61) + e.getMessage());
                }
            }
        }
        return false;
    }

    /**
     * 从一级缓存中过滤出未命中的 cacheKey
     *
     * @param cacheKeys 所有的 cacheKey
     * @return 未命中的 cacheKeys
     */
    public ArrayList<String> filterMissing(ArrayList<String> cacheKeys) {
        // Returns null, not an empty list, for null or empty input; otherwise it keeps the input
        // order and includes every key the primary tier doesn't hold, duplicates included.
        if (cacheKeys == null || cacheKeys.isEmpty()) {
            return null;
        }

        ArrayList<String> missingKeys = new ArrayList<>();
        for (String cacheKey : cacheKeys) {
            if (!containsPrimary(cacheKey)) {
                missingKeys.add(cacheKey);
            }
        }
        return missingKeys;
    }

    /**
     * 根据缓存 key 获取三级缓存的 path
     */
    public String getTertiaryPath(Context context, String cacheKey) {
        // Builds the path only when the tertiary tier holds the key, from the app cache directory,
        // fixed fragments and the hashed key; otherwise, or on an exception, it returns an empty
        // string.
        if (containsTertiary(cacheKey)) {
            try {
                return context.getCacheDir().getAbsolutePath() +
                        StringDecoder.decode(new byte[]{}, 43) +
                        StringDecoder3.decode(new byte[]{}, 79) +
                        hashKey(cacheKey) +
                        StringDecoder.decode(new byte[]{}, 165);
            } catch (Exception e) {
                LogUtil.d(tag, StringDecoder3.decode(new byte[]{}, 229) + e.getMessage());
                return "";
            }
        }

        return "";
    }

    /**
     * 根据缓存 key 获取二级缓存的 path
     */
    public String getSecondaryPath(Context context, String cacheKey) {
        // Same shape as getTertiaryPath, but it checks the secondary tier and uses its own fixed
        // fragments.
        if (containsSecondary(cacheKey)) {
            try {
                return context.getCacheDir().getAbsolutePath() +
                        StringDecoder.decode(new byte[]{}, 109) +
                        StringDecoder.decode(new byte[]{}, 52) +
                        hashKey(cacheKey) +
                        StringDecoder.decode(new byte[]{}, 66);
            } catch (Exception e) {
                LogUtil.d(tag, StringDecoder.decode(new byte[]{}, 6) + e.getMessage());
                return "";
            }
        }

        return "";
    }


    /**
     * Reports available() on the entry's stream, which counts the bytes readable without blocking,
     * not a guaranteed total size. Returns -1 for an empty key, an uninitialised tier, a missing
     * entry, or an exception thrown before the value is set.
     */
    public int getAvailableBytes(String cacheKey) {
        if (TextUtils.isEmpty(cacheKey)) {
            return -1;
        }
        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        int availableBytes = -1;
        try {
            if (primaryCache == null) {
                return -1;
            }
            snapshot = primaryCache.get(hashKey(cacheKey));
            if (snapshot == null) {
                return -1;
            }
            inputStream = snapshot.getInputStream(0);
            if (inputStream != null) {
                availableBytes = inputStream.available();
            }
        } catch (Exception e) {
            LogUtil.e(tag, StringDecoder.decode(new byte[]{}, 106) + e.getMessage());
        } finally {
            try {
                // Closes both the stream and the snapshot in one call, and logs rather than
                // propagating any close failure.
                IoUtils.close(inputStream, snapshot);
            } catch (Exception e) {
                LogUtil.e(tag, StringDecoder.decode(new byte[]{}, 109) + e.getMessage());
            }
        }

        return availableBytes;
    }

    /**
     * Hashes the key's bytes, taken in the platform default charset, and hex-encodes the digest.
     * If the digest fails, it falls back to the decimal String.hashCode, which can be negative,
     * such as "-12345". An empty key yields an empty string, which the callers treat as a miss.
     */
    private String hashKey(final String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        String cacheKey;
        try {
            final MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, 50));
            digest.update(key.getBytes());
            cacheKey = toHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            cacheKey = String.valueOf(key.hashCode());
        } catch (Exception e) {
            cacheKey = String.valueOf(key.hashCode());
        }
        return cacheKey;
    }

    /**
     * Masks each byte to 0..255 and pads it to two characters, so the output is always twice the
     * input length: byte -1 gives 0xFF, "ff", and byte 10 gives "a", padded to "0a".
     */
    private String toHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        final StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            final String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1) {
                builder.append('0');
            }
            builder.append(hex);
        }
        return builder.toString();
    }

    /**
     * Opens all four tiers. The primary holds up to 20 MB (20971520 bytes), the secondary and
     * tertiary 10 MB each, and the fourth gets 50, which its LruCache treats as an entry count.
     * Each DiskLruCache uses version 1 and one value per entry, which is why index 0 is used
     * throughout.
     */
    public void initCaches(Context mContext) {

        initCache(1, mContext,
                StringDecoder3.decode(new byte[]{}, 237), 1, 1, 1024 * 1024 * 20);
        initCache(2, mContext,
                StringDecoder3.decode(new byte[]{}, 146), 1, 1, 1024 * 1024 * 10);
        initCache(3, mContext,
                StringDecoder.decode(new byte[]{}, 221), 1, 1, 1024 * 1024 * 10);
        initCache(4, mContext,
                StringDecoder3.decode(new byte[]{}, 122), 1, 1, 50);
    }

    private void initCache(int type, Context context, String directory,
                           int appVersion, int valueCount, long maxSize) {
        // The directory string is appended to the cache path with no separator added here.
        File cacheDir = new File(context.getCacheDir().getAbsolutePath() + directory);
        if (!cacheDir.exists()) {
            // mkdir creates only the last path level; the exists check that follows leaves the
            // field null if creation failed.
            cacheDir.mkdir();
        }
        if (cacheDir.exists()) {
            // 如果存在 cache 目录
            try {
                if (type == 1) {
                    primaryCache = DiskLruCache.open(cacheDir, appVersion, valueCount, maxSize);
                } else if (type == 2) {
                    secondaryCache = DiskLruCache.open(cacheDir, appVersion, valueCount, maxSize);
                } else if (type == 3) {
                    tertiaryCache = DiskLruCache.open(cacheDir, appVersion, valueCount, maxSize);
                } else if (type == 4) {
                    this.cacheDir = cacheDir;
                    this.pathIndex = new LruCache<String, String>((int) maxSize) {
                        @Override
                        public void entryRemoved(boolean evicted, String key, String oldValue, String newValue) {
                            LogUtil.d(ResourceCache.getTag(),
                                    key + StringDecoder3.decode(new byte[]{}, 43)
                                            + oldValue + StringDecoder3.decode(new byte[]{}, 90)
                                            + newValue);
                            // Only an eviction deletes the file on disk; replacing or removing an
                            // entry just logs it.
                            if (evicted) {
                                // 从缓存pathindex移除，删除本地文件
                                ZipUtils.deleteInBackground(oldValue);
                            }
                        }
                    };
                    //init path index
                    File[] files = cacheDir.listFiles();
                    // Rebuilds the index from disk, using each file name as the key, since
                    // storeFile names entries by hashed key. More than 50 files evict the earliest
                    // ones, and their files are deleted.
                    for (File file : files) {
                        pathIndex.put(file.getName(), file.getAbsolutePath());
                    }
                }
            } catch (IOException e) {
                // A failed open only logs, so the matching tier field stays null and later calls
                // see an uninitialised tier.
                LogUtil.d(tag, StringDecoder3.decode(new byte[]{}, 192) + e.getMessage());
            } catch (Exception e) {
                LogUtil.d(tag, StringDecoder.decode(new byte[]{}, 98) + e.getMessage());
            }
        }
    }

    public void loadAsync(String cacheUrl, int maxsize,
                          final ImageLoadCallback imageCallback) {
        // With no URL or no primary tier, the callback runs at once on the caller's thread with a
        // null result; otherwise a CacheLoadTask is queued on the thread pool.
        if (TextUtils.isEmpty(cacheUrl) || primaryCache == null) {
            if (imageCallback != null) {
                imageCallback.onLoaded(cacheUrl, null);
            }
            return;
        }
        ThreadPool.execute(new CacheLoadTask(cacheUrl, maxsize, imageCallback));
    }


    /**
     * Delegates to the holder, so the first call creates the single instance.
     */
    public static ResourceCache getInstance() {
        return SingletonHolder.getInstance();
    }

    public static String getTag() {
        return tag;
    }

}
