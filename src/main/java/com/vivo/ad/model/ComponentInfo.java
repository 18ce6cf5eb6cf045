package com.vivo.ad.model;

/**
 * A component shown with the download end card; the count is reported with the click.
 */
public class ComponentInfo {

    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
