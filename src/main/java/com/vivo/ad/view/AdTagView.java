/*
 * Horizontal ad mark: an optional 12 dp icon, then one line of text made of the source name and
 * the mark text joined by a space. setTagInfo hides the icon when none is given and drops
 * whichever text part is empty, or drops the mark when hideTag is set. The background, text size
 * and color are set separately through their own setters.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.util.DensityUtil;

/**
 * 广告标记：来源图标、来源名与“广告”字样。
 */
public class AdTagView extends LinearLayout {
    private ImageView iconView;
    private TextView textView;

    public AdTagView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 3 dp padding on both sides, reused below as the gap between the icon and the text.
        int padding = DensityUtil.dpToPx(context, 3f);
        setPadding(padding, 0, padding, 0);
        iconView = new ImageView(context);
        // Hidden until setTagInfo gets a bitmap, so a tag without an icon takes no space.
        iconView.setVisibility(GONE);
        int iconSize = DensityUtil.dpToPx(context, 12f);
        LayoutParams iconParams = new LayoutParams(iconSize, iconSize);
        iconParams.rightMargin = padding;
        addView(iconView, iconParams);
        textView = new TextView(context);
        textView.setSingleLine();
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTagBackground(Drawable drawable) {
        setBackground(drawable);
    }

    public void setTextStyle(int sizeDp, int color) {
        // The size is read in dp rather than sp, so it does not follow the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
        textView.setTextColor(color);
    }

    // icon and name of the ad's source, then the ad mark; hideTag leaves the mark out
    public void setTagInfo(Bitmap icon, String name, String tag, boolean hideTag) {
        iconView.setImageBitmap(icon);
        iconView.setVisibility(icon == null ? GONE : VISIBLE);
        // Name N and mark T give "N T"; an empty name gives "T"; hideTag or an empty mark gives
        // "N"; both missing gives empty text.
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(name)) {
            text.append(name);
        }
        if (!hideTag && !TextUtils.isEmpty(tag)) {
            // The space is added only between two parts, so there is never a leading space.
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(tag);
        }
        textView.setText(text);
    }
}
