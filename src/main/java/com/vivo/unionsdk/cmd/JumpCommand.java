package com.vivo.unionsdk.cmd;

import android.app.Activity;

import java.util.Map;

/**
 * Asks the game-service app to open one of its pages (pay, recharge, user center, exit ...), by page id.
 */
public class JumpCommand extends BaseCommand {
    public static final String KEY = "jump";
    public static final String PARAM_JUMP_TYPE = "jumpType";
    private final Activity activity;

    public JumpCommand(Activity activity, int jumpType, Map params) {
        super(KEY);
        this.activity = activity;
        putParams(params);
        putParam(PARAM_JUMP_TYPE, String.valueOf(jumpType));
    }

    public Activity getActivity() {
        return activity;
    }
}
