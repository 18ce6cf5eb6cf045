package app.sdk.upgrade.upgrade.ui.base;

/**
 * An available update: where to get it, how to open it (1 the store page, 2 the link, else download here),
 * whether it is forced, and the text shown.
 */
public class UpdateInfo {

    public final String url;
    public final int openType;
    public final boolean forceUpdate;
    public final String message;

    public UpdateInfo(String url, int openType, boolean forceUpdate, String message) {
        this.url = url;
        this.openType = openType;
        this.forceUpdate = forceUpdate;
        this.message = message;
    }

    public String getUrl() {
        return url;
    }

    public int getOpenType() {
        return openType;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }
}
