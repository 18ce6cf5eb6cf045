/*
 * Builds a fixed-width ad dialog in code. The content column is a vertical LinearLayout inside a
 * RelativeLayout root, optionally beside a narrow feedback strip of three labels. The constructor
 * creates the shared views in a fixed order, and subclasses fill the middle through initAdContent
 * and initDialogViews. Picking a feedback label stores its index in selectedIndex and opens an
 * AdSubDialog. setMode later switches between the large and small close buttons by orientation.
 * When a PositionListener is set, the ad container's screen bounds are reported once the window is
 * shown.
 */
package com.vivo.ad.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.dialog.FeedbackMarkView;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.view.AdContainer;
import com.vivo.ad.view.AdDialogListener;
import com.vivo.ad.view.AdSubDialog;
import com.vivo.mobilead.listener.AdListener;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.DensityUtil;
import com.vivo.mobilead.util.DeviceUtils;
import com.vivo.mobilead.util.ErrorReporter;
import com.vivo.mobilead.util.FeedbackUtil;
import com.vivo.mobilead.util.ViewIdGenerator;
import com.vivo.mobilead.listener.ShowListenerWrapper;

import strings.decode.decode.core.core.StringDecoder;
import strings.decode.decode.core.core.StringDecoder3;

public abstract class BaseAdDialog extends Dialog implements DialogInterface.OnShowListener {
    public FeedbackMarkView feedbackMarkView;
    private OnShowListener showListener;
    private OnDismissListener dismissListener;
    public TextView titleView;
    public TextView messageView;
    public TextView descView;
    public TextView tagView;
    public TextView nameView;
    public Button closeButton;
    public TextView actionView;
    public TextView leftView;
    public TextView rightView;
    public DialogData dialogData;
    private Button closeButtonSmall;
    private FrameLayout closeButtonContainer;


    public AdItem adModel;
    public AdData adData;
    public String adPositionId;
    public AdDialogListener dialogListener;
    public AdContainer adContainer;
    public LinearLayout contentLayout;
    public RelativeLayout rootLayout;


    private int mode = 0;
    private float topMarginDefault = 20.0F;
    private float topMarginAlternate = 45.0F;
    private LinearLayout feedbackLayout;
    /**
     * Index of the tapped feedback label (0, 1 or 2, top to bottom), read by showSubDialog.
     */
    public int selectedIndex;//选择哪一个
    public int adType;

    /**
     * Fields are assigned before initLayout because FeedbackUtil.isFeedbackEnabled reads adModel
     * while the layout is built. adContainer must be non-null by the time initFeedbackMarkView
     * runs, so a subclass has to create it in initAdContent or initDialogViews. showListener and
     * dismissListener are still null at this point, so the mark view built here gets null
     * listeners.
     */
    public BaseAdDialog(Context context, AdItem adModel, AdData adData, DialogData dialogData, String posId, AdDialogListener adDialogListener, AdListener adListener, int adType) {
        super(context, android.R.style.Theme_Dialog);
        this.adType = adType;
        this.adListener = adListener;
        this.adModel = adModel;
        this.adPositionId = posId;
        this.adData = adData;
        this.dialogData = dialogData;
        this.dialogListener = adDialogListener;
        setCanceledOnTouchOutside(false);//设置点击外部是否可以取消窗口，默认true
        if (context instanceof Activity)
            setOwnerActivity((Activity) context);
        // Transparent window background, so only the views' own backgrounds are drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setFeatureDrawableAlpha(0, 0);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initLayout();
        initDialogViews();
        initFeedbackMarkView(adModel, context);
    }

    /**
     * Adds the strip to rootLayout itself, so rootLayout must already exist; initLayout creates it
     * first. The strip is 16dp wide with a 20dp top margin, or 10dp when getOrientation returns 2
     * (Configuration.ORIENTATION_LANDSCAPE).
     */
    private View createFeedbackView() {
        final int topMargin = DensityUtil.dp2px(getContext(), 20.0F);
        final int fbTopMargin = (2 == DensityUtil.getOrientation(getContext())) ? DensityUtil.dp2px(getContext(), 10.0F) : topMargin;
        feedbackLayout = new LinearLayout(getContext());
        feedbackLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dp2px(getContext(), 16.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = fbTopMargin;
        feedbackLayout.setLayoutParams(params);
        feedbackLayout.setId(ViewIdGenerator.generateId());

        float radius = DensityUtil.dp2px(getContext(), 3.0F);
        // Corner radii go in x/y pairs: top-left, top-right, bottom-right, bottom-left. Here only
        // the two left corners are rounded by 3dp and the right side is square.
        float[] topRadius = new float[]{radius, radius, 0,0, 0,0, radius, radius};
        {
            int padding = DensityUtil.dp2px(getContext(), 3.0F);

            // The label texts and colours for all three entries come from StringDecoder and
            // StringDecoder3. Each entry is a 10dip label with 3dp padding, and entries after the
            // first sit 4dp below the one above.
            TextView textView = new TextView(getContext());
            textView.setText(StringDecoder3.appContext(new byte[]{}, 181));
            textView.setId(ViewIdGenerator.generateId());
            textView.setTextColor(Color.parseColor(StringDecoder3.appContext(new byte[]{}, 176)));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            textView.setPadding(padding, padding, padding, padding);
            textView.setBackground(createBackground(Color.parseColor(StringDecoder3.appContext(new byte[]{}, 89)), topRadius));
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            feedbackLayout.addView(textView, params1);

            TextView textView2 = new TextView(getContext());
            textView2.setText(StringDecoder.timer(new byte[]{},20));
            textView2.setTextColor(Color.parseColor(StringDecoder3.appContext(new byte[]{}, 108)));
            textView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            textView2.setPadding(padding, padding, padding, padding);
            textView2.setBackground(createBackground(Color.parseColor(StringDecoder3.appContext(new byte[]{}, 235)), topRadius));
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params2.topMargin = DensityUtil.dp2px(getContext(), 4.0F);
            feedbackLayout.addView(textView2, params2);


            TextView textView3 = new TextView(getContext());
            textView3.setText(StringDecoder3.appContext(new byte[]{}, 4));
            textView3.setTextColor(Color.parseColor(StringDecoder.timer(new byte[]{},70)));
            textView3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            textView3.setPadding(padding, padding, padding, padding);
            textView3.setBackground(createBackground(Color.parseColor(StringDecoder3.appContext(new byte[]{}, 209)), topRadius));
            LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params3.topMargin = DensityUtil.dp2px(getContext(), 4.0F);
            feedbackLayout.addView(textView3, params3);

            rootLayout.addView(feedbackLayout);

            // Each label first records its index, then reports through ErrorReporter, then opens
            // the sub dialog. The index must be set first because showSubDialog passes
            // selectedIndex to showOption.
            textView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedIndex = 1;//选中的feedbackLayout
                    ErrorReporter.report(adModel, adPositionId);
                    handleSelection(BaseAdDialog.this);
                }
            });
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedIndex = 0;//选中的feedbackLayout
                    ErrorReporter.report(adModel, adPositionId);
                    handleSelection(BaseAdDialog.this);
                }
            });

            textView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedIndex = 2;//选中的feedbackLayout
                    ErrorReporter.report(adModel, adPositionId);
                    handleSelection(BaseAdDialog.this);
                }
            });
        }

        return feedbackLayout;
    }

    /**
     * Children are added to the vertical contentLayout in display order: the small close button at
     * the top, the subclass content in the middle, the large close button at the bottom. Swapping
     * these calls changes the stacking. dismissClickListener is a field initializer, so it is
     * already set when this runs inside the constructor.
     */
    private void initLayout() {
        rootLayout = new RelativeLayout(getContext());
        int width = DensityUtil.dp2px(getContext(), 266.67F);
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        if (FeedbackUtil.isFeedbackEnabled(adModel)) {
            View feedbackLayout = createFeedbackView();
            rootParams.addRule(RelativeLayout.ALIGN_LEFT);
            rootParams.addRule(RelativeLayout.ALIGN_TOP);
            // When feedback is enabled, the content column is laid out to the right of the strip,
            // which uses its generated id as the anchor.
            rootParams.addRule(RelativeLayout.RIGHT_OF, feedbackLayout.getId());
        }
        rootLayout.addView(contentLayout, rootParams);

        initSmallCloseButton();

        initAdContent();

        initCloseButton();
    }

    public Drawable createBackground(int color, float[] radius) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadii(radius);
        return shape;
    }

    /**
     * Static entry used by the feedback click handlers; it simply forwards to the dialog's
     * showSubDialog.
     */
    public static void handleSelection(BaseAdDialog dialog) {
        dialog.showSubDialog();
    }

    /**
     * The sub dialog's show and dismiss callbacks are routed to onDialogStateChanged(true/false),
     * so subclasses can react while it covers this dialog.
     */
    private void showSubDialog() {
        AdSubDialog adSubDialog = new AdSubDialog(getContext(), adModel, adPositionId);
        adSubDialog.setListener(new AdSubDialog.SubDialogListener() {
            @Override
            public void dismiss() {
                onDialogStateChanged(false);
            }

            @Override
            public void onShow() {
                onDialogStateChanged(true);
            }

        });
        adSubDialog.showOption(selectedIndex);
    }

    /**
     * No-op hook for subclasses; showing is true when the sub dialog appears and false when it is
     * dismissed.
     */
    public void onDialogStateChanged(boolean showing) {
    }

    /**
     * No-op hook for subclasses; no code here calls it.
     */
    public void onFeedbackChanged(boolean visible) {
    }

    /**
     * A 33dp button centred 27dp below the content, dismissing the dialog. It stays visible until
     * updateLayout hides it.
     */
    public void initCloseButton() {
        closeButton = new Button(getContext());
        closeButton.setBackgroundDrawable(BitmapUtil.loadDrawable(getContext(), StringDecoder.timer(new byte[]{},94)));
        int size = DensityUtil.dp2px(getContext(), 33.0F);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.topMargin = DensityUtil.dp2px(getContext(), 27.0F);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        closeButton.setLayoutParams(params);
        contentLayout.addView(closeButton);
        closeButton.setOnClickListener(dismissClickListener);
    }

    /**
     * The 15.33dp icon is made non-clickable so taps fall through to its 25dp container, which
     * holds the dismiss listener; this gives a larger touch area than the icon.
     */
    public void initSmallCloseButton() {

        FrameLayout.LayoutParams btnParams = new FrameLayout.LayoutParams(DensityUtil.dp2px(getContext(), 15.33F), DensityUtil.dp2px(getContext(), 15.33F));
        btnParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        closeButtonSmall = new Button(getContext());
        closeButtonSmall.setClickable(false);
        closeButtonSmall.setBackgroundDrawable(BitmapUtil.loadDrawable(getContext(), StringDecoder.timer(new byte[]{},4)));
        closeButtonSmall.setLayoutParams(btnParams);


        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(DensityUtil.dp2px(getContext(), 25.0F), DensityUtil.dp2px(getContext(), 25.0F));
        containerParams.gravity = Gravity.RIGHT;
        closeButtonContainer = new FrameLayout(getContext());
        closeButtonContainer.setLayoutParams(containerParams);
        closeButtonContainer.addView(closeButtonSmall);
        contentLayout.addView(closeButtonContainer);

        closeButtonContainer.setOnClickListener(dismissClickListener);
    }
    public View.OnClickListener dismissClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    /**
     * Runs only from setMode, so both close buttons stay visible until a mode is set. Mode 0 in
     * portrait: large button, feedback strip at 20dp. Mode 0 in landscape: small corner button,
     * strip at 45dp. Mode 1: always the large button, 27dp below in portrait or 13dp in landscape,
     * strip at 20dp. Any other mode value changes nothing.
     */
    public void updateLayout() {
        int size = DensityUtil.dp2px(getContext(), 33.0F);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        int screenDirection = DensityUtil.getOrientation(getContext());
        if (mode == 0) {
            if (Configuration.ORIENTATION_PORTRAIT == screenDirection) {
                //竖屏
                params.topMargin = DensityUtil.dp2px(getContext(), 27.0F);
                params.gravity = Gravity.CENTER_HORIZONTAL;
                closeButton.setLayoutParams(params);
                closeButton.setVisibility(View.VISIBLE);
                closeButtonContainer.setVisibility(View.GONE);
                setTopMargin(topMarginDefault);
            } else {
                // 横屏
                closeButtonContainer.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.GONE);
                setTopMargin(topMarginAlternate);
            }
        } else if (mode == 1) {
            closeButton.setVisibility(View.VISIBLE);
            closeButtonContainer.setVisibility(View.GONE);
            if (Configuration.ORIENTATION_PORTRAIT == screenDirection) {
                //竖屏
                params.topMargin = DensityUtil.dp2px(getContext(), 27.0F);
            } else {
                params.topMargin = DensityUtil.dp2px(getContext(), 13.0F);
            }
            params.gravity = Gravity.CENTER_HORIZONTAL;
            closeButton.setLayoutParams(params);
            setTopMargin(topMarginDefault);
        }
    }


    public abstract void initAdContent();

    public abstract void initDialogViews();


    @Override
    public void onShow(DialogInterface dialog) {
        if (positionListener != null && adContainer != null) {
            int[] outLocation = DeviceUtils.getLocationOnScreen(adContainer);
            int[] outSize = DeviceUtils.getViewSize(adContainer);

            if (outLocation != null && outLocation.length > 1 && outSize != null && outSize.length > 1) {
                positionListener.onPositionChanged(dialog, outLocation[0], outLocation[1], outSize[0] + outLocation[0], outSize[1] + outLocation[1]);
            }
        }
    }

    /**
     * If a mark view already exists it is updated from the builder rather than added again. This
     * lets a later call pass listeners set after construction. A new mark view is pinned to
     * adContainer's right edge.
     */
    public void initFeedbackMarkView(AdItem adModel, Context context) {
        FeedbackMarkView.FeedbackMarkViewBuilder builder = new FeedbackMarkView.FeedbackMarkViewBuilder(context, adModel, adPositionId);
        builder.setShowListener(showListener);
        builder.setDismissListener(dismissListener);
        if (feedbackMarkView == null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            feedbackMarkView = builder.build();
            feedbackMarkView.setId(ViewIdGenerator.generateId());
            adContainer.addView(feedbackMarkView, params);
        } else {
            feedbackMarkView.update(builder);
        }
    }

    public void setDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setShowListener(OnShowListener showListener) {
        this.showListener = showListener;
    }

    /**
     * Stores the mode and immediately reapplies button visibility and the strip margin for the
     * current orientation.
     */
    public void setMode(int mode) {
        this.mode = mode;
        updateLayout();
    }

    public PositionListener positionListener;

    /**
     * Replaces any OnShowListener previously set on the dialog with a wrapper around this dialog,
     * so onShow can report positions.
     */
    public void setPositionListener(PositionListener listener) {
        this.positionListener = listener;
        // 在window show时，才可以获取到 AdContainer 的位置
        setOnShowListener(new ShowListenerWrapper<>(this));
    }

    public interface PositionListener {
        public void onPositionChanged(DialogInterface dialog, int left, int top, int right, int bottom);
    }

    /**
     * Takes dp and converts it to pixels. Does nothing when feedback is disabled for adModel or
     * the strip was never created.
     */
    public void setTopMargin(float margin) {
        if (!FeedbackUtil.isFeedbackEnabled(adModel)) {
            return;
        }

        if (feedbackLayout != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) feedbackLayout.getLayoutParams();
            params.topMargin = DensityUtil.dp2px(getContext(), margin);
            feedbackLayout.setLayoutParams(params);
        }
    }

    public AdListener adListener;
}
