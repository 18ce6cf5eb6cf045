package ad.nativead.core.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Test help: ad requests as the game makes them, and the events they report. */
public final class Ads {
    public final List<Integer> events = new ArrayList<>();

    public Ads() {
        GameAdRequest.listener = (ad, event) -> events.add(event);
    }

    public static GameAdRequest request(String type, String posId) {
        HashMap<String, String> params = new HashMap<>();
        params.put(GameAdRequest.KEY_TYPE, type);
        params.put(GameAdRequest.KEY_POS_ID, posId);
        return new GameAdRequest(params);
    }
}
