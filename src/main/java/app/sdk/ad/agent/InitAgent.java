package app.sdk.ad.agent;

import ad.nativead.core.model.AdRequest;

/**
 * Base of a platform's start agent: ready once its ad source is loaded.
 */
public abstract class InitAgent {
    public boolean ready;

    public abstract void loadSource(AdRequest request, SourceCallback callback);

    public interface SourceCallback {
    }
}
