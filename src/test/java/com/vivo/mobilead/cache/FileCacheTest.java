/*
 * Robolectric tests of how FileCache maintains the shared DownloadManager: trimming downloads and
 * cache files to five, cancelling an expired download and pausing running ones. Downloads are
 * pointed either at a port with no listener or at a local server that accepts connections but
 * never answers. Either way no real transfer takes place and the statuses under test hold still.
 * The tearDown cancels every download left in the manager, because the manager is a process-wide
 * singleton and leftovers would change the next test's ids and counts.
 */
package com.vivo.mobilead.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class FileCacheTest {

    @After
    public void tearDown() {
        // queryDownloads with all-null arguments serves throughout as "every download", so this
        // loop empties the manager after each test.
        for (DownloadInfo info : DownloadManager.getInstance().queryDownloads(null, null, null)) {
            DownloadManager.getInstance().cancel(info.getId());
        }
    }

    /**
     * Starts a download of url with hint as its file-name hint and returns the id the manager
     * assigns; the tests compare these ids, in start order, with what queryDownloads returns.
     */
    private static long start(String url, String hint) {
        ContentValues values = new ContentValues();
        values.put(Downloads.Impl.COLUMN_URI, url);
        values.put(Downloads.Impl.COLUMN_FILE_NAME_HINT, hint);
        return DownloadManager.getInstance().start(values);
    }

    // nothing listens at the address once the socket is closed
    private static String unreachableUrl() throws Exception {
        // Port 0 lets the system pick a free port, and closing the socket at once leaves that port
        // with no listener, so a download pointed there cannot connect.
        ServerSocket socket = new ServerSocket(0);
        socket.close();
        return "http://127.0.0.1:" + socket.getLocalPort() + "/a.apk";
    }

    /**
     * Collects the status of every download in query order; each call reads fresh state, which is
     * why the polling loops call it on every pass.
     */
    private static List<Integer> statuses() {
        List<Integer> statuses = new ArrayList<>();
        for (DownloadInfo info : DownloadManager.getInstance().queryDownloads(null, null, null)) {
            statuses.add(info.getStatus());
        }
        return statuses;
    }

    @Test
    public void trimCacheCancelsTheOldestDownloadsBeyondFive() throws Exception {
        String url = unreachableUrl();
        List<Long> ids = new ArrayList<>();
        // Seven downloads against five allowed: the first two started, at indexes 0 and 1, are the
        // oldest and are expected to be cancelled.
        for (int i = 0; i < 7; i++) {
            ids.add(start(url, "trim" + i + ".apk"));
        }

        FileCache.trimCache();

        List<Long> left = new ArrayList<>();
        for (DownloadInfo info : DownloadManager.getInstance().queryDownloads(null, null, null)) {
            left.add(info.getId());
        }
        // subList(2, 7) holds the last five ids in start order, so the check also proves the
        // survivors keep their order.
        assertEquals(ids.subList(2, 7), left);
    }

    @Test
    public void trimCacheKeepsASavedTasksFileAndStillTrimsTheOthersToFive() throws Exception {
        // Seven empty files, cache0 to cache6, go into the app's cache directory, which trimCache
        // is expected to cut to five entries.
        File cacheDir = RuntimeEnvironment.getApplication().getCacheDir();
        for (int i = 0; i < 7; i++) {
            new File(cacheDir, "cache" + i).createNewFile();
        }
        // the download's file is the one listed first; its address is unreachable, so it writes nothing
        start(unreachableUrl(), cacheDir.listFiles()[0].getName());
        // The first listed entry is taken again as the saved file; an active download owns it, so
        // trimming must remove two of the other six files instead.
        File saved = cacheDir.listFiles()[0];

        FileCache.trimCache();

        assertEquals(5, cacheDir.listFiles().length);
        assertTrue(saved.exists());
    }

    @Test
    public void trimExpiredDownloadsCancelsOnlyTheExpiredOneOfSixDownloads() throws Exception {
        String url = unreachableUrl();
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            ids.add(start(url, "expire" + i + ".apk"));
        }
        // Waits at most 250 × 20 ms = 5 s, stopping early once no download is pending or running,
        // so every status has settled before the timestamp is changed.
        for (int i = 0; i < 250 && (statuses().contains(Downloads.Impl.STATUS_PENDING) || statuses().contains(Downloads.Impl.STATUS_RUNNING)); i++) {
            Thread.sleep(20);
        }
        // Only the third download gets lastMod set to 0 by reflection, which makes it the single
        // expired entry while the other five keep their current times.
        Field lastMod = DownloadInfo.class.getDeclaredField("lastMod");
        lastMod.setAccessible(true);
        lastMod.setLong(DownloadManager.getInstance().queryDownloads(new long[]{ids.get(2)}, null, null).get(0), 0L);

        FileCache.trimExpiredDownloads();

        List<Long> left = new ArrayList<>();
        for (DownloadInfo info : DownloadManager.getInstance().queryDownloads(null, null, null)) {
            left.add(info.getId());
        }
        // remove(2) removes by index, not by value, because 2 is an int and ids is a List<Long>;
        // the five ids left are the expected survivors, in start order.
        ids.remove(2);
        assertEquals(ids, left);
    }

    @Test
    public void pauseAllDownloadsPausesRunningDownloadsAndTheyStayPaused() throws Exception {
        // the server accepts and never answers, so both downloads stay running
        final ServerSocket server = new ServerSocket(0);
        // A CopyOnWriteArrayList because the acceptor thread adds sockets while the test thread
        // reads the size and iterates.
        final List<Socket> accepted = new CopyOnWriteArrayList<>();
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Keeps accepting until server.close() makes accept throw, which ends the
                    // thread through the ignored catch.
                    while (true) {
                        accepted.add(server.accept());
                    }
                } catch (Exception ignored) {
                }
            }
        });
        acceptor.start();
        String url = "http://127.0.0.1:" + server.getLocalPort() + "/a.apk";
        start(url, "slow1.apk");
        start(url, "slow2.apk");
        // Waits up to 5 s for both downloads to connect, so the pause below acts on two running
        // downloads.
        for (int i = 0; i < 250 && accepted.size() < 2; i++) {
            Thread.sleep(20);
        }
        assertEquals(2, accepted.size());

        FileCache.pauseAllDownloads();
        // Pausing keeps both entries in the manager instead of removing them.
        assertEquals(2, statuses().size());
        for (int status : statuses()) {
            assertEquals(Downloads.Impl.STATUS_PAUSED_BY_APP, status);
        }

        // the broken connections do not turn the paused downloads into errors
        server.close();
        for (Socket socket : accepted) {
            socket.close();
        }
        // Gives the download threads 300 ms to see the dropped connections before the statuses are
        // read again.
        Thread.sleep(300);
        for (int status : statuses()) {
            assertEquals(Downloads.Impl.STATUS_PAUSED_BY_APP, status);
        }
    }
}
