package AdInfo.info.data.FeeInfo.codec;

/**
 * Privacy switch of the device ids: allowed once the user has consented; extra = a device id the
 * host hands over (none by default).
 */
public class DeviceIdPrivacy {
    private static final DeviceIdPrivacy INSTANCE = new DeviceIdPrivacy();
    private volatile boolean allowed;
    private volatile Object extra;

    public static DeviceIdPrivacy getInstance() {
        return INSTANCE;
    }

    public boolean isAllowed() {
        return allowed;
    }

    public void setAllowed(boolean allowed) {
        this.allowed = allowed;
    }

    public Object getExtra() {
        return extra;
    }
}
