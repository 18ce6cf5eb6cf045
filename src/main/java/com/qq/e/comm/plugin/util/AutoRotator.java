/*
 * Watches the device tilt and, while a system setting read through the helper equals 1, asks the
 * host activity for portrait, landscape or reverse landscape to match, reporting each change
 * through a RotationCallback. The listener and toggleOrientation share currentState (0 portrait, 1
 * landscape, 2 reverse landscape) and the locked and pending flags. Because of this shared state,
 * a manual toggle holds off sensor-driven requests until the device is physically turned to a
 * matching position. Readings only arrive after setEnabled(true), and release stops them and drops
 * the activity.
 */
package com.qq.e.comm.plugin.util;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.OrientationEventListener;

import java.lang.ref.WeakReference;

import u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2;

public class AutoRotator {
  private OrientationEventListener orientationListener;
  private WeakReference<Activity> activityRef;
  /**
   * Set by toggleOrientation; while true, a matching reading only updates state and clears the
   * flag, without calling setRequestedOrientation.
   */
  private boolean locked;
  private boolean enabled;
  /**
   * Tracks the value last requested from the activity, so repeated readings in the same range do
   * nothing.
   */
  private int currentState = 0;
  private int previousState = 0;
  /**
   * Set when a landscape reading arrives while locked and cleared when toggling into landscape; it
   * lets a locked portrait reading unlock even though currentState is above 0.
   */
  private boolean pendingSwitch;
  /**
   * Set when a locked portrait reading unlocks and cleared when toggling to portrait; it lets a
   * later locked landscape reading unlock whatever currentState is.
   */
  private boolean pendingReverse;
  private RotationCallback callback;

  public AutoRotator(Activity activity) {
    this.activityRef = new WeakReference<Activity>(activity);
    // The listener and the setting lookup use the application context, so only the weak reference
    // points at the activity.
    this.initListener(activity.getApplicationContext());
  }

  private void initListener(final Context context) {
    if (this.orientationListener == null) {
      this.orientationListener = new OrientationEventListener(context) {
        @Override
        public void onOrientationChanged(int degrees) {
          // A missing setting counts as 0, so without it no reading has any effect.
          boolean autoRotateOn = Settings.System.getInt(context.getContentResolver(),
              u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 221), 0) == 1;
          if (autoRotateOn) {
            // Near 0 degrees: portrait
            if (degrees >= 0 && degrees <= 30 || degrees >= 330) {
              // After a manual toggle, wait until the device itself reaches a matching orientation
              if (AutoRotator.this.locked) {
                // Example: after toggling to landscape, currentState is 1 and pendingSwitch is
                // false, so portrait readings are ignored until a landscape reading has arrived
                // while locked.
                if (AutoRotator.this.currentState > 0 && !AutoRotator.this.pendingSwitch) {
                  return;
                }

                // The device now agrees with the toggled state, so the lock is dropped without a
                // new request to the activity.
                AutoRotator.this.pendingReverse = true;
                AutoRotator.this.locked = false;
                AutoRotator.this.currentState = 0;
                return;
              }

              if (AutoRotator.this.currentState <= 0) {
                return;
              }

              AutoRotator.this.previousState = 1;
              if (AutoRotator.this.callback != null) {
                AutoRotator.this.callback.onPortrait();
              }

              // currentState only moves on while the activity is alive; otherwise the callback
              // runs again on each later reading in this range.
              if (AutoRotator.this.activityRef != null && AutoRotator.this.activityRef.get() != null) {
                ((Activity) AutoRotator.this.activityRef.get()).setRequestedOrientation(1);
                AutoRotator.this.currentState = 0;
              }
            // 240 to 300 degrees: landscape
            } else if (degrees >= 240 && degrees <= 300) {
              // Mirrors the portrait case: it unlocks when the toggle left state at 1, or when a
              // portrait reading has already unlocked once.
              if (AutoRotator.this.locked) {
                if (AutoRotator.this.currentState != 1 && !AutoRotator.this.pendingReverse) {
                  return;
                }

                AutoRotator.this.pendingSwitch = true;
                AutoRotator.this.locked = false;
                AutoRotator.this.currentState = 1;
                return;
              }

              if (AutoRotator.this.currentState == 1) {
                return;
              }

              AutoRotator.this.previousState = 0;
              if (AutoRotator.this.callback != null) {
                AutoRotator.this.callback.onLandscape();
              }

              if (AutoRotator.this.activityRef != null && AutoRotator.this.activityRef.get() != null) {
                ((Activity) AutoRotator.this.activityRef.get()).setRequestedOrientation(0);
                AutoRotator.this.currentState = 1;
              }
            } else {
              // Only 60 to 120 degrees (reverse landscape) is handled here
              if (degrees <= 60 || degrees >= 120) {
                // Readings of 31 to 60, 120 to 239 and 301 to 329 end here and leave the
                // orientation as it is, as does -1, which the listener reports when the angle is
                // unknown.
                return;
              }

              if (AutoRotator.this.locked) {
                if (AutoRotator.this.currentState != 2 && !AutoRotator.this.pendingReverse) {
                  return;
                }

                AutoRotator.this.pendingSwitch = true;
                AutoRotator.this.locked = false;
                AutoRotator.this.currentState = 2;
                return;
              }

              if (AutoRotator.this.currentState == 2) {
                return;
              }

              AutoRotator.this.previousState = 0;
              if (AutoRotator.this.callback != null) {
                AutoRotator.this.callback.onReverseLandscape();
              }

              if (AutoRotator.this.activityRef != null && AutoRotator.this.activityRef.get() != null) {
                ((Activity) AutoRotator.this.activityRef.get()).setRequestedOrientation(8);
                AutoRotator.this.currentState = 2;
              }
            }

            AutoRotator.this.locked = false;
          }

        }
      };
    }

  }

  public void release() {
    if (this.orientationListener != null) {
      this.orientationListener.disable();
      // With the reference gone, toggleOrientation only logs, and listener readings can no longer
      // reach an activity.
      this.activityRef = null;
    }

  }

  public void setCallback(RotationCallback callback) {
    this.callback = callback;
  }

  public void setEnabled(boolean enabled) {
    // The flag is only stored; whether readings arrive depends on the listener's enable or disable
    // call below.
    this.enabled = enabled;
    if (enabled) {
      this.orientationListener.enable();
    } else {
      this.orientationListener.disable();
    }

  }

  /**
   * From state 0 it requests landscape; from 1 or 2 it requests portrait. In both cases it sets
   * locked so the sensor does not undo the choice at once, and unlike the listener it calls the
   * callback after the request.
   */
  public void toggleOrientation() {
    if (this.activityRef == null) {
      GDTLogger2.log(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 193));
    } else {
      // locked is set even when the activity has already been collected, in which case nothing
      // else changes.
      this.locked = true;
      if (this.currentState == 0) {
        if (this.activityRef != null && this.activityRef.get() != null) {
          ((Activity) this.activityRef.get()).setRequestedOrientation(0);
          if (this.callback != null) {
            this.callback.onLandscape();
          }

          this.currentState = 1;
          this.pendingSwitch = false;
        }
      } else if (this.activityRef != null && this.activityRef.get() != null) {
        ((Activity) this.activityRef.get()).setRequestedOrientation(1);
        if (this.callback != null) {
          this.callback.onPortrait();
        }

        this.currentState = 0;
        this.pendingReverse = false;
      }
    }

  }

  public interface RotationCallback {
    void onReverseLandscape();

    void onPortrait();

    void onLandscape();
  }
}
