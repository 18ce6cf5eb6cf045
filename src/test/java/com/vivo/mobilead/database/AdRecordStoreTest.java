/*
 * Robolectric tests of how AdRecordStore inserts records when the database cannot be opened, and
 * of how AdRecord substitutes placeholders in report URLs. Inserts finish off the test thread and
 * report failures only as log warnings, so the first test polls ShadowLog for them.
 */
package com.vivo.mobilead.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdRecordStoreTest {

    // The database name is a hidden string (""), so every open throws; a failed open must give its count back,
    // so that the next insert tries to open the database again instead of getting none.
    @Test
    public void eachInsertTriesToOpenTheDatabaseAgainAfterAFailedOpen() throws Exception {
        AdRecordStore store = AdRecordStore.getInstance();
        store.initialize(RuntimeEnvironment.getApplication());
        AdRecord first = new AdRecord("key", "value");
        AdRecord second = new AdRecord("key2", "value2");
        // Clearing the log first keeps warnings from setup or earlier tests out of the count.
        ShadowLog.clear();

        store.insertRecord(first);
        store.insertRecord(second);
        List<String> errors = new ArrayList<>();
        // Polls up to 200 × 10 ms until two warnings mentioning an exception appear, rebuilding
        // the list from the whole log on each pass.
        for (int i = 0; i < 200 && errors.size() < 2; i++) {
            Thread.sleep(10);
            errors.clear();
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                if (item.type == Log.WARN && item.msg.contains("Exception")) {
                    errors.add(item.msg);
                }
            }
        }
        // ContextImpl.getDatabasePath("") reads the name's first character
        assertEquals(2, errors.size());
        for (String error : errors) {
            assertTrue(error, error.contains("StringIndexOutOfBoundsException"));
        }
        // Neither record got a stored length; both still read -1.
        assertEquals(-1, first.getLength());
        assertEquals(-1, second.getLength());
    }

    @Test
    public void reportUrlPlaceholdersAreReplacedWithEncodedValues() {
        Map<String, String> holders = new HashMap<>();
        holders.put("__TS__", "1 2");
        holders.put("__EMPTY__", "");
        // "1 2" becomes 1%202 through URL encoding, while the empty value leaves its placeholder
        // untouched.
        assertEquals("http://127.0.0.1/r?t=1%202&e=__EMPTY__",
                AdRecord.replaceVariables("http://127.0.0.1/r?t=__TS__&e=__EMPTY__", holders));
    }
}
