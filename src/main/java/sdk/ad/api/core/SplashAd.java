package sdk.ad.api.core;

import android.app.Application;
import android.content.pm.PackageManager;

/**
 * The app's version, for the game.
 */
public final class SplashAd {
    public static int getVersionCode(Application application) {
        try {
            return (int) application.getPackageManager().getPackageInfo(application.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
