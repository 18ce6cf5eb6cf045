package com.ads.video.data;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import ad.nativead.core.model.GameAdRequest;
import ad.nativead.core.model.AdHost;
import app.ads.core.app.AdView;
import com.ads.video.player.NativeAdData;
import sdk.core.common.app.holder.AppContextHolder;

/**
 * The ads the game opened (the hub's slots) as the message views find them: by id, by group,
 * their loaded native data and where they show.
 */
public class AdManager {
    public static final String KEY_GROUP = "group";
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public GameAdRequest getAdById(int id) {
        SparseArray<GameAdRequest> slots = sdk.ad.api.core.AdPayHub.getInstance().getSlots();
        for (int i = 0; i < slots.size(); i++) {
            if (slots.valueAt(i).getId() == id) {
                return slots.valueAt(i);
            }
        }
        return null;
    }

    public List<GameAdRequest> getAdList(String group) {
        List<GameAdRequest> list = new ArrayList<>();
        SparseArray<GameAdRequest> slots = sdk.ad.api.core.AdPayHub.getInstance().getSlots();
        for (int i = 0; i < slots.size(); i++) {
            if (group != null && group.equals(slots.valueAt(i).getParam(KEY_GROUP))) {
                list.add(slots.valueAt(i));
            }
        }
        return list;
    }

    /** The native ad last loaded for the ad, null if none. */
    public NativeAdData getNativeData(GameAdRequest adInfo) {
        List<AdView> views = adInfo.getAdViews();
        return views.isEmpty() ? null : views.get(views.size() - 1);
    }

    public AdHost getHost(GameAdRequest adInfo) {
        return new AdHost(AppContextHolder.getInstance().getActivity());
    }
}
