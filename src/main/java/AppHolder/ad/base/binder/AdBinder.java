/*
 * Binds an AdInfo into an AdViewHolder; implementations supply bindAd.
 */
package AppHolder.ad.base.binder;

import AppHolder.ad.base.model.AdInfo;
import AppHolder.ad.base.model.AdViewHolder;

public interface AdBinder {
    void bindAd(AdViewHolder holder, AdInfo info);
}
