package app.ad.splash.internal.AdTracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Context;

import com.ex.jddh.vivo.R;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdTrackerTest {

    @Test
    public void deviceUtils() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(R.string.app_name, DeviceUtils.getResourceId(context, "app_name", "string"));
        assertEquals(0, DeviceUtils.getResourceId(null, "app_name", "string"));
        assertEquals("", DeviceUtils.getMetaDataString(context, "missing"));
        assertEquals(3.33, DeviceUtils.divide(10, 3, 2), 0.0);
        assertEquals(0.67, DeviceUtils.divide(2, 3, 2), 0.0);
        assertFalse(DeviceUtils.isLargeScreen(context));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceUtils.setImmersiveMode(activity);
        assertEquals(5894, activity.getWindow().getDecorView().getSystemUiVisibility());
    }

    @Test
    public void assetIsReadAsTextAndAMissingOneAsEmpty() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric lists the framework's assets at the root under their whole path, so this name takes the
        // path of an asset at the root (a name with a folder is not found on a phone: the separator is hidden).
        String name = "geoid_map/README.md";
        InputStream stream = context.getAssets().open(name);
        String text = new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        stream.close();
        assertFalse(text.isEmpty());
        assertEquals(text, AssetUtils.readAsset(name, context));

        assertFalse(AssetUtils.assetExists("", context));
        assertEquals("", AssetUtils.readAsset("none.txt", context));
    }
}
