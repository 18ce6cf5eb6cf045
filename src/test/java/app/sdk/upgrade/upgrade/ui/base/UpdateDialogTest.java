/*
 * Checks what the update button of UpdateDialog does for each update type. Type 2 opens the info's
 * link, type 1 opens the app's store page, and type 7 starts nothing. The button stays enabled in
 * all three cases. Each test registers a handler for the expected intent, so the start finds an
 * app to take it.
 */
package app.sdk.upgrade.upgrade.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {

    /**
     * Shows the dialog and runs the main looper so the dialog appears. It then takes the update
     * button by position: the fourth child of the first child under the dialog's content frame.
     * Any layout change that reorders those children breaks every test here.
     */
    private View updateButton(Activity activity, UpdateInfo info) {
        UpdateDialog dialog = new UpdateDialog(null);
        dialog.show(activity, info, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.shown.isShowing());
        return ((ViewGroup) ((ViewGroup) dialog.shown.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(3);
    }

    /** Lets an app on the phone take the page. */
    private static Intent handled(Activity activity, String uri) {
        // Registering this ResolveInfo makes the shadow package manager report an app for exactly
        // this VIEW action and URI.
        Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.activityInfo = new ActivityInfo();
        resolveInfo.activityInfo.packageName = "other";
        resolveInfo.activityInfo.name = "other.Page";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(page, resolveInfo);
        return page;
    }

    @Test
    public void linkTypeOpensTheLinkWithTheContextTheStartGave() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Intent link = handled(activity, "http://127.0.0.1:9/update.html");

        // The second UpdateInfo argument is the type. Type 2 takes the link path, so the started
        // intent carries the same URI that was registered above.
        View update = updateButton(activity, new UpdateInfo("http://127.0.0.1:9/update.html", 2, false, ""));
        update.performClick();

        assertEquals(link.getData(), shadowOf(activity.getApplication()).getNextStartedActivity().getData());
        assertTrue(update.isEnabled());
    }

    @Test
    public void storeTypeOpensTheStorePageWhenAStoreIsThere() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Intent store = handled(activity, "market://details?id=" + activity.getPackageName());

        // Type 1 ignores the apk URL given here and opens a market URI built from the package
        // name, which matches the intent registered above.
        View update = updateButton(activity, new UpdateInfo("http://127.0.0.1:9/game.apk", 1, false, ""));
        update.performClick();

        assertEquals(store.getData(), shadowOf(activity.getApplication()).getNextStartedActivity().getData());
        assertTrue(update.isEnabled());
    }

    @Test
    public void unknownTypeDoesNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View update = updateButton(activity, new UpdateInfo("http://127.0.0.1:9/game.apk", 7, false, ""));
        update.performClick();
        assertTrue(update.isEnabled());
        // With type 7 and no handler registered, no intent is queued at all.
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
    }
}
