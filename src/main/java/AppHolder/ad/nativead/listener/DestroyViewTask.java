package AppHolder.ad.nativead.listener;

import AppHolder.ad.core.manager.AdManager;
import AppHolder.ad.core.manager.AdRemover;
import AppHolder.ad.util.log.debug.LogUtil;
import AppHolder.common.util.text.codec.StringCipher;

import android.widget.FrameLayout;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

public class DestroyViewTask implements AdRemover.OnRemoveListener {
    public final NativeAdHost host;

    public DestroyViewTask(NativeAdHost nativeAdHost) {
        this.host = nativeAdHost;
    }

    @Override
    public void run() {
        VivoNativeExpressView nativeExpressView = (VivoNativeExpressView) host.manager.mNativeViews.get(host.view.getAdId());
        if (nativeExpressView != null) {
            nativeExpressView.destroy();
        }
        host.manager.mNativeViews.remove(host.view.getAdId());
        host.manager.showingView = null;
        LogUtil.log(StringCipher.decode(new byte[]{}, 67), StringCipher.decode(new byte[]{}, 217));
        FrameLayout frameLayout = AdManager.getInstance().findLayout(host.view.getKey());
        if (frameLayout != null) {
            LogUtil.log(StringCipher.decode(new byte[]{}, 118), StringCipher.decode(new byte[]{}, 254) + host.view.getKey());
        }
        if (host.view.isFullScreen() && frameLayout != null) {
            //全屏广告
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
            if (host.view.getKey().equals(StringCipher.decode(new byte[]{}, 32)) || host.view.getKey().equals(StringCipher.decode(new byte[]{}, 18))) {
                layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            } else {
                layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            }
            frameLayout.setLayoutParams(layoutParams);
        }
    }
}
