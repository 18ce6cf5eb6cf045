/*
 * Downloads one resource URL into the shared ResourceCache unless it is already there, then reads
 * it back as a bitmap, a file or raw bytes, and passes the outcome to a list of callbacks. A task
 * is made through Builder, which carries the URL and an optional first callback; more callbacks
 * can join through addListener. call() only fills an AdResult and notifies no one, and the caller
 * then picks notifyBitmap, notifyFile or notifyError from that result. Each notify method posts
 * each callback to TaskDispatcher and then empties the list, so callbacks added after a notify do
 * not receive its result.
 */
package com.vivo.mobilead.util.loader;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.model.AdResult;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.network.AdRequest;
import com.vivo.mobilead.network.HttpExecutor;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.TaskDispatcher;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import stringcrypt.runtime.internal.codec.impl.StringDecoder;
import stringcrypt.runtime.internal.codec.impl.StringDecoder3;

public class AdLoadTask implements Callable<AdResult> {

    /**
     * Holds the URL that call() fetches and every callback reports; it is read through
     * Builder.getUrl because the builder's fields are private.
     */
    public Builder builder;
    /**
     * A Vector, whose methods are synchronized, because LoadTask adds listeners from the loader's
     * handler thread while the loading pool thread iterates and clears this list.
     */
    public List<ImageLoadCallback> listeners;

    /**
     * Seeds the list with the builder's listener only when one was set; addListener does not
     * filter nulls, which is why each notify loop checks every entry.
     */
    public AdLoadTask(Builder builder) {
        this.builder = builder;
        this.listeners =  new Vector<>();
        if (Builder.getListener(builder) != null) {
            this.listeners.add(Builder.getListener(builder));
        }
    }

    public void addListener(ImageLoadCallback listener) {
        listeners.add(listener);
    }

    /**
     * Sends the bitmap, which may be null when the cache held none, to each non-null listener
     * through the dispatcher, keyed by the builder's URL. An exception in the loop is logged and
     * swallowed before the clear, so the list then keeps its entries.
     */
    public void notifyBitmap(final Bitmap bitmap) {
        try {
            for (final ImageLoadCallback listener : listeners) {
                if (listener != null) {
                    dispatch(new SafeRunnable() {
                                 @Override
                                 public void safelyRun() {
                                     listener.onLoaded(Builder.getUrl(builder), bitmap);
                                 }
                             }
                    );
                }
            }
            listeners.clear();
        } catch (Exception e) {
            LogUtil.log(StringDecoder3.appContext(new byte[]{}, 255), e.getMessage());
        }
    }

    /**
     * Same delivery as notifyBitmap for file-type resources; on API 28 and up call() fills file
     * and leaves bytes null, below 28 the reverse, and both are passed on as they are.
     */
    public void notifyFile(final byte[] bytes, final File file) {
        try {
            for (final ImageLoadCallback listener : listeners) {
                if (listener != null) {
                    dispatch(new SafeRunnable() {
                                 @Override
                                 public void safelyRun() {
                                     listener.onSuccess(Builder.getUrl(builder), bytes, file);
                                 }
                             }
                    );
                }
            }
            listeners.clear();
        } catch (Exception e) {
            LogUtil.log(StringDecoder3.appContext(new byte[]{}, 180), e.getMessage());
        }
    }

    /**
     * Delivers the error to every non-null listener; unlike the other notify methods it has no
     * catch, so an exception from the loop reaches the caller.
     */
    public void notifyError(final VivoAdError error) {
        for (final ImageLoadCallback listener : listeners) {
            if (listener != null) {
                dispatch(new SafeRunnable() {
                             @Override
                             public void safelyRun() {
                                 listener.onFailed(error);
                             }
                         }
                );
            }
        }
        listeners.clear();
    }


    /**
     * Runs on a pool thread. The suffix test picks the read-back form: a URL ending with the
     * string from StringDecoder.timer is read as a file or bytes, and any other URL, including an
     * empty one, is read as a bitmap.
     */
    @Override
    public AdResult call() {
        String url = Builder.getUrl(builder);
        // 文件缓存
        boolean fileCache = false;
        // 文件类型判断，需要添加文件缓存可在此处判断url后缀
        if (TextUtils.isEmpty(url)) {
            fileCache = false;
        } else if (url.endsWith(StringDecoder.timer(new byte[]{}, 199))) {
            fileCache = true;
        }
        // A hit in the primary cache skips the network and goes straight to reading back.
        boolean cached = ResourceCache.getInstance().containsPrimary(url);
        AdResult adResult = new AdResult();
        if (!cached) {
            AdRequest request = new AdRequest(url, null);
            HttpExecutor executor = new HttpExecutor(request);
            try {
                // A successful Response, or a result that is not a Response at all, falls through;
                // the returned body is not used here, and the payload is read from ResourceCache
                // instead.
                Object result = executor.executeWithRetry(1);
                if (result instanceof AdRequest.Response) {
                    boolean success = ((AdRequest.Response) result).success;
                    if (!success) {
                        // Both failure paths return early with code 40214 and no payload, which
                        // makes LoadTask call notifyError.
                        adResult.error = new VivoAdError(StringDecoder3.appContext(new byte[]{}, 174), 40214);
                        return adResult;
                    }
                }
            } catch (RequestException e) {
                LogUtil.log(StringDecoder.timer(new byte[]{}, 85), StringDecoder3.appContext(new byte[]{}, 101) + e.getMessage());
                adResult.error = new VivoAdError(StringDecoder.timer(new byte[]{}, 97), 40214);
                return adResult;
            }
        }
        if (!fileCache) { // 文件缓存需要走文件缓存逻辑，此处获取缓存后的File构造AdResult返回
            // If nothing is cached the bitmap is null while error stays null, so the caller still
            // takes the success path.
            adResult.bitmap = ResourceCache.getInstance().getBitmap(url);
        } else {
            // API level 28 and above get a File handle; older levels get the content as a byte
            // array.
            if (Build.VERSION.SDK_INT >= 28) {
                adResult.file = ResourceCache.getInstance().getFile(url);
            } else {
                adResult.bytes = ResourceCache.getInstance().readBytes(url);
            }
        }
        return adResult;
    }


    /**
     * Callbacks always run on TaskDispatcher, not on the thread that called notify.
     */
    private void dispatch(SafeRunnable runnable) {
        TaskDispatcher.getInstance().submit(runnable);
    }

    /**
     * Builder's static getters take the builder as an argument so AdLoadTask can read its private
     * fields; setters return this for chaining.
     */
    public static class Builder {
        @NonNull
        private String url;
        private ImageLoadCallback listener;

        public Builder(String url) {
            setUrl(url);
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setListener(ImageLoadCallback listener) {
            this.listener = listener;
            return this;
        }

        public static String getUrl(Builder builder) {
            return builder.url;
        }

        public static ImageLoadCallback getListener(Builder builder) {
            return builder.listener;
        }

        public AdLoadTask build() {
            return new AdLoadTask(this);
        }
    }
}
