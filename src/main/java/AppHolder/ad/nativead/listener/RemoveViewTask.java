/*
 * Removal callback that removes an ad slot's entries from the agent's view and bean maps by ad id,
 * then closes its message.
 */
package AppHolder.ad.nativead.listener;

import AppHolder.ad.core.manager.AdRemover;
import ad.sdk.core.common.AdBean;
import app.ads.channel.core.AdContainer;

public class RemoveViewTask implements AdRemover.OnRemoveListener {
    public final AdContainer container;

    public RemoveViewTask(AdContainer adContainer) {
        container = adContainer;
    }


    @Override
    public void run() {
        // Any Throwable, including a failed cast of the slot, is caught and ignored, so the
        // remaining steps are skipped without notice.
        try {
            container.agent.mNativeViews.remove(container.slot.getAdId());
            container.agent.mNativeBeans.remove(container.slot.getAdId());
            container.agent.closeMsg((AdBean) container.slot);
        } catch (Throwable e) {
        }
    }
}
