/*
 * Blurs a bitmap on a ThreadPool worker and reports the outcome on the main thread through
 * BlurCallback. The private blur shrinks the picture by scale, ping-pongs the pixels between two
 * int arrays, and returns a new ARGB_8888 bitmap; bad arguments or any Throwable become onFailure.
 */
package com.vivo.mobilead.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.util.thread.SafeRunnable;

/**
 * Blurs a picture off the main thread (a box blur, run twice each way) and answers on the main thread.
 */
public class BlurUtils {

    public interface BlurCallback {
        void onSuccess(Bitmap blurBitmap);

        void onFailure();
    }

    /**
     * @param scale  the blurred picture's size against the original's (0..1]
     * @param radius how many pixels to each side a pixel takes in
     */
    public static void blur(final Bitmap bitmap, final float scale, final int radius, final BlurCallback callback) {
        // The handler is bound to the main looper, so the callback runs on the UI thread whatever
        // thread calls blur.
        final Handler main = new Handler(Looper.getMainLooper());
        ThreadPool.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                Bitmap result = null;
                // Throwables such as running out of memory on a large bitmap are caught, so the
                // callback still gets onFailure.
                try {
                    result = blur(bitmap, scale, radius);
                } catch (Throwable t) {
                    result = null;
                }
                final Bitmap blurBitmap = result;
                main.post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (callback == null) {
                            return;
                        }
                        if (blurBitmap != null) {
                            callback.onSuccess(blurBitmap);
                        } else {
                            callback.onFailure();
                        }
                    }
                });
            }
        });
    }

    private static Bitmap blur(Bitmap bitmap, float scale, int radius) {
        // Invalid input returns null, which the caller turns into onFailure; scale 0 or radius 0
        // are examples.
        if (bitmap == null || bitmap.isRecycled() || scale <= 0 || radius < 1) {
            return null;
        }
        // Scale above 1 is clamped to 1 and each side is kept at least one pixel, so a 1000x600
        // bitmap at scale 0.1 becomes 100x60.
        int w = Math.max(1, Math.round(bitmap.getWidth() * Math.min(scale, 1f)));
        int h = Math.max(1, Math.round(bitmap.getHeight() * Math.min(scale, 1f)));
        Bitmap src = Bitmap.createScaledBitmap(bitmap, w, h, true);
        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        // Each pass blurs rows from pixels into tmp, then columns from tmp back into pixels, so
        // the final result is always in pixels.
        for (int pass = 0; pass < 2; pass++) {
            boxBlur(pixels, tmp, w, h, radius, true);
            boxBlur(tmp, pixels, w, h, radius, false);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    // averages each pixel with its neighbours along a row (or a column)
    private static void boxBlur(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges and n counts only the pixels inside it: with
                // radius 2 the first pixel averages 3 values, not 5.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int p = in[horizontal ? line * w + k : k * w + line];
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                out[horizontal ? line * w + i : i * w + line] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
