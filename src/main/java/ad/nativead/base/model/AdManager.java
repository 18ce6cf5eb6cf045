/*
 * Returns one shared full-screen FrameLayout, laid over the current activity's content view, for
 * any container name. The layer is created and attached on first use, and again whenever the
 * current activity is not the one that created it. With no current activity, getContainer and
 * findLayout return null.
 */
package ad.nativead.base.model;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import sdk.core.common.app.holder.AppContextHolder;

/**
 * Where ads go, whatever container they name: a layer of the ads' own over the current activity's content.
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    private FrameLayout layer;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public ViewGroup getContainer(String name) {
        Activity activity = AppContextHolder.getInstance().getActivity();
        if (activity == null) {
            return null;
        }
        if (layer == null || layer.getContext() != activity) {
            layer = new FrameLayout(activity);
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(layer,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return layer;
    }

    public FrameLayout findLayout(String name) {
        ViewGroup container = getContainer(name);
        return container instanceof FrameLayout ? (FrameLayout) container : null;
    }
}
