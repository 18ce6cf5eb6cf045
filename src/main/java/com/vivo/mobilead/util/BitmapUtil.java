/*
 * Decodes images bundled in the app's assets and wraps them as drawables tied to the context's
 * resources; every failure ends in null rather than an exception.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

public class BitmapUtil {
    // a bundled image, read from the app's assets by name; null when there is none
    public static Bitmap getBitmap(Context context, String name) {
        InputStream in = null;
        // A missing asset or a read error becomes null, and the finally block still closes the
        // stream.
        try {
            in = context.getAssets().open(name);
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        } finally {
            IoUtils.close(in);
        }
    }

    /**
     * loadDrawable and getDrawable behave the same and both return null when the asset cannot be
     * decoded.
     */
    public static Drawable loadDrawable(Context context, String name) {
        Bitmap bitmap = getBitmap(context, name);
        if (bitmap == null) {
            return null;
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    public static Drawable getDrawable(Context context, String fileName) {
        Bitmap bitmap = getBitmap(context, fileName);
        if (bitmap == null) {
            return null;
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
