package AppHolder.ad.base.model;

/**
 * The view holder a binder binds an ad into.
 */
public class AdViewHolder {
}
