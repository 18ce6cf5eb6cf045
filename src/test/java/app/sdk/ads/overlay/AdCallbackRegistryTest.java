/*
 * Checks how AdCallbackRegistry routes ad notifications. A listener stored under the ad's id is
 * chosen over one stored under the ad's key. A click removes the id listener, so later events fall
 * to the key listener. An ad with neither kind of entry reaches no recorder.
 */
package app.sdk.ads.overlay;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.sdk.ads.model.AdInfo;

@RunWith(RobolectricTestRunner.class)
public class AdCallbackRegistryTest {

    /**
     * Builds a callback that appends "name:event" to the shared list, so one list records both
     * which listener answered and in what order.
     */
    private static AdCallbackRegistry.AdCallback recorder(final String name, final List<String> calls) {
        return new AdCallbackRegistry.AdCallback() {
            public void onLoad(AdInfo2 ad) { calls.add(name + ":load"); }
            public void onShow(AdInfo2 ad) { calls.add(name + ":show"); }
            public void onDismiss(AdInfo2 ad, AdError error) { calls.add(name + ":dismiss"); }
            public void onClick(AdInfo2 ad) { calls.add(name + ":click"); }
            public void onFail(AdInfo2 ad) { calls.add(name + ":fail"); }
        };
    }

    @Test
    public void callbacksAreFoundByIdFirstThenByKeyAndAClickDropsTheIdOne() {
        AdCallbackRegistry registry = AdCallbackRegistry.getInstance();
        List<String> calls = new ArrayList<>();
        AdInfo ad = registry.newAd("banner");
        registry.idListeners.put(ad.getId(), recorder("id", calls));
        registry.keyCallbacks.put("banner", recorder("key", calls));

        registry.notifyShow(ad);
        registry.notifyClick(ad);
        registry.notifyError(ad);
        registry.notifyLoad(new AdInfo("other"));

        // The error after the click arrives as "key:fail", not "id:fail", because the click took
        // the id listener out. The load for "other" adds nothing.
        assertEquals(java.util.Arrays.asList("id:show", "id:click", "key:fail"), calls);
    }
}
