/*
 * Drives one caller verification through a fixed chain of steps, handing each step this object as
 * its context. send starts at the first step, and each call to proceed runs the next one. A step
 * continues the chain by calling proceed and stops it by not calling it. When proceed is called
 * after the last step, AuthManager is told the verification succeeded. The getters expose the
 * activity, the callback and the credentials the steps read.
 */
package com.vivo.sdkplugin;

import android.app.Activity;

import com.vivo.sdkplugin.verify.CheckStep;
import com.vivo.sdkplugin.verify.RequestStep;
import com.vivo.sdkplugin.verify.Step;
import com.vivo.sdkplugin.verify.ValidateStep;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.pay3.AuthManager;

import java.util.ArrayList;
import java.util.List;

/**
 * One caller verification: runs its steps in order (validate, check, request); when the last step
 * proceeds, the caller is verified.
 */
public class PluginRequest implements Step.Context2 {
    private final AuthenticCallback callback;
    private final Activity activity;
    private final String appKey;
    private final String token;
    private final String clientId;
    private final String signature;
    private final List<Step> steps = new ArrayList<>();
    /**
     * Position of the next step to run. It equals steps.size() once every step has been started.
     */
    private int index = 0;

    private PluginRequest(AuthenticCallback callback, Activity activity, String appKey, String token, String clientId,
                          String signature) {
        this.callback = callback;
        this.activity = activity;
        this.appKey = appKey;
        this.token = token;
        this.clientId = clientId;
        this.signature = signature;
        // The add order fixes the run order: ValidateStep first, then CheckStep, then RequestStep.
        steps.add(new ValidateStep());
        steps.add(new CheckStep());
        steps.add(new RequestStep());
    }

    /** The session key is the token; the plugin's version and path identify and sign the client. */
    public static PluginRequest create(AuthenticCallback callback, Activity activity, String appKey, String sessionKey,
                                       String pluginVersion, String pluginPath) {
        return new PluginRequest(callback, activity, appKey, sessionKey, pluginVersion, pluginPath);
    }

    public void send() {
        // Resetting index lets the same request be sent again from the first step.
        index = 0;
        proceed();
    }

    @Override
    public void proceed() {
        // index is advanced before handle runs, so a step that calls proceed inside handle reaches
        // the next step, not itself. Trace: send runs steps 0, 1 and 2 as each proceeds; the
        // fourth proceed finds index 3 equal to the size and reports success.
        if (index < steps.size()) {
            steps.get(index++).handle(this);
        } else {
            AuthManager.getInstance().onVerifyOk();
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public String getToken() {
        return token;
    }

    public String getClientId() {
        return clientId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getSignature() {
        return signature;
    }

    public AuthenticCallback getCallback() {
        return callback;
    }
}
