/*
 * Runnable that asks the manager's miss-order manager to query orders. It does nothing while that
 * manager is null.
 */
package com.vivo.unionsdk.pay3;

import com.vivo.sdkplugin.missorder.MissOrderManager;

/**
 * Asks for the orders that were paid but not delivered.
 */
public class MissOrderQueryTask implements Runnable {
    public final UnionSdkManager manager;

    public MissOrderQueryTask(UnionSdkManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        MissOrderManager missOrderManager = UnionSdkManager.getMissOrderManager(this.manager);
        if (missOrderManager != null) {
            missOrderManager.queryOrders();
        }
    }
}
