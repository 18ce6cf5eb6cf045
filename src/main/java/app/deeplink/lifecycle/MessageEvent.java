package app.deeplink.lifecycle;

public class MessageEvent {
    public int ads;
    public Object assetsCopied[];

    public MessageEvent(int ads, Object... data) {
        this.ads = ads;
        this.assetsCopied = data;
    }

    public int getAds() {
        return ads;
    }

    public Object[] getAssetsCopied() {
        return assetsCopied;
    }
}
