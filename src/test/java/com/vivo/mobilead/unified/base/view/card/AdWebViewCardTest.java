/*
 * Tests AdWebView.loadAd. With a null ad, no WebViewClient is installed. With a real ad, an
 * AdWebViewClient is installed, and a page error passed to that client is logged once under the
 * ErrorReporter tag, with a message that contains both the ad's request id and the failing URL.
 */
package com.vivo.mobilead.unified.base.view.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebViewClient;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.web.AdWebViewClient;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdWebViewCardTest {

    @Test
    public void aPageThatFailsToLoadIsReportedWithItsUrl() throws Exception {
        AdWebView webView = new AdWebView(RuntimeEnvironment.getApplication());
        webView.loadAd(null, "http://127.0.0.1:1/none");
        // With no ad there is nothing to report against, so no client is set.
        assertNull(shadowOf(webView).getWebViewClient());

        AdItem adItem = new AdItem(new JSONObject());
        adItem.setRequestId("req-1");
        webView.loadAd(adItem, "http://127.0.0.1:1/card");
        WebViewClient client = shadowOf(webView).getWebViewClient();
        assertTrue(client instanceof AdWebViewClient);

        // Clears the log so that only the error report triggered below is counted.
        ShadowLog.clear();
        // Calls the client directly, as the WebView would, with an error code, a description and
        // the URL that failed.
        client.onReceivedError(webView, -2, "unreachable", "http://127.0.0.1:1/card");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ErrorReporter");
        assertEquals(1, logs.size());
        assertTrue(logs.get(0).msg.contains("req-1"));
        assertTrue(logs.get(0).msg.contains("http://127.0.0.1:1/card"));
    }
}
