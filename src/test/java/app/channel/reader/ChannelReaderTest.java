/*
 * Builds small APK files in memory and checks how ChannelReader finds a channel. It looks first
 * for an entry in the APK Signing Block, then at the zip comment, and returns an empty string when
 * neither gives one. zip writes a one-entry archive with an optional comment. withSigningBlock
 * splices a signing block in front of the central directory and shifts its recorded offset. apk
 * writes the bytes to a temp file. getChannel returns the part before the underscore, while
 * getFullChannel returns the whole value.
 */
package app.channel.reader;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.apk.io.channel.ApkChannelReader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChannelReaderTest {

    private static byte[] zip(String comment) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.putNextEntry(new ZipEntry("classes.dex"));
            out.write(new byte[]{1, 2, 3});
            out.closeEntry();
            // Without setComment the archive has no comment, which gives the no-channel case.
            if (comment != null) {
                out.setComment(comment);
            }
        }
        return bytes.toByteArray();
    }

    // Puts an APK Signing Block with the channel entry right before the central directory.
    private static byte[] withSigningBlock(byte[] zip, String channel) {
        ByteBuffer in = ByteBuffer.wrap(zip).order(ByteOrder.LITTLE_ENDIAN);
        // The end-of-central-directory record is at least 22 bytes long. Scanning back from there
        // skips any trailing comment until the signature 0x06054b50 is found.
        int eocd = zip.length - 22;
        while (in.getInt(eocd) != 0x06054b50) {
            eocd--;
        }
        // Offset 16 of that record holds where the central directory starts.
        int centralDir = in.getInt(eocd + 16);
        byte[] value = channel.getBytes(StandardCharsets.UTF_8);
        // The size counts everything after the leading size field: 8 for the pair length, 4 for
        // the ID, the value, 8 for the repeated size and 16 for the magic. For example, a 9-byte
        // value gives 45, and the buffer adds 8 more for a total of 53.
        int blockSize = 8 + 4 + value.length + 8 + 16;
        ByteBuffer block = ByteBuffer.allocate(8 + blockSize).order(ByteOrder.LITTLE_ENDIAN);
        block.putLong(blockSize).putLong(4 + value.length).putInt(ApkChannelReader.CHANNEL_BLOCK_ID).put(value)
                .putLong(blockSize).put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        ByteBuffer out = ByteBuffer.allocate(zip.length + block.capacity()).order(ByteOrder.LITTLE_ENDIAN);
        // The order is the entries, then the block, then the central directory and end record.
        out.put(zip, 0, centralDir).put(block.array()).put(zip, centralDir, zip.length - centralDir);
        // The central directory has moved by the block's length, so its offset in the end record
        // must rise by the same amount, or a reader would look in the wrong place.
        out.putInt(eocd + block.capacity() + 16, centralDir + block.capacity());
        return out.array();
    }

    private static File apk(byte[] content) throws Exception {
        File file = File.createTempFile("base", ".apk");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        return file;
    }

    @Test
    public void channelOfTheOwnApkComesFromItsSigningBlock() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Points the app's own sourceDir at the built file. Its zip comment differs, so the
        // signing block must win.
        app.getApplicationInfo().sourceDir = apk(withSigningBlock(zip("other"), "huawei_12")).getPath();
        ChannelReader reader = ChannelReader.sharedInstance();
        assertEquals("huawei", reader.getChannel(app));
        assertEquals("huawei_12", reader.getFullChannel(app));
    }

    @Test
    public void zipCommentIsTheFallback() throws Exception {
        assertEquals("oppo", new ChannelReader().readChannelFromFile(apk(zip("oppo"))));
    }

    @Test
    public void longUnsignedOrMissingChannelsGiveNone() throws Exception {
        // A comment this long is rejected, and so are a missing comment and a missing file. A
        // short underscored comment read through readChannelFromFile comes back whole.
        assertEquals("", new ChannelReader().readChannelFromFile(apk(zip("a_very_long_channel"))));
        assertEquals("", new ChannelReader().readChannelFromFile(apk(zip(null))));
        assertEquals("", new ChannelReader().readChannelFromFile(new File("/nonexistent.apk")));
        assertEquals("name_x", new ChannelReader().readChannelFromFile(apk(zip("name_x"))));
    }
}
