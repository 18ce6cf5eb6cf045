/*
 * Turns a null view or a missing action param into an empty string, so callers get "" instead of
 * null.
 */
package com.vivo.mobilead.unified.base.vaf.util;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

/**
 * Reads the parameters a template view carries.
 */
public class VafParamUtil {

    public static String getActionParam(ViewBase viewBase) {
        if (viewBase == null || viewBase.getActionParam() == null) {
            return "";
        }
        return viewBase.getActionParam();
    }
}
