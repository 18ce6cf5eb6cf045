/*
 * Stores each key as valueCount files named key.0, key.1 and so on. An Editor writes them first to
 * .tmp files, and commit renames those into place. get opens all the values together as a Snapshot
 * and touches their modification times, which act as the recency order. flush deletes the oldest
 * tracked keys until the tracked total fits maxSize. Tracked keys exist only in memory and are
 * filled by get and commit, so files from an earlier run count toward the size only after being
 * read. The cache's instance methods and Editor.commit synchronize on the cache.
 */
package com.vivo.mobilead.cache2;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 按 key 存放文件的磁盘缓存：每个 key 有 valueCount 个值文件（key.0、key.1 …），
 * 写入先落到 .tmp 文件，commit 时改名生效；总大小超过 maxSize 时删除最久未用的 key。
 * 目录可能与别的缓存共用：只计算、只删除本缓存写入或读到的 key（上次运行留下的文件，读到后才算本缓存的）。
 */
public final class DiskLruCache {
    private final File directory;
    private final int valueCount;
    private final long maxSize;
    /**
     * Insertion order is kept here but not used for eviction; trimToSize sorts by file time
     * instead.
     */
    private final Set<String> keys = new LinkedHashSet<>();

    private DiskLruCache(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        // A zero or negative size or value count is rejected with IllegalArgumentException, and a
        // directory that cannot be created throws IOException.
        if (maxSize <= 0 || valueCount <= 0) {
            throw new IllegalArgumentException();
        }
        if (!directory.exists() && !directory.mkdirs()) {
            throw new IOException(directory.getPath());
        }
        return new DiskLruCache(directory, valueCount, maxSize);
    }

    public static void release(Snapshot snapshot) {
        if (snapshot != null) {
            snapshot.close();
        }
    }

    private File cleanFile(String key, int index) {
        return new File(directory, key + "." + index);
    }

    private File dirtyFile(String key, int index) {
        return new File(directory, key + "." + index + ".tmp");
    }

    /**
     * Returns the committed file for this value index, or null when it does not exist. It neither
     * tracks the key nor marks it as recently used.
     */
    public synchronized File getFile(String key, int index) {
        File file = cleanFile(key, index);
        return file.exists() ? file : null;
    }

    // Returns null when the key has no complete entry.
    public synchronized Snapshot get(String key) throws IOException {
        InputStream[] ins = new InputStream[valueCount];
        long[] lengths = new long[valueCount];
        try {
            for (int i = 0; i < valueCount; i++) {
                File file = cleanFile(key, i);
                // length() of a missing file is 0, but the stream opened right after throws, so
                // that length never reaches a caller.
                lengths[i] = file.length();
                ins[i] = new FileInputStream(file);
            }
        } catch (FileNotFoundException e) {
            // Streams opened before the missing index are closed, and later slots are still null,
            // which closeQuietly skips. For example, with valueCount 2 where key.0 exists and
            // key.1 is missing, stream 0 is closed and null is returned.
            for (InputStream in : ins) {
                closeQuietly(in);
            }
            return null;
        }
        // Reading a key makes it tracked, which is how files left from an earlier run enter size
        // accounting and eviction.
        keys.add(key);
        long now = System.currentTimeMillis();
        // Touching the files moves the key to the newest end of the order that trimToSize sorts
        // by, and that order uses value 0 only.
        for (int i = 0; i < valueCount; i++) {
            cleanFile(key, i).setLastModified(now);
        }
        return new Snapshot(ins, lengths);
    }

    public synchronized Editor edit(String key) {
        // An editor is not tracked; its key counts toward the size only after commit.
        return new Editor(key);
    }

    public synchronized boolean remove(String key) {
        // Returns true if at least one value file was deleted, and the key is untracked either
        // way.
        boolean removed = false;
        for (int i = 0; i < valueCount; i++) {
            removed |= cleanFile(key, i).delete();
        }
        keys.remove(key);
        return removed;
    }

    public synchronized void flush() {
        // Size is enforced only here and not on commit, so the cache can exceed maxSize until
        // flush is called.
        trimToSize();
    }

    /**
     * Sums every tracked key, sorts the keys oldest first by the time of value 0, and removes keys
     * until the total fits. For example, with maxSize 100, an older key A of 60 and a key B of 50
     * total 110, so A is removed, 50 remains, and B stays.
     */
    private void trimToSize() {
        long size = 0;
        List<String> oldestFirst = new ArrayList<>(keys);
        for (String key : oldestFirst) {
            size += entrySize(key);
        }
        Collections.sort(oldestFirst, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                // A missing value 0 reports time 0, so such a key sorts as the oldest.
                return Long.compare(cleanFile(a, 0).lastModified(), cleanFile(b, 0).lastModified());
            }
        });
        for (int i = 0; size > maxSize && i < oldestFirst.size(); i++) {
            // The size is subtracted before remove, because remove deletes the very files whose
            // lengths are being measured.
            size -= entrySize(oldestFirst.get(i));
            remove(oldestFirst.get(i));
        }
    }

    private long entrySize(String key) {
        long size = 0;
        for (int i = 0; i < valueCount; i++) {
            size += cleanFile(key, i).length();
        }
        return size;
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Holds the open streams from get; the caller must close it, directly or through release, to
     * free the file handles.
     */
    public final class Snapshot implements Closeable {
        private final InputStream[] ins;
        private final long[] lengths;

        private Snapshot(InputStream[] ins, long[] lengths) {
            this.ins = ins;
            this.lengths = lengths;
        }

        public InputStream getInputStream(int index) {
            return ins[index];
        }

        /**
         * The length recorded when the snapshot was taken.
         */
        public long getLength(int index) {
            return lengths[index];
        }

        @Override
        public void close() {
            for (InputStream in : ins) {
                closeQuietly(in);
            }
        }
    }

    public final class Editor {
        private final String key;
        private boolean failed;

        private Editor(String key) {
            this.key = key;
        }

        public OutputStream newOutputStream(int index) throws IOException {
            // Writes go to key.index.tmp and stay invisible to get until commit.
            // FilterOutputStream routes array writes through write(int) as well, so any failed
            // write marks the edit as failed.
            return new FilterOutputStream(new FileOutputStream(dirtyFile(key, index))) {
                @Override
                public void write(int b) throws IOException {
                    try {
                        out.write(b);
                    } catch (IOException e) {
                        failed = true;
                        throw e;
                    }
                }
            };
        }

        /**
         * Renames each existing .tmp file over its committed file. Indexes without a .tmp file
         * keep their old value, so an edit can update only some values. If any write threw, the
         * .tmp files are discarded and commit fails.
         */
        public void commit() throws IOException {
            synchronized (DiskLruCache.this) {
                if (failed) {
                    abort();
                    throw new IOException(key);
                }
                for (int i = 0; i < valueCount; i++) {
                    File dirty = dirtyFile(key, i);
                    File clean = cleanFile(key, i);
                    if (dirty.exists()) {
                        // The old file is removed first so the rename targets a free name.
                        clean.delete();
                        // A failed rename throws before the key is tracked, and any earlier
                        // indexes stay already renamed.
                        if (!dirty.renameTo(clean)) {
                            throw new IOException(key);
                        }
                    }
                }
                keys.add(key);
            }
        }

        /**
         * Deletes only the .tmp files; committed values stay as they were.
         */
        public void abort() {
            for (int i = 0; i < valueCount; i++) {
                dirtyFile(key, i).delete();
            }
        }
    }
}
