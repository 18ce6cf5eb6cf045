/*
 * Reads five integer extras from the current sticky broadcast for a decoded action and returns
 * them under separately decoded keys. It needs ContextHolder.context to have been set first. It
 * returns an empty map when that context is null, when no sticky broadcast exists, or when
 * anything throws before the results are stored.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashMap;
import java.util.Map;

import com.vivo.mobilead.antifraud.report.ContextHolder;

import strguard.runtime.core.codec.impl.StringDecoder;
import strguard.runtime.core.codec.impl.StringDecoder3;

public final class StickyIntentExtras {

    /**
     * 使用粘性广播获取意图中的整型数据
     */
    public static Map<String, Integer> getStickyIntExtras() {
        Map<String, Integer> result = new HashMap<String, Integer>();
        // The context comes from shared static state, so calling this before it is set gives an
        // empty map.
        Context context = ContextHolder.context;
        if (context == null)
            return result;
        try {
            // registerReceiver 传入 null 接收者时直接返回当前的粘性广播
            Intent stickyIntent = context.registerReceiver(null, new IntentFilter(StringDecoder.timer(new byte[]{}, 38)));
            if(stickyIntent == null)
                return result;


            // An absent extra yields its default rather than being left out: 0 for four of the
            // values and 100 for the third.
            int firstExtra = stickyIntent.getIntExtra(StringDecoder3.appContext(new byte[]{}, 231), 0);
            int secondExtra = stickyIntent.getIntExtra(StringDecoder.timer(new byte[]{}, 14), 0);
            int thirdExtra = stickyIntent.getIntExtra(StringDecoder3.appContext(new byte[]{}, 227), 100);
            int fourthExtra = stickyIntent.getIntExtra(StringDecoder.timer(new byte[]{}, 220), 0);
            int fifthExtra = stickyIntent.getIntExtra(StringDecoder.timer(new byte[]{}, 18), 0);
            // All five reads finish before any put, so an exception while reading leaves the map
            // empty. The result keys are decoded apart from the extra names, so they need not
            // match them.
            result.put(StringDecoder.timer(new byte[]{}, 230), firstExtra);
            result.put(StringDecoder.timer(new byte[]{}, 142), secondExtra);
            result.put(StringDecoder.timer(new byte[]{}, 141), thirdExtra);
            result.put(StringDecoder3.appContext(new byte[]{}, 32), fourthExtra);
            result.put(StringDecoder.timer(new byte[]{}, 31), fifthExtra);
        } catch (Exception e) { }
        return result;
    }
}
