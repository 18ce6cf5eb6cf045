package AppHolder.ad.base.model;

/**
 * An ad handed to a view binder.
 */
public class AdInfo {
}
