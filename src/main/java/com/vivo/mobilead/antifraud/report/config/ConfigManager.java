/*
 * Eagerly created singleton that builds a new ReportConfig from each frequency and interval pair
 * it is given and passes that object to ContextHolder.setConfig.
 */
package com.vivo.mobilead.antifraud.report.config;

import com.vivo.mobilead.antifraud.report.ContextHolder;
import com.vivo.mobilead.antifraud.report.ReportConfig;

public final class ConfigManager {
    private static final ConfigManager instance = new ConfigManager();

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return instance;
    }

    public void setConfig(int uploadFreq, int uploadInterval) {
        ContextHolder.getInstance().setConfig(new ReportConfig(uploadFreq, uploadInterval));
    }
}
