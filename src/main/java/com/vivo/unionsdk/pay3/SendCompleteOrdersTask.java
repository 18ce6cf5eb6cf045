/*
 * Runnable that gives the orders list to the manager's miss-order manager to report. When there is
 * no miss-order manager yet, the list is dropped and nothing is sent.
 */
package com.vivo.unionsdk.pay3;

import com.vivo.sdkplugin.missorder.MissOrderManager;

import java.util.List;

/**
 * Reports the orders the game has delivered.
 */
public class SendCompleteOrdersTask implements Runnable {
    public final UnionSdkManager manager;
    public final List orders;

    public SendCompleteOrdersTask(UnionSdkManager manager, List orders) {
        this.manager = manager;
        this.orders = orders;
    }

    @Override
    public void run() {
        MissOrderManager missOrderManager = UnionSdkManager.getMissOrderManager(this.manager);
        if (missOrderManager != null) {
            missOrderManager.sendCompleteOrders(this.orders);
        }
    }
}
