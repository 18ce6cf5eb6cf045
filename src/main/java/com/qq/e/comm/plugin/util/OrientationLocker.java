/*
 * Pins an activity to the orientation it currently shows and later puts back what it had requested
 * before. applyOrientationLock reads the configuration orientation and the display rotation, picks
 * the matching plain or reverse fixed orientation, and remembers the original request in a weak
 * map keyed by activity. restoreAllOrientations writes those originals back and empties the map.
 * lockOrientation and restoreOrientation make the same calls but log an IllegalStateException
 * instead of throwing it.
 */
package com.qq.e.comm.plugin.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92_2;
import u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2;

public class OrientationLocker {
  // Requested orientations that can follow the device; only these get locked.
  private static final Set<Integer> ALLOWED_ORIENTATIONS = Collections.unmodifiableSet(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
      ? new HashSet(Arrays.asList(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, ActivityInfo.SCREEN_ORIENTATION_USER,
      ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, ActivityInfo.SCREEN_ORIENTATION_SENSOR, ActivityInfo.SCREEN_ORIENTATION_FULL_USER))
      : new HashSet(Arrays.asList(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, ActivityInfo.SCREEN_ORIENTATION_USER,
      ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, ActivityInfo.SCREEN_ORIENTATION_SENSOR)));
  /**
   * An activity that is garbage collected drops out of the map on its own; each locked activity
   * has at most one entry.
   */
  private Map<Activity, Integer> savedOrientations = new WeakHashMap(1);

  /**
   * Reverse orientations exist from API 9; below that every lock falls back to plain portrait or
   * landscape.
   */
  private boolean supportsOrientationLock() {
    return Build.VERSION.SDK_INT > 8;
  }

  public void lockOrientation(Activity activity) {
    try {
      applyOrientationLock(activity);
    } catch (IllegalStateException e) {
      GDTLogger2.logError(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 136), e);
    }

  }

  public void restoreOrientation() {
    try {
      restoreAllOrientations();
    } catch (IllegalStateException e) {
      GDTLogger2.logError(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 214), e);
    }

  }

  public void applyOrientationLock(Activity activity) {
    int originalRequestedOrientation = activity.getRequestedOrientation();
    // A fixed request, such as one this method already set, is skipped and not saved. Example:
    // UNSPECIFIED (-1) is locked and -1 is saved; a second call sees the fixed value and changes
    // nothing, so the first original is kept.
    if (ALLOWED_ORIENTATIONS.contains(originalRequestedOrientation)) {
      int currentOrientation = activity.getResources().getConfiguration().orientation;
      int currentRotation = activity.getWindowManager().getDefaultDisplay().getRotation();
      GDTLogger2.logFormat(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 67)
          + (currentOrientation == 2
          ? u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 204)
          : u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 213))
          + u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 193) + currentRotation, new Object[0]);
      // 2 is Configuration.ORIENTATION_LANDSCAPE; any other value, including undefined, takes the
      // portrait path.
      if (currentOrientation == 2) {
        // Rotations 2 and 3 are 180 and 270 degrees; for example, landscape at rotation 3 gives
        // REVERSE_LANDSCAPE, and at rotation 1 it gives LANDSCAPE.
        if (this.supportsOrientationLock() && (currentRotation == 2 || currentRotation == 3)) {
          activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        } else {
          activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
      } else if (this.supportsOrientationLock() && (currentRotation == 2 || currentRotation == 1)) {
        // Portrait at rotation 1 or 2 gives REVERSE_PORTRAIT; for example, portrait at rotation 2
        // (180 degrees).
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
      } else {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      }

      // The value stored is the one read before the new request was made.
      this.savedOrientations.put(activity, originalRequestedOrientation);
    }

  }

  public void restoreAllOrientations() {
    if (this.savedOrientations == null) {
      GDTLogger2.log(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 103));
    } else {
      // More than one entry is only logged; every entry is still restored.
      if (this.savedOrientations.size() > 1) {
        GDTLogger2.log(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 4));
      }

      Iterator iterator = this.savedOrientations.keySet().iterator();

      while (iterator.hasNext()) {
        Activity activity = (Activity) iterator.next();
        // A null key is skipped rather than dereferenced.
        if (activity != null) {
          activity.setRequestedOrientation((Integer) this.savedOrientations.get(activity));
        }
      }

      // After clearing, a second restore finds nothing, and a later lock saves a fresh original.
      this.savedOrientations.clear();
    }
  }
}
