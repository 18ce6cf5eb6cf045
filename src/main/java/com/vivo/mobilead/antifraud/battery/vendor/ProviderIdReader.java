/*
 * Queries a fixed content URI with one selection argument and returns a named column of the first
 * row as the identifier. A null cursor, a missing column or any Throwable yields "".
 */
package com.vivo.mobilead.antifraud.battery.vendor;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import stringcrypt.runtime.core.codec.decoder.StringDecoder;
import stringcrypt.runtime.core.codec.decoder.StringDecoder3;

/**
 * 通过ContentProvider查询读取厂商标识符 <br></br>
 *
 */

public final class ProviderIdReader extends IdentifierReader {

    private Context context;

    public ProviderIdReader(Context context) {

        this.context = context;
    }

    @Override
    public final String getIdentifier() {

        String oaid = "";

        try {

            Uri uri = Uri.parse(StringDecoder.timer(new byte[]{}, 241));

            Cursor cursor = context.getContentResolver()
                    .query(uri, null, null, new String[]{StringDecoder3.appContext(new byte[]{}, 53)}, null);

            if (cursor != null) {
                // On an empty cursor moveToFirst returns false and getString then throws, so the
                // catch returns "".
                cursor.moveToFirst();

                int columnIndex = cursor
                        .getColumnIndex(StringDecoder.timer(new byte[]{}, 176));
                // getColumnIndex returns -1 when the column is absent, which leaves "".
                if (columnIndex >= 0) {
                    oaid = cursor.getString(columnIndex);
                }

                cursor.close();
            }
        } catch (Throwable ignored) {
            return "";
        }

        return oaid;
    }
}
