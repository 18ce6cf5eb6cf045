/*
 * Records uncaught exceptions to a file under the app cache directory and reports the previous
 * run's saved trace once the handler is installed. scheduleCrashReport checks an integer setting
 * and, when it is nonzero, waits three seconds on a pooled thread before calling init. init
 * installs a default uncaught-exception handler that chains to any earlier handler, then runs
 * reportLastCrash. The handler sends the throwable through reportCrash to writeCrashLog, which
 * hands its stack-trace text to X.a. reportLastCrash reads the file through X.c, deletes it, and
 * reports any non-empty content as an event.
 */
package com.qq.e.comm.plugin.util;

import android.os.SystemClock;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.report.AdEventContext;
import com.qq.e.comm.plugin.report.EventReporter;
import com.qq.e.comm.plugin.report.ReportParams;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

import u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92_2;
import u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2;

public class CrashReporter {

    public static void init() {
        installHandler();
    }

    public static void reportCrash(Throwable thr) {
        writeCrashLog(thr);
    }

    /**
     * Returns null when the crash directory neither exists nor can be created, so callers must
     * null-check. Writing and reading both use this one method, so they always agree on the file's
     * location.
     */
    private static File getCrashLogFile() {
        File logFile = null;
        File crashDir = new File(GDTADManager.getInstance().getAppContext()
                .getCacheDir(), u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 45));
        // exists() is checked first because mkdirs() returns false for a directory that is already
        // there.
        if (crashDir.exists() || crashDir.mkdirs()) {
            logFile = new File(crashDir, u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 28));
        }
        return logFile;
    }

    private static void writeCrashLog(Throwable thr) {
        File log = getCrashLogFile();
        if (log != null) {
            StringWriter sw = new StringWriter();
            thr.printStackTrace(new PrintWriter(sw));
            String crash = sw.toString();
            
            // Only traces containing a decoded substring are kept, so crashes without that text
            // leave no file behind.
            if (!TextUtils.isEmpty(crash)
                    && crash.contains(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 207))) {
                X.a(log, crash);
            }
        }
    }

    public static void scheduleCrashReport() {
        if (GDTADManager.getInstance().getSM()
                .getInteger(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 174), 0) != 0) {
            ThreadPools.cachedExecutorRef.submit(new Runnable() {
                @Override
                public void run() {
                    // The three-second delay runs on the executor thread, so the caller is not
                    // blocked. Crashes before init runs are not recorded here.
                    SystemClock.sleep(3000);
                    init();
                }
            });
        }
    }

    private static void installHandler() {
        // Captured before the replacement so the new handler can pass the crash on to it.
        final Thread.UncaughtExceptionHandler previous = Thread
                .getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable thr) {
                reportCrash(thr);
                // With an earlier handler, it still receives every crash after logging. Without
                // one, this handler ends the process itself with killProcess and exit status 1.
                if (previous != null) {
                    previous.uncaughtException(thread, thr);
                } else {
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(1);
                }
            }
        });
        // Runs only after the handler is in place, so a crash while the old log is being reported
        // is itself recorded.
        reportLastCrash();
    }

    private static void reportLastCrash() {
        File crash = getCrashLogFile();
        if (crash != null && crash.exists()) {
            String lastCrash = X.c(crash);
            // Deleted before reporting, so the same saved file is never reported twice.
            crash.delete();
            if (!TextUtils.isEmpty(lastCrash)) {
                GDTLogger2.log(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 74) + lastCrash);
                ReportParams params = new ReportParams();
                params.put(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 57), lastCrash);
                EventReporter.report(9120017, new AdEventContext(), 0, params);
            }
        }
    }
}
