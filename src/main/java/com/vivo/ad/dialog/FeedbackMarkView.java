/*
 * A small tappable mark shown on an ad; a tap opens an item list dialog for that ad. The builder
 * gathers the ad model, placement id and optional dialog listeners, and build hands it to the
 * private constructor, which styles the view and copies those values in through update. update can
 * later point the same view at another builder's values, and onClick reads whatever update copied
 * last.
 */
package com.vivo.ad.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.util.DensityUtil;

// the ad mark of an ad dialog; a tap on it opens the feedback list of the ad
public class FeedbackMarkView extends View implements View.OnClickListener {
    private AdItem model;
    private String posId;
    private DialogInterface.OnShowListener showListener;
    private DialogInterface.OnDismissListener dismissListener;

    private FeedbackMarkView(FeedbackMarkViewBuilder builder) {
        super(builder.context);
        GradientDrawable background = new GradientDrawable();
        // Semi-transparent black fill with 3 dp corners; the minimum size below keeps the mark at
        // least 24 by 14 dp even with no content.
        background.setColor(0x66000000);
        background.setCornerRadius(DensityUtil.dp2px(builder.context, 3));
        setBackground(background);
        setMinimumWidth(DensityUtil.dp2px(builder.context, 24));
        setMinimumHeight(DensityUtil.dp2px(builder.context, 14));
        setOnClickListener(this);
        // Must run after the styling above so the fields are set before the first tap can reach
        // onClick.
        update(builder);
    }

    public void update(FeedbackMarkViewBuilder builder) {
        // Replaces all four values at once, including setting a listener back to null when the new
        // builder has none.
        this.model = builder.model;
        this.posId = builder.posId;
        this.showListener = builder.showListener;
        this.dismissListener = builder.dismissListener;
    }

    @Override
    public void onClick(View v) {
        // A new dialog is built on each tap from the fields last set by update; listeners never
        // set on the builder are passed as null.
        new ItemListDialog.Builder(getContext())
                .setModel(model)
                .setScene(posId)
                .setOnShowListener(showListener)
                .setOnDismissListener(dismissListener)
                .showCentered();
    }

    public static class FeedbackMarkViewBuilder {
        private final Context context;
        private final AdItem model;
        private final String posId;
        /**
         * Optional; they stay null unless their setters are called before build.
         */
        private DialogInterface.OnShowListener showListener;
        private DialogInterface.OnDismissListener dismissListener;

        public FeedbackMarkViewBuilder(Context context, AdItem model, String posId) {
            this.context = context;
            this.model = model;
            this.posId = posId;
        }

        public FeedbackMarkViewBuilder setShowListener(DialogInterface.OnShowListener listener) {
            this.showListener = listener;
            return this;
        }

        public FeedbackMarkViewBuilder setDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public FeedbackMarkView build() {
            return new FeedbackMarkView(this);
        }
    }
}
