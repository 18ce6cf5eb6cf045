/*
 * Checks two rules of CacheCleaner: cleanFiles frees the requested number of bytes across several
 * folders and no more, and isOverLimit compares a size against a positive maximum.
 */
package com.qq.e.comm.plugin.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CacheCleanerTest {
    private static final long HOUR = 3600_000L;

    /**
     * Each file is 100 bytes with its modified time set hoursOld hours back, so age and size are
     * known exactly.
     */
    private static File file(File dir, String name, long hoursOld) throws IOException {
        dir.mkdirs();
        File f = new File(dir, name);
        FileOutputStream out = new FileOutputStream(f);
        out.write(new byte[100]);
        out.close();
        f.setLastModified(System.currentTimeMillis() - hoursOld * HOUR);
        return f;
    }

    @Test
    public void freesOnlyWhatIsAskedOldestExpiredFirst() throws IOException {
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        File dirA = new File(cache, "a");
        File dirB = new File(cache, "b");
        File a1 = file(dirA, "a1", 200);
        File a2 = file(dirA, "a2", 100);
        File fresh = file(dirA, "a3", 1);
        File b1 = file(dirB, "b1", 300);
        File b2 = file(dirB, "b2", 150);

        // Five 100-byte files with 250 bytes asked: three go, 300 bytes, the least amount reaching
        // 250, while the one-hour file and the 150-hour file stay.
        new CacheCleaner().cleanFiles(Arrays.asList(dirA, dirB), 250);

        assertFalse(a1.exists());
        assertFalse(a2.exists());
        assertTrue(fresh.exists());
        assertFalse(b1.exists());
        assertTrue(b2.exists());
    }

    @Test
    public void overLimitOnlyAtOrAboveAPositiveMaximum() {
        CacheCleaner cleaner = new CacheCleaner();
        assertTrue(cleaner.isOverLimit(500, 500));
        assertFalse(cleaner.isOverLimit(499, 500));
        // A maximum of 0 never counts as over, even at a size of 500.
        assertFalse(cleaner.isOverLimit(500, 0));
    }
}
