package app.sdk.ad.nativead;

/**
 * A native ad a platform hands out directly (none on this channel).
 */
public class NativeAd {
}
