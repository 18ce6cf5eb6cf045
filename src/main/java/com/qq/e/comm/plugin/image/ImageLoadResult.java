/*
 * Carries the outcome of an image load: a decoded bitmap or animated Movie, the file it came from,
 * and whether it was served from cache. Instances are filled only through the nested Builder,
 * which writes straight into one private result object.
 */
package com.qq.e.comm.plugin.image;

import android.graphics.Bitmap;
import android.graphics.Movie;

import java.io.File;

public class ImageLoadResult {
    private Movie movie;
    private Bitmap bitmap;
    private boolean fromCache;
    private File file;

    public Movie getMovie() {
        return movie;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public File getFile() {
        return file;
    }

    /**
     * build returns that same object each time and does not copy it, so a setter called after
     * build still changes a result already handed out.
     */
    public static class Builder {
        private final ImageLoadResult result = new ImageLoadResult();

        public Builder setMovie(Movie movie) {
            result.movie = movie;
            return this;
        }

        public Builder setBitmap(Bitmap bitmap) {
            result.bitmap = bitmap;
            return this;
        }

        public Builder setFromCache(boolean fromCache) {
            result.fromCache = fromCache;
            return this;
        }

        public Builder setFile(File file) {
            result.file = file;
            return this;
        }

        public ImageLoadResult build() {
            return result;
        }
    }
}
