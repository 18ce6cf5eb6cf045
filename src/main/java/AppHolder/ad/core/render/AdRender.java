package AppHolder.ad.core.render;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * Hooks run when the game shows a loaded native ad: into a view group, or into a bound container.
 */
public class AdRender {
    public interface OnViewShowListener {
        void show(ViewGroup viewGroup, List<View> clickViews, FrameLayout.LayoutParams layout);
    }

    public interface OnBinderShowListener {
        void show(ViewBinder binder, List<View> clickViews, FrameLayout.LayoutParams layout);
    }
}
