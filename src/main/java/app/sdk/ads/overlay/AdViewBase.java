/*
 * Declares an ad view contract whose inherited getActivity returns an Activity.
 */
package app.sdk.ads.overlay;

import android.app.Activity;

public interface AdViewBase extends ActivityProvider {
    @Override
    Activity getActivity();
}
