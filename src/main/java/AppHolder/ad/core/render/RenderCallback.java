package AppHolder.ad.core.render;

import ad.sdk.core.ad.AdHolder;

/**
 * The rendered native ad handed on when its view is registered.
 */
public interface RenderCallback extends AdHolder {
}
