package AppHolder.ad.core.manager;

/**
 * Hooks run when an ad is removed.
 */
public class AdRemover {
    public interface OnRemoveListener {
        void run();
    }
}
