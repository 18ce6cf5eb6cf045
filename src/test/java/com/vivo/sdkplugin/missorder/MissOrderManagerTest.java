/*
 * Tests how lost orders reach the game's MissOrderEventHandler. QueryOrderResultParser reads a
 * JSON reply and passes its order list to MissOrderManager, which hands OrderResultInfo objects to
 * the handler, while handleMissOrders drops empty or unreadable lists without calling it. JUnit
 * builds a new test instance for each method, so the handed list starts empty in every test.
 */
package com.vivo.sdkplugin.missorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MissOrderManagerTest {
    /**
     * Collects every order the handler receives, in the order it receives them.
     */
    private final List<OrderResultInfo> handed = new ArrayList<>();

    /**
     * Each call builds a new manager bound to the same recording handler.
     */
    private MissOrderManager manager() {
        return new MissOrderManager(RuntimeEnvironment.getApplication(), new MissOrderEventHandler() {
            @Override
            public void process(List<OrderResultInfo> orders) {
                handed.addAll(orders);
            }
        });
    }

    // The reply's keys are hidden strings; their stand-ins give the empty key.
    @Test
    public void lostOrderListFromTheServerIsParsedAndHandedToTheGame() throws Exception {
        new QueryOrderResultParser(manager()).parseData(new JSONObject("{\"\":[{\"\":\"cp-9\"},{\"\":\"cp-10\"}]}"));

        // Two array entries give two orders, and the first entry becomes the first order handed
        // on, so array order is kept.
        assertEquals(2, handed.size());
        assertEquals("cp-9", handed.get(0).getCpOrderNumber());
        assertEquals("cp-10", handed.get(1).getTransNo());
    }

    @Test
    public void emptyOrBrokenListsHandNothingOn() {
        MissOrderManager manager = manager();
        // An empty array, text that is not JSON and an empty string must each pass without
        // throwing and without reaching the handler.
        manager.handleMissOrders("[]");
        manager.handleMissOrders("not json");
        manager.handleMissOrders("");

        assertTrue(handed.isEmpty());
    }
}
