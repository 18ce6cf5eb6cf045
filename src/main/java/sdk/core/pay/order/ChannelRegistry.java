package sdk.core.pay.order;

import android.util.SparseArray;

import com.mt.channel.PayChannel;

/**
 * The pay channels, by their ad type.
 */
public class ChannelRegistry {
    private static final ChannelRegistry INSTANCE = new ChannelRegistry();
    private final SparseArray<PayChannel> channels = new SparseArray<>();

    public static ChannelRegistry getInstance() {
        return INSTANCE;
    }

    public void register(PayChannel channel) {
        channels.put(channel.getAdType(), channel);
    }

    public PayChannel getChannel(int adType) {
        return channels.get(adType);
    }
}
