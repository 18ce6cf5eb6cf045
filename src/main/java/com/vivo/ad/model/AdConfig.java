package com.vivo.ad.model;

/**
 * 广告的展示配置：h5 下载按钮的点击校验方式。
 */
public class AdConfig {
    private int interactMode;

    public int getInteractMode() {
        return interactMode;
    }
}
