/*
 * Finds the APK signing block just before the ZIP central directory and extracts the X.509
 * certificate chain of each v2 signer. findSignatureBlock uses the end-of-central-directory record
 * to get the directory offset, checks the 24-byte footer and returns the raw id-value pairs.
 * parseCertificates walks those pairs to the v2 entry and decodes its nested length-prefixed
 * lists. All fields are little-endian, and lengthPrefixed rejects any length larger than what
 * remains with IOException.
 */
package com.vivo.mobilead.antifraud.device.zip;

import android.util.Pair;

import com.vivo.mobilead.antifraud.zip.ZipEocdReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

/**
 * 读取 APK 签名块（位于中央目录之前）并解析 v2 签名者的证书链。
 */
public final class ZipSignatureParser {
    /**
     * The two halves of the 16-byte magic as read little-endian; both must equal the last 16 bytes
     * of the footer.
     */
    private static final long MAGIC_LO = 0x20676953204b5041L;
    private static final long MAGIC_HI = 0x3234206b636f6c42L;
    /**
     * Pair id whose value holds the v2 signer sequence.
     */
    private static final int V2_BLOCK_ID = 0x7109871a;

    public static final class ParseResult {
        public X509Certificate[][] certificateChains;
    }

    // Returns the signing block's pairs section (between the leading and trailing size fields).
    public static byte[] findSignatureBlock(RandomAccessFile apk) throws IOException {
        Pair<ByteBuffer, Long> eocd = ZipEocdReader.findEocd(apk);
        if (eocd == null) {
            throw new IOException("no end of central directory");
        }
        long cdOffset = ZipEocdReader.getCentralDirOffset(eocd.first);
        // 32 is the smallest possible block: an 8-byte leading size, no pairs, and the 24-byte
        // footer.
        if (cdOffset < 32) {
            throw new IOException("no signing block");
        }
        // Footer layout: bytes 0–7 hold the block size, which counts everything after the leading
        // size field, and bytes 8–23 hold the magic.
        ByteBuffer footer = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN);
        apk.seek(cdOffset - 24);
        apk.readFully(footer.array());
        long size = footer.getLong(0);
        // size must cover the footer, fit an array and leave room for the leading 8-byte size
        // inside the file. Example: cdOffset 4096 with size 1000 reads 976 bytes of pairs starting
        // at offset 3096.
        if (footer.getLong(8) != MAGIC_LO || footer.getLong(16) != MAGIC_HI
                || size < 24 || size > Integer.MAX_VALUE - 8 || cdOffset - size - 8 < 0) {
            throw new IOException("no signing block");
        }
        byte[] pairs = new byte[(int) (size - 24)];
        // The pairs begin size bytes before the directory, just past the leading size field.
        apk.seek(cdOffset - size);
        apk.readFully(pairs);
        return pairs;
    }

    public static ParseResult parseCertificates(RandomAccessFile apk, byte[] block) throws Exception {
        ByteBuffer pairs = ByteBuffer.wrap(block).order(ByteOrder.LITTLE_ENDIAN);
        // Each pair is an 8-byte length, then a 4-byte id and a value of length minus 4. The loop
        // stops once fewer than 12 bytes remain for another pair header.
        while (pairs.remaining() >= 12) {
            long len = pairs.getLong();
            int id = pairs.getInt();
            int valueLen = (int) (len - 4);
            if (id == V2_BLOCK_ID) {
                ByteBuffer value = slice(pairs, valueLen);
                // The v2 value starts with a length-prefixed signer sequence, which is unwrapped
                // before the signers are read.
                return parseSigners(lengthPrefixed(value));
            }
            // Pairs with other ids are skipped by moving past their value.
            pairs.position(pairs.position() + valueLen);
        }
        throw new IOException("no v2 signature");
    }

    private static ParseResult parseSigners(ByteBuffer signers) throws Exception {
        CertificateFactory factory = CertificateFactory.getInstance("X.509");
        List<X509Certificate[]> chains = new ArrayList<>();
        while (signers.hasRemaining()) {
            // Each signer begins with signed data. In it a digest list comes first, then the
            // certificate list.
            ByteBuffer signer = lengthPrefixed(signers);
            ByteBuffer signedData = lengthPrefixed(signer);
            // Read only to step past the digests to the certificate list.
            lengthPrefixed(signedData); // digests
            ByteBuffer certs = lengthPrefixed(signedData);
            List<X509Certificate> chain = new ArrayList<>();
            // Each certificate is itself length-prefixed DER, and the first one decoded becomes
            // index 0 of the chain.
            while (certs.hasRemaining()) {
                ByteBuffer cert = lengthPrefixed(certs);
                byte[] encoded = new byte[cert.remaining()];
                cert.get(encoded);
                chain.add((X509Certificate) factory.generateCertificate(new ByteArrayInputStream(encoded)));
            }
            chains.add(chain.toArray(new X509Certificate[0]));
        }
        // An empty signer sequence throws instead of returning an empty array.
        if (chains.isEmpty()) {
            throw new IOException("no signers");
        }
        ParseResult result = new ParseResult();
        result.certificateChains = chains.toArray(new X509Certificate[0][]);
        return result;
    }

    private static ByteBuffer lengthPrefixed(ByteBuffer buffer) throws IOException {
        if (buffer.remaining() < 4) {
            throw new IOException("truncated");
        }
        // The 4-byte length is rejected when negative or larger than what remains. For example, a
        // prefix claiming 5 bytes with only 4 left throws.
        int len = buffer.getInt();
        if (len < 0 || len > buffer.remaining()) {
            throw new IOException("truncated");
        }
        return slice(buffer, len);
    }

    private static ByteBuffer slice(ByteBuffer buffer, int len) {
        // slice starts at the current position and resets the byte order, so little-endian is set
        // again. The source then advances past the len bytes handed out.
        ByteBuffer part = buffer.slice().order(ByteOrder.LITTLE_ENDIAN);
        part.limit(len);
        buffer.position(buffer.position() + len);
        return part;
    }
}
