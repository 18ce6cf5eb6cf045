/*
 * Shows a full-width text strip pinned to the bottom of an activity's window; tapping it launches
 * the given package and removes the strip. show() adds the view straight to the window's decor
 * view, and dismiss() detaches only the view that show() created last, so a second show() without
 * dismiss() leaves the first strip attached.
 */
package com.vivo.mobilead.util;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 安装完成后在当前页面底部显示的“打开应用”提示条。
 */
public class AppTipView {
    private final Activity activity;
    private TextView view;

    public AppTipView(Activity activity) {
        this.activity = activity;
    }

    public void show(final String packageName, String appLabel) {
        view = new TextView(activity);
        view.setText(appLabel);
        view.setTag(packageName);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getLaunchIntentForPackage returns null for a package with no launcher entry; the
                // tap then only dismisses the strip.
                Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
                if (intent != null) {
                    activity.startActivity(intent);
                }
                dismiss();
            }
        });
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view, lp);
    }

    public void dismiss() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
