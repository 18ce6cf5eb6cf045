/*
 * Shows a rounded dialog listing an ad item's reasons so the user can pick one to report. show()
 * opens only for a live Activity context with a non-empty reason list, and shows a toast instead
 * when the item is already marked reported. Tapping a reason that has sub-items inserts a header
 * above the list and swaps the adapter to those sub-items; the header's back button restores the
 * top-level list. Tapping a reason without sub-items dismisses the dialog, shows the toast,
 * notifies the listener, sends the reason to ErrorReporter and marks the item reported. setData
 * must run before show(), as the Builder does.
 */
package com.vivo.ad.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.ReasonItem;
import com.vivo.mobilead.listener.DismissListenerWrapper;
import com.vivo.mobilead.listener.ShowListenerWrapper;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.DensityUtil;
import com.vivo.mobilead.util.ErrorReporter;
import com.vivo.mobilead.util.ViewIdGenerator;

import java.util.ArrayList;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder3;

public class ItemListDialog extends Dialog {
    private Context context;
    /**
     * Holds the list, plus the header at index 0 while sub-items are shown; a child count of 2 is
     * how resetList knows the header is present.
     */
    private MaxHeightLinearLayout contentLayout;
    private ListView listView;
    /**
     * Created on the first drill-down and reused afterwards; titleView is assigned at the same
     * time.
     */
    private View headerView;
    private TextView titleView;

    private String scene;
    private ItemSelectListener listener;
    private AdItem model;
    private ReasonListAdapter adapter;

    /**
     * The window and views are built here, before any data arrives, so setData can be called
     * later.
     */
    public ItemListDialog(@NonNull Context context, int gravity, float y) {
        super(context);
        this.context = context;
        initWindow(gravity, y);
    }

    /**
     * Casts context to Activity. It is reached only after show() has confirmed that type, either
     * from show() itself or from a selection inside the shown dialog.
     */
    private void showToast() {
        if (!((Activity) context).isFinishing()) {
            Toast toast = Toast.makeText(context, StringDecoder.timer(new byte[]{}, 32), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @Override
    public void show() {
        // Returns silently, with no toast, when the context is missing, is not an Activity or is
        // finishing, or when there are no reasons to list.
        if (context == null || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        if (model == null || model.getReasonItems() == null || model.getReasonItems().size() == 0) {
            return;
        }
        // An item can be reported once; later calls only repeat the toast.
        if (model.getReportState() != null && model.getReportState().isReported()) {
            showToast();
            return;
        }
        // Resetting first means a reopened dialog starts at the top level even if it was dismissed
        // while sub-items were shown.
        resetList();
        super.show();
    }

    private void resetList() {
        // Dropping the header before restoring the top-level items keeps the two in step: no
        // header is shown while top-level reasons are listed.
        if (headerView != null && contentLayout.getChildCount() == 2) {
            contentLayout.removeView(headerView);
        }
        adapter.setItems(model.getReasonItems());
    }

    private void initWindow(int gravity, float y) {
        // Window features are requested before setContentView at the end of this method, as
        // Android requires.
        setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setCanceledOnTouchOutside(true);
        Window window = this.getWindow();

        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // The y offset is given in dp and converted to pixels before being applied together
            // with the chosen gravity.
            lp.y = DensityUtil.dp2px(context, y);
            window.setGravity(gravity);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }

        // One white drawable with 10 dp corners backs both the container and the list.
        GradientDrawable itemListBackground = new GradientDrawable();
        itemListBackground.setShape(GradientDrawable.RECTANGLE);
        itemListBackground.setColor(0xFFFFFFFF);
        itemListBackground.setCornerRadius(DensityUtil.dp2px(context, 10));

        // Constructed with 249 dp converted to pixels, which serves as the layout's height limit.
        contentLayout = new MaxHeightLinearLayout(context, DensityUtil.dp2px(context, 249));
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackground(itemListBackground);

        adapter = new ReasonListAdapter(context);
        listView = new ListView(context);
        listView.setBackground(itemListBackground);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        // Items with a non-empty sub-item list drill down and all others are final choices; a null
        // item at the tapped position is ignored.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ReasonItem data = adapter.getItem(position);
                if (data != null) {
                    if (data.getSubItems() != null && data.getSubItems().size() != 0) {
                        addSectionHeader(data.getTitle(), data.getSubItems());
                    } else {
                        selectItem(data);
                    }
                }
            }
        });

        LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        contentLayout.addView(listView, listParams);

        // The content is fixed at 320 dp wide and wraps its height.
        setContentView(contentLayout, new ViewGroup.LayoutParams(DensityUtil.dp2px(context, 320),
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public void setData(AdItem model, String scene) {
        this.model = model;
        this.scene = scene;
    }

    public void setListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Dismisses before notifying, so the listener runs with the dialog already closed. Setting the
     * reported flag last makes any later show() display only the toast.
     */
    private void selectItem(ReasonItem data) {
        dismiss();
        showToast();
        if (listener != null) {
            listener.onSelected(data.getReason());
        }
        ErrorReporter.report(model, data.getReason(), scene);
        model.getReportState().setReported(true);
    }

    /**
     * A missing or empty sub-list, or an empty title, leaves the dialog unchanged, so the tap does
     * nothing.
     */
    private void addSectionHeader(String sectionTitle, ArrayList<ReasonItem> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        if (TextUtils.isEmpty(sectionTitle)) {
            return;
        }

        if (headerView == null) {
            headerView = createHeaderView();
        }

        // titleView exists only after createHeaderView has run, which is why the header is created
        // first.
        titleView.setText(sectionTitle);
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Index 0 puts the header above the list, giving the two-child state that resetList
        // checks.
        contentLayout.addView(headerView, 0, headerParams);

        adapter.showSubItems(list);
    }

    /**
     * Builds a row with a padded back-button area on the left, a single-line centered title to its
     * right that ends in an ellipsis, and a 0.5 dp divider below the title, indented 20.33 dp.
     * Taps are received by the padded area rather than only the 7.67 by 13.27 dp icon.
     */
    private View createHeaderView() {
        RelativeLayout headerView = new RelativeLayout(context);
        headerView.setPadding(0, 0, DensityUtil.dp2px(context, 20.33f), 0);

        int padding = DensityUtil.dip2px(context, 10);
        RelativeLayout backBtnLayout = new RelativeLayout(context);
        backBtnLayout.setId(ViewIdGenerator.generateId());
        backBtnLayout.setPadding(DensityUtil.dp2px(context, 20.33f), padding, padding, padding);

        ImageView backBtn = new ImageView(context);
        backBtn.setImageDrawable(BitmapUtil.loadDrawable(context, StringDecoder.timer(new byte[]{}, 180)));
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(DensityUtil.dp2px(context, 7.67f),
                DensityUtil.dp2px(context, 13.27f));
        backBtnLayout.addView(backBtn, backParams);
        RelativeLayout.LayoutParams backContainerParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        backContainerParams.addRule(RelativeLayout.ALIGN_LEFT);
        backContainerParams.addRule(RelativeLayout.CENTER_VERTICAL);
        headerView.addView(backBtnLayout, backContainerParams);

        backBtnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back removes the header and restores the top-level reasons.
                resetList();
            }
        });

        titleView = new TextView(context);
        titleView.setId(ViewIdGenerator.generateId());
        titleView.setTextColor(Color.parseColor(StringDecoder.timer(new byte[]{}, 160)));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(DensityUtil.dp2px(context, 5), DensityUtil.dp2px(context, 15.33f), DensityUtil.dp2px(context, 5), DensityUtil.dp2px(context, 16.67f));
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        titleParams.addRule(RelativeLayout.RIGHT_OF, backBtnLayout.getId());
        titleParams.rightMargin = DensityUtil.dip2px(context, 17.67f);
        headerView.addView(titleView, titleParams);

        ImageView lineView = new ImageView(context);
        lineView.setImageDrawable(new ColorDrawable(Color.parseColor(StringDecoder3.appContext(new byte[]{}, 38))));
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(context, 0.5f));
        lineParams.addRule(RelativeLayout.BELOW, titleView.getId());
        lineParams.leftMargin = DensityUtil.dp2px(context, 20.33f);
        headerView.addView(lineView, lineParams);

        return headerView;
    }

    /**
     * Collects the dialog's data and listeners; each setter returns the builder for chaining, and
     * every showDialog call creates a new dialog.
     */
    public static class Builder {
        private Context context;
        private AdItem model;
        private String scene;
        private DialogInterface.OnDismissListener dismissListener;
        private DialogInterface.OnShowListener showListener;
        private ItemSelectListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setModel(AdItem model) {
            this.model = model;
            return this;
        }

        public Builder setScene(String scene) {
            this.scene = scene;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public Builder setOnShowListener(DialogInterface.OnShowListener listener) {
            this.showListener = listener;
            return this;
        }

        public Builder setListener(ItemSelectListener listener) {
            this.listener = listener;
            return this;
        }


        public void showCentered() {
            showDialog(Gravity.CENTER, 0);
        }


        /**
         * Passes the stored values to a new dialog and then calls show(), which may still decline
         * to open it for the reasons checked there.
         */
        public void showDialog(int gravity, float y) {
            ItemListDialog dialog = new ItemListDialog(context, gravity, y);
            dialog.setData(model, scene);
            dialog.setOnDismissListener(new DismissListenerWrapper<>(dismissListener));
            dialog.setOnShowListener(new ShowListenerWrapper<>(showListener));
            dialog.setListener(listener);
            dialog.show();
        }
    }

    /**
     * Called with the reason string of the chosen leaf item, after the dialog has been dismissed.
     */
    public interface ItemSelectListener {
        void onSelected(String reason);
    }
}
