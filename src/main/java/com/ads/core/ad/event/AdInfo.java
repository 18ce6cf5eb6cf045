/*
 * Declares loading, click and failure hooks for an ad, plus close-listener registration.
 */
package com.ads.core.ad.event;

import com.ads.core.model.AdRequest;

public interface AdInfo {
    void onAdFailed(AdRequest adRequest);

    void load();

    void onClick();

    void setListener(AdCloseListener listener);
}
