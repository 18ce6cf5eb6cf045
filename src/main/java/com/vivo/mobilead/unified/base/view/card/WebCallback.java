package com.vivo.mobilead.unified.base.view.card;

import com.vivo.mobilead.model.click.AdClickInfo;

/**
 * What an ad web page tells the view that shows it.
 */
public interface WebCallback {

    void onTimer();

    void onPageFinished(String url);

    void onLoadError();

    void onDownloadClick(int jumpType, boolean installed, AdClickInfo clickInfo);
}
