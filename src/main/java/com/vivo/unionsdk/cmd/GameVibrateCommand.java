/*
 * Vibrate command; setEffectID sends the effect id as decimal text under effectId.
 */
package com.vivo.unionsdk.cmd;

public class GameVibrateCommand extends BaseCommand {
    public static final String KEY = "gameVibrate";

    public GameVibrateCommand() {
        super(KEY);
    }

    public void setEffectID(int effectId) {
        putParam("effectId", String.valueOf(effectId));
    }
}
