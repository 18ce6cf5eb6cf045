/*
 * Drives the SocialManager singleton through a plug-in agent under id 1, checking login and
 * user-info answers, the overloads without a callback, page launches and requests for an id with
 * no agent. The singleton and its loaded plug-in are shared by every test in the class. Each login
 * test sets social.account and expects that value back as the openid.
 */
package com.x.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sdk.core.callback.SocialResult;

@RunWith(RobolectricTestRunner.class)
public class SocialManagerTest {

    @Before
    public void setUp() throws Exception {
        SocialManager hub = SocialManager.getInstance();
        // The singleton outlives each test, so this check loads the plug-in only for the first
        // test that finds no agent under id 1.
        if (hub.getAgent(1) == null) {
            // the config names the plug-in under a hidden tag; load it by name as the hub does
            Method instantiate = SocialManager.class.getDeclaredMethod("instantiateAgent", String.class);
            instantiate.setAccessible(true);
            instantiate.invoke(hub, "com.x.social.plugin.WxSocialPlugin");
        }
    }

    @After
    public void tearDown() {
        // Cleared after each test so one test's account cannot become the next test's openid.
        System.clearProperty("social.account");
    }

    @Test
    public void loginIsAnsweredThroughThePlugin() {
        System.setProperty("social.account", "player-42");
        final List<SocialResult> answers = new ArrayList<>();
        SocialManager.getInstance().login(1, answers::add);
        // Idling the main looper runs any posted answers before the asserts read the list.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, answers.size());
        assertEquals(0, answers.get(0).getCode());
        assertTrue(SocialManager.getInstance().isLogined(1));
        HashMap<String, String> result = SocialManager.getInstance().getLoginResult(1);
        assertEquals("player-42", result.get("openid"));
    }

    @Test
    public void loginAndUserInfoFormsWithoutCallbackEndQuietly() {
        System.setProperty("social.account", "player-7");
        // The overloads taking an int instead of a callback are only checked to run without
        // throwing, and the openid shows a login still took effect.
        SocialManager.getInstance().login(1);
        SocialManager.getInstance().login(1, 100);
        SocialManager.getInstance().updateUserInfo(1, 0);
        SocialManager.getInstance().updateUserInfo(1, 2);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("player-7", SocialManager.getInstance().getLoginResult(1).get("openid"));
    }

    @Test
    public void userInfoIsAnsweredForTheLoggedInUser() {
        assertTrue(SocialManager.getInstance().isInited(1));
        final List<SocialResult> answers = new ArrayList<>();
        System.setProperty("social.account", "player-42");
        SocialManager.getInstance().login(1, result -> { });
        // The user-info request made right after logout is expected to answer code -1, and since
        // the main looper runs posts first in, first out, that answer is first in the list.
        SocialManager.getInstance().logout(1);
        SocialManager.getInstance().updateUserInfo(1, answers::add);
        SocialManager.getInstance().login(1, result -> { });
        SocialManager.getInstance().updateUserInfo(1, answers::add);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, answers.size());
        assertEquals(-1, answers.get(0).getCode());
        assertEquals("player-42", answers.get(1).getData().get("openid"));
    }

    @Test
    public void pageOpensFromTheApplicationAsANewTask() {
        // No looper idle is needed because the activity is expected to start at once, and Android
        // requires FLAG_ACTIVITY_NEW_TASK for a start from the application context.
        SocialManager.getInstance().launchPage(3, "https://example.invalid/a", "page://b");

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("page://b", started.getDataString());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void requestsForAMissingPluginAnswerNull() {
        final List<SocialResult> answers = new ArrayList<>();
        // No agent exists under id 9, yet each callback still fires once, with null.
        SocialManager.getInstance().login(9, answers::add);
        SocialManager.getInstance().updateUserInfo(9, answers::add);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, answers.size());
        assertNull(answers.get(0));
        assertNull(answers.get(1));
        assertNull(SocialManager.getInstance().getLoginResult(9));
        assertNull(SocialManager.getInstance().getUserInfo(9));
    }

    @Test
    public void classesOtherThanPluginsAreNotLoaded() throws Exception {
        java.lang.reflect.Field agents = SocialManager.class.getDeclaredField("agents");
        agents.setAccessible(true);
        // The list size is read before and after. The test passes only if neither name adds an
        // agent and neither call throws, since invoke would wrap a throw in
        // InvocationTargetException.
        int before = ((List<?>) agents.get(SocialManager.getInstance())).size();
        Method instantiate = SocialManager.class.getDeclaredMethod("instantiateAgent", String.class);
        instantiate.setAccessible(true);
        instantiate.invoke(SocialManager.getInstance(), "java.lang.String");
        instantiate.invoke(SocialManager.getInstance(), "no.such.Plugin");

        assertEquals(before, ((List<?>) agents.get(SocialManager.getInstance())).size());
    }
}
