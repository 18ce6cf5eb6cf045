// Stand-in part of the vivo ad SDK: the plain test ad, a view that shows a word.
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.TextView;

public class TestAdView extends TextView {
    public TestAdView(Context context) {
        super(context);
        setText("AD");
    }
}
