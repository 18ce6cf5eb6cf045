package app.sdk.ads.overlay;

import android.app.Activity;

/**
 * Gives the activity an overlay ad is shown in.
 */
public interface ActivityProvider {
    Activity getActivity();
}
