/*
 * Keeps a process-wide set of views by weak reference, so a tracked view leaves the set once
 * nothing else holds it.
 */
package com.ads.video.track;

import android.view.View;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The ad content views put on screen, for exposure.
 */
public final class ViewTracker {
    private static final Set<View> TRACKED = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    public static void track(View view) {
        TRACKED.add(view);
    }

    public static boolean isTracked(View view) {
        return TRACKED.contains(view);
    }
}
