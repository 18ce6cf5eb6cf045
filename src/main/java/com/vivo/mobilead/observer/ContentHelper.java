/*
 * Reads and writes values through ContentResolver, using content URIs built from fixed prefixes
 * selected by an integer code. insertValues maps scope 6 or 7 to a prefix plus key and
 * bulk-inserts rows. queryValue maps area 0 to 5 to a URI, appending pkgName for areas 1, 2 and 4,
 * and returns one column of the first row. Unknown codes and exceptions yield false or null
 * instead of propagating.
 */
package com.vivo.mobilead.observer;

import com.vivo.ad.token.DebugLog;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import strings.runtime.core.codec.impl.StringDecoder;
import strings.runtime.core.codec.impl.StringDecoder3;

public class ContentHelper {

    private Context context;
    public ContentHelper(Context context) {
        this.context = context;
    }

    /**
     * Only scopes 6 and 7 build a URI; any other scope returns false without touching the
     * resolver. Success means bulkInsert reported a nonzero row count: for example, 3 rows
     * inserted returns true and 0 returns false.
     */
    public boolean insertValues(int scope, String key, ContentValues[] values) {
        Uri uri = null;
        switch (scope) {
            case 6:
                uri = Uri.parse(StringDecoder3.decode(new byte[]{}, 102) + key);
                break;

            case 7:
                uri = Uri.parse(StringDecoder3.decode(new byte[]{}, 52) + key);
                break;
            default:
                break;
        }
        if (uri == null) {
            return false;
        }

        try {
            int result = context.getContentResolver().bulkInsert(uri, values);
            DebugLog.logInfo(StringDecoder.decode(new byte[]{}, 146), StringDecoder.decode(new byte[]{}, 84) + result);
            return result != 0;
        } catch (Exception e) {
            DebugLog.logError(StringDecoder3.decode(new byte[]{}, 175), StringDecoder.decode(new byte[]{}, 133));
            return false;
        }
    }

    /**
     * Areas 0, 3 and 5 use a fixed URI; 1, 2 and 4 append pkgName, so a null pkgName appends the
     * text "null". Any other area returns null.
     */
    public String queryValue(int area, String pkgName) {
        Uri uri = null;
        Cursor cursor = null;
        switch (area) {
            case 0x0000:
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 154));
                break;
            case 0x0001:
                uri = Uri.parse(StringDecoder3.decode(new byte[]{}, 189) + pkgName);
                break;
            case 0x0002:
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 124) + pkgName);
                break;
            case 0x0003:
                uri = Uri.parse(StringDecoder3.decode(new byte[]{}, 150));
                break;
            case 0x0004:
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 248) + pkgName);
                break;
            case 0x0005:
                uri = Uri.parse(StringDecoder3.decode(new byte[]{}, 221));
                break;

            default:
                break;
        }
        if (uri == null) {
            return null;
        }
        String result = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                // Only the first row is read, and an empty cursor leaves result null. If the
                // column is missing, getColumnIndex returns -1, and any exception from the read is
                // logged and leaves result null.
                if (cursor.moveToNext()) {
                    result = cursor.getString(cursor.getColumnIndex(StringDecoder3.decode(new byte[]{}, 122)));
                }
            } else {
                DebugLog.logInfo(StringDecoder.decode(new byte[]{}, 224), StringDecoder3.decode(new byte[]{}, 36));
            }
        } catch (Exception e) {
            DebugLog.logError(StringDecoder3.decode(new byte[]{}, 48), StringDecoder.decode(new byte[]{}, 99));
        } finally {
            // Runs on every path, including after an exception, so the cursor is always released.
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

}
