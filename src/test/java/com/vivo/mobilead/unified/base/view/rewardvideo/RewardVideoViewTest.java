/*
 * Tests RewardVideoView by putting it inside a Robolectric activity with show and then calling its
 * videoListener, onBackPressed and process directly. Calls implements both the reward listener and
 * the media listener, and counts each callback so tests can assert on rewards, clicks, closes,
 * completions and the last error. The tests cover when the reward is granted, detecting a video
 * whose position stops moving, the dialog that asks a viewer to stay, clicks on template views
 * before and after the video is prepared, the end-card style, and routing a click on an app to its
 * download task. Each successful ending opens LANDING through an ACTION_VIEW intent and finishes
 * the activity.
 */
package com.vivo.mobilead.unified.base.view.rewardvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdItem;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.Container;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.event.EventData;
import com.vivo.mobilead.model.VafViewHolder;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.RewardRetainDialog;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoViewTest {

    /**
     * The page is never fetched. Its URL is only compared with the data of started intents.
     */
    private static final String LANDING = "http://127.0.0.1:9/landing";

    /**
     * Each test has its own instance, so all counts start at zero.
     */
    private final Calls calls = new Calls();
    private Activity activity;

    @Test
    public void aVideoPlayedThroughEarnsTheRewardOnceThenOpensTheLandingPageAndCloses() {
        // The reward is due after 5 s of playback.
        RewardVideoView view = show(config(5, 0));

        view.videoListener.onVideoStart();
        view.videoListener.onVideoPrepared();
        // Progress from 1 s to 8 s in 1 s steps passes the 5 s mark. The reward is granted only
        // once, even though later ticks are also past it, and the view does not close yet.
        for (long t = 1000L; t <= 8000L; t += 1000L) {
            view.videoListener.onProgress(t, 10000L);
        }
        assertEquals(1, calls.rewardVerify);
        assertEquals(0, calls.close);

        // Completion grants no second reward. It reports completion, opens the landing page,
        // closes once and finishes the activity.
        view.videoListener.onVideoCompletion();
        assertEquals(1, calls.rewardVerify);
        assertEquals(1, calls.videoCompletion);
        assertLandingPageOpened();
        assertEquals(1, calls.close);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aVideoWhosePositionStopsMovingFailsWithoutReward() {
        RewardVideoView view = show(config(30, 0));

        view.videoListener.onVideoPrepared();
        // Ten reports of the same 2000 ms position mean playback has stalled. The view reports
        // error 40221 through onVideoError, grants no reward, opens the landing page and closes
        // once.
        for (int i = 0; i < 10; i++) {
            view.videoListener.onProgress(2000L, 10000L);
        }
        assertNotNull(calls.error);
        assertEquals(40221, calls.error.getCode());
        assertEquals(0, calls.rewardVerify);
        assertLandingPageOpened();
        assertEquals(1, calls.close);
    }

    @Test
    public void leavingARewardAdEarlyAsksToStayAndLeavesOnlyWhenTheViewerInsists() {
        // Flags 1 << 3 is 8. With this bit set and only 1 s of the 30 s watched, pressing back
        // shows a RewardRetainDialog instead of closing.
        RewardVideoView view = show(config(30, 1 << 3));
        view.videoListener.onVideoPrepared();
        view.videoListener.onProgress(1000L, 10000L);

        view.onBackPressed();
        // Runs the posted work so the dialog is actually showing before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RewardRetainDialog);
        assertTrue(dialog.isShowing());
        assertTrue(view.dialogShowing);
        assertEquals(0, calls.close);

        // "keep watching"
        buttons(dialog).get(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(view.dialogShowing);
        assertEquals(0, calls.close);

        // "leave"
        view.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        dialog = ShadowDialog.getLatestDialog();
        // The first button leaves: the view closes once without a reward and the activity
        // finishes.
        buttons(dialog).get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, calls.close);
        assertEquals(0, calls.rewardVerify);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAfterTheRewardLeavesAtOnce() {
        // The reward is due after 1 s, and the 1500 ms report passes that. With the reward already
        // earned, back closes at once even though flag 8 is set, so no dialog is ever created.
        RewardVideoView view = show(config(1, 1 << 3));
        view.videoListener.onVideoPrepared();
        view.videoListener.onProgress(1500L, 10000L);
        assertEquals(1, calls.rewardVerify);

        view.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, calls.close);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void templateClicksCountOnlyOnceTheVideoIsPrepared() {
        RewardVideoView view = show(config(30, 0));
        EventData click = new EventData();
        // An ActionView with an empty action, inside the view's first child used as the container,
        // makes up a template click event.
        click.mVB = new ActionView(new VafContext(activity), "");
        click.mContainer = (IContainer) view.getChildAt(0);
        click.mView = view;

        // Before the video is prepared, process still consumes the event but counts no click and
        // opens no page.
        assertTrue(view.process(click));
        assertEquals(0, calls.click);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Once the video is prepared, the same event counts as a click and opens the landing page.
        view.videoListener.onVideoPrepared();
        assertTrue(view.process(click));
        assertTrue(calls.click > 0);
        assertLandingPageOpened();
    }

    @Test
    public void aClickOnASpecialAdShowsItsEndCardInsteadOfLeaving() {
        AdConfig config = config(30, 0);
        // With end-card style 1, a click is counted but nothing is started and the view neither
        // closes nor finishes, because it shows its end card instead.
        config.setEndCardStyle(1);
        RewardVideoView view = show(config);
        EventData click = new EventData();
        click.mVB = new ActionView(new VafContext(activity), "");
        click.mContainer = (IContainer) view.getChildAt(0);
        click.mView = view;

        view.videoListener.onVideoPrepared();
        assertTrue(view.process(click));
        assertTrue(calls.click > 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, calls.close);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aClickOnAnAppThatComesFromItsAddressGoesToItsDownloadTask() throws InterruptedException {
        RewardVideoView view = show(config(30, 0));
        AdData app = new AdData();
        app.setPackageName("com.example.reward");
        app.setDownloadUrl("http://127.0.0.1:1/reward.apk");
        // Giving the ad an app with a download URL and removing its landing page sends the click
        // to the app's download task, not to a page.
        view.adModel.setAppInfo(app);
        view.adModel.setLandingPageUrl(null);
        view.videoListener.onVideoPrepared();
        EventData click = new EventData();
        click.mVB = new ActionView(new VafContext(activity), "");
        click.mContainer = (IContainer) view.getChildAt(0);
        click.mView = view;

        assertTrue(view.process(click));
        // the task's start stops at the hidden download keys and tells the user
        for (int i = 0; i < 100 && ShadowToast.shownToastCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("com.example.reward", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Builds a fresh activity on each call and keeps it in the field for later assertions. The
     * listeners are set before setAdData, and the view is set as the activity's content so it is
     * attached to a window.
     */
    private RewardVideoView show(AdConfig config) {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdItem ad = new AdItem();
        ad.setRequestToken("token");
        ad.setLandingPageUrl(LANDING);
        ad.setAdConfig(config);
        VafContext vafContext = new VafContext(activity);
        RewardVideoView view = new RewardVideoView(activity,
                new VafViewHolder(new Container(vafContext), vafContext), 9);
        view.setRewardVideoAdListener(calls);
        view.setMediaListener(calls);
        view.setAdData(ad, null, "source", 1, 0);
        activity.setContentView(view);
        return view;
    }

    /**
     * rewardSeconds sets when the reward is due. flags is passed through as given, for example 1
     * << 3 for the retain dialog.
     */
    private static AdConfig config(int rewardSeconds, int flags) {
        AdConfig config = new AdConfig();
        config.setRewardSeconds(rewardSeconds);
        config.setFlags(flags);
        return config;
    }

    /**
     * Takes the next started intent from the queue, so each call checks one opened page.
     */
    private void assertLandingPageOpened() {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(LANDING, started.getDataString());
    }

    /**
     * Returns every Button under the dialog's decor view in depth-first layout order. The retain
     * test depends on that order for index 0 and index 1.
     */
    private static List<Button> buttons(Dialog dialog) {
        List<Button> found = new ArrayList<Button>();
        collect(dialog.getWindow().getDecorView(), found);
        return found;
    }

    /**
     * Stops at a Button and does not search inside it. Any other ViewGroup is searched through
     * each of its children.
     */
    private static void collect(View view, List<Button> found) {
        if (view instanceof Button) {
            found.add((Button) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), found);
            }
        }
    }

    /** A template view carrying an action. */
    static class ActionView extends ViewBase {
        /**
         * The cache is null. The protected mAction field is set after the super constructor runs,
         * so the view carries the action given.
         */
        ActionView(VafContext context, String action) {
            super(context, null);
            mAction = action;
        }
    }

    /**
     * Counts rewards, closes, clicks and completions. error keeps only the last video error, and
     * stays null if there was none.
     */
    static class Calls implements UnifiedVivoRewardVideoAdListener, MediaListener {
        int rewardVerify;
        int close;
        int click;
        int videoCompletion;
        VivoAdError error;

        @Override public void onAdReady() { }
        @Override public void onAdShow() { }
        @Override public void onAdFailed(VivoAdError e) { }
        @Override public void onAdClick() { click++; }
        @Override public void onRewardVerify() { rewardVerify++; }
        @Override public void onAdClose() { close++; }
        @Override public void onVideoStart() { }
        @Override public void onVideoPause() { }
        @Override public void onVideoPlay() { }
        @Override public void onVideoError(VivoAdError e) { error = e; }
        @Override public void onVideoCompletion() { videoCompletion++; }
        @Override public void onVideoCached() { }
    }
}
