/*
 * Feedback dialog that lists the feedback reasons of an AdItem. showWithType chooses which list it
 * opens on. Tapping a reason that has sub items swaps the list to those items; tapping one without
 * them reports its reason with the ad and position id, marks the ad's report state as reported and
 * closes the dialog. Show and dismiss are passed to a single stored listener, which is whichever
 * of the two setters ran last.
 */
package com.vivo.ad.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.vivo.ad.dialog.ReasonListAdapter;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.ReasonItem;
import com.vivo.mobilead.util.DensityUtil;
import com.vivo.mobilead.util.ErrorReporter;

import java.util.ArrayList;

// the feedback dialog an ad's feedback entry opens: the user picks a reason, which is reported
public class AdSubDialog extends Dialog implements DialogInterface.OnShowListener, DialogInterface.OnDismissListener {
    private final AdItem adItem;
    private final String posId;
    private final ReasonListAdapter adapter;
    private SubDialogListener listener;

    public AdSubDialog(Context context, AdItem adItem, String posId) {
        super(context);
        this.adItem = adItem;
        this.posId = posId;
        // Must run before setContentView, because Android throws if a window feature is requested
        // after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the corners of the list's white rounded
            // background show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFFFFFFF);
        background.setCornerRadius(DensityUtil.dp2px(context, 10));
        adapter = new ReasonListAdapter(context);
        ListView listView = new ListView(context);
        listView.setBackground(background);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null item is ignored, so the tap does nothing.
                ReasonItem item = adapter.getItem(position);
                if (item == null) {
                    return;
                }
                // Only a leaf reason is reported; a reason with a non-empty sub list is opened in
                // the same list instead, so a second tap is needed.
                if (item.getSubItems() != null && item.getSubItems().size() != 0) {
                    adapter.showSubItems(item.getSubItems());
                } else {
                    select(item);
                }
            }
        });
        // The list is 320 dp wide and as tall as its content.
        setContentView(listView, new ViewGroup.LayoutParams(DensityUtil.dp2px(context, 320),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setOnShowListener(this);
        setOnDismissListener(this);
    }

    public void setListener(SubDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Writes the same field as setListener, so each call replaces the listener the other one set.
     */
    public void setDialogListener(DialogListener listener) {
        this.listener = listener;
    }

    /**
     * Same as showWithType with the same type.
     */
    public void showOption(int type) {
        showWithType(type);
    }

    // type: the feedback entry that was chosen; it opens on that reason's own list when it has one
    public void showWithType(int type) {
        // Nothing is shown when the ad is null or has no reasons.
        ArrayList<ReasonItem> items = adItem == null ? null : adItem.getReasonItems();
        if (items == null || items.size() == 0) {
            return;
        }
        // type is an index into the top-level reasons. With 3 reasons, type 1 picks the second one
        // and opens its sub list if it has one; type -1 or 5 is out of range, so the full list is
        // shown.
        ReasonItem group = type >= 0 && type < items.size() ? items.get(type) : null;
        if (group != null && group.getSubItems() != null && group.getSubItems().size() != 0) {
            adapter.showSubItems(group.getSubItems());
        } else {
            adapter.setItems(items);
        }
        show();
    }

    private void select(ReasonItem item) {
        // The report comes first, then the state is marked, and dismiss leads to onDismiss, which
        // tells the listener.
        ErrorReporter.report(adItem, item.getReason(), posId);
        adItem.getReportState().setReported(true);
        dismiss();
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (listener != null) {
            listener.onShow();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (listener != null) {
            listener.dismiss();
        }
    }

    public interface SubDialogListener {
        void dismiss();

        void onShow();
    }

    public interface DialogListener extends SubDialogListener {
    }
}
