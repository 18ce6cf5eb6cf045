/*
 * Holds the activity an ad opens on and puts ad views into containers looked up by name in
 * AdManager. show only delegates to attach, which first takes the view off any current parent,
 * because Android refuses to add a view that still has a parent. It then adds the view with its
 * own layout params when it has them, or with the group's defaults otherwise.
 */
package ad.nativead.core.model;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import ad.nativead.base.model.AdDisplay;
import ad.nativead.base.model.AdManager;
import ad.nativead.listener.core.BannerHelper;
import ad.nativead.listener.core.ShowParams;

/**
 * Where an ad is opened: the activity, and the named containers its views go into.
 */
public class AdHost implements AdDisplay, BannerHelper, ShowParams, AppHolder.core.data.model.AdShowTarget {
    private final Activity activity;

    public AdHost(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void attach(View view, String container) {
        ViewGroup group = AdManager.getInstance().getContainer(container);
        // An unknown container name leaves the view where it was, still attached to any old
        // parent.
        if (group == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (view.getLayoutParams() != null) {
            group.addView(view, view.getLayoutParams());
        } else {
            group.addView(view);
        }
    }

    @Override
    public void show(View view, String container) {
        attach(view, container);
    }
}
