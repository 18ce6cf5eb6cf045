package ad.nativead.model.model.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Placeholder views laid under a splash ad while it loads.
 */
public class ViewFactory {
    private static final ViewFactory INSTANCE = new ViewFactory();

    public static ViewFactory getInstance() {
        return INSTANCE;
    }

    /** No layout of its own: a plain black view. */
    public int getDefaultLayout() {
        return 0;
    }

    public View createView(Activity activity, int layout) {
        if (layout != 0) {
            return LayoutInflater.from(activity).inflate(layout, null);
        }
        View view = new View(activity);
        view.setBackgroundColor(Color.BLACK);
        return view;
    }
}
