/*
 * Decides whether an event is sampled, using one Random shared by all calls and seeded from the
 * clock when the class loads.
 */
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.SM;

import java.util.Random;

import encrypted.strings.strings.decoder.decoder.StringDecoder3;

public class Sampler {
    private static final Random random = new Random(System.currentTimeMillis());

    // true with probability i / i2 (always true once i >= i2)
    public static boolean shouldSample(int i, int i2) {
        // Non-positive arguments give false; for example i=10, i2=10000 is true only when nextInt
        // returns 0 to 9, a 0.1% rate.
        return i > 0 && i2 > 0 && (i >= i2 || random.nextInt(i2) < i);
    }

    public static boolean shouldSampleFromSetting() {
        SM sm = GDTADManager.getInstance().getSM();
        // A null SM gives false; otherwise the setting defaults to 10 out of 10000.
        return sm != null && shouldSample(sm.getInteger(StringDecoder3.timer(new byte[0],
                161), 10), 10000);
    }

    public static void reset() {
    }
}
