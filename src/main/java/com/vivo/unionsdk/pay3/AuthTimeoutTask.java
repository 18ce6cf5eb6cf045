package com.vivo.unionsdk.pay3;

/**
 * Lets the next verification start once the current one has had its time.
 */
public class AuthTimeoutTask implements Runnable {
    public final AuthManager manager;

    public AuthTimeoutTask(AuthManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        AuthManager.setStarted(this.manager, false);
    }
}
