package com.vivo.ic.dm;

import android.content.Context;

/**
 * 下载管理器单例；初始化之后网络探测才会运行。
 */
public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    private volatile Context context;

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    public boolean isInit() {
        return context != null;
    }
}
