/*
 * Runnable that stores the vibrate callback, then answers it. The answer is 0 when the manager is
 * ready and the pay flow controller has pay ability, and 3 otherwise.
 */
package com.vivo.unionsdk.pay3;

import com.vivo.unionsdk.open.VibrateStatusCallback;

/**
 * Asks whether the game-service app can vibrate for the game.
 */
public class RequestVibrateTask implements Runnable {
    public final UnionSdkManager manager;
    public final VibrateStatusCallback callback;

    public RequestVibrateTask(UnionSdkManager manager, VibrateStatusCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        UnionSdkManager.setVibrateCallback(this.manager, this.callback);
        // When the manager is not ready, the answer is 3 and the controller is never consulted.
        if (!UnionSdkManager.ensureReady(this.manager, false)) {
            this.manager.notifyVibrateStatus(3);
        } else {
            this.manager.notifyVibrateStatus(UnionSdkManager.getPayFlowController(this.manager).hasPayAbility() ? 0 : 3);
        }
    }
}
