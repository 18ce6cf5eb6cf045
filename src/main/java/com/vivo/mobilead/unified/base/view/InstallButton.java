/*
 * A plain TextView with the two constructors used for creation in code and inflation from XML;
 * setInstallText only changes the displayed text.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 显示下载/安装状态的按钮。
 */
public class InstallButton extends TextView {

    public InstallButton(Context context) {
        super(context);
    }

    public InstallButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInstallText(String text) {
        setText(text);
    }
}
