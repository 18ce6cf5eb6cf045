/*
 * Runnable that hands the order list, with the current time in milliseconds as a string, to the
 * owner's miss-order manager. The work runs on whatever thread executes it.
 */
package com.vivo.unionsdk.impl;

import java.util.List;

/**
 * Reports the orders the game has delivered.
 */
public class UploadMissOrderTask implements Runnable {
    public final UnionSdkImpl owner;
    public final List<String> orders;

    public UploadMissOrderTask(UnionSdkImpl owner, List<String> orders) {
        this.owner = owner;
        this.orders = orders;
    }

    @Override
    public void run() {
        UnionSdkImpl.getMissOrderManager(owner).reportCompleteOrders(orders, String.valueOf(System.currentTimeMillis()));
    }
}
