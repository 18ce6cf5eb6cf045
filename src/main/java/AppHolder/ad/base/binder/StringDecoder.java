package AppHolder.ad.base.binder;

import AppHolder.ad.base.model.AdInfo;
import AppHolder.ad.base.model.StringDecoder3;

public interface StringDecoder {
    void bindAd(StringDecoder3 holder, AdInfo info);
}
