package com.vivo.ad.model;

import org.json.JSONObject;
import java.util.ArrayList;

public class AdItem {
    // the ad's own entry of the server's list, as it came
    private JSONObject json;

    public AdItem(JSONObject json) {
        this.json = json;
    }

    // feedback reasons the user may give for this ad, and whether one was sent
    private ArrayList<ReasonItem> reasonItems;
    private final ReportState reportState = new ReportState();

    public ArrayList<ReasonItem> getReasonItems() {
        return reasonItems;
    }

    public void setReasonItems(ArrayList<ReasonItem> reasonItems) {
        this.reasonItems = reasonItems;
    }

    public ReportState getReportState() {
        return reportState;
    }
}
