/*
 * Opens a SQLite database whose table schema is built from decoded SQL fragments. SQLiteOpenHelper
 * calls onCreate for a new file and onUpgrade or onDowngrade when the stored version differs from
 * this helper's; both run the drop statement and then onCreate again. SQL failures are caught and
 * logged through LogUtil rather than thrown.
 */
package com.vivo.mobilead.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.mobilead.util.LogUtil;

import encoded.strings.strings.decoder.decoder.StringDecoder;
import encoded.strings.strings.decoder.decoder.StringDecoder3;

public class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context) {
        // Uses the application context so the helper does not hold a shorter-lived one, with a
        // decoded database file name.
        this(context.getApplicationContext(), StringDecoder.timer(new byte[]{}, 148));
    }

    public DatabaseHelper(Context context, String str) {
        // Version 4 is the schema version SQLiteOpenHelper compares with the stored one; changing
        // it triggers onUpgrade or onDowngrade.
        this(context, str, 4);
    }

    public DatabaseHelper(Context context, String str, int i) {
        this(context, str, null, i);
    }

    /**
     * A null cursor factory makes queries use the default cursor.
     */
    public DatabaseHelper(Context context, String str, SQLiteDatabase.CursorFactory cursorFactory, int i) {
        super(context, str, cursorFactory, i);
    }

    private String buildCreateSql(String str) {
        // Returns a decoded prefix, the table name, then a fixed sequence of decoded fragments,
        // concatenated in this order.
        return StringDecoder.timer(new byte[]{}, 39) + str + StringDecoder3.appContext(new byte[]{}, 115) + StringDecoder.timer(new byte[]{}, 248) + StringDecoder.timer(new byte[]{}, 190) + StringDecoder.timer(new byte[]{}, 196) + StringDecoder.timer(new byte[]{}, 138) + StringDecoder3.appContext(new byte[]{}, 188) + StringDecoder.timer(new byte[]{}, 90) + StringDecoder.timer(new byte[]{}, 24) + StringDecoder.timer(new byte[]{}, 181) + StringDecoder.timer(new byte[]{}, 109) + StringDecoder.timer(new byte[]{}, 120) + StringDecoder.timer(new byte[]{}, 55) + StringDecoder.timer(new byte[]{}, 186) + StringDecoder3.appContext(new byte[]{}, 217) + StringDecoder3.appContext(new byte[]{}, 175) + StringDecoder.timer(new byte[]{}, 144) + StringDecoder.timer(new byte[]{}, 219) + StringDecoder3.appContext(new byte[]{}, 126) + StringDecoder3.appContext(new byte[]{}, 82) + StringDecoder.timer(new byte[]{}, 152) + StringDecoder.timer(new byte[]{}, 225) + StringDecoder3.appContext(new byte[]{}, 220) + StringDecoder.timer(new byte[]{}, 98);
    }

    private String buildDropSql(String str) {
        return StringDecoder.timer(new byte[]{}, 224) + str;
    }

    private void createTables(SQLiteDatabase sQLiteDatabase) {
        try {
            sQLiteDatabase.execSQL(buildCreateSql(StringDecoder.timer(new byte[]{}, 249)));
        } catch (Exception e) {
            LogUtil.error(StringDecoder.timer(new byte[]{}, 74), StringDecoder3.appContext(new byte[]{}, 17) + e.getMessage());
        }
    }

    private void dropTables(SQLiteDatabase sQLiteDatabase) {
        try {
            sQLiteDatabase.execSQL(buildDropSql(StringDecoder3.appContext(new byte[]{}, 46)));
        } catch (Exception e) {
            LogUtil.error(StringDecoder3.appContext(new byte[]{}, 115), StringDecoder.timer(new byte[]{}, 86) + e.getMessage());
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sQLiteDatabase) {
        try {
            createTables(sQLiteDatabase);
        } catch (Exception e) {
            LogUtil.error(StringDecoder.timer(new byte[]{}, 15), StringDecoder.timer(new byte[]{}, 149) + e);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        // SQLiteOpenHelper calls onDowngrade only when the new version is lower, so this check
        // holds on that path; overriding also replaces the default onDowngrade, which throws.
        if (i2 < i) {
            dropTables(sQLiteDatabase);
            onCreate(sQLiteDatabase);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        // Example: stored version 3 with version 4 here gives i=3, i2=4, so the drop runs before
        // onCreate rebuilds the table.
        if (i2 > i) {
            dropTables(sQLiteDatabase);
            onCreate(sQLiteDatabase);
        }
    }
}
