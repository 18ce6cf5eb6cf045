/*
 * Gzips and un-gzips whole byte arrays in memory, turning any IOException into an
 * IllegalStateException so callers need no checked handling.
 */
package com.qq.e.comm.plugin.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Gzip for the server payloads.
 */
public class DataCompressor {
    public static byte[] compress(byte[] source) {
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(os);
            gzip.write(source);
            // Closing finishes the gzip stream and writes its trailer; os holds complete gzip data
            // only after this.
            gzip.close();
            return os.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] decompress(byte[] source) {
        try {
            // Input that is not gzip data fails here with an IOException, which is rethrown as
            // IllegalStateException.
            GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(source));
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            // Copies in 1 KB chunks until read reports end of stream with -1.
            for (int n; (n = gzip.read(buffer)) > 0; ) {
                os.write(buffer, 0, n);
            }
            gzip.close();
            return os.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
