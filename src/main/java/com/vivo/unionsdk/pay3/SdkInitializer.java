/*
 * Coordinates SDK startup as a lazily created singleton. initialize must run on the main thread
 * with a non-null config. When the current process is not the configured one, it only marks
 * otherProcess and stops. Otherwise it starts helper subsystems, lets applyConfig decide
 * isTrusted, then creates the provider through getProvider and initializes it. The provider is
 * cached on first creation, so trust must be settled before the first getProvider call. The two
 * timestamps back independent debounce checks.
 */
package com.vivo.unionsdk.pay3;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.AppContextHolder;
import com.vivo.unionsdk.ChannelStorage;
import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.cache.SettingsCache;
import com.vivo.unionsdk.channel.ChannelLoader;
import com.vivo.unionsdk.impl.FallbackSdkImpl;
import com.vivo.unionsdk.impl.UnionSdkImpl;
import com.vivo.unionsdk.impl.UnionSdk;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.utils.AppUtils;
import com.vivo.unionsdk.utils.DeviceIdentifier;
import com.vivo.unionsdk.utils.LogUtils;
import com.vivo.unionsdk.utils.MiitHelper;

import strguard.strings.strings.decoder.decoder.StringDecoder;
import strguard.strings.strings.decoder.decoder.StringDecoder3;

public class SdkInitializer {
    private static SdkInitializer instance;
    /**
     * Both timestamps start at zero, so the first call to each debounce check is always accepted.
     */
    private long lastLongActionTime = 0;
    private long lastActionTime = 0;
    private boolean isTrusted;
    /**
     * Created lazily from isTrusted and then kept. Later trust changes do not replace it; only
     * resetProvider does.
     */
    private UnionSdk provider;
    private boolean otherProcess;

    private SdkInitializer() {
    }

    /**
     * The class lock ensures concurrent first calls share one instance.
     */
    public static synchronized SdkInitializer getInstance() {
        SdkInitializer sdkInitializer;
        synchronized (SdkInitializer.class) {
            if (instance == null) {
                instance = new SdkInitializer();
            }
            sdkInitializer = instance;
        }
        return sdkInitializer;
    }

    private void applyConfig(Context context, VivoConfigInfo vivoConfigInfo) {
        String packageName;
        if (AppUtils.isTargetManufacturer()) {
            // On target-manufacturer devices the stored flag is used as is, while elsewhere a
            // different stored flag is read and negated. Both reads happen before this call's own
            // settings request is sent.
            this.isTrusted = ChannelStorage.getInstance(context).getBoolean(StringDecoder.timer(new byte[0], 220));
            packageName = StringDecoder3.appContext(new byte[0], 251);
        } else {
            this.isTrusted = !ChannelStorage.getInstance(context).getBoolean(StringDecoder3.appContext(new byte[0], 11));
            packageName = StringDecoder.timer(new byte[0], 183);
        }
        // InitCallback records this request's result in ChannelStorage. The value already read
        // into isTrusted above is whatever was stored before this call.
        loadConfig(context, packageName);
        LogUtils.info(StringDecoder.timer(new byte[0], 182), StringDecoder.timer(new byte[0], 228) + AppUtils.isTargetManufacturer() + StringDecoder3.appContext(new byte[0], 240) + this.isTrusted);
        // An app type of 2 forces untrusted, whatever the stored flag says.
        if (vivoConfigInfo.getAppType() == 2) {
            this.isTrusted = false;
        }
        // WebPathFallback receives the computed flag and its answer becomes the final value.
        this.isTrusted = WebPathFallback.getInstance().isAllowed(this.isTrusted);
    }

    private void loadConfig(Context context, String packageName) {
        // A null context silently skips the request.
        if (context == null) {
            return;
        }
        SettingsCache.getInstance().requestConfig(context.getPackageName(), new InitCallback(this, packageName, context));
    }

    public UnionSdk getProvider() {
        // Example: calling this before applyConfig has run sees isTrusted as false, so it caches a
        // FallbackSdkImpl that stays in place afterwards.
        if (this.provider == null) {
            this.provider = this.isTrusted ? new UnionSdkImpl() : new FallbackSdkImpl();
        }
        return this.provider;
    }

    // True when called again within one second of the last accepted call.
    public boolean isDebounced() {
        long now = System.currentTimeMillis();
        // Example: with a last accepted call at 10000 ms, a call at 10500 returns true and leaves
        // the timestamp unchanged. A call at 11000 gives a gap of exactly 1000, which is not below
        // 1000, so it is accepted and stored. Equal or earlier clock readings also count as
        // accepted.
        if (now > lastActionTime && (now - lastActionTime) < 1000) {
            return true;
        } else {
            lastActionTime = now;
            return false;
        }
    }

    // True when called again within two seconds of the last accepted call.
    public boolean isLongDebounced() {
        long now = System.currentTimeMillis();
        // Rejected calls do not move the window, and a reading equal to or before the last
        // accepted one is accepted.
        if (now > lastLongActionTime && (now - lastLongActionTime) < 2000) {
            return true;
        } else {
            lastLongActionTime = now;
            return false;
        }
    }

    public boolean isTrusted() {
        return this.isTrusted;
    }

    /**
     * Always installs a new UnionSdkImpl, whatever isTrusted says, and drops the old provider. The
     * new one is not initialized here.
     */
    public UnionSdk resetProvider() {
        this.provider = new UnionSdkImpl();
        return this.provider;
    }

    public boolean isOtherProcess() {
        return this.otherProcess;
    }

    /**
     * A null context only logs a warning. Otherwise this issues a settings request keyed by
     * manufacturer and leaves isTrusted untouched.
     */
    public void init(Context context) {
        if (context == null) {
            LogUtils.warn(StringDecoder3.appContext(new byte[0], 31), StringDecoder.timer(new byte[0], 59));
            return;
        }
        loadConfig(context, AppUtils.isTargetManufacturer() ? StringDecoder.timer(new byte[0], 215) : StringDecoder3.appContext(new byte[0], 60));
        LogUtils.info(StringDecoder.timer(new byte[0], 132), StringDecoder.timer(new byte[0], 161) + AppUtils.isTargetManufacturer());
    }

    public void initialize(Context context, String appId, boolean debug, VivoConfigInfo configInfo) {
        // A call off the main thread throws before any state is changed.
        if (Looper.myLooper() != context.getMainLooper()) {
            throw new IllegalArgumentException(StringDecoder.timer(new byte[0], 172));
        } else if (configInfo == null) {
            throw new IllegalArgumentException(StringDecoder3.appContext(new byte[0], 88));
        } else {
            // configure receives the raw app type before -1 is replaced by 1 below, so InitConfig
            // can still see -1.
            InitConfig.getInstance().configure(configInfo.isPassPrivacy(), configInfo.getAppType());
            String processName = configInfo.getProcessName();
            // An empty process name defaults to the package name.
            if (TextUtils.isEmpty(processName)) {
                processName = context.getPackageName();
            }
            if (configInfo.getAppType() == -1) {
                configInfo.setAppType(1);
            }
            // In a non-matching process the method marks otherProcess and returns. By then
            // configure has already run, but appId has not been checked and no subsystem has been
            // started.
            if (!processName.equals(AppUtils.getProcessNameCompat(context))) {
                String sb = StringDecoder.timer(new byte[0], 243) + processName + StringDecoder.timer(new byte[0], 103) + AppUtils.getProcessNameCompat(context);
                LogUtils.info(StringDecoder.timer(new byte[0], 153), sb);
                this.otherProcess = true;
                return;
            } else if (TextUtils.isEmpty(appId)) {
                throw new IllegalArgumentException(StringDecoder.timer(new byte[0], 159));
            } else if (context == null) {
                throw new IllegalArgumentException(StringDecoder3.appContext(new byte[0], 122));
            } else {
                // The helpers, including SettingsCache, are started before applyConfig sends its
                // settings request through loadConfig.
                Wave.init();
                MiitHelper.initMiitLibrary();
                try {
                    // A failure to read device identifiers is logged and does not stop startup.
                    DeviceIdentifier.getIdsHolder(context);
                } catch (Exception e) {
                    LogUtils.error(StringDecoder.timer(new byte[0], 240), StringDecoder.timer(new byte[0], 61));
                }
                AppContextHolder.init(context);
                ChannelLoader.getInstance().init(context);
                SettingsCache.getInstance().init(context);
                // applyConfig runs before getProvider so that the cached provider reflects the
                // final trust value.
                applyConfig(context, configInfo);
                getProvider().init(context, appId, debug, configInfo);
            }
        }
    }
}
