/*
 * Tests AdViewBinder by binding it to a template whose every named lookup returns one chosen part,
 * then feeding it an ad and calling the single display step under test. The call order is always
 * bindViews, then setAdData, then bindAdInfo, showBackground or showVideoState, so the binder
 * knows its views before it fills them. Each test then checks the Android view behind the part:
 * the value of a rating bar, a click that reaches the container's listener, the drawable picked as
 * a picture background, or the state of a video player and the callback that receives its errors.
 */
package com.vivo.mobilead.unified.base.view.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.VideoView;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.ImageInfo;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.unified.base.lottie.RatingView;
import com.vivo.mobilead.unified.base.lottie.VideoController;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AdViewBinderTest {

    /**
     * JUnit builds a new instance for each test method, so each test gets its own VafContext, and
     * views made in one test are never reused in another.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final VafContext vafContext = new VafContext(context);

    // a template whose every named part is the given view (the part names are hidden, so all are the same)
    private static ViewBase templateOf(final ViewBase part) {
        // Both the context and the cache passed to this ViewBase are null, because only
        // findViewBaseByName is ever called on it.
        return new ViewBase(null, null) {
            @Override
            public ViewBase findViewBaseByName(String name) {
                return part;
            }
        };
    }

    /**
     * Gives the AdItem app data that holds only a score. The rating tests need this app data to be
     * present.
     */
    private static AdItem adWithScore(float score) {
        AdItem adItem = new AdItem(new JSONObject());
        AdData adData = new AdData();
        adData.setScore(score);
        adItem.setAdData(adData);
        return adItem;
    }

    /**
     * Returns the rating held by the native RatingBar after the full bind sequence, so callers can
     * see how the score was mapped.
     */
    private float boundRating(RatingView ratingView, AdItem adItem) {
        AdViewBinder binder = new AdViewBinder(context);
        binder.bindViews(null, templateOf(ratingView));
        binder.setAdData(adItem, "", null, 0, 0);
        binder.bindAdInfo(context);
        return ((RatingBar) ratingView.getNativeView()).getRating();
    }

    @Test
    public void theAppsScoreIsShownBetweenFourAndFiveStars() {
        // The shown rating stays between 4 and 5: a score of 3 is raised to 4, 4.5 is kept, and 7
        // is lowered to 5.
        assertEquals(4f, boundRating(new RatingView(vafContext, new ViewCache()), adWithScore(3f)), 0.01f);
        assertEquals(4.5f, boundRating(new RatingView(vafContext, new ViewCache()), adWithScore(4.5f)), 0.01f);
        assertEquals(5f, boundRating(new RatingView(vafContext, new ViewCache()), adWithScore(7f)), 0.01f);
    }

    @Test
    public void anAdWithoutAppDataHidesTheRating() {
        RatingView ratingView = new RatingView(vafContext, new ViewCache());
        // This AdItem has no AdData, so there is no score. Both the virtual view and its native
        // view must end up GONE.
        boundRating(ratingView, new AdItem(new JSONObject()));
        assertEquals(ViewBase.GONE, ratingView.getVisibility());
        assertEquals(View.GONE, ratingView.getNativeView().getVisibility());
    }

    /**
     * A down and an up event at the same point (5,5), 10 ms apart, which the view's touch handling
     * counts as one click.
     */
    private static void tap(View view) {
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0);
        MotionEvent up = MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
    }

    @Test
    public void aTapOnAClickableActionButtonClicksTheCard() {
        // A one-element array, so the anonymous listener can change the count.
        final int[] clicks = new int[1];
        CardContainer container = new CardContainer(context);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks[0]++;
            }
        });
        NativeText plain = new NativeText(vafContext, new ViewCache());
        // A NativeText that is not clickable: tapping it must not reach the container's listener,
        // so the count stays 0.
        new AdViewBinder(context).bindViews(container, templateOf(plain));
        tap(plain.getNativeView());
        assertEquals(0, clicks[0]);

        // The instance initializer sets the protected mClickable flag before binding, which makes
        // this part the action button.
        NativeText cta = new NativeText(vafContext, new ViewCache()) {
            {
                mClickable = true;
            }
        };
        // The same container and listener are used again, so the count can only go from 0 to 1
        // because of the clickable part.
        new AdViewBinder(context).bindViews(container, templateOf(cta));
        tap(cta.getNativeView());
        assertEquals(1, clicks[0]);
    }

    /**
     * Encodes a solid-colour bitmap as a PNG and stores it in ResourceCache, so the binder finds
     * it there and does not fetch it over the network. The size is part of the URL, so pictures of
     * different sizes never share a cache key.
     */
    private static String cachedPicture(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        String url = "http://127.0.0.1/card/" + width + "x" + height + ".png";
        ResourceCache.getInstance().putPrimary(url, new ByteArrayInputStream(png.toByteArray()));
        return url;
    }

    /**
     * Sets blur mode 1 and ad type 2 on an ad that has an image, then binds. Ten rounds of a 50 ms
     * sleep plus a main-looper idle give the background loading about half a second to post its
     * result before showBackground reads it.
     */
    private View backgroundShownFor(String pictureUrl) throws Exception {
        NativeText part = new NativeText(vafContext, new ViewCache());
        AdItem adItem = adWithScore(4f);
        adItem.getAdData().setBlurMode(1);
        adItem.setAdType(2);
        adItem.setImageInfo(new ImageInfo(pictureUrl));
        AdViewBinder binder = new AdViewBinder(context);
        binder.bindViews(null, templateOf(part));
        binder.setAdData(adItem, "", null, 0, 0);
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        binder.showBackground();
        return part.getNativeView();
    }

    @Test
    public void aPictureCardShowsItsPictureBehindTheCard() throws Exception {
        // The cache must be initialised before cachedPicture stores anything with putPrimary.
        ResourceCache.getInstance().initCaches(context);

        // portrait screen, tall picture: blurred and tiled
        View tall = backgroundShownFor(cachedPicture(40, 80));
        // A 40x80 picture is taller than it is wide. It comes back as a ShapeDrawable whose paint
        // draws through a BitmapShader.
        assertTrue(tall.getBackground() instanceof ShapeDrawable);
        assertTrue(((ShapeDrawable) tall.getBackground()).getPaint().getShader() instanceof BitmapShader);

        // a wide picture does not suit the portrait screen: shown as it is
        View wide = backgroundShownFor(cachedPicture(80, 40));
        // An 80x40 picture is wider than it is tall. It is set as a plain BitmapDrawable that
        // still holds its bitmap.
        assertTrue(wide.getBackground() instanceof BitmapDrawable);
        assertNotNull(((BitmapDrawable) wide.getBackground()).getBitmap());
    }

    @Test
    public void theVideoStatePlaysTheVideoUnlessPausedAndAVideoErrorReachesTheCallback() {
        VideoController video = new VideoController(vafContext, new ViewCache());
        AdViewBinder binder = new AdViewBinder(context);
        binder.bindViews(null, templateOf(video));
        final int[] errors = new int[1];
        binder.setVideoListener(new WebCallback() {
            @Override
            public void onLoadError() {
                errors[0]++;
            }
        });
        // The Robolectric shadow records the last state the binder asked the VideoView for.
        ShadowVideoView player = shadowOf((VideoView) video.getNativeView());

        // While paused, showVideoState must not start playback.
        binder.setPaused(true);
        binder.showVideoState();
        assertNotEquals(ShadowVideoView.START, player.getCurrentVideoState());

        // After playMedia, the same showVideoState call starts the player and makes the native
        // view visible.
        binder.playMedia();
        binder.showVideoState();
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        assertEquals(View.VISIBLE, video.getNativeView().getVisibility());

        // Calls the error listener the binder registered on the player, with what=1 and extra=0.
        // It must reach WebCallback.onLoadError exactly once.
        player.getOnErrorListener().onError(null, 1, 0);
        assertEquals(1, errors[0]);
    }
}
