/*
 * Works as a token bucket throttle. shouldThrottle refills tokens in proportion to the time since
 * its previous call, caps them at capacity and takes one per allowed call. After an initial burst
 * of up to capacity calls, about capacity calls a minute pass.
 */
package com.qq.e.comm.plugin.util;

import android.os.SystemClock;

import u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92_2;
import u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2;

public final class RateLimiter {
    /**
     * Also the refill rate per minute, so a value of 0 throttles every call after the first.
     */
    private final int capacity;
    private double tokens; // 令牌桶当前令牌数
    private long lastTimeMs = -1; // 上次刷新令牌的毫秒数

    /**
     * 创建一个令牌桶。
     *
     * @param maxPerMinutes 令牌桶的最大容量也是每分钟添加到令牌桶的关联令牌的数量。
     */
    public RateLimiter(int maxPerMinutes) {
        this.capacity = maxPerMinutes;
        this.tokens = maxPerMinutes;
    }

    /**
     * 获取令牌桶的最大容量。
     *
     * @return 最大容量
     */
    public int getCapacity() {
        return capacity;
    }

    /**
     * 获取一个令牌，如果获取失败需要降频。
     *
     * @return true 表示降频，false 表示正常
     */
    public boolean shouldThrottle() {
        long t = lastTimeMs;
        boolean throttle = false;
        // elapsedRealtime counts from boot, keeps running in deep sleep and ignores wall-clock
        // changes, so the time difference is never negative.
        long nextLastTimeMs = SystemClock.elapsedRealtime();
        // 首次调用只记录时间，不消耗令牌
        if (t == -1) {
            lastTimeMs = nextLastTimeMs;
        } else { // 正常请求刷新
            // 当前毫秒差值
            long timeDiffMs = nextLastTimeMs - t;
            lastTimeMs = nextLastTimeMs;
            // 本次应新增的令牌数
            double increment = timeDiffMs * (capacity / 60_000.0d);
            GDTLogger2.d(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 33) + tokens
                    + u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 163) + increment, new Object[0]);
            // 添加新的令牌至令牌桶
            tokens = increment + tokens;
            // 如果令牌桶最大容量 < 当前令牌桶应有令牌，那么重置当前令牌容量为最大容量
            if (capacity < tokens) {
                tokens = capacity;
            }
            /*
             * 如果此时令牌桶的当前令牌数 < 1，则获取失败，需要降频
             */
            if (tokens < 1) {
                throttle = true;
            } else {
                // 否则，减少一个令牌，然后获取成功，不需要降频
                tokens -= 1;
            }
        }
        return throttle;
    }
}
