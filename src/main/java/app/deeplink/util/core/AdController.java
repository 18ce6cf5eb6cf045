package app.deeplink.util.core;

import com.ex.jddh.vivo.R;

import sdk.ad.api.core.AdPayHub;
import sdk.core.common.app.holder.AppContextHolder;

/**
 * Asked to show an ad when the delegate's activity gets focus: hands the request to the ad hub, for the
 * popup type the settings give (R.integer.focus_popup_type).
 */
public final class AdController {

    private static final AdController INSTANCE = new AdController();

    public static AdController getInstance() {
        return INSTANCE;
    }

    public void showAd() {
        AdPayHub.getInstance().showPopup(
                AppContextHolder.getInstance().getContext().getResources().getInteger(R.integer.focus_popup_type));
    }
}
