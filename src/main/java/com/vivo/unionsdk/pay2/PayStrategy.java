package com.vivo.unionsdk.pay2;

/**
 * How the SDK reaches the game-service app.
 */
public interface PayStrategy {

    void start();

    void execute();

    interface FinishListener {
        void onFinished(int state);
    }

    interface InitListener {
        void onInit(int code);
    }
}
