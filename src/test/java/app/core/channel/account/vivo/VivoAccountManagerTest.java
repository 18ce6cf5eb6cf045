/*
 * Tests the account manager against a simulated game service set up by SdkTestSupport. setUp
 * resets the singletons, grants permissions, installs the service, builds an activity, initializes
 * the SDK and drains the main looper, in that order. The signed-in account comes from three system
 * properties that a test may set and clearAccount removes. A recording AccountCallback writes each
 * callback as a line in events, so tests compare strings. The token test steps the paused main
 * looper's clock to check when queued listeners are answered.
 */
package app.core.channel.account.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.vivo.unionsdk.SdkTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.core.common.base.core.account.core.AccountCallback;
import app.core.common.base.core.account.core.TokenListener;
import app.permission.PermissionHelper;
import game.sdk.channel.vivo.init.VivoSdkManager;

@RunWith(RobolectricTestRunner.class)
public class VivoAccountManagerTest {
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.resetSingletons();
        // The singleton is nulled by hand so getInstance builds a fresh manager with no callback
        // or token left from an earlier test.
        VivoAccountManager.instance = null;
        Application app = RuntimeEnvironment.getApplication();
        PermissionHelper.instance = null;
        PermissionHelper.getInstance(app).grant();
        SdkTestSupport.installGameService(5400);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        VivoSdkManager.getInstance().init(app, "100000000");
        // Runs what init posted to the main looper, so the SDK is ready before a test starts.
        SdkTestSupport.idleMain();
    }

    @After
    public void clearAccount() {
        // System properties live for the whole JVM. They are cleared here, or a later test would
        // find a signed-in account.
        System.clearProperty("vivo.gameservice.openid");
        System.clearProperty("vivo.gameservice.name");
        System.clearProperty("vivo.gameservice.token");
    }

    private AccountCallback recorder() {
        return new AccountCallback() {
            @Override
            public void onVivoAccountLogin(String openId, String token, String userInfo) {
                events.add("login " + openId + " " + token + " " + userInfo);
            }

            @Override
            public void onVivoAccountLoginCancel() {
                events.add("cancel");
            }

            @Override
            public void onVivoAccountLogout(int code) {
                events.add("logout " + code);
            }
        };
    }

    @Test
    public void signInHandsTheGameServiceAccountToBothCallbacks() {
        System.setProperty("vivo.gameservice.openid", "open-7");
        System.setProperty("vivo.gameservice.name", "player7");
        System.setProperty("vivo.gameservice.token", "tok-7");
        VivoAccountManager manager = VivoAccountManager.getInstance();
        // The callback is set directly as well as through registerAccountCallback, so a login
        // reaches two recorders and events gets two equal lines.
        manager.accountCallback = recorder();

        manager.registerAccountCallback(activity, recorder());
        SdkTestSupport.idleMain();

        // the account number is masked: all but its first four and last characters hidden
        assertEquals(2, events.size());
        // The line holds the openId, the token, then the masked name: "player7" keeps its first
        // four characters and its last one.
        assertEquals("login open-7 tok-7 play7", events.get(0));
        assertEquals(events.get(0), events.get(1));
        assertEquals("tok-7", VivoAccountManager.getToken(manager));
        // The token must appear in no log message.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg.contains("tok-7"));
        }
    }

    @Test
    public void signInWithoutAnAccountIsCancelled() {
        VivoAccountManager.getInstance().registerAccountCallback(activity, recorder());
        SdkTestSupport.idleMain();

        assertEquals(1, events.size());
        assertEquals("cancel", events.get(0));
    }

    @Test
    public void tokenRequestsAreAnsweredOnceAfterTheDelay() {
        VivoAccountManager manager = VivoAccountManager.getInstance();
        manager.setToken("tok-9");
        final List<String> tokens = new ArrayList<>();
        TokenListener listener = new TokenListener() {
            @Override
            public void onResult(String token) {
                tokens.add(token);
            }
        };
        manager.requestToken(listener);
        manager.requestToken(listener);
        // At 1999 ms neither request has been answered. Two more ms pass the 2000 ms mark, and
        // only one answer arrives even though the listener was added twice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertTrue(tokens.isEmpty());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2));
        assertEquals(1, tokens.size());
        assertEquals("tok-9", tokens.get(0));
        // Answered listeners are removed from the queue.
        assertTrue(manager.tokenListeners.isEmpty());
    }
}
