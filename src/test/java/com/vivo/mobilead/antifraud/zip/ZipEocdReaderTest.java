/*
 * Writes small two-entry archives with java.util.zip and checks ZipEocdReader against them.
 * findEocd must find the end of central directory record with or without an archive comment. The
 * offset and size read from that record must agree with a direct byte scan, and no zip64 locator
 * may be reported. Files too short for the record, or holding no signature, must yield null.
 */
package com.vivo.mobilead.antifraud.zip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.util.Pair;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ZipEocdReaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File zip(String comment) throws Exception {
        File file = folder.newFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            out.putNextEntry(new ZipEntry("a.txt"));
            out.write("first entry".getBytes());
            out.closeEntry();
            out.putNextEntry(new ZipEntry("b.txt"));
            out.write("second".getBytes());
            out.closeEntry();
            if (comment != null) {
                out.setComment(comment);
            }
        }
        return file;
    }

    /**
     * Local entry headers carry a different signature, so the first PK 1 2 match is where the
     * central directory begins.
     */
    private static int centralDirStart(File file) throws Exception {
        // signature PK\1\2 of the first central directory header
        byte[] all = java.nio.file.Files.readAllBytes(file.toPath());
        for (int i = 0; i + 4 <= all.length; i++) {
            if (all[i] == 'P' && all[i + 1] == 'K' && all[i + 2] == 1 && all[i + 3] == 2) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void theEndRecordOfAZipIsFoundWithAndWithoutAComment() throws Exception {
        for (String comment : new String[]{null, "a trailing archive comment"}) {
            File file = zip(comment);
            try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
                Pair<ByteBuffer, Long> eocd = ZipEocdReader.findEocd(raf);
                assertNotNull(eocd);
                int commentLength = comment == null ? 0 : comment.length();
                // The end record is 22 bytes plus the comment, and the comment is ASCII, so its
                // characters equal its bytes. With the 26-character comment, the record starts 48
                // bytes before the end of the file.
                assertEquals(file.length() - 22 - commentLength, (long) eocd.second);
                long cdOffset = ZipEocdReader.getCentralDirOffset(eocd.first);
                assertEquals(centralDirStart(file), cdOffset);
                // With no zip64 records between them, the central directory runs up to the end
                // record, so its size is the gap between the two offsets.
                assertEquals(eocd.second - cdOffset, ZipEocdReader.getCentralDirSize(eocd.first));
                assertFalse(ZipEocdReader.hasZip64Locator(raf, eocd.second));
            }
        }
    }

    @Test
    public void aShortOrForeignFileHasNoEndRecord() throws Exception {
        File tiny = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(tiny)) {
            // Ten bytes cannot hold the 22-byte record, and 4096 zero bytes contain no record
            // signature, so both searches yield null.
            out.write(new byte[10]);
        }
        File plain = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(plain)) {
            out.write(new byte[4096]);
        }
        try (RandomAccessFile a = new RandomAccessFile(tiny, "r"); RandomAccessFile b = new RandomAccessFile(plain, "r")) {
            assertNull(ZipEocdReader.findEocd(a));
            assertNull(ZipEocdReader.findEocd(b));
        }
    }
}
