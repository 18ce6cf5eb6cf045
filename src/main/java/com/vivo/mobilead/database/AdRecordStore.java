/*
 * Stores AdRecord objects in a SQLite database and runs inserts, state updates and deletes on a
 * background HandlerThread. Each public write method posts a SafeRunnable to the handler created
 * by initialize. That task opens the database through getDatabase, runs one statement and releases
 * the connection in a finally block through releaseDatabase. openWritableDatabase and
 * closeDatabase share a reference count, so the connection stays open while any task holds it and
 * closes when the count returns to zero. initialize must run before any write, because while
 * handler is null the write methods return without doing anything.
 */
package com.vivo.mobilead.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.atomic.AtomicInteger;

import u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92_2;
import u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2;

/**
 * Process-wide singleton. Creating it is separate from initialize, so an instance obtained only
 * through getInstance still has a null helper and handler.
 */
public class AdRecordStore {
    /**
     * Source of the writable connection. It is null until initialize runs, and while it is null
     * both open and close only log an error.
     */
    private DatabaseHelper helper;
    /**
     * Shared connection. It is assigned when the open count goes from 0 to 1 and set back to null
     * when the count drops to 0 again.
     */
    private SQLiteDatabase database;
    // number of callers currently holding the database open
    private AtomicInteger openCount = new AtomicInteger();
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile AdRecordStore instance = null;
    /**
     * Looper thread behind handler. Every task posted by the write methods runs here one at a
     * time, in posting order.
     */
    private HandlerThread thread;
    private Handler handler;

    /**
     * The unlocked check skips the monitor once the instance exists. The second check inside the
     * lock stops two racing threads from each creating one.
     */
    public static AdRecordStore getInstance() {
        if (instance == null) {
            synchronized (AdRecordStore.class) {
                if (instance == null) {
                    instance = new AdRecordStore();
                }
            }
        }
        return instance;
    }

    /**
     * Maps each record getter to one column. The path column is added only when getPath is neither
     * null nor empty; otherwise the insert leaves that column out entirely.
     */
    private ContentValues toContentValues(AdRecord record) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 181), record.getKey());
        contentValues.put(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 47), record.getMode());
        contentValues.put(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 157), record.getCreateTime());
        contentValues.put(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 200), record.getState());
        contentValues.put(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 232), record.getValue());
        contentValues.put(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 7), record.getTitle());
        contentValues.put(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 79), record.getUrl());
        contentValues.put(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 196), record.getCode());
        contentValues.put(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 185), record.getRetryCount());
        if (!TextUtils.isEmpty(record.getPath())) {
            contentValues.put(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 45), record.getPath());
        }
        return contentValues;
    }

    /**
     * Uses the application context so the helper does not keep a shorter-lived context alive. Each
     * call builds a new helper and starts a new worker thread.
     */
    public synchronized void initialize(Context context) {
        helper = new DatabaseHelper(context.getApplicationContext());
        thread = new HandlerThread(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 44));
        // The thread must be started first: getLooper returns null for a thread that is not alive,
        // and otherwise waits until the looper is ready.
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * Decrements the shared count and closes only when the last holder releases. For example, with
     * two tasks holding the connection (count 2), the first release leaves it open at 1 and the
     * second closes it at 0 and sets database to null. Exceptions during close are swallowed, so a
     * release in a finally block cannot throw. When database is already null, the count is not
     * decremented.
     */
    private synchronized void closeDatabase() {
        if (helper != null) {
            if (database != null) {
                try {
                    if (openCount.decrementAndGet() == 0) {
                        database.close();
                        database = null;
                    }
                } catch (Exception ignored) {
                }
            } else {
                LogUtil.e(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 109),
                        u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 117));
            }
        } else {
            LogUtil.e(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 203),
                    u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 111));
        }
    }

    /**
     * Synchronized together with closeDatabase so the zero check, the open and the increment
     * cannot interleave with a release. Only the caller that finds the count at 0 fetches a
     * connection from helper; later callers share it. Returns null when helper is null.
     */
    private synchronized SQLiteDatabase openWritableDatabase() {
        if (helper != null) {
            if (openCount.get() == 0) {
                database = helper.getWritableDatabase();
            }
            openCount.incrementAndGet();
            return database;
        }
        LogUtil.e(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 107),
                u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 37));
        return null;
    }

    /**
     * Posts a task that deletes rows matching a where clause built by concatenating a prefix with
     * record.getLength(). insertRecord sets that value to the row id returned by insert, so the
     * record should have gone through insertRecord first.
     */
    public void deleteRecord(final AdRecord record) {
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // The null check runs inside the task, so a null record is still posted and then
                // dropped on the worker thread.
                if (record == null) {
                    return;
                }
                try {
                    LogUtil.d(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 147), u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 56) + record.getKey()
                            + u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 49) + record.getValue()
                            + u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 216) + record.getLength()
                            + u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 207) + record.getState());
                    // If this returns null because initialize never ran, the following call throws
                    // a NullPointerException, which the catch below logs.
                    SQLiteDatabase sqLiteDatabase = getDatabase(AdRecordStore.this);
                    ContentValues cv = new ContentValues();
                    cv.put(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 6), Integer.valueOf(2));
                    String keyId = u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 54) + record.getLength();
                    // The selection arguments are null because the id is already part of the
                    // clause string. result is the number of deleted rows, and the log reports
                    // whether it is greater than zero.
                    int result = sqLiteDatabase.delete(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 51), keyId, null);
                    LogUtil.d(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 193), u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 255) + record.getLength() + u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 56) + (result > 0));

                } catch (Exception e) {
                    LogUtil.w(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 49), u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 244) + e);
                } finally {
                    // Runs even when the open or the delete failed, balancing the increment made
                    // in openWritableDatabase.
                    releaseDatabase(AdRecordStore.this);
                }
            }
        });
    }

    /**
     * Posts a task that writes only the state column, selecting the row the same way deleteRecord
     * does. cnt is the number of rows changed, so false in the log means no row matched. That
     * happens, for example, when getLength is -1 after a failed insert.
     */
    public void updateRecord(final AdRecord record) {
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (record == null) {
                    return;
                }
                try {
                    LogUtil.d(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 0), u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 176) + record.getKey()
                            + u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 4) + record.getValue()
                            + u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 5) + record.getLength()
                            + u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 197) + record.getState());
                    SQLiteDatabase sqLiteDatabase = getDatabase(AdRecordStore.this);
                    ContentValues cv = new ContentValues();
                    cv.put(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 229), Integer.valueOf(record.getState()));
                    // Same id-based clause as in deleteRecord, with no selection arguments.
                    String keyId = u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 250) + record.getLength();
                    int cnt = sqLiteDatabase.update(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 4), cv, keyId, null);
                    LogUtil.d(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 44), u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 86) + record.getLength()
                            + u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 155) + (cnt > 0));
                } catch (Exception e) {
                    LogUtil.w(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 186), u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 214) + e);
                } finally {
                    releaseDatabase(AdRecordStore.this);
                }
            }
        });
    }

    /**
     * Posts a task that inserts every mapped column of the record and then stores the new row id
     * back into it.
     */
    public void insertRecord(final AdRecord record) {
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // The timestamps logged here and after the insert mark when the task started and
                // when the insert finished on the worker thread.
                String info = u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 104) + System.currentTimeMillis();
                LogUtil.e(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 81), info);
                if (record == null) {
                    return;
                }
                try {
                    LogUtil.e(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 84), u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 144) + record.getKey()
                            + u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 122) + record.getValue()
                            + u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 0) + record.getPath());
                    SQLiteDatabase sqLiteDatabase = getDatabase(AdRecordStore.this);
                    // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails
                    // without throwing.
                    long resultValue = sqLiteDatabase.insert(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 128), null, AdRecordStore.convertRecord(AdRecordStore.this, record));
                    // The record is changed on the worker thread, so another thread reading
                    // getLength may still see the old value until this task has run.
                    record.setLength(resultValue);
                    LogUtil.e(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 5), u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 221) + System.currentTimeMillis());
                } catch (Exception e) {
                    LogUtil.w(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 66), u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 40) + e);
                } finally {
                    releaseDatabase(AdRecordStore.this);
                }
            }
        });
    }

    /**
     * These static helpers let the anonymous runnables reach private members through the outer
     * instance. Each getDatabase call must be matched by exactly one releaseDatabase call to keep
     * the count balanced.
     */
    public static SQLiteDatabase getDatabase(AdRecordStore provider) {
        return provider.openWritableDatabase();
    }

    public static ContentValues convertRecord(AdRecordStore provider, AdRecord record) {
        return provider.toContentValues(record);
    }

    public static void releaseDatabase(AdRecordStore provider) {
        provider.closeDatabase();
    }
}
