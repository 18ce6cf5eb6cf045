/*
 * Offers two ways to run work off the caller's thread: a shared thread pool for one-off tasks, and
 * named looper threads that run tasks in order for each name. getInstance lazily creates the
 * single manager. post, postDelayed, postMessage and postMessageDelayed go through getHandler,
 * which starts a PriorityHandlerThread with an IdleQuitHandler the first time a name is used.
 * After about ten idle seconds that handler calls quitHandler, which drops the name from the map
 * and quits its looper, so a later post with the same name starts a fresh thread.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.vivo.ic.VLog;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92_2;
import u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2;

public class ThreadPoolManager {

    private static final String TAG = u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 36);

    public static final int PRIORITY_NORMAL = 1;
    public static final int PRIORITY_HIGH = 2;

    // 常驻线程数为4
    private static final int CORE_POOL_SIZE = 4;
    // 线程池最大并发数
    private static final int MAX_POOL_SIZE = Integer.MAX_VALUE;
    // 线程空闲超时时间(10s)
    private static final int KEEP_ALIVE_SECONDS = 10;

    private static ThreadPoolManager instance;
    /**
     * Names each pool worker with a fixed prefix plus a counter starting at 1, and builds it as a
     * PriorityThread so the boost flag applies.
     */
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger threadCounter = new AtomicInteger(1);
        @Override
        public Thread newThread(Runnable runnable) {
            return new PriorityThread(runnable,
                    u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 222) + threadCounter.getAndIncrement());
        }
    };
    private final ExecutorService executor;

    private final ConcurrentHashMap<String, IdleQuitHandler> handlers = new ConcurrentHashMap<>();


    private ThreadPoolManager() {
        // A SynchronousQueue holds no tasks, so each execute either hands the task to an idle
        // worker or starts a new one. With the maximum at Integer.MAX_VALUE, new threads are never
        // refused, and allowCoreThreadTimeOut lets even the four core threads end after ten idle
        // seconds.
        final SynchronousQueue<Runnable> workQueue = new SynchronousQueue<>();
        // 默认情况下，线程池中的线程在空闲的时候不会回收线程，设置后就会执行完任务退出
        ThreadPoolExecutor threadPool = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE,
                KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, workQueue, threadFactory);
        threadPool.allowCoreThreadTimeOut(true);
        executor = threadPool;
    }

    public synchronized static ThreadPoolManager getInstance() {
        if (instance == null) {
            instance = new ThreadPoolManager();
        }
        return instance;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    /**
     * Synchronized together with quitHandler, so a name cannot be created twice at once or created
     * while it is being removed. getLooper waits until the new thread has its looper ready.
     */
    private synchronized Handler getHandler(String name) {
        Handler handler = handlers.get(name);
        if (handler == null) {
            VLog.d(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 170),
                    u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 128) + name);
            HandlerThread thread = new PriorityHandlerThread(name);
            thread.start();
            handler = new IdleQuitHandler(name, thread.getLooper());
            handlers.put(name, (IdleQuitHandler) handler);
        }
        return handler;
    }

    public synchronized void quitHandler(String name) {
        VLog.d(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 96),
                u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 217) + name);
        final Handler handler = handlers.remove(name);
        if (null != handler && handler.getLooper() != null) {
            handler.getLooper().quit();
        }
    }

    public void post(Runnable command, String name) {
        getHandler(name).post(command);
    }

    public void postDelayed(Runnable command, String name, long delay) {
        getHandler(name).postDelayed(command, delay);
    }

    public void postMessage(Runnable command, String name, int messageWhat) {
        Handler handler = getHandler(name);
        // Queued messages with the same what are dropped first, so only the newest command for
        // that code stays pending on this name.
        handler.removeMessages(messageWhat);
        Message message = Message.obtain(handler, command);
        message.what = messageWhat;
        message.sendToTarget();
    }

    public void postMessageDelayed(Runnable command, String name, int messageWhat, long delayMillis) {
        Handler handler = getHandler(name);
        handler.removeMessages(messageWhat);
        Message message = Message.obtain(handler, command);
        message.what = messageWhat;
        handler.sendMessageDelayed(message, delayMillis);
    }

    /**
     * 单任务执行，与上面几个方法的区别就是这个不需要传线程名，也就不会创建很多的HandlerThread
     *
     * @param command Runnable
     */
    public void execute(Runnable command) {
        executor.execute(command);
    }

}
