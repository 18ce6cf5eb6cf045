package com.vivo.mobilead.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdRecordStoreTest {

    // The database name is a hidden string (""): the first open throws, and as the failed open leaves the open count up,
    // later inserts get no database; either way the insert logs the error and the record keeps its row id -1.
    @Test
    public void anInsertStopsAtTheHiddenDatabaseNameAndLogsTheError() throws Exception {
        AdRecordStore store = AdRecordStore.getInstance();
        store.initialize(RuntimeEnvironment.getApplication());
        AdRecord task = new AdRecord("key", "value");
        ShadowLog.clear();

        store.insertRecord(task);
        String error = null;
        for (int i = 0; i < 200 && error == null; i++) {
            Thread.sleep(10);
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                if (item.type == Log.WARN && item.msg.contains("Exception")) {
                    error = item.msg;
                }
            }
        }
        // ContextImpl.getDatabasePath("") reads the name's first character; later opens give null
        assertNotNull(error);
        assertTrue(error.contains("StringIndexOutOfBoundsException") || error.contains("NullPointerException"));
        assertEquals(-1, task.getLength());
    }

    @Test
    public void reportUrlPlaceholdersAreReplacedWithEncodedValues() {
        Map<String, String> holders = new HashMap<>();
        holders.put("__TS__", "1 2");
        holders.put("__EMPTY__", "");
        assertEquals("http://127.0.0.1/r?t=1%202&e=__EMPTY__",
                AdRecord.replaceVariables("http://127.0.0.1/r?t=__TS__&e=__EMPTY__", holders));
    }
}
