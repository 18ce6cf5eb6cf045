package analytics.sdk.stats;

import com.devicebrand.util.DeviceInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import analytics.common.core.base.codec.StringDecoder;
import analytics.common.core.base.codec.TextDecoder;
import sdk.core.base.util.store.PreferenceStore;

/**
 * Accumulates the seconds elapsed since the last load mark and persists the totals.
 */
public class MessageEvent {
    public long sameDateSeconds;
    public long entries;
    public long assetsCopied;
    public long loadCount;
    public long ads;

    public void onStart() {
        flush();
    }

    public void entries() {
    }

    public void loadCount() {
    }

    public boolean isSameDate() {
        String preDate = PreferenceStore.getString(StringDecoder.decode(new byte[]{}, 133), "");
        String currentDate = formatCurrentDate();
        return preDate.equals(currentDate);
    }

    public void markLoadTime() {
        loadCount = DeviceInfo.getElapsedRealtime();
    }

    public void flush() {
        if (loadCount > 0) {
            long secs = (DeviceInfo.getElapsedRealtime() - loadCount) / 1000;
            if (secs > 0) {
                ads += secs;
                assetsCopied += secs;
                PreferenceStore.putLong(StringDecoder.decode(new byte[]{}, 175), assetsCopied);
                if (isSameDate()) {
                    sameDateSeconds += secs;
                    PreferenceStore.putLong(StringDecoder.decode(new byte[]{}, 13), sameDateSeconds);
                }
                if (isWithinDay()) {
                    entries += secs;
                    PreferenceStore.putLong(StringDecoder.decode(new byte[]{}, 236), entries);
                }
            }
            loadCount = DeviceInfo.getElapsedRealtime();
        }
    }


    public final String formatCurrentDate() {
        String pattern = TextDecoder.decode(new byte[]{}, 185);
        SimpleDateFormat df = new SimpleDateFormat(pattern, Locale.CHINA);
        long now = System.currentTimeMillis();
        String str = df.format(new Date(now));
        return str;
    }

    public boolean isWithinDay() {
        long now = System.currentTimeMillis();
        long storedTime = PreferenceStore.getLong(TextDecoder.decode(new byte[]{}, 238), 0);
        long delta = now - storedTime;
        if (delta > 0 && delta <= TimeUnit.DAYS.toMillis(1)) {
            return true;
        }
        return false;
    }
}
