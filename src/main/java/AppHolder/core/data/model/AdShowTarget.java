package AppHolder.core.data.model;

import android.app.Activity;

/**
 * Where an ad is shown: the activity.
 */
public interface AdShowTarget {
    Activity getActivity();
}
