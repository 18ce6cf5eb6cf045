// Stand-in for androidx.work.ListenableWorker (WorkManager, served only as an AAR): the called members only.
package androidx.work;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;

public abstract class ListenableWorker {

    private final Context appContext;
    private final WorkerParameters workerParams;

    public ListenableWorker(Context appContext, WorkerParameters workerParams) {
        this.appContext = appContext.getApplicationContext();
        this.workerParams = workerParams;
    }

    public final Context getApplicationContext() {
        return appContext;
    }

    public final Data getInputData() {
        return workerParams.getInputData();
    }

    public abstract ListenableFuture<Result> startWork();

    public void onStopped() {
    }

    public abstract static class Result {

        public static Result success() {
            return new Success();
        }

        public static final class Success extends Result {
        }
    }
}
