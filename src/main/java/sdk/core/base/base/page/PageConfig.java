package sdk.core.base.base.page;

import android.content.Context;
import android.content.Intent;

import sdk.core.common.app.holder.AppContextHolder;

/**
 * The app's main (launcher) activity, named as Activity.getLocalClassName() names it.
 */
public class PageConfig {
    private static final PageConfig INSTANCE = new PageConfig();

    public static PageConfig getInstance() {
        return INSTANCE;
    }

    public String getActivityName() {
        Context context = AppContextHolder.getInstance().getContext();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null || launch.getComponent() == null) {
            return null;
        }
        String name = launch.getComponent().getClassName();
        String prefix = context.getPackageName() + ".";
        return name.startsWith(prefix) ? name.substring(prefix.length()) : name;
    }
}
