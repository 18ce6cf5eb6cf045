// Stand-in for the virtual-view library the ad views build their templates with (called members only).
package com.vivo.advv.vaf.framework;

public class ViewManager {
    // relative pixels: the template's own unit, one per pixel here
    public int rp2px(double rp) {
        return (int) rp;
    }
}
