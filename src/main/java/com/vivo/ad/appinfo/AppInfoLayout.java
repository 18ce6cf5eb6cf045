/*
 * Builds a centered vertical card in code that shows an app's icon, title, a description and a
 * hidden action label. Below them sits a row with a star rating, a download count and an app size,
 * split by thin dividers. Every constructor chains to initViews, which creates all children once,
 * so the setters only change text, images or visibility on views that already exist.
 * showActionText hides the description and shows the action label in its place. Clicks on the icon
 * are passed to an AdClickCallback with screen coordinates.
 */
package com.vivo.ad.appinfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.view.ADWidgetClickListener;
import com.vivo.ad.view.AdImageView;
import com.vivo.mobilead.model.click.AdClickInfo;
import com.vivo.mobilead.unified.base.callback.AdClickCallback;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.DensityUtil;

import java.io.File;

import obfuscation.strings.runtime.codec.decoder.StringDecoder;
import obfuscation.strings.runtime.codec.decoder.StringDecoder3;

/**
 * Every constructor ends in initViews, so the child views exist before any setter or getter can
 * run.
 */
public class AppInfoLayout extends LinearLayout {
    private AdImageView iconView;
    private TextView titleView;
    private TextView descView;
    private LinearLayout scoreLayout;
    private StarRatingView starRating;
    private TextView downloadCountView;
    private TextView appSizeView;
    private TextView actionView;

    /**
     * These hold the LayoutParams created in initViews, each of which already carries its top
     * margin.
     */
    private LayoutParams titleParams;
    private LayoutParams descParams;
    private LayoutParams scoreParams;
    private LayoutParams downloadParams;

    public AppInfoLayout(Context context) {
        this(context, null);
    }

    public AppInfoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Children are added to this layout in this order from top to bottom: icon, title,
     * description, action label, score row. The action label sits above the score row because
     * addActionButton runs before scoreLayout is added.
     */
    private void initViews(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        // icon
        iconView = new AdImageView(context, DensityUtil.dp2px(context, 16f));
        LayoutParams iconParams = new LayoutParams(DensityUtil.dp2px(context, 60f), DensityUtil.dp2px(context, 60f));
        iconView.setLayoutParams(iconParams);
        // title
        titleView = new TextView(context);
        titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = DensityUtil.dp2px(context, 17f);
        titleView.setLayoutParams(titleParams);
        // The single-line title is capped at 181dp and ends with an ellipsis, so a long name
        // cannot widen the card.
        titleView.setMaxWidth(DensityUtil.dp2px(context, 181f));
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSingleLine();
        titleView.setIncludeFontPadding(false);
        titleView.setTypeface(Typeface.create(StringDecoder.decode(new byte[]{}, 190), Typeface.NORMAL));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        titleView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 232)));

        // desc
        descView = new TextView(context);
        descParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descParams.topMargin = DensityUtil.dp2px(context, 10f);
        descView.setLayoutParams(descParams);
        // The size is given in pixels from dp2px, so it matches the 15dp the value names, without
        // going through the platform's dip unit as the title's 22 does.
        descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp2px(context, 15f));
        descView.setMaxLines(2);
        descView.setMaxWidth(DensityUtil.dp2px(context, 260f));
        descView.setAlpha(0.7f);
        descView.setGravity(Gravity.CENTER);
        descView.setIncludeFontPadding(false);
        descView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 140)));
        // 评分布局
        scoreLayout = new LinearLayout(context);
        scoreLayout.setOrientation(HORIZONTAL);
        scoreLayout.setGravity(Gravity.CENTER_VERTICAL);
        scoreParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        scoreParams.topMargin = DensityUtil.dp2px(context, 10f);
        scoreLayout.setLayoutParams(scoreParams);
        starRating = new StarRatingView(context);
        View line1 = new View(context);
        View line2 = new View(context);
        // line1 and line2 share one LayoutParams object, so both dividers are 1dp by 8dp with 8dp
        // margins on each side.
        LayoutParams lineParams = new LayoutParams(DensityUtil.dp2px(context, 1f),
                DensityUtil.dp2px(context, 8f));
        lineParams.leftMargin = DensityUtil.dp2px(context, 8f);
        lineParams.rightMargin = DensityUtil.dp2px(context, 8f);
        line1.setLayoutParams(lineParams);
        line1.setBackgroundColor(Color.parseColor(StringDecoder3.decode(new byte[]{}, 90)));
        line2.setLayoutParams(lineParams);
        line2.setBackgroundColor(Color.parseColor(StringDecoder3.decode(new byte[]{}, 51)));
        downloadCountView = new TextView(context);
        downloadCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp2px(context, 15f));
        downloadCountView.setTextColor(Color.parseColor(StringDecoder3.decode(new byte[]{}, 203)));
        Drawable downloadDrawable = BitmapUtil.loadDrawable(context, StringDecoder3.decode(new byte[]{}, 114));
        // If the drawable fails to load, the count shows as plain text with no end icon.
        // setCompoundDrawables draws a drawable only within the bounds already set on it, so
        // setBounds must come first.
        if (downloadDrawable != null) {
            downloadDrawable.setBounds(0, 0, DensityUtil.dp2px(context, downloadDrawable.getMinimumWidth())
                    , DensityUtil.dp2px(context, downloadDrawable.getIntrinsicHeight()));
            downloadCountView.setCompoundDrawables(null, null, downloadDrawable, null);
            downloadCountView.setCompoundDrawablePadding(DensityUtil.dp2px(context, 4f));
        }
        // size
        appSizeView = new TextView(context);
        appSizeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp2px(context, 15f));
        appSizeView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 136)));
        scoreLayout.addView(starRating);
        scoreLayout.addView(line1);
        scoreLayout.addView(downloadCountView);
        scoreLayout.addView(line2);
        scoreLayout.addView(appSizeView);
        // downloadParams, a 200dp by 41dp box with a 20dp top margin, is stored but is not given
        // to any view in this class.
        downloadParams = new LayoutParams(DensityUtil.dp2px(context, 200f),
                DensityUtil.dp2px(context, 41f));
        downloadParams.topMargin = DensityUtil.dp2px(context, 20f);
        addView(iconView);
        addView(titleView);
        addView(descView);
        addActionButton();
        addView(scoreLayout);
    }

    /**
     * The label is created GONE so that it takes no space until showActionText fills it. The same
     * actionParams object is set on the view and also passed to addView.
     */
    private void addActionButton(){
        actionView = new TextView(getContext());
        LayoutParams actionParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        actionParams.gravity = Gravity.CENTER;
        actionParams.topMargin = DensityUtil.dp2px(getContext(),10f);
        actionView.setLayoutParams(actionParams);
        actionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        actionView.setLines(1);
        actionView.setEllipsize(TextUtils.TruncateAt.END);
        actionView.setTypeface(Typeface.DEFAULT_BOLD);
        actionView.setPadding(DensityUtil.dp2px(getContext(),10f),0,DensityUtil.dp2px(getContext(),10f),0 );
        actionView.setVisibility(GONE);


        addView(actionView,actionParams);
    }

    public TextView getDescView() {
        return descView;
    }

    public TextView getTvTitle(){
        return titleView;
    }

    /**
     * The byte count is divided by 1024 using integer division before a fixed suffix is added. For
     * example, 5,242,880 gives 5120 and 1023 gives 0. Any exception thrown here is caught, and the
     * size text is left as it was.
     */
    public void setAppSize(long size) {
        try {
            appSizeView.setText(size / 1024 + StringDecoder3.decode(new byte[]{}, 127));
        } catch (Exception e) {
        }
    }

    public void setDesc(String desc) {
        descView.setText(desc);
    }

    public void setDownloadCount(String text) {
        downloadCountView.setText(text);
    }

    public void setIcon(Bitmap image) {
        iconView.setImageBitmap(image);
    }

    /**
     * Nothing is attached if callback is null. Only rawX, rawY and the click info are passed on;
     * the view-relative x and y and the triggered flag are dropped.
     */
    public void setIconClick(final AdClickCallback callback) {
        if (callback != null && iconView != null) {
            iconView.setOnADWidgetClickListener(new ADWidgetClickListener() {
                @Override
                public void onClick(View view, int x, int y, int rawX, int rawY, boolean triggered, AdClickInfo adClickInfo) {
                    callback.onClick(view, rawX, rawY, adClickInfo);
                }
            });
        }
    }

    /**
     * INVISIBLE is used rather than GONE, so a hidden score row still takes up its space and the
     * views above it do not move.
     */
    public void setLlScoreState(boolean visible) {
        if (visible) {
            scoreLayout.setVisibility(View.VISIBLE);
        } else {
            scoreLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The value goes to starRating as it is, with no clamping or rounding in this class.
     */
    public void setScore(float score) {
        starRating.setRating(score);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * The description is set to GONE, so the action label takes its place in the column. No method
     * in this class shows the description again or hides the label.
     */
    public void showActionText(SpannableStringBuilder spannableStringBuilder){
        actionView.setText(spannableStringBuilder);
        actionView.setVisibility(VISIBLE);
        descView.setVisibility(GONE);
    }

    /**
     * iconView.loadImage is given both the raw bytes and the target file.
     */
    public void saveIconToFile(byte[] iconRes, File file){
        iconView.loadImage(iconRes,file);
    }

    /**
     * This has the same effect as setLlScoreState(false).
     */
    public void hideScoreLayout(){
        scoreLayout.setVisibility(INVISIBLE);
    }
}
