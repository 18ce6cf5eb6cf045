/*
 * Feeds a list widget one TextView row per reason item, showing each item's title. setItems and
 * showSubItems both replace the whole list and notify observers, so the same adapter can switch to
 * another list of reasons; a null list becomes empty.
 */
package com.vivo.ad.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vivo.ad.model.ReasonItem;
import com.vivo.mobilead.util.DensityUtil;

import java.util.ArrayList;

// the rows of the feedback list: the reasons of one level
public class ReasonListAdapter extends BaseAdapter {
    private final Context context;
    private ArrayList<ReasonItem> items = new ArrayList<>();

    public ReasonListAdapter(Context context) {
        this.context = context;
    }

    public void setItems(ArrayList<ReasonItem> items) {
        showSubItems(items);
    }

    public void showSubItems(ArrayList<ReasonItem> items) {
        // The given list is held by reference, not copied.
        this.items = items == null ? new ArrayList<ReasonItem>() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ReasonItem getItem(int position) {
        // Out-of-range positions give null instead of throwing; getView then shows a row with no
        // text.
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // Reuses a recycled TextView; only a newly created view gets the text size, color and
        // padding, since a recycled one already carries them.
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(context);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            textView.setTextColor(0xFF333333);
            int horizontal = DensityUtil.dp2px(context, 20.33f);
            int vertical = DensityUtil.dp2px(context, 12f);
            textView.setPadding(horizontal, vertical, horizontal, vertical);
        }
        ReasonItem item = getItem(position);
        textView.setText(item == null ? null : item.getTitle());
        return textView;
    }
}
