/*
 * Keeps the state of native-express ads: loadMsg registers the request with the shared ad manager
 * and starts an SDK load. Views and requested sizes sit in two sparse arrays keyed by ad id.
 * register sizes a view from mSizes, makes it the only child of the game's group and records it as
 * showingView. The splash view is held apart in splashView, opened into the host or the manager's
 * container and removed by closeSplash. clearTimeOutAd drops an id's entries and destroys its
 * view.
 */
package ad.nativead.listener.express;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import ad.nativead.base.model.AdManager;
import ad.nativead.common.util.log.AdSize;
import ad.nativead.core.model.ExpressAdRequest;
import ad.nativead.core.model.GameAdRequest;
import ad.nativead.core.model.AdHost;
import AppHolder.ad.core.render.ViewBinder;
import sdk.core.common.app.holder.AppContextHolder;

/**
 * Native-express ad agent: loads an express ad per request (its callbacks go to a NativeAdHost),
 * keeps the loaded views by ad id and puts them into the game's view group when the game shows them.
 */
public class VivoNativeExpressAgent {
    /**
     * Views keyed by ad id; clearTimeOutAd removes an id's entry and destroys it when it is an
     * express view.
     */
    public final SparseArray<View> mNativeViews = new SparseArray<>();
    /**
     * Requested sizes keyed by ad id; a missing entry makes register fall back to full width and
     * wrap-content height.
     */
    public final SparseArray<AdSize> mSizes = new SparseArray<>();
    public View splashView;
    public View showingView;
    public int lastShownId = -2;
    public int showAdId = -2;
    public ViewBinder mViewBinder;

    public void loadMsg(GameAdRequest adInfo) {
        ad.nativead.core.model.AdManager.getInstance().putAd(adInfo);
        // The ad params carry only the request's position id.
        AdParams params = new AdParams.Builder(adInfo.getPosId()).build();
        new UnifiedVivoNativeExpressAd(AppContextHolder.getInstance().getActivity(), params,
                new NativeAdHost(this, adInfo, adInfo.getAdSize())).loadAd();
    }

    /** Puts the express view into the game's view group, in its requested size. */
    public void register(VivoNativeExpressView view, ViewGroup viewGroup, ExpressAdRequest adInfo) {
        // A view can have only one parent, so it is detached first; adding a view that still has a
        // parent throws IllegalStateException.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        AdSize size = mSizes.get(adInfo.getId());
        // Clearing the group first leaves the express view as its only child.
        viewGroup.removeAllViews();
        // Example: a stored size of 600 by 300 gives FrameLayout params of 600 by 300; with no
        // stored size the params are MATCH_PARENT by WRAP_CONTENT.
        viewGroup.addView(view, size == null ? new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT) : new FrameLayout.LayoutParams(size.width, size.height));
        showingView = view;
    }

    /** The close button inside the express view, if it has one. */
    public RelativeLayout getCloseView(VivoNativeExpressView view) {
        return view == null ? null : findRelativeLayout(view);
    }

    /**
     * Depth-first in child order: each child is checked before its own children, so the first
     * RelativeLayout met is returned; null if there is none.
     */
    private static RelativeLayout findRelativeLayout(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RelativeLayout) {
                return (RelativeLayout) child;
            }
            if (child instanceof ViewGroup) {
                RelativeLayout found = findRelativeLayout((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Shows the loaded splash express view, where the opener says or in the current screen. */
    public void openSplash(ExpressAdRequest adInfo, AdHost host) {
        View view = splashView;
        // With no splash view the request is reported failed and nothing is added.
        if (view == null) {
            adInfo.reportFailed("", "", "", "no splash loaded");
            return;
        }
        if (host != null) {
            host.show(view, null);
        } else {
            // With no host, the manager's container for a null key is used; if that is null the
            // splash is not shown and no failure is reported.
            ViewGroup container = AdManager.getInstance().getContainer(null);
            if (container != null) {
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                // The splash fills the whole container.
                container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    public void closeSplash(ExpressAdRequest adInfo) {
        View view = splashView;
        // Cleared before removal, so a later openSplash reports failure until a new splash view is
        // set.
        splashView = null;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Both per-id entries are removed so a stale view or size cannot be reused; destroy runs only
     * for express views.
     */
    public void clearTimeOutAd(GameAdRequest adInfo) {
        View view = mNativeViews.get(adInfo.getId());
        mNativeViews.remove(adInfo.getId());
        mSizes.remove(adInfo.getId());
        if (view instanceof VivoNativeExpressView) {
            ((VivoNativeExpressView) view).destroy();
        }
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
