package app.apk.io.channel;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Reads the install channel written into the app's own APK: an entry of the APK Signing Block
 * ({@link #readChannel}), or else the ZIP archive comment ({@link #readChannelFallback}).
 */
public final class ApkChannelReader {

    /** ID of the APK Signing Block entry that holds the channel (UTF-8). */
    public static final int CHANNEL_BLOCK_ID = 0x71777777;

    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_MIN_SIZE = 22;
    private static final long SIG_BLOCK_MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long SIG_BLOCK_MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"

    /** The channel of the signing block entry; null when the APK has no such entry. */
    public static String readChannel(File apk) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long eocd = findEocd(file);
            if (eocd < 0) {
                return null;
            }
            long centralDirOffset = readInt(file, eocd + 16) & 0xffffffffL;
            if (centralDirOffset < 32) {
                return null;
            }
            ByteBuffer footer = read(file, centralDirOffset - 24, 24);
            long blockSize = footer.getLong(0);
            if (footer.getLong(8) != SIG_BLOCK_MAGIC_LO || footer.getLong(16) != SIG_BLOCK_MAGIC_HI
                    || blockSize < 24 || blockSize > centralDirOffset - 8) {
                return null;
            }
            long start = centralDirOffset - blockSize - 8;
            ByteBuffer pairs = read(file, start + 8, (int) (blockSize - 24));
            while (pairs.remaining() >= 12) {
                long length = pairs.getLong();
                if (length < 4 || length > pairs.remaining()) {
                    return null;
                }
                int id = pairs.getInt();
                byte[] value = new byte[(int) (length - 4)];
                pairs.get(value);
                if (id == CHANNEL_BLOCK_ID) {
                    return new String(value, StandardCharsets.UTF_8);
                }
            }
            return null;
        }
    }

    /** The channel in the ZIP comment; null when the comment is empty. */
    public static String readChannelFallback(File apk) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long eocd = findEocd(file);
            if (eocd < 0) {
                return null;
            }
            int commentLength = read(file, eocd + 20, 2).getShort(0) & 0xffff;
            if (commentLength == 0) {
                return null;
            }
            return new String(read(file, eocd + EOCD_MIN_SIZE, commentLength).array(), StandardCharsets.UTF_8).trim();
        }
    }

    // The end-of-central-directory record sits at the end, followed by a comment of at most 65535 bytes.
    private static long findEocd(RandomAccessFile file) throws IOException {
        long length = file.length();
        if (length < EOCD_MIN_SIZE) {
            return -1;
        }
        int searched = (int) Math.min(length, EOCD_MIN_SIZE + 0xffff);
        ByteBuffer tail = read(file, length - searched, searched);
        for (int i = searched - EOCD_MIN_SIZE; i >= 0; i--) {
            if (tail.getInt(i) == EOCD_SIGNATURE
                    && (tail.getShort(i + 20) & 0xffff) == searched - EOCD_MIN_SIZE - i) {
                return length - searched + i;
            }
        }
        return -1;
    }

    private static int readInt(RandomAccessFile file, long position) throws IOException {
        return read(file, position, 4).getInt(0);
    }

    private static ByteBuffer read(RandomAccessFile file, long position, int size) throws IOException {
        byte[] data = new byte[size];
        file.seek(position);
        file.readFully(data);
        return ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
    }
}
