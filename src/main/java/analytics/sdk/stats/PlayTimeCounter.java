/*
 * Measures time between a mark (markLoadTime) and flush, and adds the elapsed whole seconds to a
 * session total, an overall total, a same-date total and a within-a-day total. The last three are
 * also written to PreferenceStore. flush moves the mark to the current time, so successive flushes
 * count separate spans. onStart is the flush entry used by callers; onCreate and onDestroy do
 * nothing.
 */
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
public class PlayTimeCounter {
    public long sameDateSeconds;
    public long withinDaySeconds;
    public long totalSeconds;
    public long markTime;
    public long sessionSeconds;

    public void onStart() {
        flush();
    }

    public void onCreate() {
    }

    public void onDestroy() {
    }

    public boolean isSameDate() {
        String preDate = PreferenceStore.getString(StringDecoder.decode(new byte[]{}, 133), "");
        String currentDate = formatCurrentDate();
        return preDate.equals(currentDate);
    }

    public void markLoadTime() {
        markTime = DeviceInfo.getElapsedRealtime();
    }

    public void flush() {
        // With no mark yet (0), nothing is counted and no mark is started.
        if (markTime > 0) {
            // Integer division drops partial seconds: a span of 2,900 ms adds 2 s, and the 900 ms
            // remainder is lost because the mark is reset below; a span under 1 s adds nothing at
            // all.
            long secs = (DeviceInfo.getElapsedRealtime() - markTime) / 1000;
            if (secs > 0) {
                sessionSeconds += secs;
                totalSeconds += secs;
                PreferenceStore.putLong(StringDecoder.decode(new byte[]{}, 175), totalSeconds);
                // The date check and the day-window check are independent, so one span can be
                // added to both totals, to one of them, or to neither.
                if (isSameDate()) {
                    sameDateSeconds += secs;
                    PreferenceStore.putLong(StringDecoder.decode(new byte[]{}, 13), sameDateSeconds);
                }
                if (isWithinDay()) {
                    withinDaySeconds += secs;
                    PreferenceStore.putLong(StringDecoder.decode(new byte[]{}, 236), withinDaySeconds);
                }
            }
            markTime = DeviceInfo.getElapsedRealtime();
        }
    }


    public final String formatCurrentDate() {
        String pattern = TextDecoder.decode(new byte[]{}, 185);
        // Locale.CHINA fixes the formatting locale regardless of the device's locale setting.
        SimpleDateFormat df = new SimpleDateFormat(pattern, Locale.CHINA);
        long now = System.currentTimeMillis();
        String str = df.format(new Date(now));
        return str;
    }

    public boolean isWithinDay() {
        long now = System.currentTimeMillis();
        long storedTime = PreferenceStore.getLong(TextDecoder.decode(new byte[]{}, 238), 0);
        long delta = now - storedTime;
        // True only when the stored time lies in the past by at most 24 hours; a missing value
        // reads as 0, which gives a delta far above a day, and a future stored time gives a delta
        // of zero or less.
        if (delta > 0 && delta <= TimeUnit.DAYS.toMillis(1)) {
            return true;
        }
        return false;
    }
}
