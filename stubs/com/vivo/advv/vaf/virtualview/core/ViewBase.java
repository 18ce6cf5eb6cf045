// Stand-in for the virtual-view library the ad views build their templates with (called members only).
package com.vivo.advv.vaf.virtualview.core;

public class ViewBase {
    protected String mName;
    protected int mVisibility = 1;
    protected String mAction;
    protected String mActionParam;
    protected boolean mAutoDL;

    public ViewBase findViewBaseByName(String name) {
        if (mName != null && mName.equals(name)) {
            return this;
        }
        return null;
    }

    public void setVisibility(int visibility) {
        mVisibility = visibility;
    }

    public int getVisibility() {
        return mVisibility;
    }

    public boolean decideFinalVisibility() {
        return mVisibility == 1;
    }

    public String getAction() {
        return mAction;
    }

    public String getActionParam() {
        return mActionParam;
    }

    public boolean isAutoDL() {
        return mAutoDL;
    }
}
