package com.vivo.unionsdk.impl;

/**
 * Asks the server for the orders paid but not delivered.
 */
public class QueryMissOrderTask implements Runnable {
    public final UnionSdkImpl owner;
    public final String token;

    public QueryMissOrderTask(UnionSdkImpl owner, String token) {
        this.owner = owner;
        this.token = token;
    }

    @Override
    public void run() {
        UnionSdkImpl.getMissOrderManager(owner).sendQueryRequest(token, String.valueOf(System.currentTimeMillis()));
    }
}
