package com.vivo.ad.view;

import android.content.Context;
import android.widget.RelativeLayout;

// the frame an ad dialog puts its ad (and the ad mark) in
public class AdContainer extends RelativeLayout {
    public AdContainer(Context context) {
        super(context);
    }
}
