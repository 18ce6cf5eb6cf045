/*
 * Adds four actions to the base dialog in a fixed order and keeps the button for action 503, so
 * that it can later show the ad's app name.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.Button;

import com.ex.jddh.vivo.R;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.view.retain.RetainDialog;

/**
 * Retain dialog of an app ad: the app (503), download (505), close (504) or go on watching (502).
 */
public class RewardAppRetainDialog extends RetainDialog<AdItem> {

    private Button appButton;

    public RewardAppRetainDialog(Context context) {
        super(context);
        appButton = (Button) addAction(503, R.string.g7_retain_app);
        addAction(505, R.string.g7_retain_download);
        addAction(504, R.string.g7_retain_close);
        addAction(502, R.string.g7_retain_continue);
    }

    @Override
    public void setAdItem(AdItem adItem) {
        super.setAdItem(adItem);
        // An ad with no app name, or an empty one, keeps the default label from the string
        // resource.
        if (adItem != null && adItem.getAppName() != null && adItem.getAppName().length() > 0) {
            appButton.setText(adItem.getAppName());
        }
    }
}
