package com.vivo.unionsdk.pay3;

import com.vivo.sdkplugin.missorder.MissOrderManager;

import java.util.List;

/**
 * Reports the orders the game has delivered.
 */
public class ShowMessagesTask implements Runnable {
    public final UnionSdkManager manager;
    public final List messages;

    public ShowMessagesTask(UnionSdkManager manager, List messages) {
        this.manager = manager;
        this.messages = messages;
    }

    @Override
    public void run() {
        MissOrderManager missOrderManager = UnionSdkManager.getMissOrderManager(this.manager);
        if (missOrderManager != null) {
            missOrderManager.sendCompleteOrders(this.messages);
        }
    }
}
