package com.vivo.sdkplugin;

import android.content.Context;
import android.widget.Toast;

import com.vivo.unionsdk.utils.AppUtils;

/**
 * Shows the anti-addiction notice the web page asks for and, if asked, ends the game.
 */
public class AntiAddictionHelper {
    private static final AntiAddictionHelper INSTANCE = new AntiAddictionHelper();

    public static AntiAddictionHelper getInstance() {
        return INSTANCE;
    }

    public void doAntiAddiction(Context context, String title, boolean finishRequested) {
        Toast.makeText(context, title, Toast.LENGTH_LONG).show();
        if (finishRequested) {
            AppUtils.exitApp();
        }
    }
}
