/*
 * Static helpers for emptying a directory tree and closing resources without surfacing checked
 * exceptions, plus the shared charset that LineReader requires its callers to pass.
 */
package com.vivo.mobilead.cache2;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

import obfuscation.strings.runtime.decoder.impl.StringDecoder;
import obfuscation.strings.runtime.decoder.impl.StringDecoder3;

public final class IoUtils
{
    /**
     * Charset every LineReader must be built with; Charset.forName throws during class
     * initialization if the name is unsupported.
     */
    public static final Charset charset = Charset.forName(StringDecoder.decode(new byte[]{}, 101));

    static {
        Charset.forName(StringDecoder3.decode(new byte[]{}, 136));
    }
    /**
     * Deletes everything under the directory depth-first but keeps the directory itself; a null
     * listing (not a directory, or unreadable) or any failed delete throws IOException, and the
     * tree may then be left partly deleted.
     */
    public static void deleteDirectory(File directory) throws IOException {
        File[] files = directory.listFiles();
        if (files == null) {
            throw new IOException(StringDecoder.decode(new byte[]{}, 146) + directory);
        }
        for (File file : files) {
            if (file.isDirectory()) {
                IoUtils.deleteDirectory(file);
            }
            if (!file.delete()) {
                throw new IOException(StringDecoder3.decode(new byte[]{}, 232) + file);
            }
        }
    }


    /**
     * A null argument is ignored; RuntimeExceptions from close are rethrown so programming errors
     * still surface, while checked exceptions are swallowed.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception ignored) {
            }
        }
    }
}
