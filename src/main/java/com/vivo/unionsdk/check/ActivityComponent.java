/*
 * Holds one activity-like component's theme and intent filters, adding them to the name kept by
 * ComponentInfo; ComponentLoader fills both from each parsed entry.
 */
package com.vivo.unionsdk.check;

import android.content.IntentFilter;

import java.util.ArrayList;

import protect.strings.strings.decode.decode.StringDecoder;
import protect.strings.strings.decode.decode.StringDecoder3;

public class ActivityComponent extends ComponentInfo {
    private int theme;
    /**
     * Starts empty and grows only through addIntentFilter, which drops null filters;
     * getIntentFilters hands back this same list, so callers' edits change it.
     */
    private ArrayList intentFilters = new ArrayList();

    public ActivityComponent(String str) {
        super(str);
    }

    @Override
    public String toString() {
        // Joins decoded text fragments around the name and the filter list's own toString output.
        return StringDecoder3.appContext(new byte[0], 180) + getName() + StringDecoder3.appContext(new byte[0],
                192) + this.intentFilters + StringDecoder.timer(new byte[0], 204);
    }

    public ArrayList getIntentFilters() {
        return this.intentFilters;
    }

    public int getTheme() {
        return this.theme;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public void addIntentFilter(IntentFilter intentFilter) {
        if (intentFilter != null) {
            this.intentFilters.add(intentFilter);
        }
    }
}
