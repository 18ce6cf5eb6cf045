package com.vivo.sdkplugin.verify;

/**
 * One step of the caller verification; it hands the request on with proceed() or stops it.
 */
public interface Step {

    void handle(Context2 context);

    interface Context2 {
        void proceed();
    }
}
