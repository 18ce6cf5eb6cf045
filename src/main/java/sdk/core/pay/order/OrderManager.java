package sdk.core.pay.order;

import java.util.HashMap;
import java.util.Map;

import com.game.bridge.GameBridge;

/**
 * Orders: the game's extra info about the order in hand, and placing the order the player chose,
 * which goes to the game engine.
 */
public class OrderManager {
    private static final OrderManager INSTANCE = new OrderManager();
    private final HashMap<String, String> orderTempInfo = new HashMap<>();

    public static OrderManager getInstance() {
        return INSTANCE;
    }

    public HashMap<String, String> getOrderTempInfo() {
        return orderTempInfo;
    }

    public void setOrderTempInfo(HashMap<String, String> info) {
        orderTempInfo.clear();
        if (info != null) {
            orderTempInfo.putAll(info);
        }
    }

    public void orderPay(Map<String, Object> params) {
        HashMap<String, String> order = new HashMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            order.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        GameBridge.XGJojm(order);
    }
}
