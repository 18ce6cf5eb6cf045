package com.config;

import sdk.core.base.util.store.AppConfigReader;
import sdk.core.common.app.holder.AppContextHolder;

/**
 * A value of the app's config (manifest meta-data).
 */
public final class ConfigHelper {

    public static String getValue(String name) {
        return AppConfigReader.getValue(AppContextHolder.getInstance().getContext(), name);
    }
}
