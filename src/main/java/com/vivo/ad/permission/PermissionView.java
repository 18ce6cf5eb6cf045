/*
 * Builds and fills a list item view that shows a permission's title above its description.
 * createView creates a vertical layout of two text views, at 15 dp and 11 dp, padded 20 dp on the
 * left and 10 dp on top. bindData then copies the bound Permission's title and description into
 * them. bindData relies on createView having run first, since the text views are null until then.
 */
package com.vivo.ad.permission;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.Permission;
import com.vivo.mobilead.util.DensityUtil;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder3;

public class PermissionView extends BaseItemView<Permission> {
    private TextView titleView;
    private TextView describeView;
    private LinearLayout layout;

    public PermissionView(Context context) {
        super(context);
    }

    @Override
    public void bindData() {
        Permission data = getData();
        if (data != null) {
            titleView.setText(data.getTitle());
            // A fixed string is appended after the description text.
            describeView.setText(data.getDescribe() + StringDecoder3.appContext(new byte[]{}, 217));
        }
    }

    @Override
    public View createView() {
        // Without a context, no views are built and null is returned.
        if (context == null) return null;
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
        titleView.setTextColor(Color.parseColor(StringDecoder3.appContext(new byte[]{}, 34)));
        describeView = new TextView(context);
        describeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0f);
        describeView.setTextColor(Color.parseColor(StringDecoder.timer(new byte[]{}, 70)));
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(titleView);
        layout.addView(describeView);

        int left = DensityUtil.dp2px(context, 20);
        int top = DensityUtil.dp2px(context, 10);
        DensityUtil.dp2px(context, 38.33f);
        DensityUtil.dp2px(context, 23);

        layout.setPadding(left, top, 0, 0);

        return layout;
    }
}
