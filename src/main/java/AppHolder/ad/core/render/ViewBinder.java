package AppHolder.ad.core.render;

import android.view.View;

/**
 * The container the game binds a native ad into.
 */
public class ViewBinder {
    private final View container;

    public ViewBinder(View container) {
        this.container = container;
    }

    public View getContainer() {
        return container;
    }
}
