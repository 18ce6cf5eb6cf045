/*
 * Looks up string configuration values for a package by asking two sources in turn. The first is a
 * SharedPreferences-backed source that first imports a checksummed JSON file from a data directory
 * into preferences. The second parses a per-package JSON file directly. ConfigStore is a lazily
 * created singleton that needs a Context through init before lookups return anything but the
 * default. getStringForPackage builds and caches the source list per package, and findValue
 * returns the first non-empty value. Both sources share parseJson, which turns a JSON object
 * holding an array of key/value entries into a map, and readBytes, which loads a whole file.
 */
package com.vivo.ic.dm.probe;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import shield.core.core.text.text.StringDecoder;
import shield.core.core.text.text.StringDecoder3;

public class ConfigStore {
    private static ConfigStore instance;
    private Context context;
    private static final String tag = StringDecoder3.decode(new byte[]{}, 102);
    /**
     * Maps each package name to its ordered source list. It is created on the first lookup and
     * filled lazily, so each package's sources, and the caches they hold, are reused by later
     * calls.
     */
    private Map<String, List<ConfigSource>> sourcesByPackage;
    private static final String prefsName = StringDecoder3.decode(new byte[]{}, 114);
    private static final String fileSuffix = StringDecoder3.decode(new byte[]{}, 203);
    private static final String fileExtension = StringDecoder3.decode(new byte[]{}, 102);
    private static final String keyPrefix = StringDecoder3.decode(new byte[]{}, 184);
    private static final String fileName = StringDecoder3.decode(new byte[]{}, 82);
    private static final String unsetTag = null;
    private static final String appKey = StringDecoder.decode(new byte[]{}, 23);
    private static final String defaultKey = StringDecoder.decode(new byte[]{}, 17);

    /**
     * Reads values straight from a per-package file whose path is a fixed prefix followed by the
     * package name, caching the parsed map on first use.
     */
    public class FileConfigSource extends BaseConfigSource implements ConfigSource {
        private Map<String, String> values;

        public FileConfigSource(String packageName) {
            super(packageName);
        }

        private void loadFromFile() {
            // values is assigned before the file is read, so a missing, unreadable or malformed
            // file still leaves an empty map and loading is not retried; getValue relies on this
            // to never see null.
            if (this.values == null) {
                this.values = new HashMap();
                File file = new File(StringDecoder3.decode(new byte[]{}, 123) + this.packageName);
                byte[] data = ConfigStore.this.readBytes(file);
                if (data == null) {
                    Log.e(ConfigStore.getTag(), StringDecoder.decode(new byte[]{}, 94));
                    return;
                }
                try {
                    Map<String, String> values = ConfigStore.this.parseJson(data);
                    // parseJson returns null when the root object lacks the expected array key,
                    // which leaves the map empty.
                    if (values != null) {
                        this.values.putAll(values);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public boolean isAvailable() {
            // Reports available once a load has been attempted, otherwise only when the file is
            // present; this check does not read the file.
            return this.values != null || new File(StringDecoder3.decode(new byte[]{}, 57) + this.packageName).exists();
        }

        @Override
        public String getValue(String key) {
            loadFromFile();
            String value = (String) this.values.get(key);
            // Missing keys and empty values both become "", which findValue treats as not found.
            if (TextUtils.isEmpty(value)) {
                return "";
            }
            return value;
        }
    }

    /**
     * Imports a versioned file from a data directory into SharedPreferences at most once, then
     * answers lookups from a snapshot of preferences.
     */
    public class PrefsConfigSource extends BaseConfigSource implements ConfigSource {
        private boolean loaded;
        private Map<String, ?> values;

        public PrefsConfigSource(String packageName) {
            super(packageName);
            this.loaded = false;
        }

        private void loadFromPrefs() {
            if (!this.loaded) {
                File targetFile;
                // The flag is set before anything else, so the import is attempted at most once
                // per instance even when it returns early or throws.
                this.loaded = true;
                File dataDir = new File(StringDecoder.decode(new byte[]{}, 66));
                if (dataDir.exists()) {
                    File[] files = dataDir.listFiles(new FileFilter() {
                        @Override
                        public boolean accept(File pathname) {
                            boolean z = false;
                            if (pathname == null) {
                                return false;
                            }
                            String path = pathname.getPath();
                            // Keeps entries whose path ends with the package name; only the first
                            // entry listFiles returns is used, and listFiles guarantees no order.
                            if (!TextUtils.isEmpty(path) && path.endsWith(PrefsConfigSource.this.packageName)) {
                                z = true;
                            }
                            return z;
                        }
                    });
                    if (files == null || files.length <= 0) {
                        targetFile = null;
                    } else {
                        targetFile = files[0];
                    }
                } else {
                    targetFile = null;
                }
                if (targetFile != null && targetFile.exists()) {
                    byte[] data;
                    CRC32 crc32;
                    String targetFileName = targetFile.getName();
                    int index = targetFileName.lastIndexOf(this.packageName);
                    // The file name must be a non-empty version prefix followed by the package
                    // name, otherwise the import is skipped. For example, name "1a2bpkg" with
                    // package "pkg" gives index 4 and oldVer "1a2b"; a name equal to the package
                    // gives index 0 and is skipped.
                    if (index > 0) {
                        try {
                            SharedPreferences prefs = ConfigStore.getContext(ConfigStore.this).getSharedPreferences(StringDecoder3.decode(new byte[]{}, 114), 0);
                            String oldVer = targetFileName.substring(0, index);
                            // If the version stored for this package already equals the name
                            // prefix, the file was imported before, so it is not read again.
                            if (prefs.getString(StringDecoder.decode(new byte[]{}, 254) + this.packageName, "").equals(oldVer)) {
                                Log.i(ConfigStore.getTag(), StringDecoder3.decode(new byte[]{}, 83));
                                return;
                            }
                            data = ConfigStore.this.readBytes(targetFile);
                            if (data == null) {
                                Log.e(ConfigStore.getTag(), StringDecoder3.decode(new byte[]{}, 52));
                                return;
                            }
                            crc32 = new CRC32();
                            crc32.update(data);
                            // newVer is the file's CRC32 formatted with a pattern. The import
                            // proceeds only when it equals the name prefix, so a file whose
                            // contents do not match its name is logged and not imported.
                            String newVer = String.format(StringDecoder.decode(new byte[]{}, 214), new Object[]{Long.valueOf(crc32.getValue())});
                            if (oldVer.equals(newVer)) {
                                Map<String, String> values = ConfigStore.this.parseJson(data);
                                if (values != null && values.size() > 0) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    // The version and all entries go into one commit, so a later
                                    // instance skips the same file. If the commit fails, no
                                    // version is stored and the next instance tries again.
                                    editor.putString(StringDecoder3.decode(new byte[]{}, 60) + this.packageName, newVer);
                                    for (Map.Entry<String, String> entry : values.entrySet()) {
                                        editor.putString((String) entry.getKey(), (String) entry.getValue());
                                    }
                                    if (!editor.commit()) {
                                        Log.e(ConfigStore.getTag(), StringDecoder3.decode(new byte[]{}, 81));
                                        return;
                                    }
                                    return;
                                }
                                return;
                            }
                            Log.e(ConfigStore.getTag(), StringDecoder.decode(new byte[]{}, 182));
                            return;
                        } catch (Exception e) {
                            Exception e2 = e;
                            Log.e(ConfigStore.getTag(), StringDecoder.decode(new byte[]{}, 163), e2);
                        }
                    }
                }
            }
        }

        @Override
        public boolean isAvailable() {
            // Always true: the call triggers the import as a side effect, and preferences may
            // still hold values from an earlier import even when nothing is imported now.
            loadFromPrefs();
            return true;
        }

        @Override
        public String getValue(String key) {
            SharedPreferences sp = ConfigStore.getContext(ConfigStore.this).getSharedPreferences(StringDecoder.decode(new byte[]{}, 26), 0);
            // The getAll snapshot is taken on the first lookup and kept, so this instance does not
            // see later preference changes. Values that are not strings are returned as "".
            if (this.values == null) {
                this.values = sp.getAll();
            }
            Object v = this.values.get(key);
            if (v == null) {
                return "";
            }
            if (v instanceof String) {
                return (String) v;
            }
            return "";
        }
    }

    public static interface ConfigSource {
        String getValue(String str);

        boolean isAvailable();
    }

    /**
     * Holds the package name both sources use to build file paths and preference keys.
     */
    public abstract class BaseConfigSource implements ConfigSource {
        public String packageName;

        public BaseConfigSource(String packageName) {
            this.packageName = packageName;
        }
    }

    /**
     * These static helpers forward to instance members and the tag so that code outside the
     * instance can reach them.
     */
    public static byte[] readFile(ConfigStore configStore, File file) {
        return configStore.readBytes(file);
    }

    public static Context getContext(ConfigStore configStore) {
        return configStore.context;
    }

    public static String getTag() {
        return tag;
    }

    public static Map<String, String> parseConfig(ConfigStore configStore, byte[] bArr) throws UnsupportedEncodingException, JSONException {
        return configStore.parseJson(bArr);
    }

    /**
     * Creates the single instance on the first call. The null check is repeated inside the class
     * lock so that concurrent first calls construct only one.
     */
    public static ConfigStore getInstance() {
        if (instance == null) {
            synchronized (ConfigStore.class) {
                if (instance == null) {
                    instance = new ConfigStore();
                }
            }
        }
        return instance;
    }

    private ConfigStore() {
    }

    public void init(Context context) {
        if (context == null) {
            Log.e(tag, StringDecoder3.decode(new byte[]{}, 9));
            return;
        }
        // Keeps the application context rather than the one passed in; a null argument is logged
        // and leaves any earlier context unchanged.
        this.context = context.getApplicationContext();
    }

    public String getString(String key, String defaultValue) {
        // Looks up the key under a fixed package name instead of the caller's own package.
        return getStringForPackage(key, defaultValue, StringDecoder.decode(new byte[]{}, 87));
    }

    /**
     * synchronized serializes lookups, so the source map and each source's lazy cache are built by
     * one thread at a time.
     */
    public synchronized String getStringForPackage(String key, String defaultValue, String packageName) {
        if (this.context == null) {
            Log.e(tag, StringDecoder.decode(new byte[]{}, 220));
            return defaultValue;
        }
        if (TextUtils.isEmpty(key)) {
            Log.e(tag, StringDecoder.decode(new byte[]{}, 237));
            return defaultValue;
        }
        String pkg;
        // A null package means the app's own package.
        if (packageName == null) {
            pkg = this.context.getPackageName();
        } else {
            pkg = packageName;
        }
        if (this.sourcesByPackage == null) {
            this.sourcesByPackage = new HashMap<>();
        }
        Log.d(tag, StringDecoder.decode(new byte[]{}, 198) + this.sourcesByPackage.size());
        List<ConfigSource> sources = this.sourcesByPackage.get(pkg);
        if (sources == null) {
            sources = new ArrayList<>();
            // Order matters: preferences are asked first. Because that source is always available,
            // the file source is consulted only when preferences give an empty value.
            sources.add(new PrefsConfigSource(pkg));
            sources.add(new FileConfigSource(pkg));
            this.sourcesByPackage.put(pkg, sources);
        }
        String value = findValue(key, sources);
        // An empty result is replaced by the default, so a configured empty string cannot be told
        // apart from a missing key.
        return TextUtils.isEmpty(value) || "".equals(value) ? defaultValue : value;
    }

    private String findValue(String key, List<ConfigSource> sources) {
        String value = null;
        String result = "";
        for (ConfigSource cs : sources) {
            // isAvailable is called before each lookup; for the preferences source, the first call
            // performs the import.
            if (cs.isAvailable()) {
                value = cs.getValue(key);
                if (!TextUtils.isEmpty(value)) {
                    result = value;
                    break;
                }
            }
        }
        if (TextUtils.isEmpty(result)) {
            return "";
        }
        return result;
    }

    private Map<String, String> parseJson(byte[] data) throws UnsupportedEncodingException, JSONException {
        // Bytes are decoded with a named charset and trimmed before parsing; malformed JSON throws
        // JSONException to the caller.
        JSONObject json = new JSONObject(new String(data, StringDecoder.decode(new byte[]{}, 250)).trim());
        if (!json.has(StringDecoder3.decode(new byte[]{}, 44))) {
            return null;
        }
        JSONArray array = json.getJSONArray(StringDecoder3.decode(new byte[]{}, 38));
        Map<String, String> cfgs = new HashMap();
        // Each array element must be an object with both fields, since getString throws on a
        // missing field and aborts the whole parse. Entries with an empty key or value are
        // skipped, and a later duplicate key overwrites an earlier one.
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            String key = o.getString(StringDecoder3.decode(new byte[]{}, 155));
            String val = o.getString(StringDecoder.decode(new byte[]{}, 216));
            if (!(TextUtils.isEmpty(key) || TextUtils.isEmpty(val))) {
                cfgs.put(key, val);
            }
        }
        return cfgs;
    }

    /**
     * Reads the whole file into memory in 1024-byte chunks; any failure, including a missing file,
     * is logged and gives null.
     */
    private byte[] readBytes(File file) {
        FileInputStream in = null;
        ByteArrayOutputStream out = null;
        try {
            in = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            out = new ByteArrayOutputStream(1024);
            while (true) {
                int read = in.read(buffer);
                if (read == -1) {
                    break;
                }
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } catch (Exception e) {
            Log.e(tag, StringDecoder.decode(new byte[]{}, 193), e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
