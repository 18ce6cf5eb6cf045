/*
 * Accelerometer shake detector. startShake registers it with the sensor service at game rate and
 * records the start time, stopShake unregisters it, and onSensorChanged passes qualifying readings
 * to the ShakeListener. A reading counts when its magnitude minus gravity reaches the threshold,
 * the start delay has passed since startShake, and the animation duration has passed since the
 * last counted shake.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

/**
 * Watches the accelerometer while an interactive ad is shown and tells its listener when the phone is shaken
 * harder than the threshold (m/s² beyond gravity). Shakes within the start delay, or within one animation of
 * the last shake, do not count.
 */
public class ShakeManager implements SensorEventListener {
    private final Context context;
    private SensorManager sensorManager;
    private ShakeListener shakeListener;
    private float margin;
    private float shakeDistance;
    private float shakeThreshold;
    private float shakeAngle;
    private long animDuration;
    private long startDelay;
    private long startTime;
    private long lastShakeTime;
    private boolean started;

    public ShakeManager(Context context) {
        this.context = context;
    }

    public void setMargin(float margin) {
        this.margin = margin;
    }

    public void setShakeDistance(float shakeDistance) {
        this.shakeDistance = shakeDistance;
    }

    public void setShakeThreshold(float shakeThreshold) {
        this.shakeThreshold = shakeThreshold;
    }

    public void setAnimDuration(long animDuration) {
        this.animDuration = animDuration;
    }

    public void setStartDelay(long startDelay) {
        this.startDelay = startDelay;
    }

    public void setShakeAngle(float shakeAngle) {
        this.shakeAngle = shakeAngle;
    }

    public void setShakeListener(ShakeListener shakeListener) {
        this.shakeListener = shakeListener;
    }

    public void startShake() {
        // A second call while started returns early, so the listener is never registered twice.
        if (started) {
            return;
        }
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor == null) {
            return;
        }
        // started holds whether registration succeeded, so after a failed registration, or an
        // early return for a missing service or sensor, a later call tries again.
        started = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        // The start delay is measured from here, so each restart begins a new delay.
        startTime = SystemClock.elapsedRealtime();
        // Cleared so the first shake after a restart is not held back by a shake from the earlier
        // run.
        lastShakeTime = 0;
    }

    public void stopShake() {
        if (started && sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        // Reset even when nothing was registered, so the next startShake always starts afresh.
        started = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // Magnitude minus standard gravity. A phone at rest gives about 0; a reading of (0, 0,
        // 19.62) gives 19.62 - 9.81, about 9.81, which counts when the threshold is 8.
        double force = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
        long now = SystemClock.elapsedRealtime();
        // Times are elapsedRealtime milliseconds. With startDelay 500, every reading in the first
        // half second after startShake is ignored, however strong it is.
        if (force < shakeThreshold || now - startTime < startDelay) {
            return;
        }
        // lastShakeTime 0 means no shake has counted yet. With animDuration 1000, a second shake
        // 600 ms after the first is dropped, and one 1200 ms after it counts.
        if (lastShakeTime != 0 && now - lastShakeTime < animDuration) {
            return;
        }
        lastShakeTime = now;
        if (shakeListener != null) {
            shakeListener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
