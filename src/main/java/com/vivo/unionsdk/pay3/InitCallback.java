/*
 * Runs once a settings request finishes and records a per-key boolean in ChannelStorage under the
 * same package key it was built with. The flag is true when the cached settings string for that
 * key contains either a fixed marker or the device's second identifier. It is false when the
 * string is empty or contains neither.
 */
package com.vivo.unionsdk.pay3;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.ChannelStorage;
import com.vivo.unionsdk.cache.SettingsCache;
import com.vivo.unionsdk.utils.DeviceIdentifiers;

import strguard.strings.strings.decoder.decoder.StringDecoder;

public class InitCallback implements SettingsCache.LoadCallback {

    public final SdkInitializer owner;
    public final String packageName;
    public final Context context;

    public InitCallback(SdkInitializer sdkInitializer, String packageName, Context context) {
        this.owner = sdkInitializer;
        this.packageName = packageName;
        this.context = context;
    }

    @Override
    public void onFinished() {
        boolean matched;
        // An absent setting comes back as the empty default, so missing and empty values both end
        // up stored as false.
        String value = SettingsCache.getInstance().getString(this.packageName, "");
        if (TextUtils.isEmpty(value)) {
            matched = false;
        } else {
            matched = value.contains(StringDecoder.timer(new byte[0], 219));
            // The device identifier is looked up only when the fixed marker is not found.
            if (!matched) {
                matched = value.contains(DeviceIdentifiers.getSecondId());
            }
        }
        ChannelStorage.getInstance(this.context).putBoolean(this.packageName, matched);
    }
}
