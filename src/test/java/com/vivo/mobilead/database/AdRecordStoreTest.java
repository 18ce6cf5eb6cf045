package com.vivo.mobilead.database;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdRecordStoreTest {

    // The table and column names are hidden strings: the insert is refused and the record gets row id -1.
    @Test
    public void anInsertRefusedByTheDatabaseMarksTheRecordWithRowIdMinusOne() throws Exception {
        AdRecordStore store = AdRecordStore.getInstance();
        store.initialize(RuntimeEnvironment.getApplication());
        DownloadTask task = new DownloadTask("key", "value");

        store.insertRecord(task);
        for (int i = 0; i < 200 && task.getLength() == 0; i++) {
            Thread.sleep(10);
        }
        assertEquals(-1, task.getLength());
    }

    @Test
    public void reportUrlPlaceholdersAreReplacedWithEncodedValues() {
        Map<String, String> holders = new HashMap<>();
        holders.put("__TS__", "1 2");
        holders.put("__EMPTY__", "");
        assertEquals("http://127.0.0.1/r?t=1%202&e=__EMPTY__",
                DownloadTask.replaceVariables("http://127.0.0.1/r?t=__TS__&e=__EMPTY__", holders));
    }
}
