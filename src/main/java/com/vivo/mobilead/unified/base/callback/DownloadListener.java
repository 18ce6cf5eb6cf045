/*
 * Carries both the screen coordinates and the view-local coordinates of the tap, plus the trigger
 * kind.
 */
package com.vivo.mobilead.unified.base.callback;

import android.view.View;

/**
 * 下载入口（如广告标签）被点击，带点击坐标与触发方式。
 */
public interface DownloadListener {
    void onDownloadClick(View view, float rawX, float rawY, float x, float y, int triggerType);
}
