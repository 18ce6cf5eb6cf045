// Stand-in for the virtual-view library the ad views build their templates with: the view a template is built into, holding the
// template's root. With no template loaded the root is an empty node.
package com.vivo.advv.vaf.virtualview.core;

import android.widget.FrameLayout;

import com.vivo.advv.vaf.framework.VafContext;

public class Container extends FrameLayout implements IContainer {
    private final ViewBase root;

    public Container(VafContext context) {
        super(context.forViewConstruction());
        root = new ViewBase(context, null);
    }

    @Override
    public ViewBase getVirtualView() {
        return root;
    }
}
