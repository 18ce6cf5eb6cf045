package app.sdk.ads.overlay;

/**
 * An overlay ad as the callback registry finds its callbacks: by id, then by key.
 */
public interface AdInfo2 {
    String getKey();

    int getId();
}
