package com.vivo.unionsdk.impl;

/**
 * Carries the account check on to the page it opens.
 */
public class CheckAccountCallback {
    public final CheckAccountTask task;

    public CheckAccountCallback(CheckAccountTask task) {
        this.task = task;
    }
}
