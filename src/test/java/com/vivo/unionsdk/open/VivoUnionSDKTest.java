/*
 * End-to-end Robolectric tests of the public VivoUnionSDK calls on two paths. With the game
 * service installed at version 5400, the SDK binds to the recording service and relays pay,
 * recharge, sign pay, real-name, exit and lost-order requests to it. Without the service it uses
 * its own web pages and dialogs. Each test resets singletons, grants consent, calls
 * VivoSdkManager.init and idles the main looper before asserting. The session state reads 3 on the
 * web path, 0 once the service is bound and 2 while a pay waits for the connection.
 */
package com.vivo.unionsdk.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.app.Application;

import com.vivo.unionsdk.SdkTestSupport;
import com.vivo.unionsdk.impl.FallbackSdkImpl;
import com.vivo.unionsdk.impl.UnionSdkImpl;
import com.vivo.unionsdk.pay3.PayTask;
import com.vivo.unionsdk.pay3.RechargeTask;
import com.vivo.unionsdk.pay3.SdkInitializer;
import com.vivo.unionsdk.pay3.UnionSdkManager;
import com.vivo.unionsdk.ui.PageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.permission.PermissionHelper;
import game.sdk.channel.vivo.init.VivoSdkManager;

@RunWith(RobolectricTestRunner.class)
public class VivoUnionSDKTest {
    /**
     * Only tests that install the game service set this; the others leave it null.
     */
    private Application app;
    private SdkTestSupport.GameService service;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        // PermissionHelper keeps a static instance. Clearing it before grant gives each test a
        // fresh helper with consent given, so privacy checks pass unless a test revokes consent.
        PermissionHelper.instance = null;
        PermissionHelper.getInstance(app).grant();
    }

    /**
     * Every order shares its app id, product, amount 600 and user and differs only in the CP order
     * number, so a result can be traced back to its order.
     */
    private VivoPayInfo order(String cpOrderNo) {
        return new VivoPayInfo.Builder().setAppId("100000000").setCpOrderNo(cpOrderNo).setProductName("gems")
                .setOrderAmount("600").setExtUid("player").build();
    }

    /**
     * Installs the service before init so init binds to it, then idles once so the connection is
     * in place before the test calls the SDK.
     */
    private Activity startWithGameService() {
        service = SdkTestSupport.installGameService(5400);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VivoSdkManager.getInstance().init(app, "100000000");
        SdkTestSupport.idleMain();
        return activity;
    }

    @Test
    public void initWithoutGameServiceFallsBackToTheWebPath() {
        // No game service is installed, so init takes the web path.
        VivoSdkManager.getInstance().init(app, "100000000");
        SdkTestSupport.idleMain();

        assertTrue(VivoSdkManager.getInstance().isPassPrivacy());
        assertEquals(3, UnionSdkManager.getSession(UnionSdkManager.getInstance()).getState());
        // Without the service the provider is UnionSdkImpl; the next test sees FallbackSdkImpl
        // when the service is installed.
        assertTrue(SdkInitializer.getInstance().getProvider() instanceof UnionSdkImpl);
    }

    @Test
    public void payComesBackUnpaid() {
        SdkTestSupport.installGameService(5400);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VivoSdkManager.getInstance().init(app, "100000000");
        // Checked before idling: the provider is already chosen right after init, before the bind
        // completes.
        assertTrue(SdkInitializer.getInstance().getProvider() instanceof FallbackSdkImpl);
        SdkTestSupport.idleMain();
        // After idling, the session reads 0, the state the service path starts from.
        assertEquals(0, UnionSdkManager.getSession(UnionSdkManager.getInstance()).getState());

        final List<Integer> codes = new ArrayList<>();
        final List<OrderResultInfo> results = new ArrayList<>();
        VivoUnionSDK.pay(activity, order("cp-1"), new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int code, OrderResultInfo info) {
                codes.add(code);
                results.add(info);
            }
        });
        SdkTestSupport.idleMain();

        assertEquals(1, codes.size());
        // -1 is the unpaid code, and the CP order number comes back as the result's trans number.
        assertEquals(-1, (int) codes.get(0));
        assertEquals("cp-1", results.get(0).getTransNo());
    }

    @Test
    public void payMadeBeforeTheServiceAnswersIsReplayedOnceItDoes() {
        SdkTestSupport.installGameService(5400);
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VivoSdkManager.getInstance().init(app, "100000000");
        final List<Integer> codes = new ArrayList<>();
        final VivoPayCallback callback = new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int code, OrderResultInfo info) {
                codes.add(code);
            }
        };
        // the pay task runs while the service connection is still on its way
        new Handler(Looper.getMainLooper()).postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                // Running PayTask directly, instead of VivoUnionSDK.pay, fixes exactly when the
                // task first looks at the session.
                new PayTask(UnionSdkManager.getInstance(), order("cp-3"), activity, callback).run();
                assertEquals(2, UnionSdkManager.getSession(UnionSdkManager.getInstance()).getState());
            }
        });
        SdkTestSupport.idleMain();

        // Idling delivers the connection and the held pay is replayed; one callback shows it is
        // replayed only once.
        assertEquals(1, codes.size());
        assertEquals(-1, (int) codes.get(0));
    }

    @Test
    public void rechargeComesBackUnpaid() {
        Activity activity = startWithGameService();

        final List<Integer> codes = new ArrayList<>();
        // Only the amount is set on the recharge; the test relies on the service path to supply
        // the rest.
        VivoRechargeInfo recharge = new VivoRechargeInfo();
        recharge.setAmount("100");
        VivoUnionSDK.recharge(activity, recharge, new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int code, OrderResultInfo info) {
                codes.add(code);
            }
        });
        SdkTestSupport.idleMain();

        // the game service was asked to open its recharge page (13) and answered unpaid
        assertTrue(service.commands.get(service.commands.size() - 1).contains("\"jumpType\":\"13\""));
        assertEquals(1, codes.size());
        assertEquals(-1, (int) codes.get(0));
    }

    @Test
    public void nothingReachesTheServiceBeforePrivacyConsent() {
        // Consent is revoked before init, so neither init nor the first pay may contact the
        // service.
        PermissionHelper.getInstance(app).revokeGrant();
        Activity activity = startWithGameService();
        final List<Integer> codes = new ArrayList<>();
        VivoPayCallback callback = new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int code, OrderResultInfo info) {
                codes.add(code);
            }
        };
        VivoUnionSDK.pay(activity, order("cp-2"), callback);
        SdkTestSupport.idleMain();
        // No callback at all: the pay is neither sent nor reported as failed while consent is
        // missing.
        assertTrue(codes.isEmpty());

        PermissionHelper.getInstance(app).grant();
        VivoUnionSDK.agreePrivacy(app);
        VivoUnionSDK.pay(activity, order("cp-4"), callback);
        SdkTestSupport.idleMain();

        // One entry after the second pay means the earlier cp-2 pay was not replayed once consent
        // was given.
        assertEquals(1, codes.size());
        assertEquals(-1, (int) codes.get(0));
    }

    @Test
    public void exitOnTheWebPathAsksAndConfirms() {
        // No service is installed, so the exit call shows the SDK's own AlertDialog.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VivoSdkManager.getInstance().init(app, "100000000");
        SdkTestSupport.idleMain();
        final List<String> events = new ArrayList<>();

        VivoUnionSDK.showExitDialog(activity, new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
                events.add("confirm");
            }

            @Override
            public void onExitCancel() {
                events.add("cancel");
            }
        });
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Clicking the positive button counts as confirming; idling then delivers the callback.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SdkTestSupport.idleMain();

        // A single confirm event means cancel is not reported as well.
        assertEquals(1, events.size());
        assertEquals("confirm", events.get(0));
    }
    @Test
    public void realNameQueryWithNoServerAnsweringFails() throws Exception {
        // On the web path the real-name query needs a server. With none answering, the failure
        // arrives from another thread, hence the polling loop of up to 100 rounds of 50 ms.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VivoSdkManager.getInstance().init(app, "100000000");
        SdkTestSupport.idleMain();
        final List<String> events = new ArrayList<>();

        VivoUnionSDK.queryRealNameInfo(activity, new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean realNamed, int age) {
                events.add("succ");
            }

            @Override
            public void onGetRealNameInfoFailed() {
                events.add("failed");
            }
        });
        for (int i = 0; i < 100 && events.isEmpty(); i++) {
            Thread.sleep(50);
            SdkTestSupport.idleMain();
        }

        // Exactly one event, and it is the failure, not a success.
        assertEquals(1, events.size());
        assertEquals("failed", events.get(0));
    }
    @Test
    public void exitThroughTheGameServiceIsConfirmedThere() {
        Activity activity = startWithGameService();
        final List<String> events = new ArrayList<>();

        VivoUnionSDK.showExitDialog(activity, new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
                events.add("confirm");
            }

            @Override
            public void onExitCancel() {
                events.add("cancel");
            }
        });
        // The service receives the exit request and answers it; idling delivers that answer to the
        // callback.
        SdkTestSupport.idleMain();

        assertEquals(1, events.size());
        assertEquals("confirm", events.get(0));
        // No dialog was recorded, so the SDK showed none of its own and the confirm came from the
        // service.
        assertNull(ShadowDialog.getLatestDialog());
    }
    @Test
    public void closingTheWebSignInPageWithoutSigningInCancels() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VivoSdkManager.getInstance().init(app, "100000000");
        SdkTestSupport.idleMain();
        final List<String> events = new ArrayList<>();
        // The account callback is registered before the sign-in page opens, so the page's close
        // can reach it.
        VivoUnionSDK.registerAccountCallback(activity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String name, String openId, String authToken) {
                events.add("login");
            }

            @Override
            public void onVivoAccountLogout(int code) {
                events.add("logout");
            }

            @Override
            public void onVivoAccountLoginCancel() {
                events.add("cancel");
            }
        });

        // the page's parameter keys are hidden strings (the empty key): mode 0 is the sign-in page
        Intent intent = new Intent(app, PageActivity.class).putExtra("", "0");
        // setup then destroy closes the page without signing in; the test expects exactly one
        // cancel from that.
        Robolectric.buildActivity(PageActivity.class, intent).setup().destroy();

        assertEquals(1, events.size());
        assertEquals("cancel", events.get(0));
    }

    @Test
    public void theSignInPageKeepsALinkToAHostOffItsListFromLoading() {
        Intent intent = new Intent(app, PageActivity.class).putExtra("", "0");
        // setup builds the page's views, so its WebView exists and findWebView can reach it from
        // the decor view.
        Activity page = Robolectric.buildActivity(PageActivity.class, intent).setup().get();
        WebView webView = findWebView(page.getWindow().getDecorView());

        // the allowed domains are hidden strings (empty), so no host is on the list
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://elsewhere.example/"));
        assertNull(shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void theSignInPageShowsItsErrorPageOnlyWhenThePageItselfFails() {
        Intent intent = new Intent(app, PageActivity.class).putExtra("", "0");
        Activity page = Robolectric.buildActivity(PageActivity.class, intent).setup().get();
        WebView webView = findWebView(page.getWindow().getDecorView());
        // Only the error code and description are given; the client under test is handed
        // ERROR_HOST_LOOKUP.
        WebResourceError error = new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            @Override
            public CharSequence getDescription() {
                return "unreachable";
            }
        };

        // an image of the page fails: the page stays
        shadowOf(webView).getWebViewClient().onReceivedError(webView, request(false), error);
        assertNull(shadowOf(webView).getLastLoadedUrl());
        // the page itself fails: the error page (its URL is hidden: "") takes its place
        shadowOf(webView).getWebViewClient().onReceivedError(webView, request(true), error);
        assertEquals("", shadowOf(webView).getLastLoadedUrl());
    }

    /**
     * Builds a minimal request for onReceivedError. Only isForMainFrame varies; the URL is a fixed
     * image address and the other fields hold neutral values.
     */
    private static WebResourceRequest request(final boolean mainFrame) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse("https://page.example/logo.png");
            }

            @Override
            public boolean isForMainFrame() {
                return mainFrame;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    /**
     * Depth-first search of the view tree, in child-index order, returning the first WebView found
     * or null.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void signPayThroughTheGameServiceComesBackUnpaid() {
        Activity activity = startWithGameService();
        final List<Integer> codes = new ArrayList<>();
        // The sign pay info carries the app id and an agreement number.
        VivoUnionSDK.signPay(activity, new SignPayInfo("100000000", "agreement-1"), new SignPayResultCallback() {
            @Override
            public void onSignPayResult(int code, String message) {
                codes.add(code);
            }
        });
        SdkTestSupport.idleMain();

        // the game service was asked to open its sign pay page (49) and answered unpaid
        assertTrue(service.commands.get(service.commands.size() - 1).contains("\"jumpType\":\"49\""));
        // One result of -1: the sign pay is reported unpaid, as pay and recharge are.
        assertEquals(1, codes.size());
        assertEquals(-1, (int) codes.get(0));
    }

    @Test
    public void realNameQueryThroughTheGameServiceAnswersNotVerified() {
        Activity activity = startWithGameService();
        final List<String> events = new ArrayList<>();
        VivoUnionSDK.queryRealNameInfo(activity, new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean realNamed, int age) {
                events.add("succ " + realNamed + " " + age);
            }

            @Override
            public void onGetRealNameInfoFailed() {
                events.add("failed");
            }
        });
        SdkTestSupport.idleMain();

        assertEquals(1, events.size());
        // The service's answer reads as a successful query with not verified and age 0, not as a
        // failure.
        assertEquals("succ false 0", events.get(0));
    }

    @Test
    public void fillRealNameThroughTheGameServiceOpensItsPageAndAnswersNotVerified() {
        Activity activity = startWithGameService();
        final List<Integer> statuses = new ArrayList<>();
        VivoUnionSDK.fillRealName(activity, new FillRealNameCallback() {
            @Override
            public void onRealNameStatus(int status) {
                statuses.add(status);
            }
        });
        SdkTestSupport.idleMain();

        assertEquals(1, statuses.size());
        // The test expects one status, 2, after the service opens its page and answers not
        // verified.
        assertEquals(2, (int) statuses.get(0));
    }

    @Test
    public void lostOrdersTheGameServiceHoldsReachTheGamesHandler() {
        // the order keys are hidden strings (the empty key here)
        System.setProperty("vivo.gameservice.orders", "[{\"\":\"cp-9\"}]");
        // The property is set before the service is installed and cleared in finally, so no other
        // test sees it even if an assertion fails.
        try {
            startWithGameService();
            final List<OrderResultInfo> received = new ArrayList<>();
            // The handler is registered before queryMissOrder, so the orders returned by the query
            // have somewhere to go when idling delivers them.
            VivoUnionSDK.registerMissOrderHandler(app, new MissOrderEventHandler() {
                @Override
                public void process(List<OrderResultInfo> orders) {
                    received.addAll(orders);
                }
            });
            VivoUnionSDK.queryMissOrder("token");
            SdkTestSupport.idleMain();

            // One entry in the property gives one order, and its value comes back as the CP order
            // number.
            assertEquals(1, received.size());
            assertEquals("cp-9", received.get(0).getCpOrderNumber());
        } finally {
            System.clearProperty("vivo.gameservice.orders");
        }
    }

    @Test
    public void rechargeMadeBeforeTheServiceAnswersIsReplayedOnceItDoes() {
        service = SdkTestSupport.installGameService(5400);
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VivoSdkManager.getInstance().init(app, "100000000");
        final List<Integer> codes = new ArrayList<>();
        final VivoRechargeInfo recharge = new VivoRechargeInfo();
        recharge.setAmount("100");
        // the recharge task runs while the service connection is still on its way
        new Handler(Looper.getMainLooper()).postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                new RechargeTask(UnionSdkManager.getInstance(), recharge, new VivoPayCallback() {
                    @Override
                    public void onVivoPayResult(int code, OrderResultInfo info) {
                        codes.add(code);
                    }
                }, activity).run();
                // While the connection is pending, the recharge task shows a dialog on the main
                // thread.
                assertTrue(ShadowDialog.getLatestDialog().isShowing());
            }
        });
        SdkTestSupport.idleMain();

        // After idling, the held recharge reaches the service with jump type 13, is answered -1
        // once, and the waiting dialog is gone.
        assertTrue(service.commands.get(service.commands.size() - 1).contains("\"jumpType\":\"13\""));
        assertEquals(1, codes.size());
        assertEquals(-1, (int) codes.get(0));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
