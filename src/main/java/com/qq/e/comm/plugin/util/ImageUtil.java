/*
 * Decodes bitmaps from resources, files and byte arrays, reads GIF files as Movie objects, and
 * encodes bitmaps to PNG bytes. File decoding runs in two passes: it first reads only the image
 * bounds, then computeTargetSize picks a target size from the ImageView, then
 * calculateInSampleSize picks a downsampling factor. The real decode follows, and it is optionally
 * rescaled to the exact target when DecodeSize.crop is set. Decode failures are logged and give
 * null rather than throwing.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qq.e.comm.managers.GDTADManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

import stringguard.runtime.internal.text.decoder.StringDecoder;
import stringguard.runtime.internal.text.decoder.StringDecoder3;

public class ImageUtil {

    /**
     * Returns the larger of the two rounded shrink ratios, or 1 when the image already fits. For
     * example, a 1200x800 image with a 400x300 target gives ratios 3.0 and 2.67, which round to 3
     * and 3, so the result is 3.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int width = options.outWidth;
        int height = options.outHeight;
        float xScale = width * 1.0f / reqWidth;
        float yScale = height * 1.0f / reqHeight;
        return width <= reqWidth && height <= reqHeight ? 1 : Math.max(Math.round(xScale), Math.round(yScale));
    }

    /**
     * 通过资源id解析Bitmap对象
     *
     * @param ctx        上下文
     * @param drawableId 资源id
     * @return 不能解析时，返回 null
     */
    public static Bitmap decodeResource(Context ctx, int drawableId) {
        Bitmap bitmap = null;
        try {
            // A zero or negative id is not decoded, and null is returned.
            if (drawableId > 0) {
                bitmap = BitmapFactory.decodeResource(ctx.getResources(), drawableId);
            }
        } catch (Exception e) {
            GDTLogger2.error(e.getMessage(), e);
        }
        return bitmap;
    }

    /**
     * Each axis is scaled on its own, so the aspect ratio may change. The input instance is
     * returned unchanged when it is null, when a target side is 0, or when it already has the
     * target size.
     */
    private static Bitmap scaleBitmap(Bitmap bitmap, int dstWidth, int dstHeight) {
        if (bitmap == null || dstWidth == 0 || dstHeight == 0) {
            return bitmap;
        }
        int srcWidth = bitmap.getWidth();
        int srcHeight = bitmap.getHeight();
        if (srcWidth == dstWidth && dstHeight == srcHeight) {
            return bitmap;
        }

        Matrix matrix = new Matrix();
        matrix.postScale((float) dstWidth / (float) srcWidth, (float) dstHeight / (float) srcHeight);

        // Passing true enables bilinear filtering, which smooths the stretched result.
        return Bitmap.createBitmap(bitmap, 0, 0, srcWidth, srcHeight, matrix, true);
    }

    /**
     * 通过图像文件解析Bitmap对象
     *
     * @param file 图像文件
     * @param view 用于展示Bitmap的容器
     * @return 不能解析时，返回 null
     */
    public static Bitmap loadImageFile(File file, ImageView view) {
        // The file must be non-null, because its path is read before any check.
        return decodeSampledFile(file.getAbsolutePath(), view);
    }

    private static Bitmap decodeSampledFile(String pathName, ImageView view) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This bounds-only pass fills outWidth and outHeight without allocating pixels, so the
        // sample size can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        // RGB_565 uses two bytes per pixel and has no alpha, which halves memory compared with
        // ARGB_8888.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeFile(pathName, options);
        DecodeSize ds = computeTargetSize(view, options.outWidth, options.outHeight);
        int sampleSize = calculateInSampleSize(options, ds.getWidth(), ds.getHeight());
        options.inSampleSize = sampleSize;
        // Must be reset, or the second decode would again return only bounds and no bitmap.
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(pathName, options);
        // Exact rescaling is applied only when computeTargetSize flagged the image as larger than
        // the view along its fixed side.
        return ds.crop ? scaleBitmap(bitmap, ds.getWidth(), ds.getHeight()) : bitmap;
    }

    /**
     * 通过字节数组解析Bitmap对象
     *
     * @param bmpBytes 字节数组
     * @return 不能解析时，返回 null
     */
    public static Bitmap decodeByteArray(byte[] bmpBytes) {
        Bitmap bitmap = null;
        try {
            // A null or empty array skips decoding and returns null.
            if (bmpBytes != null && bmpBytes.length > 0) {
                bitmap = BitmapFactory.decodeByteArray(bmpBytes, 0, bmpBytes.length);
            }
        } catch (Exception e) {
            GDTLogger2.error(e.getMessage(), e);
        }
        return bitmap;
    }

    /**
     * The fields are written only by computeTargetSize. When crop is true, the decoded bitmap
     * should be scaled to exactly width by height.
     */
    public static class DecodeSize {
        private int width;
        private int height;
        private boolean crop;

        public final int getWidth() {
            return width;
        }

        public final int getHeight() {
            return height;
        }
    }

    /**
     * 通过图像文件解析Movie对象，通常用于解析gif格式图像
     *
     * @param file 图像文件
     * @return 不能解析时，返回 null
     */
    public static Movie decodeMovie(File file) {
        ByteArrayOutputStream baos = null;
        FileInputStream fis = null;
        Movie movie = null;
        long s = System.currentTimeMillis();
        // Files that fail the GIF header check are never read, so null is returned for them.
        if (isGifFile(file)) {
            try {
                fis = new FileInputStream(file);
                baos = new ByteArrayOutputStream(1024);
                byte[] bytes = new byte[1024];
                // The whole file is copied into memory in 1 KB chunks. The loop ends when read
                // returns -1 at end of file.
                for (int len; (len = fis.read(bytes)) > 0; ) {
                    baos.write(bytes, 0, len);
                }
                baos.flush();
                byte[] movieBytes = baos.toByteArray();
                movie = Movie.decodeByteArray(movieBytes, 0, movieBytes.length);
            } catch (Throwable e) {
                GDTLogger2.error(StringDecoder3.appContext(new byte[]{}, 23) + e.getMessage(), e);
            } finally {
                try {
                    if (fis != null) {
                        fis.close();
                    }
                } catch (Exception e2) {
                    GDTLogger2.error(e2.getMessage(), e2);
                }
                try {
                    if (baos != null) {
                        baos.close();
                    }
                } catch (Exception e3) {
                    GDTLogger2.error(e3.getMessage(), e3);
                }
            }
            if (movie != null) {
                long end = System.currentTimeMillis();
                float fileSize = ((float) file.length()) / 1024f;
                int width = movie.width();
                int height = movie.height();
                GDTLogger2.debug(String.format(StringDecoder3.appContext(new byte[0], 151),
                        fileSize, width, height, movie.duration(), end - s, file.getAbsoluteFile()), new Object[0]);
                // A decoded Movie with a zero width or height is treated as a failure and null is
                // returned.
                if (width == 0 || height == 0) {
                    GDTLogger2.debug(StringDecoder.timer(new byte[0], 7) + width + StringDecoder.timer(new byte[0], 199) + height);
                    return null;
                }
            }
        }
        return movie;
    }

    public static byte[] toPngBytes(Bitmap bitmap, boolean shouldRecycle) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        // Recycling happens after compression has finished. After this, the caller must not use
        // the bitmap again.
        if (shouldRecycle) {
            bitmap.recycle();
        }
        byte[] bytes = byteArrayOutputStream.toByteArray();

        try {
            byteArrayOutputStream.close();
        } catch (Exception e) {
            GDTLogger2.error(e.getMessage(), e);
        }

        return bytes;
    }

    /**
     * Returns true only when the first six bytes are a GIF87a or GIF89a signature. Any failure to
     * read or check them returns false.
     */
    public static boolean isGifFile(File file) {
        String errorMsg;
        if (file == null) {
            errorMsg = StringDecoder3.appContext(new byte[0], 209);
        } else if (!file.exists()) {
            errorMsg = file.getAbsolutePath() + StringDecoder.timer(new byte[0], 34);
        } else if (file.length() < 6) {
            errorMsg = file.getAbsolutePath() + StringDecoder3.appContext(new byte[0], 58) + file.length();
        } else {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(file);

                byte[] buffer = new byte[6];
                int readLength = fileInputStream.read(buffer);

                if (readLength < 6) {
                    errorMsg = file.getAbsolutePath() + StringDecoder3.appContext(new byte[0], 252)
                            + readLength + StringDecoder.timer(new byte[0], 48);
                } else {
                    // 文件头须为 GIF87a 或 GIF89a
                    if (buffer[0] == 'G' && buffer[1] == 'I' && buffer[2] == 'F'
                            && buffer[3] == '8' && (buffer[4] == '7' || buffer[4] == '9') && buffer[5] == 'a') {
                        return true;
                    }
                    // A header mismatch returns false directly and skips the error log at the end.
                    return false;
                }
            } catch (Exception e) {
                GDTLogger2.error(e.getMessage(), e);
                return false;
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (Exception e) {
                        GDTLogger2.error(e.getMessage(), e);
                    }
                }
            }
        }
        // Only the null, missing, too-short and short-read branches reach this point, and they
        // share this log line.
        GDTLogger2.debug(errorMsg);
        return false;
    }

    /**
     * Width and height are the image's own pixel dimensions. Each target side comes from the
     * view's measured size first, then from a positive layout-params size, then from the image
     * aspect ratio when one side is wrap_content. If none gives a value, the screen size is used.
     */
    public static DecodeSize computeTargetSize(ImageView view, int width, int height) {
        DecodeSize ds = new DecodeSize();
        int w = 0;
        int h = 0;
        if (view != null) {
            w = view.getWidth();
            h = view.getHeight();
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp != null) {
                if (w <= 0 && lp.width > 0) {
                    w = lp.width;
                }
                if (h <= 0 && lp.height > 0) {
                    h = lp.height;
                }
                // 一边为 wrap_content 时，按图片宽高比推算该边
                if (width > 0 && height > 0) {
                    if (w > 0 && lp.width != ViewGroup.LayoutParams.WRAP_CONTENT
                            && lp.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        // Example: a 1000x500 image in a view 400 wide with wrap_content height
                        // gives h = round(500*400/1000) = 200. Crop becomes true because 1000 >
                        // 400. This replaces any height measured earlier.
                        h = Math.round((height * w) / (float) width);
                        ds.crop = width > w;
                    } else if (h > 0 && lp.height != ViewGroup.LayoutParams.WRAP_CONTENT
                            && lp.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        w = Math.round((width * h) / (float) height);
                        ds.crop = height > h;
                    }
                }
            }
        }
        // A side still at 0 falls back to the screen size, so both target sides are normally
        // positive.
        Context appContext = GDTADManager.getInstance().getAppContext();
        ds.width = w > 0 ? w : ScreenUtil.getScreenWidth(appContext);
        ds.height = h > 0 ? h : ScreenUtil.getScreenHeight(appContext);
        return ds;
    }
}
