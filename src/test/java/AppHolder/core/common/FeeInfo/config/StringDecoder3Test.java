package AppHolder.core.common.FeeInfo.config;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class StringDecoder3Test {

    @Test
    public void unknownSectionOrKeyReadsNull() throws Exception {
        File file = File.createTempFile("config", ".ini");
        Files.write(file.toPath(), "[game]\nlevel = 3\n".getBytes(StandardCharsets.UTF_8));

        StringDecoder3.load(file);

        assertNull(StringDecoder3.get("level", "other"));
        assertNull(StringDecoder3.get("speed", "game"));
    }

    @Test(expected = FileNotFoundException.class)
    public void missingFileIsReported() throws Exception {
        StringDecoder3.load(new File("/no/such/config.ini"));
    }
}
