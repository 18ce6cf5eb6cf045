/*
 * Runs the SDK start-up sequence from a(), using the application context held by GDTADManager.
 * Each step is called in a fixed order on the caller's thread, except two tasks handed to
 * background executors. Several steps depend on integer settings read from GDTADManager's getSM(),
 * each with its own default.
 */
package com.qq.e.comm.plugin.util;

import android.app.Application;
import android.content.Context;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.GlobalSetting;

import protect.text.text.crypt.crypt.StringDecoder;
import protect.text.text.crypt.crypt.StringDecoder3;

public class Y {
    public static void a() {
        System.currentTimeMillis();
        com.qq.e.comm.plugin.C.a.f().e();

        // The same context is passed to each context-taking step below and captured by both
        // background tasks.
        final Context context = GDTADManager.getInstance().getAppContext();
        com.qq.e.comm.plugin.j.b.AAID.a(context);
        c(context);
        m.a().a(context);

        n0.a(context);
        D.b();
        D.a();

        String imei = com.qq.e.comm.plugin.j.b.IMEI.b().a(context);
        q.b().a(imei);
        P.c().b();

        com.qq.e.comm.plugin.G.e.a().b();
        b.a(context);
        l.a(context);
        b(context);

        b();

        a(context);

        com.qq.e.comm.plugin.E.d.d().g();

        com.qq.e.comm.plugin.m.c.a();

        u.c();

        com.qq.e.comm.plugin.x.d.e.a(context);

        com.qq.e.comm.plugin.k.d.c();

        com.qq.e.comm.plugin.apkmanager.m.e().g();

        // Off unless the setting is exactly 1; the default 0 applies when the key is absent.
        boolean cacheAction = GDTADManager.getInstance().getSM().getInteger(StringDecoder3.decode(new byte[]{}, 181), 0) == 1;

        if (cacheAction) {
            M.a(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Any Throwable is swallowed, so a failure here stays inside the posted
                        // task and does not reach a().
                        new com.qq.e.comm.plugin.H.e(context).a().g();
                    } catch (Throwable e) {
                    }
                }
            });
        }
    }

    /**
     * The extra work runs only when t.b reports true for this context.
     */
    private static void a(Context context) {
        if (t.b(context)) {
            new h0().b();
        }
    }

    private static void b() {
    }

    /**
     * Needs both privacy consent and the setting, which defaults to 1 and so is on unless set
     * otherwise. The call is submitted to cachedExecutorRef so it does not block a().
     */
    private static void b(final Context context) {
        if (GlobalSetting.isAgreePrivacyStrategy()
                && GDTADManager.getInstance().getSM().getInteger(StringDecoder.decode(new byte[]{}, 244), 1) == 1) {
            ThreadPools.cachedExecutorRef.submit(new Runnable() {
                @Override
                public void run() {
                    ((com.qq.e.comm.plugin.j.c.c) com.qq.e.comm.plugin.j.b.ALLID.b()).a(context, false);
                }
            });
        }
    }

    /**
     * Off by default (0). registerActivityLifecycleCallbacks exists only on Application, hence the
     * instanceof check before registering the ActivityTracker singleton.
     */
    private static void c(Context context) {
        if (context != null && GDTADManager.getInstance().getSM().getInteger(StringDecoder.decode(new byte[]{}, 143), 0) != 0) {
            Context applicationContext = context.getApplicationContext();
            if (applicationContext instanceof Application) {
                ((Application) applicationContext).registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
            }
        }
    }
}
