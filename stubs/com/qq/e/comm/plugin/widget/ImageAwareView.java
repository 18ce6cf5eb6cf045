// Stand-in for the ad SDK's GIF-capable image view.
package com.qq.e.comm.plugin.widget;

import android.content.Context;
import android.graphics.Movie;
import android.widget.ImageView;

public class ImageAwareView extends ImageView {
    public ImageAwareView(Context context) {
        super(context);
    }

    public void setMovie(Movie movie) {
    }
}
