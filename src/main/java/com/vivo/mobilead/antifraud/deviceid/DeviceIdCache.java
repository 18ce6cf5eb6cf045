/*
 * Keeps one device identifier in several places at once, in shared-preferences entries and in
 * files under external storage, and reads it back. The stores stay null until init runs, and any
 * store after a failed constructor also stays null. storeValue writes a value only to the hashed
 * preferences store and the cached file store. fillInfo and the getters read the stores, and
 * getFirstAvailable picks the first non-empty preferences value in a fixed order. Each store
 * guards its own reads and writes with a fair read-write lock, and most failures inside a store
 * become empty or null results rather than exceptions.
 */
package com.vivo.mobilead.antifraud.deviceid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.dfp.SMSDK;
import com.vivo.mobilead.antifraud.report.ContextHolder;
import com.vivo.mobilead.antifraud.support.ReportEncoder;
import com.vivo.mobilead.antifraud.support.StringUtils;
import com.vivo.mobilead.identifier.IdentifierManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import stringobf.runtime.runtime.codec.codec.StringDecoder;
import stringobf.runtime.runtime.codec.codec.StringDecoder3;

public class DeviceIdCache {

    /**
     * Built lazily by getInstance; the six store fields inside it are set only by init.
     */
    private static DeviceIdCache instance = null;

    /**
     * Returned in place of a store value when that store is null, and by getAaid.
     */
    private static String defaultValue = "";
    private IdStore secondaryPrefsStore;
    private IdStore hashedPrefsStore;
    private IdStore cachedFileStore;
    private IdStore fileListStore;
    private IdStore multiDirStore;
    private IdStore packageHashStore;

    private DeviceIdCache() {
    }

    /**
     * Double-checked locking: the first test skips the lock once the instance exists, and the
     * second test inside the lock stops two racing threads from each building one.
     */
    public static DeviceIdCache getInstance() {
        if (instance == null) {
            synchronized (DeviceIdCache.class) {
                if (instance == null) {
                    instance = new DeviceIdCache();
                }
            }
        }
        return instance;
    }

    /**
     * Tries the stores in list order and returns the first non-empty read. A store that throws is
     * skipped, not fatal, and an empty list or all-empty stores give an empty string.
     */
    private static String firstNonEmpty(List<IdStore> stores) {
        for (IdStore store : stores) {
            try {
                String value = store.read();
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            } catch (Throwable e) {
            }
        }
        return "";
    }

    /**
     * Null stores contribute defaultValue. The last field repeats the pick made by
     * getFirstAvailable, so it equals one of the preferences values set just above unless a store
     * changes between the reads.
     */
    public final void fillInfo(DeviceInfoSink sink) {
        sink.setHashedValue(readOrDefault(hashedPrefsStore));
        sink.setFileValue(readOrDefault(cachedFileStore));
        sink.setPrefsValue(readOrDefault(secondaryPrefsStore));
        sink.setFileListValue(readOrDefault(fileListStore));
        sink.setPackageHashValue(readOrDefault(packageHashStore));
        sink.setMultiDirValue(readOrDefault(multiDirStore));
        sink.setFirstAvailable(getFirstAvailable());
    }

    /**
     * The other four stores are never written from here. Empty values are dropped by
     * LockedIdStore.write, and file stores only create paths that do not exist yet.
     */
    public final void storeValue(String value) {
        if (hashedPrefsStore != null) {
            hashedPrefsStore.write(value);
        }
        if (cachedFileStore != null) {
            cachedFileStore.write(value);
        }
    }

    /**
     * The stores are created in a fixed order inside one try, so an exception in any constructor
     * leaves that store and every later one null, and readers fall back to defaultValue for them.
     * Calling init again replaces the stores.
     */
    public final synchronized void init(String pkg, String appId) {
        try {
            hashedPrefsStore = new HashedPrefsStore(appId);
            cachedFileStore = new CachedFileStore(appId, pkg);
            secondaryPrefsStore = new SecondaryPrefsStore();
            fileListStore = new FileListStore();
            packageHashStore = new PackageHashStore();
            multiDirStore = new MultiDirFileStore(pkg);
        } catch (Exception e) {
        }
    }

    public final synchronized String getFileValue() {
        return readOrDefault(cachedFileStore);
    }

    // a store that init left unset reads as the default
    private static String readOrDefault(IdStore store) {
        return store == null ? defaultValue : store.read();
    }

    /**
     * Priority is hashed prefs, then package hash, then secondary prefs. For example, if the
     * hashed store reads empty and the package hash store reads abc, abc is returned without
     * reading the secondary store. A null read counts as empty.
     */
    public final synchronized String getFirstAvailable() {
        List<IdStore> stores = new ArrayList<>();
        if (hashedPrefsStore != null) {
            stores.add(hashedPrefsStore);
        }
        if (packageHashStore != null) {
            stores.add(packageHashStore);
        }
        if (secondaryPrefsStore != null) {
            stores.add(secondaryPrefsStore);
        }

        for (IdStore store : stores) {
            String value = store.read();
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return defaultValue;
    }

    public final synchronized String getHashedValue() {
        return readOrDefault(hashedPrefsStore);
    }


    /**
     * Uses one derived string as both the preferences file name and the key: ReportEncoder.encode
     * of appId, a decoded constant and the package name. If no context is held at construction or
     * encoding throws, the string stays null, so writes are skipped and reads return null.
     */
    public static final class HashedPrefsStore extends PrefsStore {
        private String hashedKey;

        public HashedPrefsStore(String appId) {
            super();
            Context ctx = ContextHolder.context;
            if (ctx == null) {
                return;
            }
            try {
                hashedKey = ReportEncoder.encode(appId + StringDecoder.timer(new byte[]{}, 0x95) + ctx.getPackageName());
            } catch (Exception e) {
            }
        }

        @Override
        public final String getPrefsName() {
            return hashedKey;
        }

        @Override
        public final String getPrefsKey() {
            return hashedKey;
        }
    }

    /**
     * Both the name and the key come from decoded constants, decoded again on every call.
     */
    public static final class SecondaryPrefsStore extends PrefsStore {
        private SecondaryPrefsStore() {
        }

        @Override
        public final String getPrefsName() {
            return StringUtils.decodeString(StringDecoder.timer(new byte[]{}, 0x42));
        }

        @Override
        public final String getPrefsKey() {
            return StringUtils.decodeString(StringDecoder.timer(new byte[]{}, 0x16));
        }
    }

    /**
     * Its file name is a decoded prefix plus the package name, and paths are resolved against the
     * external storage root. Reads return the file content as stored, which is the encoded form
     * written by write, not the raw value.
     */
    public static final class CachedFileStore extends ExternalFileStore {
        private static final String baseName = StringUtils.decodeString(StringDecoder.timer(new byte[]{}, 0x7f));
        private static final String[] dirs = new String[]{};
        private String baseDir;
        private List<String> filePaths;

        public CachedFileStore(String appId, String pkg) {
            super();
            this.baseDir = appId;
            String fileName = baseName + pkg;
            this.filePaths = new ArrayList();
            for (int i = 0; i < 4; i++) {
                this.filePaths.add(dirs[i] + File.separator + fileName);
            }
        }

        public final List<String> getFilePaths() {
            return this.filePaths;
        }

        /**
         * Overrides the locked write rather than writeValue. The value is prefixed with appId and
         * a decoded separator, then encoded with ReportEncoder.encodeBytes, so encoding happens
         * outside the lock and the empty check applies to the encoded text.
         */
        public final void write(String value) {
            try {
                String content = baseDir + StringDecoder3.timer(new byte[]{}, 0xb4) + value;
                super.write(ReportEncoder.encodeBytes(content.getBytes()));
            } catch (IOException e) {
            }
        }
    }

    /**
     * The preferences name and key are fixed decoded constants, computed once when the class
     * loads.
     */
    public static final class PrefsKeyStore extends PrefsStore {
        private static final String prefsName = StringUtils.decodeString(StringDecoder.timer(new byte[]{}, 0x18));
        private static final String prefsKey = StringUtils.decodeString(StringDecoder.timer(new byte[]{}, 0xd0));

        @Override
        public final String getPrefsName() {
            return prefsName;
        }

        @Override
        public final String getPrefsKey() {
            return prefsKey;
        }
    }

    /**
     * The file name is a decoded constant plus the package name, and that same string is the key
     * passed to SMSDK.xx6 together with the stored text when reading.
     */
    public static final class MultiDirFileStore extends ExternalFileStore {
        private static final String fileName = StringUtils.decodeString(StringDecoder3.timer(new byte[]{}, 0x1e));
        /**
         * The empty first entry puts one copy directly under the external storage root. Paths are
         * tried in this order, so that copy is read first when it exists.
         */
        private static final String[] dirs = new String[]{
                "",
                StringUtils.decodeString(StringDecoder3.timer(new byte[]{}, 0x31)),
                StringUtils.decodeString(StringDecoder3.timer(new byte[]{}, 0xc6)),
                StringUtils.decodeString(StringDecoder.timer(new byte[]{}, 0x41)),
                StringUtils.decodeString(StringDecoder3.timer(new byte[]{}, 0x31)),
        };
        private String key;
        private List<String> filePaths;

        public MultiDirFileStore(String pkg) {
            super();
            this.key = fileName + pkg;
            this.filePaths = new ArrayList();
            for (String dir : dirs) {
                this.filePaths.add(dir + File.separator + this.key);
            }
        }

        public final List<String> getFilePaths() {
            return this.filePaths;
        }

        /**
         * An empty or null file read returns an empty string without calling SMSDK.xx6.
         */
        public final String readValue() {
            String raw = super.readValue();
            return TextUtils.isEmpty(raw) ? "" : SMSDK.xx6(raw, this.key);
        }
    }

    /**
     * Uses a single path, relative to the external storage root and named by a decoded constant,
     * and the value is stored and read as given.
     */
    public static final class FileListStore extends ExternalFileStore {
        private static final String fileName = StringUtils.decodeString(StringDecoder.timer(new byte[]{}, 0xa3));
        private List<String> filePaths;

        public FileListStore() {
            super();
            this.filePaths = new ArrayList();
            this.filePaths.add(fileName);
        }

        public final List<String> getFilePaths() {
            return this.filePaths;
        }
    }

    /**
     * The name and the key are the same string, rebuilt from the current context on every call:
     * ReportEncoder.encode of the package name plus a decoded suffix. With no context it is null,
     * so reads return null and writes do nothing.
     */
    public static final class PackageHashStore extends PrefsStore {
        private static final String packageSuffix = StringUtils.decodeString(StringDecoder.timer(new byte[]{}, 0xbb));

        private PackageHashStore() {
        }

        @Override
        public final String getPrefsName() {
            Context ctx = ContextHolder.context;
            if (ctx == null) {
                return null;
            }
            return ReportEncoder.encode(ctx.getPackageName() + packageSuffix);
        }

        @Override
        public final String getPrefsKey() {
            return getPrefsName();
        }

        /**
         * Values written through the inherited writeValue are stored as given; only reading passes
         * the stored text through SMSDK.xx6, keyed by the preferences name.
         */
        @Override
        public final String readValue() {
            String raw = super.readValue();
            if (TextUtils.isEmpty(raw)) {
                return "";
            }
            return SMSDK.xx6(raw, getPrefsName());
        }
    }

    /**
     * Reads and writes one string entry in a SharedPreferences file whose name and key the
     * subclass supplies.
     */
    public abstract static class PrefsStore extends LockedIdStore {
        private PrefsStore() {
        }

        private static SharedPreferences getPrefs(String name) {
            Context ctx = ContextHolder.context;
            if (ctx == null) {
                return null;
            }
            // Mode 0 is Context.MODE_PRIVATE.
            return ctx.getSharedPreferences(name, 0);
        }

        public abstract String getPrefsName();

        public abstract String getPrefsKey();

        @Override
        public final void writeValue(String value) {
            try {
                String name = getPrefsName();
                String key = getPrefsKey();
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(key)) {
                    return;
                }

                SharedPreferences prefs = getPrefs(name);
                if (prefs == null) {
                    return;
                }

                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(key, value);
                // apply updates the in-memory preferences at once and writes to disk
                // asynchronously, so a read right after sees the value even before it is on disk.
                editor.apply();
            } catch (Exception e) {
            }
        }

        /**
         * Returns null when the name, the key or the context is missing. Returns an empty string
         * when the entry is absent or a call throws, and otherwise the stored text.
         */
        @Override
        public String readValue() {
            try {
                String name = getPrefsName();
                String key = getPrefsKey();
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(key)) {
                    return null;
                }

                SharedPreferences prefs = getPrefs(name);
                if (prefs == null) {
                    return null;
                }

                return prefs.getString(key, "");
            } catch (Exception e) {
                return "";
            }
        }
    }

    /**
     * Keeps the value in files at each path from getFilePaths, resolved against the external
     * storage root. Reads and writes are both gated by a ReportEncoder.isEnabled check and by the
     * blocked-type set in VivoAntiFraud.option.
     */
    public abstract static class ExternalFileStore extends LockedIdStore {
        private ExternalFileStore() {
        }

        private static String getExternalRoot() {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        public abstract List<String> getFilePaths();

        /**
         * An existing file is never overwritten, so the first value written to a path stays there
         * and only missing paths get a copy. A failure on one path is swallowed and the loop moves
         * on to the next path.
         */
        @Override
        public final void writeValue(String value) {
            try {
                if (!ReportEncoder.isEnabled(StringDecoder.timer(new byte[]{}, 0xe4))) {
                    return;
                }

                Set<String> blocked = VivoAntiFraud.option.getBlockedTypes();
                if (blocked != null && blocked.contains(StringUtils.decodeString(StringDecoder3.timer(new byte[]{}, 0x24)))) {
                    return;
                }

                List<String> paths = getFilePaths();
                if (paths == null || paths.size() == 0) {
                    return;
                }
                String root = getExternalRoot();

                for (String path : paths) {
                    File target = new File(root + File.separator + path);

                    FileWriter writer = null;
                    try {
                        if (target.exists()) {
                            continue;
                        }
                        // If the directories cannot be created, opening the writer throws into the
                        // per-path catch.
                        target.getParentFile().mkdirs();
                        // Writing to a sibling temporary file and renaming it into place keeps a
                        // reader from seeing a half-written target file.
                        String tempPath = target.getPath() + StringDecoder.timer(new byte[]{}, 0xbd);
                        File temp = new File(tempPath);
                        try {
                            // An empty value is sent to the catch, so no empty file is created.
                            if (!StringUtils.isEmpty(value)) {
                                writer = new FileWriter(temp);
                                writer.write(value);
                                writer.close();
                                temp.renameTo(target);
                            } else {
                                throw new IOException(StringDecoder3.timer(new byte[]{0x16, 0x7f, 0x13, 0x76, 0x56, 0x39, 0x4b, 0x6b, 0x09, 0x70, 0x04, 0x61, 0x12, 0x32, 0x57, 0x3a, 0x4a, 0x3e, 0x47}, 0x70));
                            }
                        } finally {
                            if (writer != null) {
                                writer.close();
                            }
                        }
                    } catch (Exception ignored) {

                    }

                }
            } catch (Exception e) {

            }
        }

        /**
         * Returns null when reading is disabled or there are no paths, and an empty string when
         * the type is blocked, no file exists or something throws. Otherwise it returns the
         * contents of the first existing path in list order, skipping any path whose read throws.
         */
        @Override
        public String readValue() {
            try {
                boolean enabled = ReportEncoder.isEnabled(
                        StringDecoder3.timer(new byte[]{-52, -94, -58, -76, -37, -78, -42, -8, -120, -19, -97, -14, -101, -24, -101, -14, -99, -13, -35, -113, -54, -117, -49, -112, -43, -115, -39, -100, -50, -128, -63, -115, -46, -127, -43, -102, -56, -119, -50, -117}, 0xad)
                );
                if (!enabled) {
                    return null;
                }

                Set<String> blocked = VivoAntiFraud.option.getBlockedTypes();
                if (blocked != null && blocked.contains(StringUtils.decodeString(StringDecoder.timer(new byte[]{}, 0x80)))) {
                    return "";
                }

                List<String> paths = getFilePaths();
                if (paths == null || paths.size() == 0) {
                    return null;
                }
                String root = getExternalRoot();
                for (String path : paths) {
                    File target = new File(root + File.separator + path);

                    try {
                        if (!target.exists()) {
                            continue;
                        }
                        return ReportEncoder.readFile(target);
                    } catch (Exception e) {
                    }

                }
                return "";
            } catch (Exception e) {
                return "";
            }

        }
    }

    /**
     * Wraps the subclass readValue and writeValue in a fair ReentrantReadWriteLock, so concurrent
     * reads share the lock while a write excludes them, and waiting threads are served in arrival
     * order.
     */
    public abstract static class LockedIdStore implements IdStore {
        private ReadWriteLock lock = new ReentrantReadWriteLock(true);

        private LockedIdStore() {
        }

        /**
         * Waits at most 50 ms for the read lock. On timeout or interruption it returns an empty
         * string instead of blocking, so a read during a long write looks like an absent value.
         */
        @Override
        public final String read() {
            try {
                if (lock.readLock().tryLock(50, TimeUnit.MILLISECONDS)) {
                    try {
                        return readValue();
                    } finally {
                        lock.readLock().unlock();
                    }
                }
            } catch (Exception e) {
                return "";
            }
            return "";
        }

        public abstract String readValue();

        /**
         * Empty or null values return before locking, so they never reach writeValue. Unlike read,
         * a writer waits as long as needed for the lock.
         */
        @Override
        public void write(String value) {
            if (TextUtils.isEmpty(value)) {
                return;
            }
            try {
                lock.writeLock().lock();
                writeValue(value);
            } catch (Exception e) {

            } finally {
                lock.writeLock().unlock();
            }
        }


        public abstract void writeValue(String value);
    }


    /**
     * OAID and VAID come from IdentifierManager, and this cache's stores play no part in them.
     */
    public final String getOaid() {
        return IdentifierManager.getInstance().getOaid();
    }

    public final String getVaid() {
        return IdentifierManager.getInstance().getVaid();
    }

    // No reader in this SDK supplies the AAID.
    public final String getAaid() {
        return defaultValue;
    }
}
