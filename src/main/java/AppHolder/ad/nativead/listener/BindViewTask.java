/*
 * Render callback that, once the ad binder is shown, stores the binder on the host's manager and
 * registers the vivo express view into the binder's container, at most once per ad id.
 */
package AppHolder.ad.nativead.listener;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import java.util.List;

import ad.nativead.listener.express.NativeAdHost;

import AppHolder.ad.core.render.AdRender;
import AppHolder.ad.core.render.ViewBinder;

public class BindViewTask implements AdRender.OnBinderShowListener {
    public final NativeAdHost host;
    public final VivoNativeExpressView view;

    public BindViewTask(NativeAdHost nativeAdHost, VivoNativeExpressView view) {
        this.host = nativeAdHost;
        this.view = view;
    }

    @Override
    public void show(ViewBinder binder, List<View> mClickViewList, FrameLayout.LayoutParams layout) {
        // The binder is stored before the id check, so the manager holds the latest binder even
        // when registration is skipped.
        host.manager.mViewBinder = binder;
        // showAdId is updated before register is called, so a repeated show for the same ad id
        // does not register the view again.
        if (host.manager.showAdId != host.adInfo.getAdId()) {
            host.manager.showAdId = host.adInfo.getAdId();
            host.manager.register(view, (ViewGroup) binder.getContainer(), host.adInfo);
        }
    }
}
