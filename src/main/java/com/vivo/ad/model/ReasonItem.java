package com.vivo.ad.model;

import java.util.ArrayList;

// one feedback reason; a reason with sub items opens a second level
public class ReasonItem {
    private final String title;
    private final String reason;
    private final ArrayList<ReasonItem> subItems;

    public ReasonItem(String title, String reason, ArrayList<ReasonItem> subItems) {
        this.title = title;
        this.reason = reason;
        this.subItems = subItems;
    }

    public String getTitle() {
        return title;
    }

    public String getReason() {
        return reason;
    }

    public ArrayList<ReasonItem> getSubItems() {
        return subItems;
    }
}
