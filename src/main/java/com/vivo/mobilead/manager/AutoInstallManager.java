/*
 * Singleton holding one volatile on-off switch that is false until setEnabled is called and can be
 * read from any thread without locking.
 */
package com.vivo.mobilead.manager;

/**
 * 下载完成后是否自动安装（由广告配置下发，默认关闭）。
 */
public class AutoInstallManager {
    private static final AutoInstallManager INSTANCE = new AutoInstallManager();

    private volatile boolean enabled;

    public static AutoInstallManager getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
