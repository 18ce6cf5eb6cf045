package ad.nativead.listener.core;

import android.app.Activity;

/**
 * Where a rewarded video is shown: the activity.
 */
public interface ShowParams {
    Activity getActivity();
}
