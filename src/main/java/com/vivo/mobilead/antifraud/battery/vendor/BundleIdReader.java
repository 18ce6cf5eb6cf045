/*
 * Reads the identifier by invoking a content provider's call method and taking a string from the
 * returned Bundle when its status int is 0. Above API 17 it goes through a ContentProviderClient,
 * which it frees in the way the API level allows; otherwise it calls ContentResolver.call
 * directly. A null bundle, a non-zero status or any exception yields "".
 */
package com.vivo.mobilead.antifraud.battery.vendor;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import stringcrypt.runtime.core.codec.decoder.StringDecoder;

/**
 * 通过ContentProvider的call接口读取厂商标识符。 <br></br>
 *
 */
public final class BundleIdReader extends IdentifierReader {

    private final Context context;

    public BundleIdReader(Context context) {

        this.context = context;
    }

    @Override
    public final String getIdentifier() {
        String oaid = "";
        Bundle bundle = null;
        Uri uri = Uri.parse(StringDecoder.timer(new byte[]{}, 39));

        try {
            if (Build.VERSION.SDK_INT > 17) {

                ContentProviderClient client = context.getContentResolver()
                        .acquireContentProviderClient(uri);
                // acquireContentProviderClient returns null when no provider matches the URI, and
                // then the bundle stays null.
                if (client != null) {
                    bundle = client.call(StringDecoder.timer(new byte[]{}, 41), null, null);
                    // ContentProviderClient.close() exists from API 24, and release() is used on
                    // older levels to free the client.
                    if (Build.VERSION.SDK_INT >= 24) {
                        client.close();
                    } else {
                        client.release();
                    }
                }
            } else {
                bundle = context.getContentResolver().call(uri,
                        StringDecoder.timer(new byte[]{}, 35),
                        null, null);
            }

            if (bundle != null) {
                // A missing status key reads as -1, so only an explicit 0 counts as success; for
                // example, a status of 1 leaves "".
                int code = bundle.getInt(StringDecoder.timer(new byte[]{}, 37), -1);
                if (code == 0) {
                    oaid = bundle.getString(
                            StringDecoder.timer(new byte[]{}, 34));
                }
            }
        } catch (Exception e) {
        }

        return oaid;
    }
}
