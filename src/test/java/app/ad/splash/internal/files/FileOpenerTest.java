/*
 * Checks FileOpener and CacheWiper against the Robolectric application. Opening a file must start
 * an activity with a content URI from the app's provider and carry the grant and new-task flags. A
 * null file must start nothing. clearAll must delete the contents of the cache and files
 * directories plus one extra path it is given.
 */
package app.ad.splash.internal.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileOpenerTest {

    @Test
    public void opensFileThroughTheDeclaredProvider() {
        Application app = RuntimeEnvironment.getApplication();
        // The file need not exist; only its path goes into the URI.
        File file = new File(app.getCacheDir(), "update.apk");
        FileOpener.openFile(app, file);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The provider authority expected here equals the application's package name.
        assertEquals("com.ex.jddh.vivo", intent.getData().getAuthority());
        assertTrue(intent.getData().getPath().endsWith(file.getAbsolutePath()));
        // The read grant lets the receiving app open the content URI. The new-task flag is needed
        // when starting from an application context rather than an activity.
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void noFileOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        FileOpener.openFile(app, null);
        // getNextStartedActivity returns null when nothing was started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void clearAllWipesCacheFilesAndGivenPaths() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File cached = new File(app.getCacheDir(), "a/b.txt");
        // The nested folder checks that deletion recurses into subdirectories.
        cached.getParentFile().mkdirs();
        cached.createNewFile();
        File stored = new File(app.getFilesDir(), "c.txt");
        stored.createNewFile();
        File extra = new File(app.getDataDir(), "extra");
        new File(extra, "d.txt").getParentFile().mkdirs();
        new File(extra, "d.txt").createNewFile();

        CacheWiper.clearAll(app, extra.getPath());

        assertFalse(cached.exists());
        assertFalse(stored.exists());
        // The extra directory itself must be gone, not only the file inside it.
        assertFalse(extra.exists());
    }
}
