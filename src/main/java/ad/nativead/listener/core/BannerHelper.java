package ad.nativead.listener.core;

import android.app.Activity;
import android.view.View;

/**
 * Where a banner is shown: the activity and the named container it is attached to.
 */
public interface BannerHelper {
    Activity getActivity();

    void attach(View view, String container);
}
