/*
 * Keeps a set of cache directories under a configured size by deleting expired files, oldest
 * first. cleanCache runs directly or on a pooled thread through startCleanup. It sums the
 * directories' sizes and compares the total with the limit; when over, it asks cleanFiles to free
 * the surplus. cleanFiles sends each root through the recursive deleteOldFiles, with a filter that
 * accepts only entries older than the expiry window and an ordering by last-modified time. It
 * stops once enough bytes are gone. The expiry hours and the megabyte limit come from SM settings,
 * with defaults of 72 and 500.
 */
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import textcrypt.runtime.core.decode.impl.StringDecoder;
import textcrypt.runtime.core.decode.impl.StringDecoder3;

public class CacheCleaner {
    /**
     * Tag shared by every log line here; the anonymous filter reads it through getLogTag.
     */
    private static final String logTag = StringDecoder.timer(new byte[]{}, 145);

    public static String getLogTag() {
        return logTag;
    }

    // Deletes accepted files, oldest first, until bytesToFree bytes are freed; empty directories are removed too.
    public long deleteOldFiles(final File file, final long bytesToFree, final FileFilter fileFilter, final Comparator<File> comparator) {
        // Only bytes of regular files that were deleted are counted; removing a directory adds
        // nothing.
        long deletedFiles = 0L;

        if (file == null || !file.exists()) {
            return 0L;
        }

        if (file.isDirectory()) {
            // An empty directory is deleted directly, without the filter being applied.
            if (file.listFiles().length == 0) {
                GDTLogger2.log(logTag, StringDecoder3.appContext(new byte[]{}, 28) + file.getAbsolutePath());
            } else {
                // Children the filter rejects stay in place, which keeps their parent directory
                // alive.
                final File[] children = file.listFiles(fileFilter);
                if (children == null) {
                    return 0L;
                }
                // The comparator fixes the deletion order; with the last-modified comparator the
                // oldest entries go first.
                Arrays.sort(children, comparator);

                for (File child : children) {
                    // Once the target is met the remaining children are skipped. Each recursive
                    // call gets only the remainder, e.g. a target of 100 after 30 freed passes 70,
                    // yet one large file can still overshoot it.
                    if (deletedFiles >= bytesToFree) {
                        continue;
                    }
                    deletedFiles += deleteOldFiles(child, bytesToFree - deletedFiles, fileFilter, comparator);
                }

                // The directory itself is removed only if this pass left it empty.
                if (file.listFiles().length != 0) {
                    return deletedFiles;
                }

                GDTLogger2.log(logTag, StringDecoder.timer(new byte[]{}, 186) + file.getAbsolutePath());
            }
            file.delete();
        } else if (file.isFile()) {
            try {
                // The length is read before deleting, since a deleted file reports a length of 0.
                final long length = file.length();
                if (file.delete()) {
                    GDTLogger2.log(logTag, StringDecoder3.appContext(new byte[]{}, 80) + file.getAbsolutePath());
                    deletedFiles += length;
                }
            } catch (Exception exception) {
                GDTLogger2.logException(logTag, StringDecoder3.appContext(new byte[]{}, 73) + file.getAbsolutePath(), exception);
            }
        }

        return deletedFiles;
    }

    public long sumFileSize(final List<File> fileList) {
        long totalSize = 0L;

        if (fileList == null || fileList.isEmpty()) {
            return totalSize;
        }

        for (File file : fileList) {
            totalSize += X.b(file);
        }

        return totalSize;
    }

    public void cleanFiles(final List<File> fileList, final long bytesToFree) {
        if (fileList == null || fileList.isEmpty()) {
            return;
        }

        // A zero or negative target means there is nothing to free, so no scan happens.
        if (bytesToFree <= 0L) {
            return;
        }

        GDTLogger2.log(logTag, StringDecoder3.appContext(new byte[]{}, 60) + SizeFormatter.formatMegabytes(bytesToFree));
        // The cutoff is computed once, so every entry in this pass is judged against the same
        // instant.
        final long expireTime = getExpireTime();
        final int expireHours = getExpireHours();
        final Comparator<File> lastModifiedComparator = getLastModifiedComparator();
        final FileFilter expiredFilter = new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                boolean isExpired;

                // Only entries strictly older than the cutoff are expired; newer ones are logged
                // with the hour window and kept.
                if (pathname.lastModified() < expireTime) {
                    isExpired = true;
                } else {
                    GDTLogger2.log(getLogTag(), StringDecoder3.appContext(new byte[]{}, 192) + expireHours + StringDecoder.timer(new byte[]{}, 204) + pathname.getAbsolutePath());
                    isExpired = false;
                }

                return isExpired;
            }
        };

        long deletedFiles = 0L;
        for (File file : fileList) {
            // Same remainder scheme as in deleteOldFiles, applied across the roots.
            if (deletedFiles >= bytesToFree) {
                continue;
            }
            deletedFiles += deleteOldFiles(file, bytesToFree - deletedFiles, expiredFilter, lastModifiedComparator);
        }

        GDTLogger2.logFormat(logTag, StringDecoder.timer(new byte[]{}, 37), new Object[]{SizeFormatter.formatMegabytes(deletedFiles)});
    }

    public boolean isOverLimit(final long cacheSize, final long maxCacheSize) {
        boolean overLimit = false;

        // A non-positive limit is logged as invalid and never reported as exceeded; a size equal
        // to the limit counts as over.
        if (maxCacheSize <= 0L) {
            GDTLogger2.logFormat(logTag, StringDecoder.timer(new byte[]{}, 172), new Object[]{Long.valueOf(maxCacheSize)});
        } else if (cacheSize >= maxCacheSize) {
            overLimit = true;
        }

        return overLimit;
    }

    public void startCleanup() {
        // Runs cleanCache on the shared cached executor, so this call returns at once.
        ThreadPools.cachedExecutorRef.execute(new Runnable() {
            @Override
            public void run() {
                cleanCache();
            }
        });
    }

    public List<File> getCacheDirs() {
        // A new list on each call, holding the three roots that are measured and cleaned together.
        List<File> dirList = new ArrayList();
        dirList.add(X.n());
        dirList.add(X.a());
        dirList.add(X.m());
        return dirList;
    }

    public long getCacheSize() {
        return sumFileSize(getCacheDirs());
    }

    public int getExpireHours() {
        return GDTADManager.getInstance().getSM().getInteger(StringDecoder3.appContext(new byte[]{}, 168), 72);
    }

    public Comparator<File> getLastModifiedComparator() {
        return new Comparator<File>() {
            public int compare(File file, File file2) {
                long lastModified = file.lastModified();
                long lastModified2 = file2.lastModified();
                // Explicit comparison keeps the sign right for any gap between timestamps, unlike
                // casting their difference to int.
                if (lastModified < lastModified2) {
                    return -1;
                } else {
                    return lastModified == lastModified2 ? 0 : 1;
                }
            }
        };
    }

    public long getExpireTime() {
        // The hour product is computed in int before widening; 72 hours gives 259,200,000 ms, so
        // the cutoff is three days ago.
        return System.currentTimeMillis() - ((long) (getExpireHours() * 60 * 60 * 1000));
    }

    public long getMaxCacheSize() {
        // The setting is in megabytes; multiplying by 1024L switches to long arithmetic, so the
        // default 500 becomes 524,288,000 bytes.
        return GDTADManager.getInstance().getSM().getInteger(StringDecoder3.appContext(new byte[]{}, 94), 500) * 1024L * 1024L;
    }

    public void cleanCache() {
        GDTLogger2.log(logTag, StringDecoder.timer(new byte[]{}, 147));
        try {
            List<File> list = getCacheDirs();
            long sumFileSize = sumFileSize(list);
            long maxCacheSize = getMaxCacheSize();
            if (isOverLimit(sumFileSize, maxCacheSize)) {
                // The surplus is what must be freed; e.g. 600 MB used against a 500 MB limit asks
                // for 100 MB.
                cleanFiles(list, sumFileSize - maxCacheSize);
                return;
            }
            GDTLogger2.logFormat(logTag, StringDecoder.timer(new byte[]{}, 161), new Object[]{SizeFormatter.formatMegabytes(sumFileSize), SizeFormatter.formatMegabytes(maxCacheSize)});
        } catch (Exception e) {
            GDTLogger2.logException(logTag, StringDecoder.timer(new byte[]{}, 187), e);
        }
    }
}
