package app.sdk.ad.agent;

import ad.nativead.core.model.GameAdRequest;

/**
 * Base of a platform's native (message) ad agent, one load per native ad form.
 */
public abstract class MsgAgent {
    public abstract void load(GameAdRequest adRequest);

    public abstract void loadSecondary(GameAdRequest adRequest);

    public abstract void loadVariant(GameAdRequest adRequest);

    public abstract void loadShared(GameAdRequest adRequest);

    public abstract void loadExtra(GameAdRequest adRequest);

    public abstract void bind(int key);
}
