/*
 * Event object posted by DownloadWorker: each constructor fills the fields for one state, and the
 * other fields stay at 0 or null.
 */
package app.ad.splash.internal.AppHolder;

/**
 * Download progress event the worker posts on EventBus: state 0 started, 1 progress, 2 done, 3 failed.
 */
public class DownloadEvent {

    public final long id;
    public final int state;
    public int progress;
    public int percent;
    public long position;
    public String path;
    public String error;

    /**
     * Fills percent and leaves position at 0; the worker uses this form for state 0.
     */
    public DownloadEvent(long id, int state, int progress, int percent) {
        this.id = id;
        this.state = state;
        this.progress = progress;
        this.percent = percent;
    }

    /**
     * Fills position, the file pointer after the latest write; the worker uses this form for
     * progress updates.
     */
    public DownloadEvent(long id, int state, int progress, long position) {
        this.id = id;
        this.state = state;
        this.progress = progress;
        this.position = position;
    }

    /**
     * Completion form: progress is forced to 100 and path holds the finished file.
     */
    public DownloadEvent(long id, int state, String path) {
        this.id = id;
        this.state = state;
        this.progress = 100;
        this.path = path;
    }

    /**
     * Failure form: error carries the exception message.
     */
    public DownloadEvent(long id, int state, int progress, String error) {
        this.id = id;
        this.state = state;
        this.progress = progress;
        this.error = error;
    }
}
