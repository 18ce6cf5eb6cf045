/*
 * Recharge request holding a trans no and an amount, both set after construction. toMapParams
 * sends them as transNo and amount, with null for a value never set.
 */
package com.vivo.unionsdk.open;

import java.util.HashMap;
import java.util.Map;

/**
 * A recharge of the player's vivo balance.
 */
public class VivoRechargeInfo {
    private String transNo;
    private String amount;

    public String getTransNo() {
        return transNo;
    }

    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public Map<String, String> toMapParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("transNo", transNo);
        params.put("amount", amount);
        return params;
    }
}
