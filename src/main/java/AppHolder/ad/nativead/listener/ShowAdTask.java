/*
 * View-show callback that registers the vivo express view into the given ViewGroup through the
 * host's manager, once per ad id. Unlike BindViewTask, it stores no binder on the manager.
 */
package AppHolder.ad.nativead.listener;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import java.util.List;

import ad.nativead.listener.express.NativeAdHost;

import AppHolder.ad.core.render.AdRender;

public class ShowAdTask implements AdRender.OnViewShowListener {
    public final NativeAdHost host;
    public final VivoNativeExpressView view;

    public ShowAdTask(NativeAdHost nativeAdHost, VivoNativeExpressView view) {
        this.host = nativeAdHost;
        this.view = view;
    }

    @Override
    public void show(ViewGroup viewGroup, List<View> mClickViewList, FrameLayout.LayoutParams layout) {
        //执行广告展示流程
        if (host.manager.showAdId != host.adInfo.getAdId()) {
            // Setting showAdId before register is called means later show calls for this ad id
            // skip registration.
            host.manager.showAdId = host.adInfo.getAdId();
            host.manager.register(view, viewGroup, host.adInfo);
        }
    }
}
