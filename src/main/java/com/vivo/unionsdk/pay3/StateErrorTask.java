package com.vivo.unionsdk.pay3;

/**
 * The session failed to connect: logs the failed state through the session's report.
 */
public class StateErrorTask implements Runnable {
    public final UnionSdkManager manager;
    public final int state;

    public StateErrorTask(UnionSdkManager manager, int state) {
        this.manager = manager;
        this.state = state;
    }

    @Override
    public void run() {
        new StatusLogTask(this.manager, this.state).run();
    }
}
