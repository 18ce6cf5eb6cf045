/*
 * Reports the item's position, its view-local and screen coordinates, whether the click was
 * triggered, and the click details.
 */
package com.vivo.mobilead.unified.base.callback;

import android.view.View;

import com.vivo.mobilead.model.click.AdClickInfo;

/**
 * 广告列表中某一项被点击。
 */
public interface ItemClickListener {
    void onItemClick(View view, int position, int x, int y, int rawX, int rawY, boolean triggered, AdClickInfo adClickInfo);
}
