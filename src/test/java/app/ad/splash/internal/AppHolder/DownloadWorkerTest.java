/*
 * Builds a DownloadWorker directly around the Robolectric application with hand-made work data,
 * without going through a work scheduler. It checks two paths: starting work with a URL fails
 * before any download happens, and copyAndRegister records a finished file in ConfigStore and
 * starts an activity to open it.
 */
package app.ad.splash.internal.AppHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.work.Data;
import app.ad.splash.internal.config.ConfigStore;
import androidx.work.WorkerParameters;

import java.io.File;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadWorkerTest {

    private DownloadWorker worker(Data data) {
        // Wraps the given input Data in WorkerParameters, so each test chooses the keys the worker
        // reads.
        return new DownloadWorker(RuntimeEnvironment.getApplication(), new WorkerParameters(data));
    }

    @Test
    public void rangedDownloadIsStoppedByItsHiddenHeaderName() throws Exception {
        // The Range header's name is a hidden string (empty here): OkHttp refuses it before any request.
        Data data = new Data.Builder().putString("", "http://127.0.0.1:9/app.apk").build();
        try {
            // startWork returns a future, and get waits at most five seconds. A failure inside the
            // work surfaces as ExecutionException, whose cause is checked below.
            worker(data).startWork().get(5, TimeUnit.SECONDS);
            fail("download ran");
        } catch (ExecutionException e) {
            assertTrue(e.getCause() instanceof IllegalArgumentException);
        }
    }

    @Test
    public void finishedDownloadIsRecordedAndOpened() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getFilesDir(), "app.apk");
        apk.createNewFile();
        // The file exists but is empty; the URL becomes the key under which its path is stored.
        worker(new Data.Builder().build()).copyAndRegister(apk.getPath(), "http://127.0.0.1/app.apk", true, true);

        // The stored path is read back with the URL as key and null as default, so a missing
        // record fails the equality.
        assertEquals(apk.getPath(), ConfigStore.getString("file", "http://127.0.0.1/app.apk", null));
        Intent opened = shadowOf(app).getNextStartedActivity();
        // The opened data is a content URI whose path ends with the file's absolute path, not a
        // file URI.
        assertEquals("content", opened.getData().getScheme());
        assertTrue(opened.getData().getPath().endsWith(apk.getAbsolutePath()));
    }
}
