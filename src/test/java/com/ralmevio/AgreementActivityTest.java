/*
 * Tests the consent flow between the launcher MainActivity, AgreementActivity and the
 * PermissionHelper singleton. The launcher starts AgreementActivity while no grant is stored.
 * Clicking agree calls the pending callback, finishes the agreement screen and stores the grant,
 * after which the launcher starts nothing until revokeGrant. A third test checks that the age tips
 * control opens WebViewActivity.
 */
package com.ralmevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.ex.jddh.vivo.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.permission.PermissionHelper;

@RunWith(RobolectricTestRunner.class)
public class AgreementActivityTest {

    /**
     * The helper is a static singleton, so clearing it makes getInstance build a fresh one from
     * stored state instead of reusing the last test's object.
     */
    @Before
    public void freshHelper() {
        PermissionHelper.instance = null;
    }

    @Test
    public void launcherAsksForConsentThenAgreeingKeepsTheFlagAndCallsBack() {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), started.getComponent().getClassName());

        final boolean[] granted = {false};
        // The callback is set on the instance that the agreement screen will fetch, because the
        // singleton outlives each activity within a test.
        PermissionHelper.getInstance(launcher).pendingCallback = new app.permission.PermissionCallback() {
            @Override
            public void reset() {
            }

            @Override
            public void onGranted() {
                granted[0] = true;
            }
        };
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, started).get();
        View agree = new View(agreement);
        // Tag 2 selects the agree path in onClick, and a bare View carrying it is enough because
        // onClick is called directly.
        agree.setTag(2);
        agreement.onClick(agree);

        assertTrue(granted[0]);
        assertTrue(agreement.isFinishing());
        // Dropping the singleton makes the next getInstance read the grant again, so isGranted
        // shows the grant was kept outside the old instance.
        PermissionHelper.instance = null;
        assertTrue(PermissionHelper.getInstance(RuntimeEnvironment.getApplication()).isGranted());
    }

    @Test
    public void keptConsentSkipsTheAgreementAndRevokingBringsItBack() {
        PermissionHelper.getInstance(RuntimeEnvironment.getApplication()).grant();
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(launcher).getNextStartedActivity());

        PermissionHelper.getInstance(launcher).revokeGrant();
        assertFalse(PermissionHelper.getInstance(launcher).isGranted());
        launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(AgreementActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ageTipsImageOpensItsPolicyPage() {
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class).get();
        // The activity is built without setup(), so onCreate has not run and the flag is set by
        // hand before the click.
        agreement.flag = 2;
        View tips = new View(agreement);
        tips.setId(com.ex.jddh.vivo.R.id.hrg);
        agreement.onClick(tips);

        Intent page = shadowOf(agreement).getNextStartedActivity();
        assertEquals("com.selnobex.WebViewActivity", page.getComponent().getClassName());
        assertTrue(page.getExtras().toString().contains("http://127.0.0.1:8080/age_tips_12.html"));
    }
}
