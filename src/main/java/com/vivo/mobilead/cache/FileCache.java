/*
 * Manages the on-disk cache of downloaded files and the download manager's task list. getCachePath
 * builds a path from the cache directory and encodeFileName's Base64 name, switching to external
 * storage below API 24, and isCacheSizeMatch and deleteCache reuse that path. trimCache and
 * trimExpiredDownloads query the tasks and cancel the surplus; the latter also cancels tasks idle
 * for over 48 hours. Both then thin the cache directory while sparing files named by the surviving
 * tasks. Every method swallows exceptions, so a failure ends the method silently instead of
 * reaching the caller.
 */
package com.vivo.mobilead.cache;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.mobilead.manager.ContextManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import strcipher.runtime.support.codec.impl.StringDecoder;
import strcipher.runtime.support.codec.impl.AltStringDecoder;

public class FileCache {
    /**
     * Upper bound on kept download tasks and on each group of cache files; the trimming loops run
     * only while a count exceeds 5.
     */
    private static final int MAX_CACHE_COUNT = 5;
    /**
     * 172800000 ms is 48 hours (48 × 3,600,000); tasks whose last modification is older than this
     * count as expired.
     */
    private static final int MAX_CACHE_TIME = 172800000;

    /**
     * 获取缓存文件路径，文件名为编码后的key；Android 7.0以下放在外部存储中。
     *
     * @param context
     * @param key     文件缓存key
     * @return 返回文件路径，参数无效时返回空字符串
     */
    public static String getCachePath(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return "";
        }
        String filePath = context.getCacheDir() + StringDecoder.decode(new byte[]{}, 109) + encodeFileName(key);
        // API level 24 is Android 7.0; on older releases the path is rebuilt under external
        // storage, and if that lookup throws, the internal cache path computed above is kept.
        if (Build.VERSION.SDK_INT < 24) {
            // 低版本放到外存中去
            try {
                filePath = Environment.getExternalStorageDirectory().getPath() + AltStringDecoder.decode(new byte[]{}, 103) + StringDecoder.decode(new byte[]{}, 7) + encodeFileName(key);
            } catch (Exception e) {
            }
        }
        return filePath;
    }

    /**
     * 暂停所有下载任务
     */
    public static void pauseAllDownloads() {
        try {
            // Each task the query returns is paused by its id; a null or empty result does
            // nothing.
            List<DownloadInfo> downloadInfoList = DownloadManager.getInstance().queryDownloads(null, null, null);
            if (downloadInfoList != null && downloadInfoList.size() > 0) {
                for (DownloadInfo downloadInfo : downloadInfoList) {
                    DownloadManager.getInstance().pause(downloadInfo.getId());
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 将文件名进行Base64编码并加上后缀
     */
    public static String encodeFileName(String fileName) {
        // Starts as a fallback value that is returned unchanged if encoding throws, for example
        // when fileName is null.
        String encodeFileName = StringDecoder.decode(new byte[]{}, 201);
        try {
            // NO_WRAP keeps the Base64 output on one line so it forms a single name; the input
            // bytes come from the platform default charset.
            encodeFileName = new String(Base64.encode(fileName.getBytes(), Base64.NO_WRAP), AltStringDecoder.decode(new byte[]{}, 255)) + StringDecoder.decode(new byte[]{}, 132);
        } catch (Exception e) {
        }
        return encodeFileName;
    }

    /**
     * 下载数量保护：下载任务超过5个时取消最早的任务并删除其文件；
     * 缓存目录中不属于下载任务的文件最多保留5个。
     */
    public static void trimCache() {
        try {
            // Collects the file names of tasks that survive the count limit; cache files whose
            // path equals one of these are skipped by the deletion loops below.
            List<String> savedTask = new ArrayList<String>();
            List<DownloadInfo> downloadInfos = DownloadManager.getInstance().queryDownloads(null, null, null);
            if (downloadInfos != null && downloadInfos.size() > 0) {
                for (DownloadInfo downloadInfo : downloadInfos) {
                    savedTask.add(downloadInfo.getFileName());
                }
                // Drops tasks from the front of the queried list until 5 remain, cancelling each
                // one, deleting its file and a companion file formed by appending a suffix, and
                // removing its name from savedTask. Example: with 7 tasks, the first 2 are
                // removed.
                while (downloadInfos.size() > MAX_CACHE_COUNT) {
                    DownloadInfo downloadInfo = downloadInfos.remove(0);
                    DownloadManager.getInstance().cancel(downloadInfo.getId());
                    deleteFile(downloadInfo.getFileName());
                    deleteFile(downloadInfo.getFileName() + StringDecoder.decode(new byte[]{}, 121));
                    savedTask.remove(downloadInfo.getFileName());
                }
            }

            // Without a context the cache directory cannot be located, so the directory pass is
            // skipped; the task trimming above has already happened.
            Context context = ContextManager.getInstance().getContext();
            if (context == null) {
                return;
            }
            File cacheDir = new File(context.getCacheDir() + AltStringDecoder.decode(new byte[]{}, 209));
            if (Build.VERSION.SDK_INT < 24) {
                // 低版本放到外存中去
                try {
                    cacheDir = new File(Environment.getExternalStorageDirectory().getPath() + AltStringDecoder.decode(new byte[]{}, 115) + StringDecoder.decode(new byte[]{}, 159));
                } catch (Exception e) {
                }
            }
            // listFiles returns null when the directory is missing or unreadable, and the check
            // below treats that as nothing to trim.
            File[] files = cacheDir.listFiles();
            List<String> tempMpd = new ArrayList<String>();
            List<String> tempCache = new ArrayList<String>();
            // Files are split by one name suffix into two groups, and each group is capped
            // separately.
            if (files != null && files.length > 0) {
                for (File file : files) {
                    String filePath = file.getPath();
                    if (TextUtils.isEmpty(filePath)) {
                        continue;
                    }
                    if (filePath.endsWith(StringDecoder.decode(new byte[]{}, 75))) {
                        tempMpd.add(filePath);
                    } else {
                        tempCache.add(filePath);
                    }
                }
                // Runs at most size − 1 times and stops once the group is down to 5. Each pass
                // inspects the head entry: it strips a suffix from the path and deletes the file
                // when no kept task owns it, or rotates the entry to the back otherwise. Example:
                // 8 entries with none owned lose the first 3 listed.
                for (int i = 1, j = tempMpd.size(); i < j && tempMpd.size() > MAX_CACHE_COUNT; i++) {
                    String key = tempMpd.get(0).replace(AltStringDecoder.decode(new byte[]{}, 123), "");
                    if (!savedTask.contains(key)) {
                        new File(key).delete();
                        tempMpd.remove(0);
                    } else {
                        tempMpd.add(tempMpd.remove(0));
                    }
                }
                // Same head-inspect-and-rotate pass for the second group, here comparing and
                // deleting the full path unchanged.
                for (int i = 1, j = tempCache.size(); i < j && tempCache.size() > MAX_CACHE_COUNT; i++) {
                    String key = tempCache.get(0);
                    if (!savedTask.contains(key)) {
                        new File(key).delete();
                        tempCache.remove(key);
                    } else {
                        tempCache.add(tempCache.remove(0));
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reports whether the cached file for key exists with a size close to originSize, which is
     * compared in kilobytes.
     */
    public static boolean isCacheSizeMatch(Context context, String key, long originSize) {
        if (context == null || TextUtils.isEmpty(key)) {
            return false;
        }
        String cachePath = getCachePath(context, key);
        File file = new File(cachePath);
        // Integer division gives the size in whole kilobytes; a missing file has length 0 and also
        // fails the exists check.
        long length = file.length() / 1024;
        // Matches only when the size lies strictly within 10 KB of originSize. Example: a
        // 204,800-byte file gives 200, which matches originSize 195 (185 < 200 < 205) but not 210,
        // since 200 is not above 200.
        return file.exists() && length > originSize - 10 && length < originSize + 10;
    }

    /**
     * 删除指定路径的文件
     */
    public static void deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            new File(path).delete();
        } catch (Exception e) {
        }
    }

    /**
     * 取消超过48小时未更新的下载任务，并按MAX_CACHE_COUNT清理下载任务及缓存文件
     */
    public static void trimExpiredDownloads() {
        try {
            List<String> savedTask = new ArrayList<String>();
            List<DownloadInfo> downloadInfos = DownloadManager.getInstance().queryDownloads(null, null, null);
            if (downloadInfos != null && downloadInfos.size() > 0) {
                // Iterates over a copy because expired tasks are removed from downloadInfos inside
                // the loop, which would otherwise throw ConcurrentModificationException.
                for (DownloadInfo downloadInfo : new ArrayList<DownloadInfo>(downloadInfos)) {
                    // A task is expired when more than 48 hours have passed since its last
                    // modification. Expired tasks are cancelled and their file and suffixed
                    // companion deleted, while fresh tasks are added to savedTask.
                    if (System.currentTimeMillis() - downloadInfo.getLastMod() > MAX_CACHE_TIME) {
                        downloadInfos.remove(downloadInfo);
                        DownloadManager.getInstance().cancel(downloadInfo.getId());
                        deleteFile(downloadInfo.getFileName());
                        deleteFile(downloadInfo.getFileName() + AltStringDecoder.decode(new byte[]{}, 208));
                    } else {
                        savedTask.add(downloadInfo.getFileName());
                    }
                }
                // The remaining fresh tasks are then capped at 5, as in trimCache, so the
                // directory pass spares only names still in savedTask.
                while (downloadInfos.size() > MAX_CACHE_COUNT) {
                    DownloadInfo downloadInfo = downloadInfos.remove(0);
                    DownloadManager.getInstance().cancel(downloadInfo.getId());
                    deleteFile(downloadInfo.getFileName());
                    deleteFile(downloadInfo.getFileName() + AltStringDecoder.decode(new byte[]{}, 84));
                    savedTask.remove(downloadInfo.getFileName());
                }
            }
            Context context = ContextManager.getInstance().getContext();
            if (context == null) {
                return;
            }
            // The directory scan and the two per-group passes from here on repeat the logic of
            // trimCache.
            File cacheDir = new File(context.getCacheDir() + AltStringDecoder.decode(new byte[]{}, 110));
            if (Build.VERSION.SDK_INT < 24) {
                // 低版本放到外存中去
                try {
                    cacheDir = new File(Environment.getExternalStorageDirectory().getPath() + StringDecoder.decode(new byte[]{}, 93) + StringDecoder.decode(new byte[]{}, 182));
                } catch (Exception e) {
                }
            }
            File[] files = cacheDir.listFiles();
            List<String> tempMpd = new ArrayList<String>();
            List<String> tempCache = new ArrayList<String>();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    String filePath = file.getPath();
                    if (TextUtils.isEmpty(filePath)) {
                        continue;
                    }
                    if (filePath.endsWith(AltStringDecoder.decode(new byte[]{}, 97))) {
                        tempMpd.add(filePath);
                    } else {
                        tempCache.add(filePath);
                    }
                }
                for (int i = 1, j = tempMpd.size(); i < j && tempMpd.size() > MAX_CACHE_COUNT; i++) {
                    String key = tempMpd.get(0).replace(AltStringDecoder.decode(new byte[]{}, 248), "");
                    if (!savedTask.contains(key)) {
                        new File(key).delete();
                        tempMpd.remove(0);
                    } else {
                        tempMpd.add(tempMpd.remove(0));
                    }
                }
                for (int i = 1, j = tempCache.size(); i < j && tempCache.size() > MAX_CACHE_COUNT; i++) {
                    String key = tempCache.get(0);
                    if (!savedTask.contains(key)) {
                        new File(key).delete();
                        tempCache.remove(key);
                    } else {
                        tempCache.add(tempCache.remove(0));
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 根据下载链接及文件名查找对应的下载ID
     *
     * @param url      下载链接
     * @param fileName 文件名
     * @return 下载ID，未找到时返回-1
     */
    public static long findDownloadId(String url, String fileName) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        try {
            // Filters the query by this URL, then accepts the first task whose hint equals the
            // encoded file name, with or without an extra suffix.
            List<DownloadInfo> downloadInfos = DownloadManager.getInstance().queryDownloads(null, new String[]{url}, null);
            if (downloadInfos != null && downloadInfos.size() > 0) {
                for (DownloadInfo downloadInfo : downloadInfos) {
                    if (FileCache.encodeFileName(fileName).equals(downloadInfo.getHint()) || (FileCache.encodeFileName(fileName) + StringDecoder.decode(new byte[]{}, 237)).equals(downloadInfo.getHint())
                    ) {
                        return downloadInfo.getId();
                    }
                }
            }
        } catch (Exception e) {
        }
        // -1 also covers no matching task and any exception thrown during the lookup.
        return -1;
    }

    /**
     * Deletes the cached file for key at the path getCachePath builds.
     */
    public static void deleteCache(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        try {
            // A null context makes getCachePath return an empty string, so in that case nothing is
            // deleted.
            new File(getCachePath(ContextManager.getInstance().getContext(), key)).delete();
        } catch (Exception e) {

        }
    }

}
