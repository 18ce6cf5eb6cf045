package com.vivo.unionsdk.pay3;

/**
 * Opens the game assistant page of the game-service app.
 */
public class OpenSecretaryTask implements Runnable {
    public final UnionSdkManager manager;

    public OpenSecretaryTask(UnionSdkManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (UnionSdkManager.checkReadyWithToast(this.manager)) {
            this.manager.showAssistViewForced();
        }
    }
}
