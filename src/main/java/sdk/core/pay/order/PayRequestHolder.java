/*
 * Holds the string parameters of one pay request. Known keys are read through getters, and every
 * other key is also copied into an extras map once, at construction. Numeric keys are parsed on
 * each read, so a missing or non-numeric value reads as 0. setAdType writes back into the
 * parameter map, so buildParams carries the ad type. Status and state are separate fields, and
 * buildParams never includes them.
 */
package sdk.core.pay.order;

import java.util.HashMap;

/**
 * A pay request from the game: slot, position, placement, pay id and title, its state and the
 * channel (ad type) it goes to; keys it does not know are kept as extras.
 */
public class PayRequestHolder {
    public static final String SLOT_ID = "slotId";
    public static final String POSITION = "position";
    public static final String PLACEMENT = "placement";
    public static final String PLACEMENT_ID = "placementId";
    public static final String PAY_ID = "payId";
    public static final String TITLE = "title";
    public static final String AD_TYPE = "adType";

    private final HashMap<String, String> params;
    private final HashMap<String, Object> extras = new HashMap<>();
    private int status;
    private int state;

    public PayRequestHolder(HashMap<String, String> params) {
        // Copies the caller's map, so later changes to that map do not reach this request.
        this.params = new HashMap<>(params);
        for (String key : params.keySet()) {
            if (!key.equals(SLOT_ID) && !key.equals(POSITION) && !key.equals(PLACEMENT) && !key.equals(PLACEMENT_ID)
                    && !key.equals(PAY_ID) && !key.equals(TITLE) && !key.equals(AD_TYPE)) {
                // Extra keys stay in params as well. For example, {slotId:"12", level:"3"} keeps
                // both keys in params and puts only level in extras.
                extras.put(key, params.get(key));
            }
        }
    }

    public static HashMap<String, String> buildParams(PayRequestHolder request) {
        return new HashMap<>(request.params);
    }

    private int getInt(String key) {
        try {
            // parseInt throws NumberFormatException for null as well as for bad text, so an absent
            // key also gives 0.
            return Integer.parseInt(params.get(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int getSlotId() {
        return getInt(SLOT_ID);
    }

    public int getPosition() {
        return getInt(POSITION);
    }

    public String getPlacement() {
        return params.get(PLACEMENT);
    }

    public String getPlacementId() {
        return params.get(PLACEMENT_ID);
    }

    public String getPayId() {
        return params.get(PAY_ID);
    }

    public String getTitle() {
        return params.get(TITLE);
    }

    public int getAdType() {
        return getInt(AD_TYPE);
    }

    public void setAdType(int adType) {
        params.put(AD_TYPE, String.valueOf(adType));
    }

    /**
     * Returns the live map, not a copy.
     */
    public HashMap<String, Object> getExtras() {
        return extras;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
