/*
 * Draws a row of star images showing a rating. init loads empty, half and full star bitmaps,
 * defaults to five stars, a rating of 5 and a 3 dp gap, then builds the row. setStarSize and
 * setRating clear and rebuild the child ImageViews through addStars, which picks each star's
 * bitmap from the rating. onMeasure sizes the view from star count, size and gap rather than from
 * the children.
 */
package com.vivo.ad.appinfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import obfuscation.strings.strings.codec.codec.StringDecoder;
import obfuscation.strings.strings.codec.codec.StringDecoder3;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.DensityUtil;

public class StarRatingView extends LinearLayout {
    private float rating;
    private int starMargin;
    private int starCount;
    private int starWidth;
    private int starHeight;
    private Bitmap emptyStar;
    private Bitmap halfStar;
    private Bitmap fullStar;
    /**
     * When true the first star gets no left margin; it is read only in addStars, so set it before
     * a size or rating change.
     */
    private boolean firstNoMargin = false;

    public StarRatingView(Context context) {
        this(context, null);
    }

    public StarRatingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarRatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        setOrientation(HORIZONTAL);

        emptyStar = BitmapUtil.getBitmap(context, StringDecoder3.timer((new byte[] {}), 226));
        fullStar = BitmapUtil.getBitmap(context, StringDecoder.timer((new byte[]{}), 168));
        halfStar = BitmapUtil.getBitmap(context, StringDecoder.timer((new byte[]{}), 65));

        // The default star size is the empty bitmap's pixel size; setStarSize replaces it with
        // dp-converted values.
        starWidth = emptyStar.getWidth();
        starHeight = emptyStar.getHeight();
        starCount = 5;
        rating = 5;
        starMargin = DensityUtil.dp2px(context, 3f);

        addStars(getContext());
    }

    public void setStarSize(int width,int height) {
        // Non-positive sizes keep the current size, but the row is still rebuilt.
        if(width > 0 && height > 0) {
            starWidth = DensityUtil.dp2px(getContext(), width);
            starHeight = DensityUtil.dp2px(getContext(), height);
        }
        removeAllViews();
        addStars(getContext());
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With 5 stars of 30 px and a 9 px gap, the width is 150 + 36 + 10 = 196 px; the height is
        // one star.
        setMeasuredDimension(starCount*starWidth + (starCount-1)*starMargin +10, starHeight);
    }

    public void setFirstNoMargin(boolean firstNoMargin) {
        this.firstNoMargin = firstNoMargin;
    }

    public void setRating(float rating) {
        // Clamps into [4, starCount]: 6 becomes 5, 2.5 becomes 4, and 4.5 stays.
        if(rating > starCount){
            this.rating = starCount;
        } else if(rating < 4) {
            this.rating = 4;
        } else {
            this.rating = rating;
        }
        removeAllViews();
        addStars(getContext());
    }

    private void addStars(Context context) {

        for (int i = 0; i < starCount; i++) {
            ImageView star = new ImageView(context);


            LayoutParams layoutParams = new LayoutParams(starWidth, starHeight);
            if(!firstNoMargin || i >0) {
                layoutParams.leftMargin = starMargin;
            }

            // Within a star's span: below 0.3 is empty, 0.3..0.7 is half, above is full
            if (rating > i + 1) {
                // With a rating of 4.5, stars 0 to 3 are full here, and star 4 takes the half
                // branch because 4.5 lies in 4.3..4.7.
                star.setImageBitmap(fullStar);
            } else if (rating < i + 0.3f) {

                star.setImageBitmap(emptyStar);
            } else if (rating >= i + 0.3f && rating <= i + 0.7f) {

                star.setImageBitmap(halfStar);
            } else {

                // Reached when the rating is above i + 0.7 and at most i + 1; for example, 4.8 at
                // i = 4 shows a full last star.
                star.setImageBitmap(fullStar);
            }
            addView(star, layoutParams);
        }


    }
}
