package app.deeplink.lifecycle;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.Lifecycle;

import app.deeplink.util.core.AdController;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityDeeplinkDelegateTest {

    @Test
    public void deeplinkIntoTheTargetActivityIsSavedAndFocusShowsAnAd() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity.class)
                .setData(Uri.parse("game://open?room=7"))
                .putExtra("from", "push")
                .putExtra("level", 3);
        Activity activity = Robolectric.buildActivity(Activity.class, intent).create().get();
        final ActivityDeeplinkDelegate[] holder = new ActivityDeeplinkDelegate[1];
        ActivityDeeplinkDelegate delegate = new ActivityDeeplinkDelegate(() -> holder[0].getLifecycle());
        holder[0] = delegate;

        delegate.onCreate(null, activity);
        delegate.onStart();
        delegate.onResume(activity);

        assertEquals(Lifecycle.State.RESUMED, delegate.getLifecycle().getCurrentState());
        HashMap<String, String> expected = new HashMap<>();
        expected.put("from", "push");
        expected.put("level", "3");
        expected.put("room", "7");
        assertEquals(expected, AppConfig.getInstance().getDeeplinkParams());

        int before = AdController.getInstance().requests;
        delegate.onWindowFocusChanged(false);
        delegate.onWindowFocusChanged(true);
        assertEquals(before + 1, AdController.getInstance().requests);
    }

    @Test
    public void intentWithoutExtrasLeavesTheParams() {
        HashMap<String, String> before = new HashMap<>();
        AppConfig.getInstance().setDeeplinkParams(before);
        new ActivityDeeplinkDelegate(null).handleDeeplink(new Intent(Intent.ACTION_VIEW, Uri.parse("game://open?x=1")));
        new ActivityDeeplinkDelegate(null).handleDeeplink(null);
        assertEquals(before, AppConfig.getInstance().getDeeplinkParams());
    }
}
