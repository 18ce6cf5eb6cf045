package ad.nativead.base.model;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;

import sdk.core.common.app.holder.AppContextHolder;

/**
 * Named ad containers: those the game registers, else the content frame of the current activity.
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    private final HashMap<String, ViewGroup> containers = new HashMap<>();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void putContainer(String name, ViewGroup container) {
        containers.put(name, container);
    }

    public ViewGroup getContainer(String name) {
        ViewGroup container = containers.get(name);
        if (container == null) {
            Activity activity = AppContextHolder.getInstance().getActivity();
            if (activity != null) {
                container = activity.findViewById(android.R.id.content);
            }
        }
        return container;
    }

    public FrameLayout findLayout(String name) {
        ViewGroup container = getContainer(name);
        return container instanceof FrameLayout ? (FrameLayout) container : null;
    }
}
