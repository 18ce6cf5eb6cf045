/*
 * Removal callback that tears down a native express ad. It destroys the view cached under the ad
 * id, drops that entry from the manager's map and clears the showing view. For full-screen ads it
 * then resets the size of the ad position's layout.
 */
package AppHolder.ad.nativead.listener;

import ad.nativead.base.model.AdManager;
import AppHolder.ad.core.manager.AdRemover;
import AppHolder.common.util.text.codec.StringCipher;
import sdk.core.common.tools.util.Logger;

import android.widget.FrameLayout;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import ad.nativead.listener.express.NativeAdHost;

public class DestroyViewTask implements AdRemover.OnRemoveListener {
    public final NativeAdHost host;

    public DestroyViewTask(NativeAdHost nativeAdHost) {
        this.host = nativeAdHost;
    }

    @Override
    public void run() {
        // The lookup returns null when no view is cached for this id; the remove below still runs,
        // so the map entry is cleared in both cases.
        VivoNativeExpressView nativeExpressView = (VivoNativeExpressView) host.manager.mNativeViews.get(host.adInfo.getAdId());
        if (nativeExpressView != null) {
            nativeExpressView.destroy();
        }
        host.manager.mNativeViews.remove(host.adInfo.getAdId());
        host.manager.showingView = null;
        Logger.log(StringCipher.decode(new byte[]{}, 67), StringCipher.decode(new byte[]{}, 217));
        // findLayout can return null, so the log and the resize below each check for it.
        FrameLayout frameLayout = AdManager.getInstance().findLayout(host.adInfo.getPosId());
        if (frameLayout != null) {
            Logger.log(StringCipher.decode(new byte[]{}, 118), StringCipher.decode(new byte[]{}, 254) + host.adInfo.getPosId());
        }
        if (host.adInfo.isFullScreen() && frameLayout != null) {
            //全屏广告
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
            // Two particular position ids get a wrap-content height with the width left unchanged;
            // every other full-screen position is set to fill its parent in both dimensions.
            if (host.adInfo.getPosId().equals(StringCipher.decode(new byte[]{}, 32)) || host.adInfo.getPosId().equals(StringCipher.decode(new byte[]{}, 18))) {
                layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            } else {
                layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            }
            // The size change only takes effect once the params are set back on the layout.
            frameLayout.setLayoutParams(layoutParams);
        }
    }
}
