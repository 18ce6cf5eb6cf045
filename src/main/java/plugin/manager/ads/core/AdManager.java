package plugin.manager.ads.core;

/**
 * Whether ads may be shown, and from which channel (set when the ad SDK starts).
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    private boolean allowed;
    private int channel;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void setAllowed(boolean allowed) {
        this.allowed = allowed;
    }

    public boolean isAllowed() {
        return allowed;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getChannel() {
        return channel;
    }
}
