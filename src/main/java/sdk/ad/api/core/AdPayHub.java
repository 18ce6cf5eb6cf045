package sdk.ad.api.core;

import android.app.Activity;
import android.content.res.Resources;
import android.util.SparseArray;

import com.devicebrand.util.DeviceInfo;
import com.ex.jddh.vivo.R;
import com.hi.analytics.AnalyticsHub;

import com.mt.pay.AdChannelResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ad.nativead.core.model.GameAdRequest;
import ad.nativead.core.model.AdHost;
import app.ads.config.model.AdViewBase;
import app.sdk.ad.platform.AdPlatform;
import sdk.core.common.app.holder.AppContextHolder;
import sdk.core.pay.order.OrderManager;
import sdk.core.pay.order.ChannelRegistry;
import sdk.core.pay.order.PayRequestHolder;

/**
 * The game's ad and pay hub: keeps the game's listeners, the ad slots the game may open (by popup type),
 * loads and shows them through the ad platform the start sets up, and hands every ad event and pay result to the listeners
 * (an ad event as an item, a failure as its channel and message).
 */
public class AdPayHub implements GameAdRequest.Listener {
    private static AdPayHub instance;

    private final List<AdListener> adListeners = new ArrayList<>();
    private final SparseArray<GameAdRequest> slots = new SparseArray<>();
    private int exitMode;
    private int payMode;
    private AdPlatform adNetwork;

    public interface AdListener {
        void onAdLoaded(AdViewBase ad);

        void onAdFailed(AdChannelResult channel);
    }

    public interface TradeIdListener {
        void onMarketLoaded(AdViewBase ad);

        void onClose();
    }

    public static synchronized AdPayHub getInstance() {
        if (instance == null) {
            instance = new AdPayHub();
            GameAdRequest.listener = instance;
        }
        return instance;
    }

    public void registerAdListener(AdListener listener) {
        adListeners.add(listener);
    }

    /** The ad slot opened for a popup type. */
    public void putSlot(int type, GameAdRequest slot) {
        slots.put(type, slot);
    }

    /** Takes the ad platform, opens the app's ad slots (its settings) and loads them through it. */
    public void openSlots(AdPlatform platform, Resources res) {
        adNetwork = platform;
        int[] popupTypes = res.getIntArray(R.array.ad_slot_popup_types);
        String[] adTypes = res.getStringArray(R.array.ad_slot_ad_types);
        String[] posIds = res.getStringArray(R.array.ad_slot_pos_ids);
        for (int i = 0; i < popupTypes.length; i++) {
            HashMap<String, String> params = new HashMap<>();
            params.put(GameAdRequest.KEY_TYPE, adTypes[i]);
            params.put(GameAdRequest.KEY_POS_ID, posIds[i]);
            putSlot(popupTypes[i], new GameAdRequest(params));
        }
        preloadAd();
    }

    /** Whether the ad platform takes the back key (a rewarded video that is playing). */
    public boolean onBackPressed() {
        return adNetwork != null && adNetwork.onBackPressed();
    }

    @Override
    public void onAdEvent(GameAdRequest ad, int event) {
        if (event == GameAdRequest.FAILED) {
            int code;
            try {
                code = Integer.parseInt(ad.getErrorCode());
            } catch (NumberFormatException e) {
                code = -1;
            }
            AdChannelResult channel = new AdChannelResult(ad.getId(), event, code, ad.getErrorMessage());
            for (AdListener listener : new ArrayList<>(adListeners)) {
                listener.onAdFailed(channel);
            }
        } else {
            AdViewBase item = new AdViewBase();
            item.setChannelId(ad.getId());
            item.setAds(event);
            item.setPlacement(ad.getPosId());
            item.setTag(ad.getType());
            for (AdListener listener : new ArrayList<>(adListeners)) {
                listener.onAdLoaded(item);
            }
        }
    }

    /** A pay result the game reports goes to the listeners like a loaded item. */
    public void notifyPayResult(AdViewBase ad) {
        for (AdListener listener : new ArrayList<>(adListeners)) {
            listener.onAdLoaded(ad);
        }
    }

    public SparseArray<GameAdRequest> getSlots() {
        return slots;
    }

    public void preloadAd() {
        for (int i = 0; i < slots.size(); i++) {
            adNetwork.loadAD(slots.valueAt(i));
        }
    }

    public void showPopup(int type) {
        GameAdRequest slot = slots.get(type);
        Activity activity = AppContextHolder.getInstance().getActivity();
        if (slot == null || activity == null) {
            AdChannelResult channel = new AdChannelResult(type, GameAdRequest.FAILED, -1, "no ad slot");
            for (AdListener listener : new ArrayList<>(adListeners)) {
                listener.onAdFailed(channel);
            }
            return;
        }
        adNetwork.openAD(slot, new AdHost(activity));
    }

    /** Closes every slot that is showing. */
    public void hideBanner() {
        for (int i = 0; i < slots.size(); i++) {
            GameAdRequest slot = slots.valueAt(i);
            if (slot.getState() == GameAdRequest.SHOWN) {
                adNetwork.closeAD(slot);
            }
        }
    }

    /** The game's event goes to the analytics hub under its first field; the code names no other field: they go by place. */
    public void reportGameEvent(String first, String second, int third, String fourth, String fifth,
                                String sixth, int seventh, int eighth, String ninth) {
        Object[] values = {second, third, fourth, fifth, sixth, seventh, eighth, ninth};
        HashMap<String, Object> fields = new HashMap<>();
        for (int i = 0; i < values.length; i++) {
            fields.put(String.valueOf(i + 2), values[i]);
        }
        AnalyticsHub.getInstance().event(AppContextHolder.getInstance().getContext(), first, fields);
    }

    /** Hears the orders the game reports: the pay channel of the pay mode (its ad type) offers its pay options on the current activity. */
    public final TradeIdListener orders = new TradeIdListener() {
        @Override
        public void onMarketLoaded(AdViewBase order) {
            com.mt.channel.PayChannel channel = ChannelRegistry.getInstance().getChannel(payMode);
            Activity activity = AppContextHolder.getInstance().getActivity();
            if (channel != null && activity != null) {
                OrderManager.getInstance().setOrderTempInfo(order.getExtras());
                channel.showDialog(activity, new PayRequestHolder(order.getExtras()));
            }
        }

        @Override
        public void onClose() {
        }
    };

    public void setExitMode(int mode) {
        exitMode = mode;
    }

    public void setPayMode(int mode) {
        payMode = mode;
    }

    public int getDefaultPayType() {
        return payMode;
    }

    public int getMarketType() {
        return 0;
    }

    public boolean openMarket(String market) {
        return false;
    }

    public boolean isMoreGame() {
        return false;
    }

    public void openMoreGame() {
    }

    public void showMoreGameEntry(int entry) {
    }

    /** The game's store page, where it is rated. */
    public boolean openAppraise() {
        return DeviceInfo.openInBrandApp(AppContextHolder.getInstance().getContext().getPackageName());
    }

    /** The game's own exit is offered when the exit mode is set. */
    public boolean isExitGame() {
        return exitMode != 0;
    }

    public void openExitGame() {
        Activity activity = AppContextHolder.getInstance().getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
