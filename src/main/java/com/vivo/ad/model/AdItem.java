package com.vivo.ad.model;

import java.util.HashMap;
import java.util.Map;

public class AdItem {
    private String requestId;
    // how the ad opens: 1 web page, 2 app download, 3 quick app (rpk), 4 app pre-order (appointment)
    private int adStyle;
    private String adTitle;
    private String linkUrl;
    private String smartH5Url;
    private boolean webClientMode;
    private int clickFlag;
    private AdData appInfo;
    private DownloadInfo downloadInfo;
    private AdExtraInfo extraInfo;
    private InteractInfo interactInfo;
    private AdConfig adConfig;
    private final HashMap<String, String> reportParams = new HashMap<>();

    public String getRequestId() {
        return requestId;
    }

    public boolean isH5Type() {
        return adStyle == 1;
    }

    public boolean isRpkType() {
        return adStyle == 3;
    }

    public boolean isAppointmentType() {
        return adStyle == 4;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getSmartH5Url() {
        return smartH5Url;
    }

    public boolean getWebClientMode() {
        return webClientMode;
    }

    public void setClickFlag(int clickFlag) {
        this.clickFlag = clickFlag;
    }

    public AdData getAppInfo() {
        return appInfo;
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    public AdExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public InteractInfo getInteractInfo() {
        return interactInfo;
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    public Map<String, String> getReportParams() {
        return reportParams;
import org.json.JSONObject;

public class AdItem {

    // the ad's own entry of the server's list, as it came
    private JSONObject json;

    public AdItem(JSONObject json) {
        this.json = json;
import java.util.ArrayList;

public class AdItem {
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
