/*
 * Tests InteractiveCardWebView through its WebCallback, JavaScript bridge and lifecycle calls.
 * setUp installs a callback that turns each event into a string in events, so tests can check both
 * which events came and their order. appAd builds an app ad with a name, a package, an optional
 * download URL, an interact mode and a landing page. The tests cover loading a smart page, opening
 * a deep link with a fallback to the landing page, a one-second timer that runs only while
 * resumed, handing a page download to the app's download task with a progress dialog, and the
 * bridge's viewability check.
 */
package com.vivo.mobilead.unified.base.view.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdExtraInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.InteractInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.DownloadManagerTest;
import com.vivo.mobilead.model.click.AdClickInfo;
import com.vivo.mobilead.unified.base.view.adtag.AdActionBridge;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InteractiveCardWebViewTest {
    private Application app;
    private InteractiveCardWebView webView;
    /**
     * Filled in call order by the callback installed in setUp. It starts empty for each test
     * because each test has its own instance.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        webView = new InteractiveCardWebView(app);
        webView.setWebCallback(new WebCallback() {
            @Override
            public void onTimer() {
                events.add("timer");
            }

            @Override
            public void onPageFinished(String url) {
                events.add("finished " + url);
            }

            @Override
            public void onLoadError() {
                events.add("error");
            }

            @Override
            public void onDownloadClick(int jumpType, boolean installed, AdClickInfo clickInfo) {
                events.add("download " + jumpType + " " + installed);
            }
        });
    }

    /**
     * downloadUrl may be null, which gives an app ad with nothing to download. The landing page is
     * where the deep-link test falls back to.
     */
    private static AdItem appAd(String downloadUrl, int interactMode) throws Exception {
        AdItem adItem = new AdItem(new JSONObject());
        adItem.setRequestId("req-7");
        AdData appInfo = new AdData();
        appInfo.setAppName("Demo");
        appInfo.setPackageName("com.example.demo");
        appInfo.setDownloadUrl(downloadUrl);
        adItem.setAppInfo(appInfo);
        AdConfig config = new AdConfig();
        config.setInteractMode(interactMode);
        adItem.setAdConfig(config);
        adItem.setLandingPageUrl("http://127.0.0.1:1/landing");
        return adItem;
    }

    @Test
    public void aSmartPageLoadsTheAdsPageAndTellsTheCallbackHowLoadingWent() throws Exception {
        AdItem adItem = appAd(null, 0);
        adItem.setSmartH5Url("http://127.0.0.1:1/smart");
        webView.bindAd(adItem, "card", null, 2, 3);

        // startsWith lets the loaded URL carry more after the smart page's address.
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("http://127.0.0.1:1/smart"));
        // Drives the client directly: a finished page and then a load error must appear in that
        // order as "finished <url>" and "error".
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "http://127.0.0.1:1/smart");
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "unreachable", "http://127.0.0.1:1/smart");
        assertEquals("finished http://127.0.0.1:1/smart", events.get(0));
        assertEquals("error", events.get(1));
    }

    /**
     * Polls up to 200 times at 20 ms (about 4 s), idling the main looper so queued toasts get
     * shown. It stops early once the count is reached, then asserts that exactly that many toasts
     * were shown.
     */
    private static void awaitToasts(int count) throws InterruptedException {
        for (int i = 0; i < 200 && ShadowToast.shownToastCount() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, ShadowToast.shownToastCount());
    }

    @Test
    public void aDeeplinkAdOpensTheAppThatTakesTheLinkOrElseItsLandingPage() throws Exception {
        AdItem adItem = appAd(null, 0);
        AdExtraInfo extraInfo = new AdExtraInfo();
        // Jump type 1 with a deep link, which the bridge's downloadApp acts on in this test.
        extraInfo.setJumpType(1);
        extraInfo.setDeepLinkUrl("demoapp://open/7");
        adItem.setExtraInfo(extraInfo);
        webView.setInteract(true);
        webView.bindAd(adItem, "card", null, 2, 3);
        // the one bridge the page reaches (the bridges' names are all hidden: "")
        AdActionBridge bridge = (AdActionBridge) shadowOf(webView).getJavascriptInterface("");

        // no app takes the link: the landing page opens
        bridge.downloadApp();
        // No activity is registered for the demoapp scheme yet, so the deep link cannot be
        // resolved and the started intent carries the landing page URL.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.parse("http://127.0.0.1:1/landing"), opened.getData());

        // Registers an activity for exactly the VIEW intent of the deep link, so the next attempt
        // resolves it.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.demo";
        info.activityInfo.name = "com.example.demo.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("demoapp://open/7")), info);
        bridge.downloadApp();
        opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.parse("demoapp://open/7"), opened.getData());
        // Each downloadApp call starts only one activity, so nothing else is left in the queue.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anInteractiveCardTicksEverySecondWhileResumedAndHandsThePagesDownloadToTheAppsTask() throws Exception {
        // An HTTP server on a free loopback port (port 0) serves 40000 zero bytes as demo.apk, so
        // the download has a real body to fetch. The finally block stops it.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/demo.apk", exchange -> {
            exchange.sendResponseHeaders(200, 40000);
            exchange.getResponseBody().write(new byte[40000]);
            exchange.close();
        });
        server.start();
        try {
            Robolectric.buildActivity(Activity.class).setup();
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/demo.apk";
            AdItem adItem = appAd(url, 0);
            // An InteractInfo with a URL gives the ad an interactive page.
            InteractInfo interactInfo = new InteractInfo(0);
            interactInfo.setUrl("http://127.0.0.1:1/interact");
            adItem.setInteractInfo(interactInfo);
            webView.setInteract(true);
            webView.bindAd(adItem, "card", null, 2, 3);

            webView.resumeInteract();
            // 3100 ms while resumed covers three one-second ticks. After pauseInteract, another
            // 3000 ms adds none, so events holds exactly 3 entries.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
            webView.pauseInteract();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
            assertEquals(3, events.size());
            assertEquals("timer", events.get(2));

            AdActionBridge bridge = (AdActionBridge) shadowOf(webView).getJavascriptInterface("");
            // With no deep link set, the click reaches the callback as jump type -1 with installed
            // false, because the package is not installed.
            bridge.downloadApp();
            assertEquals("download -1 false", events.get(3));
            // the app's download task took the click; its own start finds no address under the hidden keys and says so
            awaitToasts(1);
            assertEquals("com.example.demo", ShadowToast.getTextOfLatestToast());
            // a download of the task's address reports its progress to the task's dialog
            DownloadManager.getInstance().start(DownloadManagerTest.values(url, "demo.apk"));
            ProgressDialog dialog = null;
            // Polls up to 200 times at 20 ms, reading the latest dialog each time, until its
            // progress reaches 100.
            for (int i = 0; i < 200 && (dialog == null || dialog.getProgress() < 100); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
            }
            assertEquals(100, dialog.getProgress());
            // The dialog's title is the app name from appAd.
            assertEquals("Demo", shadowOf(dialog).getTitle());
            assertTrue(bridge.isViewable());
            // isViewable follows the web view's visibility: true while shown, false once it is
            // GONE.
            webView.setVisibility(android.view.View.GONE);
            assertFalse(bridge.isViewable());
        } finally {
            server.stop(0);
        }
    }
}
