/*
 * Render callback that passes the binder's container, the clickable views and the layout params to
 * the container's agent. The agent registers the slot's ad view and reports the result through the
 * stored RenderCallback.
 */
package AppHolder.ad.nativead.listener;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import AppHolder.ad.core.render.AdRender;
import AppHolder.ad.core.render.RenderCallback;
import AppHolder.ad.core.render.ViewBinder;
import ad.sdk.core.common.AdBean;
import app.ads.channel.core.AdContainer;

public class RegisterViewTask implements AdRender.OnBinderShowListener {
    public final AdContainer container;

    public RegisterViewTask(AdContainer adContainer, RenderCallback renderCallback) {
        container = adContainer;
        listener = renderCallback;
    }

    public final RenderCallback listener;

    @Override
    public void show(ViewBinder binder, List<View> mClickViewList, FrameLayout.LayoutParams layout) {
        // The slot is cast to AdBean, so it must be one by the time show runs; otherwise a
        // ClassCastException is thrown.
        container.agent.registerView((ViewGroup) binder.getContainer(), mClickViewList, (AdBean) container.slot
                , layout, listener);
    }
}
