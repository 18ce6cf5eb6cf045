package app.ad.splash.internal;

import app.ad.splash.internal.splash.NotchHelper;

/**
 * Notch helper for the fourth brand that NotchUtils.getRomHelper() names. No vendor probe for it came
 * with the code, so it answers as the base helper does: no notch.
 */
public final class PlainNotchHelper extends NotchHelper {
}
