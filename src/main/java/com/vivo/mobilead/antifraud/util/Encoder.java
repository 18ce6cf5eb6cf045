/*
 * Compresses bytes with GZIP and returns them as Base64 text on a single line.
 */
package com.vivo.mobilead.antifraud.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public final class Encoder {
    private Encoder() {
    }

    // GZIP, then Base64 without line breaks.
    public static String encode(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        try {
            gzip.write(data);
        } finally {
            // close writes the GZIP trailer, so the buffer is complete only after it runs; the
            // finally block makes it run even when write throws.
            gzip.close();
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
