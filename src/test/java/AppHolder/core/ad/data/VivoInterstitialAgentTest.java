/*
 * Drives VivoInterstitialAgent through an AdSlot that records each callback. The cases are a
 * filled load followed by show and dismiss, an unfilled load, and a show with no load. Every
 * callback the agent makes appends a word to the slot's list, so the tests compare the exact order
 * of reports. Load results arrive through the main looper, so the tests idle it before reading
 * them. Setting the fill property to none makes loads come back unfilled, and the property is
 * cleared after every test.
 */
package AppHolder.core.ad.data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ex.jddh.vivo.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import AppHolder.core.data.model.AdSlot;

@RunWith(RobolectricTestRunner.class)
public class VivoInterstitialAgentTest {

    /** Records the agent's reports (the channel's model implements AdSlot). */
    static class Slot implements AdSlot {
        final List<String> reports = new ArrayList<>();

        public String getPositionId() { return "pos-1"; }
        public int getKey() { return 7; }
        public String getType() { return "plaque"; }
        public int getAdState() { return 0; }
        public void onLoaded() { reports.add("loaded"); }
        public void markReady() { reports.add("ready"); }
        public void onShown() { reports.add("shown"); }
        public void onClicked() { reports.add("clicked"); }
        public void onClose() { reports.add("close"); }
        public void release() { reports.add("release"); }
        public void onVideoFail(String code, String message) { reports.add("videoFail"); }
        public void onShowError(String type, String message, String code, String detail) { reports.add("showError"); }
        /**
         * Keeps both code and detail in the entry, so tests can match the whole reported error
         * string exactly.
         */
        public void reportError(String type, String message, String code, String detail) { reports.add("error:" + code + ":" + detail); }
    }

    @After
    public void fill() {
        System.clearProperty("vivo.ad.fill");
    }

    @Test
    public void filledLoadIsReadyThenShownOverTheActivityAndClosed() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        VivoInterstitialAgent agent = new VivoInterstitialAgent();
        Slot slot = new Slot();

        agent.loadAd(slot);
        shadowOf(Looper.getMainLooper()).idle();
        // The activity is handed over through a supplier, and the ad is shown as a dialog over it.
        agent.openAd(slot, () -> activity);
        assertEquals(Arrays.asList("loaded", "ready", "shown"), slot.reports);

        // Dismissing the latest dialog acts as the close. The close and release reports come only
        // after the looper runs.
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("loaded", "ready", "shown", "close", "release"), slot.reports);
        assertEquals(0, agent.ads.size());
    }

    @Test
    public void unfilledLoadIsReportedAndForgotten() {
        System.setProperty("vivo.ad.fill", "none");
        Robolectric.buildActivity(MainActivity.class).setup();
        VivoInterstitialAgent agent = new VivoInterstitialAgent();
        Slot slot = new Slot();

        agent.loadAd(slot);
        // The agent keeps its entry while the load is pending and drops it once the failure is
        // reported.
        assertEquals(1, agent.ads.size());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("error:40218:no fill", slot.reports.get(0));
        assertEquals(0, agent.ads.size());
    }

    @Test
    public void showingAnAdNotLoadedReportsAShowError() {
        Slot slot = new Slot();

        // With no load and a null activity, the agent reports a show error rather than throwing.
        new VivoInterstitialAgent().openAd(slot, () -> (Activity) null);

        assertEquals("showError", slot.reports.get(0));
    }
}
