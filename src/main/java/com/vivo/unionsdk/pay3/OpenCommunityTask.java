/*
 * Runnable that jumps to the game's forum when the manager is ready, and otherwise reports a
 * failed result.
 */
package com.vivo.unionsdk.pay3;

import com.vivo.unionsdk.open.VivoCommunityCallback;

/**
 * Opens the game's community in the game-service app.
 */
public class OpenCommunityTask implements Runnable {
    public final UnionSdkManager manager;
    public final VivoCommunityCallback callback;

    public OpenCommunityTask(UnionSdkManager manager, VivoCommunityCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Stored before the readiness check so that the failure result (false, null, null) also
        // reaches this callback.
        UnionSdkManager.setCommunityCallback(this.manager, this.callback);
        if (!UnionSdkManager.checkReadyWithToast(this.manager)) {
            this.manager.onCommunityResult(false, null, null);
            return;
        }
        this.manager.jumpTo(com.vivo.unionsdk.open.VivoConstants.JumpType.FORUM);
    }
}
