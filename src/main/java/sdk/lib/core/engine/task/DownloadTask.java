package sdk.lib.core.engine.task;

/**
 * What the browser hands to the download queue.
 */
public class DownloadTask {
    public int mode;
    public int status;
    public int type;
    public int flags;
    public String label;
    public String source;
}
