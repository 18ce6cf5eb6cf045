/*
 * Checks Sampler.shouldSample with a count and a rate. 10 of 10 and 11 of 10 sample, a zero count
 * or a zero rate does not, and 1 of 4 samples about a quarter of the time.
 */
package com.qq.e.comm.plugin.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SamplerTest {
    @Test
    public void samplesByRate() {
        assertTrue(Sampler.shouldSample(10, 10));
        assertTrue(Sampler.shouldSample(11, 10));
        assertFalse(Sampler.shouldSample(0, 10));
        assertFalse(Sampler.shouldSample(5, 0));
        // 10000 tries at 1 in 4 expect about 2500 hits, and the 2000 to 3000 band is wide enough
        // that a random run rarely falls outside it.
        int hits = 0;
        for (int i = 0; i < 10000; i++) {
            if (Sampler.shouldSample(1, 4)) {
                hits++;
            }
        }
        assertTrue(String.valueOf(hits), hits > 2000 && hits < 3000);
    }
}
