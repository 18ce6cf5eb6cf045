/*
 * Checks EntryConfig.parse on XML files written to the app's private storage. Each child element
 * becomes a key holding its trimmed text, and the raw text is kept as well. A missing file leaves
 * everything empty without throwing, and broken XML keeps what was parsed before the fault.
 */
package AppHolder.config.xml.Strings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class EntryConfigTest {

    private static void write(String name, String content) throws Exception {
        // try-with-resources closes the stream, so the whole file is on disk before parse reads
        // it.
        try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput(name, Context.MODE_PRIVATE)) {
            out.write(content.getBytes("UTF-8"));
        }
    }

    @Test
    public void keyValuesOfTheFileAreParsed() throws Exception {
        // The spaces around Forest check that values are trimmed.
        write("entries.xml", "<config><title> Forest </title><level>3</level></config>");
        EntryConfig config = new EntryConfig();

        config.parse(RuntimeEnvironment.getApplication(), "entries.xml");

        assertEquals("Forest", config.values.get("title"));
        assertEquals("3", config.values.get("level"));
        assertTrue(config.getXmlContent().startsWith("<config>"));
    }

    @Test
    public void missingFileLeavesTheConfigEmpty() {
        EntryConfig config = new EntryConfig();

        config.parse(RuntimeEnvironment.getApplication(), "absent.xml");

        assertNull(config.getXmlContent());
        assertTrue(config.values.isEmpty());
        assertEquals(0, config.entryCount());
        assertNull(config.findById(1));
    }

    @Test
    public void brokenXmlKeepsWhatCameBeforeTheFault() throws Exception {
        // level is never closed, so the fault comes after title has already been read.
        write("broken.xml", "<config><title>Forest</title><level>3</config>");
        EntryConfig config = new EntryConfig();

        config.parse(RuntimeEnvironment.getApplication(), "broken.xml");

        assertEquals("Forest", config.values.get("title"));
    }
}
