/*
 * Tests how LottieAdView handles input for each animation kind. A tap, a slide over a hint view or
 * a shake of the phone reaches RecordingHandler as a click or a slide click, while the shown-only
 * kind reacts to nothing. boundView builds every view the same way and binds it to the shared
 * adItem, with an optional hint. Each test reads the one handler, so its counts add up across all
 * views built in that test. Touches are dispatched straight to the native views, and the shake
 * test feeds accelerometer events through Robolectric's sensor manager while advancing main-looper
 * time by hand.
 */
package com.vivo.mobilead.unified.base.lottie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdItem;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.unified.base.virtualview.ClickHandler;

import org.junit.Before;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LottieAdViewTest {

    private VafContext vafContext;
    /**
     * One ad item per test instance, bound to every view that test builds; the tap test checks
     * that it ends up marked as rendered.
     */
    private final AdItem adItem = new AdItem(new JSONObject());
    /**
     * Shared by every view a test builds, so its counters total the events from all of them.
     */
    private final RecordingHandler handler = new RecordingHandler();

    /**
     * Counts clicks and slide clicks separately, and keeps the last view reported and the gesture
     * type of the last slide.
     */
    static class RecordingHandler implements ClickHandler {
        ViewBase clicked;
        int clicks;
        int slides;
        int gestureType;

        @Override
        public void onClick(ViewBase view, boolean autoDownload, String actionValue, int rawX, int rawY, int x, int y) {
            clicked = view;
            clicks++;
        }

        @Override
        public void onSlideClick(ViewBase view, boolean autoDownload, String actionValue, int gestureType,
                                 double gestureValue, int rawX, int rawY, int x, int y) {
            clicked = view;
            slides++;
            this.gestureType = gestureType;
        }
    }

    @Before
    public void setUp() {
        vafContext = new VafContext(RuntimeEnvironment.getApplication());
    }

    // a template animation of the given kind, parsed and bound to the ad
    private LottieAdView boundView(int type, ViewBase hint) {
        LottieAdView view = (LottieAdView) new LottieAdView.Factory().build(vafContext, new ViewCache());
        // every attribute name is hidden, so every attribute id is the same one: the kind's
        view.setAttribute(0, type);
        // Called after setAttribute, so the kind is already set when parsing finishes and before
        // the handler is attached and the view bound.
        view.onParseValueFinished(1f);
        view.setClickHandler(handler);
        // Binding with the hint comes last; the visibility tests read the state it leaves.
        view.bind(adItem, hint);
        return view;
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time, event time and meta state are all 0; the event is recycled after dispatch
        // because obtain takes it from a pool.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void aTapOnATapAnimationClicksTheAd() {
        LottieAdView view = boundView(7, null);

        // Moving from (10, 10) to (12, 11) is only 2 and 1 pixels, small enough to count as a tap.
        touch(view.getNativeView(), MotionEvent.ACTION_DOWN, 10, 10);
        touch(view.getNativeView(), MotionEvent.ACTION_UP, 12, 11);

        assertEquals(1, handler.clicks);
        assertSame(view, handler.clicked);
        assertTrue(adItem.isRendered());
    }

    @Test
    public void aShownOnlyAnimationAndASlideOnATapAnimationClickNothing() {
        LottieAdView shown = boundView(5, null);
        touch(shown.getNativeView(), MotionEvent.ACTION_DOWN, 10, 10);
        touch(shown.getNativeView(), MotionEvent.ACTION_UP, 10, 10);

        LottieAdView tap = boundView(7, null);
        touch(tap.getNativeView(), MotionEvent.ACTION_DOWN, 10, 10);
        // The 190-pixel move between down and up makes this a slide, which the tap kind ignores.
        touch(tap.getNativeView(), MotionEvent.ACTION_UP, 200, 10);

        // The sum covers both views and both kinds of callback: none of the four events produced
        // anything.
        assertEquals(0, handler.clicks + handler.slides);
    }

    @Test
    public void aSlideOverTheHintOfASlideAnimationClicksTheAd() {
        NativeText hint = new NativeText(vafContext, new ViewCache());
        LottieAdView view = boundView(1, hint);

        // The touches go to the hint, not the animation, with the finger rising 200 pixels from y
        // = 300 to y = 100.
        touch(hint.getNativeView(), MotionEvent.ACTION_DOWN, 10, 300);
        touch(hint.getNativeView(), MotionEvent.ACTION_MOVE, 10, 200);
        touch(hint.getNativeView(), MotionEvent.ACTION_UP, 10, 100);

        assertEquals(1, handler.slides);
        assertEquals(1, handler.gestureType);
        // The slide is reported for the animation view even though the hint received the touches,
        // and the hint stays visible for a slide kind.
        assertSame(view, handler.clicked);
        assertEquals(ViewBase.VISIBLE, hint.getVisibility());
    }

    @Test
    public void aSlideAnimationWithoutAHintHidesItselfAndOtherKindsHideTheHint() {
        LottieAdView slide = boundView(1, null);
        // Without a hint the slide kind hides itself; below, the tap kind hides a hint it is given
        // instead.
        assertEquals(ViewBase.GONE, slide.getVisibility());

        NativeText hint = new NativeText(vafContext, new ViewCache());
        boundView(7, hint);
        assertEquals(ViewBase.GONE, hint.getVisibility());
    }

    @Test
    public void aHardShakeAfterTheStartDelayClicksAShakeAnimationOnce() {
        Context app = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        // An accelerometer is added to the shadow sensor manager before the view is built and
        // attached.
        shadowSensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));

        LottieAdView view = boundView(3, null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(view.getNativeView());
        // The view is attached and the looper idled before any sensor event is sent.
        shadowOf(Looper.getMainLooper()).idle();

        // A strong shake at once adds no click, because the start delay has not passed yet.
        shadowSensors.sendSensorEventToListeners(shake(40f));
        assertEquals(0, handler.clicks);

        // After 600 ms of looper time the delay is over: a reading of 12 on x is too weak, and 40
        // gives one click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        shadowSensors.sendSensorEventToListeners(shake(12f));
        assertEquals(0, handler.clicks);
        shadowSensors.sendSensorEventToListeners(shake(40f));
        assertEquals(1, handler.clicks);
        assertSame(view, handler.clicked);

        // A strong shake another 600 ms later still adds nothing, so a shake animation clicks only
        // once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        shadowSensors.sendSensorEventToListeners(shake(40f));
        assertEquals(1, handler.clicks);
    }

    private static SensorEvent shake(float x) {
        // x carries the shake strength, while z holds standard gravity, as for a phone lying flat.
        return SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{x, 0f, SensorManager.GRAVITY_EARTH})
                .build();
    }
}
