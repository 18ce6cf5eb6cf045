/*
 * Keeps one shared set of message handlers addressed by small integer ids. Five background
 * HandlerThreads get ids 1, 2, 4, 6 and 7, and the main looper gets id 3. Callers post Runnables
 * to an id, and getCurrentId maps the calling thread back to its id through the looper threads'
 * Java thread ids. quitAll stops the background loopers and drops the singleton, so the next
 * getInstance starts fresh threads.
 */
package com.vivo.mobilead.antifraud.thread;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

import strguard.runtime.core.codec.impl.StringDecoder3;

public class HandlerPool {

    /**
     * Created lazily by getInstance and set back to null by quitAll, both under the class lock.
     */
    private static HandlerPool instance;
    /**
     * Background thread ids; 3 is left out because the main looper uses it.
     */
    private static int[] threadIds = new int[]{1, 2, 4, 6, 7};
    /**
     * Keyed by Thread.getId of each looper thread, so getCurrentId can resolve the calling thread.
     */
    private Map<Long, Integer> threadToIdMap = new HashMap<Long, Integer>();
    private SparseArray<Handler> handlers = new SparseArray<Handler>();
    private static String defaultName = "";

    private static int threadIdOne = 1;
    private static int threadIdTwo = 2;
    private static int threadIdFour = 4;
    private static int threadIdSix = 6;
    private static int threadIdSeven = 7;
    private static int mainThreadId = 3;

    private HandlerPool() {
        for (int id : threadIds) {
            // The thread name is a decoded prefix followed by the id. getLooper blocks until the
            // started thread has prepared its looper.
            HandlerThread handlerThread = new HandlerThread(StringDecoder3.appContext(new byte[]{}, 49) + id);
            handlerThread.start();
            Handler handler = new Handler(handlerThread.getLooper());
            threadToIdMap.put(handlerThread.getLooper().getThread().getId(), id);
            handlers.put(id, handler);
        }
        // Registering the main looper as id 3 makes getCurrentId return 3 on the main thread and
        // lets tasks be posted to it.
        Handler handler = new Handler(Looper.getMainLooper());
        threadToIdMap.put(handler.getLooper().getThread().getId(), mainThreadId);
        handlers.put(mainThreadId, handler);
    }

    private int getIdOfThread(long threadId) {
        return threadToIdMap.get(threadId);
    }

    public static synchronized void quitAll() {
        if (instance == null) {
            return;
        }
        // This handler only supplies the main thread's id, so the main looper is skipped, because
        // Android does not allow it to be quit.
        Handler handler = new Handler(Looper.getMainLooper());
        for (Map.Entry<Long, Integer> entry : instance.threadToIdMap.entrySet()) {
            if (entry.getKey() != handler.getLooper().getThread().getId()) {
                Handler h = instance.getHandler(entry.getValue());
                // Pending work is removed first. quitSafely exists from API 18; older versions
                // fall back to quit.
                h.removeCallbacksAndMessages(null);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    h.getLooper().quitSafely();
                } else {
                    h.getLooper().quit();
                }
            }
        }
        instance.threadToIdMap.clear();
        instance.handlers.clear();
        // Handlers held by earlier callers are not cleared, but their loopers have been quit.
        instance = null;
    }

    public static HandlerPool getInstance() {
        // The whole check runs under the class lock that quitAll also holds, so creation and
        // teardown cannot interleave.
        synchronized (HandlerPool.class) {
            if (instance == null) {
                synchronized (HandlerPool.class) {
                    if (instance == null) {
                        instance = new HandlerPool();
                    }
                }
            }
            return instance;
        }
    }

    public final int getCurrentId() {
        Integer id = threadToIdMap.get(Thread.currentThread().getId());
        // Returns -1 for any thread that is not one of the pool's loopers.
        return id == null ? -1 : id;
    }

    public final Handler getHandler(int id) {
        return handlers.get(id);
    }

    public final void post(Runnable runnable, int queueSrv) {
        postTask(runnable, queueSrv, false, 0L, false);
    }

    /**
     * When checkDuplicate is true, earlier pending posts of the same Runnable instance are
     * removed. Posting r twice with a 500 ms delay therefore leaves only the second one pending.
     */
    public final void postDelayed(Runnable runnable, int queueSrv, long delay, boolean checkDuplicate) {
        postTask(runnable, queueSrv, false, delay, checkDuplicate);
    }

    public final void postTask(Runnable runnable, int queueSrv, boolean atFrontOfQueue, long delay, boolean checkDuplicate) {
        Handler h = getHandler(queueSrv);
        // An unknown id, such as 5, or a pool emptied by quitAll drops the task without any error.
        if (h == null) {
            return;
        }
        if (checkDuplicate) {
            h.removeCallbacks(runnable);
        }
        if (atFrontOfQueue) {
            // Posting at the front of the queue ignores the delay argument.
            h.postAtFrontOfQueue(runnable);
            return;
        }
        h.postDelayed(runnable, delay);
    }
}
