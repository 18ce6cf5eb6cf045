/*
 * Singleton that resolves the app's channel and notifies ChannelInfoCallbacks. init either takes a
 * channel saved in SdkPreferences or starts ChannelRequester, and the first onReadResult stores,
 * persists and reports that channel. Callbacks added before then wait in the list. Later ones are
 * dispatched at once when state is 1, or otherwise after a network check whose ReadResultHandler
 * sets state and calls postResult. Each dispatch posts a CallbackNotifier to the main thread,
 * which notifies the callbacks and clears the list.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.SdkPreferences;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.SendChannelInfoCommand;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.pay3.SdkInitializer;
import com.vivo.unionsdk.utils.LogUtils;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import encrypt.strings.strings.decoder.decoder.StringDecoder;
import encrypt.strings.strings.decoder.decoder.StringDecoder3;

/**
 * 渠道包读取加载类
 */
public class ChannelLoader implements ChannelInfoCallback {

    /**
     * Set once a channel source has answered. It stops onReadResult from accepting a second result
     * and decides whether addCallback can act now or must wait.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);
    private Context context;
    // 渠道校验状态，由网络校验结果设置，1 表示已确认
    private int state = 0;
    // 本地渠道包
    private String channel;
    // 缓存通知
    private String cachedChannel = null;
    // 主线程Handle
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    // 回调集合
    private List callbacks = new Vector();

    private ChannelLoader() {
    }

    public static int getState(ChannelLoader loader) {
        return loader.state;
    }

    public static String channelOf(ChannelLoader loader) {
        return loader.channel;
    }

    public static List getCallbacks(ChannelLoader loader) {
        return loader.callbacks;
    }

    public static int setState(ChannelLoader loader, int value) {
        loader.state = value;
        return value;
    }

    public static Context getContext(ChannelLoader loader) {
        return loader.context;
    }

    public static void postResult(ChannelLoader loader, String value) {
        loader.dispatchResult(value);
    }

    public static ChannelLoader getInstance() {
        return Holder.getInstance();
    }

    public static class Holder {

        private static final ChannelLoader instance = new ChannelLoader();

        public static ChannelLoader getInstance() {
            return instance;
        }
    }

    public String getChannel() {
        return this.channel;
    }

    /**
     * 优先使用本地保存的渠道，为空时读取安装包中的渠道
     *
     * @param ctx 上下文
     */
    public void init(Context ctx) {
        context = ctx.getApplicationContext();
        SdkPreferences sp = SdkPreferences.from(context);
        channel = sp.getChannel();
        // An empty saved channel means no earlier read stored one. The APK or the network is then
        // read asynchronously, and initialized stays false until onReadResult.
        if (TextUtils.isEmpty(channel)) {
            ChannelRequester.requestChannel(context, this);
        } else {
            LogUtils.info(StringDecoder.decode(new byte[]{}, 204),
                    StringDecoder.decode(new byte[]{}, 87));
            initialized.set(true);
            // The state saved by ReadResultHandler is restored, so a channel confirmed earlier (1)
            // is dispatched without another network check.
            this.state = SdkPreferences.from(context).getState();
        }
    }

    public void addCallback(ChannelInfoCallback callback) {
        callbacks.add(callback);
        // Before initialization the callback only waits; onReadResult later starts one network
        // check for all waiting callbacks.
        if (initialized.get()) {
            if (state == 1) {
                dispatchResult(cachedChannel);
            } else {
                loadFromNetwork();
            }
            return;
        }
        LogUtils.info(StringDecoder3.decode(new byte[]{}, 46),
                StringDecoder.decode(new byte[]{}, 127));
    }

    @Override
    public void onReadResult(String value) {
        LogUtils.info(StringDecoder3.decode(new byte[]{}, 92),
                StringDecoder3.decode(new byte[]{}, 133) + callbacks.size());
        // Only the first result counts; a later call leaves the stored channel and the callbacks
        // untouched.
        if (initialized.get()) {
            LogUtils.info(StringDecoder.decode(new byte[]{}, 14),
                    StringDecoder3.decode(new byte[]{}, 112));
            return;
        }
        initialized.set(true);
        channel = value;
        SdkPreferences.from(context).saveChannel(value);
        sendChannelInfo();
        // With no waiting callbacks, the network check is deferred until addCallback.
        if (callbacks.size() > 0) {
            loadFromNetwork();
        }
    }

    private void dispatchResult(String value) {
        // Nothing is posted without listeners, because CallbackNotifier would only clear an empty
        // list.
        if (callbacks.size() == 0) {
            return;
        }
        this.mainHandler.post(new CallbackNotifier(this, value));
    }

    private void sendChannelInfo() {
        // Channel info goes to the server only for a non-empty channel and only when
        // SdkInitializer does not report trusted.
        if (!TextUtils.isEmpty(channel) && !SdkInitializer.getInstance().isTrusted()) {
            SendChannelInfoCommand command = new SendChannelInfoCommand();
            command.setParams(channel);
            CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
            LogUtils.info(StringDecoder3.decode(new byte[]{}, 2),
                    StringDecoder3.decode(new byte[]{}, 7) + channel);
        }
    }

    private void loadFromNetwork() {
        // An empty channel cannot be checked, so waiting callbacks get an empty string, or the
        // stored channel if state is already 1.
        if (TextUtils.isEmpty(channel)) {
            dispatchResult(null);
            return;
        }
        ChannelNetRequest.request(context.getPackageName(), channel, new ReadResultHandler(this));
    }

    public interface ReadCallback {

        public void onResult(int id, String value);
    }
}
