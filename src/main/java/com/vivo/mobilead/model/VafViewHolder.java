package com.vivo.mobilead.model;

import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;

/**
 * A template view built by the virtual-view engine together with the context that built it.
 */
public class VafViewHolder {

    private View view;
    private VafContext vafContext;

    public VafViewHolder(View view, VafContext vafContext) {
        this.view = view;
        this.vafContext = vafContext;
    }

    public View getView() {
        return view;
    }

    public VafContext getVafContext() {
        return vafContext;
    }

    public void release() {
        view = null;
        vafContext = null;
    }
}
