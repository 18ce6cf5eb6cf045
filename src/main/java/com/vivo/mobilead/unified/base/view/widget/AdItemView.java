/*
 * Builds a vertically stacked ad tile (a square image, a one-line title and a fixed-size action
 * button) and fills it from an AdItem. The constructors lay out the children once through
 * initView. bindData then sets the text and picks the image either from the resource cache right
 * away or through an asynchronous loader whose result is posted back to this view. Clicks on the
 * image and the button go to one ItemClickListener along with this tile's position. onTouchEvent
 * keeps the last release coordinates, which the static accessors expose to other code.
 */
package com.vivo.mobilead.unified.base.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.appinfo.DrawableUtil;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.view.ADWidgetClickListener;
import com.vivo.ad.view.AdButtonView;
import com.vivo.ad.view.AdImageView;
import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.model.click.AdClickInfo;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.ItemClickListener;
import com.vivo.mobilead.util.AdInfoUtil;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.DensityUtil;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.loader.ResourceLoader;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

import protect.strings.runtime.codec.decoder.StringDecoder;
import protect.strings.runtime.codec.decoder.StringDecoder3;

public class AdItemView extends LinearLayout {
    private TextView title;
    private AdImageView image;
    private AdButtonView button;
    /**
     * Set only on ACTION_UP in onTouchEvent. The down fields hold view-relative coordinates and
     * the up fields hold raw screen coordinates, so all four describe the same release point.
     */
    private float downXaoo;
    private float downYaoo;
    private float upXaoo;
    private float upYaoo;
    /**
     * Stays 0 unless the (Context, int) constructor is used; it is passed to the listener so the
     * listener can tell tiles apart.
     */
    private int position;
    private ItemClickListener itemClickListener;
    private boolean isPad;

    /**
     * Delegates to the attribute constructor first, so the children already exist when position is
     * assigned.
     */
    public AdItemView(Context context, int position) {
        this(context, (AttributeSet)null);
        this.position = position;
    }

    public AdItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Orientation 1 is vertical and gravity 1 is horizontal centering, so the image, title and
        // button stack centered in the order they are added.
        this.setOrientation(1);
        this.setGravity(1);
        this.initView(context);
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Action 1 is ACTION_UP. The values are stored before the superclass handles the event, so
        // a click listener fired by this release sees them.
        if (event.getAction() == 1) {
            this.downXaoo = event.getX();
            this.downYaoo = event.getY();
            this.upXaoo = event.getRawX();
            this.upYaoo = event.getRawY();
        }

        return super.onTouchEvent(event);
    }

    public void setOnADWidgetItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    private void initView(Context context) {
        // A device type of 1 from DensityUtil selects the larger icon size and the larger top
        // margin above the button.
        this.isPad = DensityUtil.getDeviceType(context) == 1;
        this.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (AdItemView.this.itemClickListener != null) {
                    AdItemView.this.itemClickListener.onItemClick(v, AdItemView.this.position, (int) AdItemView.this.upXaoo, (int) AdItemView.this.upYaoo, (int) AdItemView.this.downXaoo, (int) AdItemView.this.downYaoo, false, ((AdClickInfo) null).clickInfo);
                }

            }
        });
        // The second argument is a 13 dp value handed to AdImageView. With FIT_XY the bitmap is
        // stretched to fill the square box.
        this.image = new AdImageView(context, DensityUtil.dp2px(context, 13.0F));
        this.image.setScaleType(ImageView.ScaleType.FIT_XY);
        int imageSize;

        // Calculate image size based on device type
        if (this.isPad) {
            imageSize = DensityUtil.dp2px(context, 58.3F);
        } else {
            imageSize = DensityUtil.dp2px(context, 48.6F);
        }

        // Create layout params for the image view
        LayoutParams imageLayoutParams = new LayoutParams(imageSize, imageSize);
        // The listener field is read when the click happens, not captured here.
        // setOnADWidgetItemClickListener may therefore be called after construction, and a null
        // listener simply drops the click.
        this.image.setOnADWidgetClickListener(new ADWidgetClickListener() {
            @Override
            public void onClick(View view, int clickAreaType, int clickPosId, int downX, int downY, boolean reyunClick, AdClickInfo adClickInfo) {
                if (AdItemView.this.itemClickListener != null) {
                    AdItemView.this.itemClickListener.onItemClick(view, AdItemView.this.position, clickAreaType, clickPosId, downX, downY, reyunClick, adClickInfo);
                }

            }
        });
        this.title = new TextView(context);
        this.title.setTextSize(1, 12.0F);
        // The title is limited to five ems on a single line, with an ending ellipsis for longer
        // text.
        this.title.setMaxEms(5);
        this.title.setMaxLines(1);
        this.title.setEllipsize(TextUtils.TruncateAt.END);
        this.title.setTextColor(Color.parseColor(StringDecoder3.decode(new byte[]{},75)));
        LayoutParams textLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textLayoutParams.topMargin = DensityUtil.dp2px(context, 6.0F);
        this.button = new AdButtonView(context);
        this.button.setBackground(DrawableUtil.createRoundRectDrawable(context, 12.0F, StringDecoder3.decode(new byte[]{},103)));
        this.button.setTextSize(1, 13.0F);
        this.button.setTextColor(Color.parseColor(StringDecoder3.decode(new byte[]{},143)));
        // Gravity 17 centers the label both ways within the fixed 67 by 24 dp button. Dropping the
        // font padding keeps the text vertically centered in that small height.
        this.button.setGravity(17);
        this.button.setIncludeFontPadding(false);
        LayoutParams buttonLayoutParams = new LayoutParams(DensityUtil.dp2px(context, 67.0F), DensityUtil.dp2px(context, 24.0F));
        buttonLayoutParams.topMargin = DensityUtil.dp2px(context, 6.0F);
        // Pad layouts get 8 dp above the button; all others get 6 dp.
        if (this.isPad) {
            buttonLayoutParams.topMargin = DensityUtil.dp2px(context, 8.0F);
        } else {
            buttonLayoutParams.topMargin = DensityUtil.dp2px(context, 6.0F);
        }

        this.button.setOnADWidgetClickListener(new ADWidgetClickListener() {
            @Override
            public void onClick(View view, int clickAreaType, int clickPosId, int downX, int downY, boolean reyunClick, AdClickInfo adClickInfo) {
                if (AdItemView.this.itemClickListener != null) {
                    AdItemView.this.itemClickListener.onItemClick(view, AdItemView.this.position, clickAreaType, clickPosId, downX, downY, reyunClick, adClickInfo);
                }

            }
        });
        // The add order sets the vertical order: image, then title, then button.
        this.addView(this.image, imageLayoutParams);
        this.addView(this.title, textLayoutParams);
        this.addView(this.button, buttonLayoutParams);
    }

    /**
     * A null item leaves the current content untouched.
     */
    public void bindData(AdItem adItem) {
        if (adItem == null) {
            return;
        }

        String imageUrl = AdInfoUtil.getImageUrl(adItem);
        String titleText = AdInfoUtil.getTitle(adItem);
        String buttonText = AdInfoUtil.getDownloadButtonText(this.getContext(), adItem);
        boolean hasSuffix = false;
        // Only URLs ending in the decoded suffix go through the asynchronous loader. Empty URLs
        // and all others take the synchronous cache path.
        if (!TextUtils.isEmpty(imageUrl) && imageUrl.endsWith(StringDecoder3.decode(new byte[]{},3))) {
            hasSuffix = true;
        }

        if (!hasSuffix) {
            Bitmap bitmap = ResourceCache.getInstance().getBitmap(imageUrl);
            // On a cache miss, a bitmap from BitmapUtil is shown instead of keeping the previous
            // image.
            if (bitmap == null) {
                this.image.setImageBitmap(BitmapUtil.getBitmap(this.getContext(), StringDecoder3.decode(new byte[]{},154)));
            } else {
                this.image.setImageBitmap(bitmap);
            }
        } else {
            ResourceLoader.getInstance().load(imageUrl, new ImageLoadCallback() {
                @Override
                public void onSuccess(String url, final byte[] data, final File file) {
                    // Loader callbacks may arrive off the UI thread, so the image update is posted
                    // to this view's message queue.
                    AdItemView.this.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            AdItemView.this.image.loadImage(data, file);
                        }
                    });
                }

                @Override
                public void onFailed(VivoAdError error) {
                    // A failed load also falls back to a bitmap from BitmapUtil, posted the same
                    // way as a success.
                    AdItemView.this.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            AdItemView.this.image.setImageBitmap(BitmapUtil.getBitmap(AdItemView.this.getContext(), StringDecoder.decode(new byte[]{},116)));
                        }
                    });
                }
            });
        }

        // The text is set immediately, so on the asynchronous path the title and button appear
        // before the image.
        this.title.setText(titleText);
        this.button.setText(buttonText);
    }

    // Static accessor methods
    public static ItemClickListener getItemClickListener(AdItemView view) {
        return view.itemClickListener;
    }

    public static int getPosition(AdItemView view) {
        return view.position;
    }

    public static float getUpXaoo(AdItemView view) {
        return view.upXaoo;
    }

    public static float getUpYaoo(AdItemView view) {
        return view.upYaoo;
    }

    public static float getDownXaoo(AdItemView view) {
        return view.downXaoo;
    }

    public static float getDownYaoo(AdItemView view) {
        return view.downYaoo;
    }

    public static AdImageView getImage(AdItemView view) {
        return view.image;
    }
}
