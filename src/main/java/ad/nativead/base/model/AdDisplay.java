package ad.nativead.base.model;

import android.view.View;

/**
 * Where a splash ad is shown: puts the view into the named container.
 */
public interface AdDisplay {
    void show(View view, String container);
}
