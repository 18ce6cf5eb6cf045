package AppHolder.ad.nativead.listener;

import AppHolder.ad.core.manager.AdRemover;

public class RemoveViewTask implements AdRemover.OnRemoveListener {
    public final AdContainer container;

    public RemoveViewTask(AdContainer adContainer) {
        container = adContainer;
    }


    @Override
    public void run() {
        try {
            container.host.mNativeViews.remove(container.view.getAdId());
            container.host.mNativeBeans.remove(container.view.getAdId());
            container.host.closeMsg(container.view);
        } catch (Throwable e) {
        }
    }
}
