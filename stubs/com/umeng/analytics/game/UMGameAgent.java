// Stand-in for Umeng's game analytics agent: records init and payments, sends nothing.
package com.umeng.analytics.game;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class UMGameAgent {
    public static final List<String> payments = new ArrayList<>();
    public static boolean initialized;

    public static void init(Context context) {
        initialized = true;
    }

    public static synchronized void pay(double money, double coin, int source) {
        payments.add(money + "/" + coin + "/" + source);
    }

    public static synchronized void pay(double money, String item, int number, double price, int source) {
        payments.add(money + "/" + item + "/" + number + "/" + price + "/" + source);
    }
}
