package com.vivo.mobilead.unified.base.view;

import android.content.Context;

import com.ex.jddh.vivo.R;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.view.retain.RetainDialog;

/**
 * Retain dialog of a plain rewarded video: leave (501) or go on watching (502).
 */
public class RewardRetainDialog extends RetainDialog<AdItem> {

    public RewardRetainDialog(Context context) {
        super(context);
        addAction(501, R.string.g7_retain_leave);
        addAction(502, R.string.g7_retain_continue);
    }
}
