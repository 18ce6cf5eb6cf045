package app.sdk.ad.agent;

import ad.nativead.core.model.GameAdRequest;

/**
 * Base of a platform's native (message) ad agent, one load per native ad form.
 */
public abstract class MsgAgent {
    public abstract void load(GameAdRequest ads);

    public abstract void loadSecondary(GameAdRequest ads);

    public abstract void loadVariant(GameAdRequest ads);

    public abstract void loadShared(GameAdRequest ads);

    public abstract void loadExtra(GameAdRequest ads);

    public abstract void bind(int key);
}
