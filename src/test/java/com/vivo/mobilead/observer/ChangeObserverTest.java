/*
 * Tests ChangeObserver and ContentHelper against a fake ContentProvider registered under
 * test.settings. The provider's static fields are the state the tests share with it. Every query
 * returns value in a one-row, one-column cursor, and inserted totals the rows passed to
 * bulkInsert, so tests set or reset these before acting. setUp registers the provider again before
 * each test.
 */
package com.vivo.mobilead.observer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import strings.runtime.core.codec.impl.StringDecoder3;

@RunWith(RobolectricTestRunner.class)
public class ChangeObserverTest {
    static final String AUTHORITY = "test.settings";
    /**
     * Static so that a test can change what the already-created provider returns.
     */
    static String value = "on";
    /**
     * Running total of bulk-inserted rows; a test sets it to 0 before counting.
     */
    static int inserted;

    public static class SettingsProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // the value column is named by the same hidden string the reader asks for
            MatrixCursor cursor = new MatrixCursor(new String[]{StringDecoder3.decode(new byte[]{}, 122)});
            // A single row holding the current value; the query arguments are ignored, so every
            // URI under the authority gets the same answer.
            cursor.addRow(new Object[]{value});
            return cursor;
        }
        /**
         * Reports every row as inserted, so a true result together with inserted == 2 means both
         * rows arrived.
         */
        @Override public int bulkInsert(Uri uri, ContentValues[] values) { inserted += values.length; return values.length; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(SettingsProvider.class, AUTHORITY);
    }

    @Test
    public void aChangeOfTheWatchedSettingReadsItsNewValue() {
        Uri uri = Uri.parse("content://" + AUTHORITY + "/switch");
        SettingsSyncManager manager = new SettingsSyncManager(app);
        // notifyChange on this same URI below is what triggers the observer.
        app.getContentResolver().registerContentObserver(uri, false, new ChangeObserver(manager, 1, uri.toString()));

        // The value changes before the notification, so reading "off" afterwards shows the
        // observer queried the provider again.
        value = "off";
        app.getContentResolver().notifyChange(uri, null);
        // The value is read right after notifyChange with no looper run, so the observer ran
        // within that call.
        assertEquals("off", manager.getLastValue());
    }

    @Test
    public void onlyKnownScopesAndAreasReachTheProvider() {
        ContentHelper helper = new ContentHelper(app);
        ContentValues row = new ContentValues();
        row.put("k", "v");
        inserted = 0;
        // Scope 6 is accepted, and both rows reach bulkInsert.
        assertTrue(helper.insertValues(6, "content://" + AUTHORITY + "/rows", new ContentValues[]{row, row}));
        assertEquals(2, inserted);
        // Scope 5 is refused with the same valid URI, so the scope alone decides.
        assertFalse(helper.insertValues(5, "content://" + AUTHORITY + "/rows", new ContentValues[]{row}));
        // Scope 9 gives no value even for the provider's own URI, and scope 2 gives null when no
        // provider serves the authority.
        assertNull(helper.queryValue(9, "content://" + AUTHORITY + "/switch"));
        assertNull(helper.queryValue(2, "content://unknown.authority/switch"));
    }
}
