/*
 * Runnable that restarts the session's strategy with true when a session exists and its state is
 * not 0. A session at state 0, or a missing one, is left alone.
 */
package com.vivo.unionsdk.pay3;

import com.vivo.unionsdk.pay2.UnionSession;

/**
 * The game-service app was installed or replaced: connect again.
 */
public class ReconnectTask implements Runnable {
    public final UnionSdkManager manager;

    public ReconnectTask(UnionSdkManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        UnionSession session = UnionSdkManager.getSession(this.manager);
        if (session != null && session.getState() != 0) {
            session.startStrategy(true);
        }
    }
}
