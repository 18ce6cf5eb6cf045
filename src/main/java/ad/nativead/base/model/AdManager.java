package ad.nativead.base.model;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;

import sdk.core.common.app.holder.AppContextHolder;

/**
 * Named ad containers: those the game registers, else a layer of the ads' own over the current activity's content.
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    private final HashMap<String, ViewGroup> containers = new HashMap<>();
    private FrameLayout layer;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void putContainer(String name, ViewGroup container) {
        containers.put(name, container);
    }

    public ViewGroup getContainer(String name) {
        ViewGroup container = containers.get(name);
        Activity activity = AppContextHolder.getInstance().getActivity();
        if (container != null || activity == null) {
            return container;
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
