package game.sdk.common.common.util;

import app.permission.PermissionHelper;
import app.sdk.core.base.config.AppHolder;

/**
 * Whether the player has agreed to the privacy terms on the consent screen.
 */
public class PrivacySettings {
    private static final PrivacySettings INSTANCE = new PrivacySettings();

    public static PrivacySettings getInstance() {
        return INSTANCE;
    }

    public boolean isPassPrivacy() {
        return PermissionHelper.getInstance(AppHolder.getConfig().getContext()).isGranted();
    }
}
