/*
 * Tests that LegalDocsConfig.openPrivacy starts WebViewActivity and that the browser loads the
 * privacy page. The loading view must stay visible until the page finishes. A WebViewActivity
 * started without a page must finish at once.
 */
package com.selnobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ex.jddh.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.sdk.core.base.license.LegalDocsConfig;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void privacyLinkOpensThePageWithTheLoadingViewUntilItFinishes() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LegalDocsConfig.getInstance().openPrivacy(host, 0);
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());

        // Building from the captured intent hands the browser the same extras that openPrivacy put
        // in.
        WebViewActivity browser = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertEquals("http://127.0.0.1:8080/privacy.html", shadowOf(browser.webView).getLastLoadedUrl());
        View loading = browser.findViewById(R.id.id0);
        assertEquals(View.VISIBLE, loading.getVisibility());

        // The client's onPageFinished is called by hand, since Robolectric's WebView does not load
        // pages itself.
        shadowOf(browser.webView).getWebViewClient().onPageFinished(browser.webView, "http://127.0.0.1:8080/privacy.html");
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.GONE, browser.errorLayout.getVisibility());
    }

    @Test
    public void noPageFinishesTheBrowser() {
        // Without any intent extras there is no page to show, and the activity is already
        // finishing once setup returns.
        WebViewActivity browser = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        assertTrue(browser.isFinishing());
    }
}
