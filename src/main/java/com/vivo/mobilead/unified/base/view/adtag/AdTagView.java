/*
 * Builds a horizontal ad tag from a fixed-size icon and a framed two-line text label, fills the
 * label from an ad item, and forwards clicks along with the last touch position. The two-argument
 * constructor first chains to the three-argument one, which installs the click listener, and then
 * creates the child views. onTouchEvent stores coordinates on each release, and the click listener
 * passes those stored values to the listener set through setDownloadListener. bindAd decides for
 * each ad whether the text part is shown or set to GONE.
 */
package com.vivo.mobilead.unified.base.view.adtag;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdData;
import com.vivo.ad.colors.ColorUtils;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.model.click.AdClickInfo;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.DownloadListener;
import com.vivo.mobilead.util.AdInfoUtil;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.DensityUtil;
import com.vivo.mobilead.util.PackageUtil;

import strcipher.runtime.runtime.decode.decode.StringDecoder;
import strcipher.runtime.runtime.decode.decode.StringDecoder3;

public class AdTagView extends LinearLayout {

    private ImageView icon;
    private ViewGroup container;
    private TextView label;

    /**
     * Positions of the most recent ACTION_UP, as raw screen coordinates and as view-local
     * coordinates; they stay zero until the first release.
     */
    private float touchRawX;
    private float touchRawY;
    private float touchX;
    private float touchY;
    /**
     * Null until setDownloadListener is called; clicks do nothing while it is null.
     */
    private DownloadListener downloadListener;

    public AdTagView(Context context) {
        this(context, null);
    }

    public AdTagView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        // Runs after the chained constructor returns, so the click listener already exists; the
        // icon is added first and so sits left of the container.
        setOrientation(LinearLayout.HORIZONTAL);
        icon = new ImageView(context);
        icon.setBackground(new BitmapDrawable(context.getResources(), BitmapUtil.getBitmap(context,
                StringDecoder3.decode(new byte[]{}, 256-229))));
        // The icon is 52dp wide and 60dp tall; the container uses the same 60dp height so both
        // parts line up.
        LayoutParams paramsIcon = new LayoutParams(DensityUtil.dp2px(context, 52)
                , DensityUtil.dp2px(context, 60));
        addView(icon, paramsIcon);
        container = new FrameLayout(context);
        // A 6dp right padding keeps the text away from the container's right edge.
        container.setPadding(0, 0, DensityUtil.dpToPx(context, 6), 0);
        container.setBackground(new BitmapDrawable(context.getResources(),BitmapUtil.getBitmap(context,
                StringDecoder.decode(new byte[]{}, 256-116))));
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtil.dp2px(context, 60)));
        label = new TextView(context);
        label.setTextColor(ColorUtils.parseColor(StringDecoder3.decode(new byte[]{}, 233)));
        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        label.setGravity(Gravity.CENTER_VERTICAL);
        // A 36dp maximum width with exactly two lines makes a long name wrap onto the second line
        // instead of widening the tag.
        label.setMaxWidth(DensityUtil.dpToPx(context, 36));
        label.setLines(2);
        FrameLayout.LayoutParams paramsTxt = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        paramsTxt.gravity = Gravity.CENTER;
        ((FrameLayout) container).addView(label, paramsTxt);
    }

    public AdTagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloadListener != null) {
                    downloadListener.onDownloadClick(v, touchRawX, touchRawY, touchX, touchY,
                            ((AdClickInfo) null).triggerType);
                }
            }
        });
    }

    public void setDownloadListener(DownloadListener listener) {
        downloadListener = listener;
    }

    /**
     * Only the icon is affected; the container background keeps its own scaling.
     */
    public void setScaleType(ImageView.ScaleType scaleType) {
        icon.setScaleType(scaleType);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Coordinates are saved before calling super, because the click callback that reads them
        // is triggered from super's handling of the release.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            touchRawX = event.getRawX();
            touchRawY = event.getRawY();
            touchX = event.getX();
            touchY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    // Shows the app name only on vivo phones when the app is not installed; hides the tag otherwise.
    public void bindAd(AdItem adItem, Context context) {
        if (!SystemUtils.isVivoPhone()) {
            container.setVisibility(GONE);
            label.setVisibility(GONE);
            return;
        }
        if (adItem == null) {
            container.setVisibility(GONE);
            label.setVisibility(GONE);
            return;
        }
        boolean isCurrentAppSysYes = false;
        // H5 and rpk ads have no app to check, so isCurrentAppSysYes stays false for them; an app
        // ad with no app info checks an empty package name.
        if (!adItem.isH5Type() && !adItem.isRpkType()) {
            AdData landingConfig = adItem.getAppInfo();
            String packageName = landingConfig != null ? landingConfig.getPackageName() : "";
            isCurrentAppSysYes =  PackageUtil.isInstalled(context, packageName);
        }
        String name = "";
        if (!isCurrentAppSysYes && !adItem.isH5Type() && !adItem.isRpkType()) {
            // Appointment-type ads leave the name empty, as do app infos that fail
            // AdInfoUtil.isValid.
            if (!adItem.isAppointmentType()) {
                AdData appInfo = adItem.getAppInfo();
                if (AdInfoUtil.isValid(appInfo) && appInfo != null) {
                    name = appInfo.getAppName();
                }
            }
        }
        // An empty name hides both the container and the label; the icon's visibility is untouched
        // in every branch.
        if (!TextUtils.isEmpty(name)) {
            label.setText(name);
        } else {
            container.setVisibility(GONE);
            label.setVisibility(GONE);
        }
    }

}
