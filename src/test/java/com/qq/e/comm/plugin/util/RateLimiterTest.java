/*
 * Pins down the timing of RateLimiter under Robolectric's controllable clock. A limiter built with
 * 2 lets three calls pass before throttling, then regains allowance as the shadow clock advances.
 */
package com.qq.e.comm.plugin.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RateLimiterTest {
    @Test
    public void throttlesPastCapacityAndRefillsOverTime() {
        RateLimiter limiter = new RateLimiter(2);
        assertFalse(limiter.shouldThrottle());
        assertFalse(limiter.shouldThrottle());
        // Three calls pass from a capacity of 2, so the first burst lets one more through than the
        // later refills do.
        assertFalse(limiter.shouldThrottle());
        assertTrue(limiter.shouldThrottle());

        // Advancing 30 s restores exactly one pass. After 10 min only two pass, so the refill
        // stops at two however long the wait.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        assertFalse(limiter.shouldThrottle());
        assertTrue(limiter.shouldThrottle());

        ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
        assertFalse(limiter.shouldThrottle());
        assertFalse(limiter.shouldThrottle());
        assertTrue(limiter.shouldThrottle());
    }

    @Test
    public void frequentCallsStillRefillByFractions() {
        RateLimiter limiter = new RateLimiter(2);
        assertFalse(limiter.shouldThrottle());
        assertFalse(limiter.shouldThrottle());
        assertFalse(limiter.shouldThrottle());
        assertTrue(limiter.shouldThrottle());

        // A 20 s step alone is not enough for a pass, yet two such steps are, so partial refill
        // carries over between calls.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(20));
        assertTrue(limiter.shouldThrottle());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(20));
        assertFalse(limiter.shouldThrottle());
    }
}
