// Stand-in for the virtual-view library the ad views build their templates with (called members only).
package com.vivo.advv.vaf.virtualview.view.line;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

public class NativeLine extends ViewBase {
}
