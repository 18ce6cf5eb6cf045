/*
 * Reads an identifier string from a content provider by querying a parsed URI and taking one named
 * column from the first row. It returns an empty string when no resolver, cursor or row is
 * available.
 */
package com.vivo.mobilead.antifraud.battery.vendor;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import obfuscation.strings.strings.decoder.decoder.StringDecoder;
import obfuscation.strings.strings.decoder.decoder.StringDecoder3;

public final class ProviderOaidSource extends IdentifierReader {

    private Context context;

    public ProviderOaidSource(Context context) {
        this.context = context;
    }

    @Override
    public final String getOaid() {
        Uri uri = Uri.parse(StringDecoder3.appContext(new byte[]{}, 85));
        ContentResolver contentResolver = context.getContentResolver();
        if (contentResolver == null) return "";
        String str = "";
        // A null cursor leaves the empty default in place, so the caller cannot tell a missing
        // provider from an empty value.
        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        if (cursor != null) {
            // only the first row is read
            if (cursor.moveToNext()) {
                str = cursor.getString(cursor.getColumnIndex(StringDecoder.timer(new byte[]{}, 85)));
            }
            cursor.close();
        }
        return str;
    }
}
