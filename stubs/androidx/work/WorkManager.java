// Stand-in for androidx.work.WorkManager (served only as an AAR): enqueue creates the worker and starts it on the main thread.
package androidx.work;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class WorkManager {

    private final Context context;

    private WorkManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static WorkManager getInstance(Context context) {
        return new WorkManager(context);
    }

    public void enqueue(OneTimeWorkRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                request.workerClass.getConstructor(Context.class, WorkerParameters.class)
                        .newInstance(context, new WorkerParameters(request.inputData))
                        .startWork();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
