/*
 * Model of one ad, built either empty or around the JSON object it came from, then filled through
 * setters. Several getters read other fields: the app name and icon come from the app info object,
 * getMaterial returns the image info, and the ad style code answers the type checks. The feedback
 * reasons can be replaced, while the report state and the report-parameter map are created once
 * and handed out by reference for callers to update in place.
 */
package com.vivo.ad.model;

import android.text.TextUtils;

import org.json.JSONObject;
import java.util.ArrayList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AdItem {
    // the ad's own entry of the server's list, as it came
    private JSONObject json;

    public AdItem(JSONObject json) {
        // Keeps the given JSON object by reference.
        this.json = json;
    }

    // feedback reasons the user may give for this ad, and whether one was sent
    private ArrayList<ReasonItem> reasonItems;
    /**
     * Final and created with the item, so getReportState never returns null and every caller
     * shares one state object.
     */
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

    /**
     * requestToken and requestId are separate fields; setting one leaves the other unchanged.
     */
    private String requestToken;
    private int adType;
    private String adTitle;
    private String coverUrl;
    private String adLogoUrl;
    private String landingPageUrl;
    private String endPageUrl;
    /**
     * Shares the ImageInfo type with imageInfo but is a separate field.
     */
    private ImageInfo videoInfo;
    /**
     * Null until setAdConfig runs; callers must check before reading playback settings.
     */
    private AdConfig adConfig;

    public String getRequestToken() {
        return requestToken;
    }

    public void setRequestToken(String requestToken) {
        this.requestToken = requestToken;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    // the advertised app's name and icon are those of its app info
    public String getAppName() {
        // Returns null instead of throwing when no app info is set; setAppInfo and setAdData write
        // the same field, so either setter changes what this returns.
        return adData == null ? null : adData.getAppName();
    }

    public String getIconUrl() {
        return adData == null ? null : adData.getIconUrl();
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getAdLogoUrl() {
        return adLogoUrl;
    }

    public void setAdLogoUrl(String adLogoUrl) {
        this.adLogoUrl = adLogoUrl;
    }

    public String getLandingPageUrl() {
        return landingPageUrl;
    }

    public void setLandingPageUrl(String landingPageUrl) {
        this.landingPageUrl = landingPageUrl;
    }

    /**
     * A null or empty URL counts as no landing page.
     */
    public boolean hasLandingPage() {
        return !TextUtils.isEmpty(landingPageUrl);
    }

    public String getEndPageUrl() {
        return endPageUrl;
    }

    public void setEndPageUrl(String endPageUrl) {
        this.endPageUrl = endPageUrl;
    }

    /**
     * Same field as getAdData; the two names are interchangeable.
     */
    public AdData getAppInfo() {
        return adData;
    }

    public void setAppInfo(AdData appInfo) {
        this.adData = appInfo;
    }

    public ImageInfo getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(ImageInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    public void setAdConfig(AdConfig adConfig) {
        this.adConfig = adConfig;
    }

    private String requestId;
    // how the ad opens: 1 web page, 2 app download, 3 quick app (rpk), 4 app pre-order (appointment)
    private int adStyle;
    private String smartH5Url;
    private boolean webClientMode;
    private int clickFlag;
    private AppLinkInfo appLinkInfo;
    private AdExtraInfo extraInfo;
    private InteractInfo interactInfo;
    /**
     * Final and never replaced; getReportParams returns this live map, so entries callers add stay
     * with the item.
     */
    private final HashMap<String, String> reportParams = new HashMap<>();

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setAdStyle(int adStyle) {
        this.adStyle = adStyle;
    }

    /**
     * adStyle has no getter, so only codes 1, 3 and 4 are visible through these checks; with
     * adStyle 2 all three return false.
     */
    public boolean isH5Type() {
        return adStyle == 1;
    }

    public boolean isRpkType() {
        return adStyle == 3;
    }

    public boolean isAppointmentType() {
        return adStyle == 4;
    }

    public String getSmartH5Url() {
        return smartH5Url;
    }

    public void setSmartH5Url(String smartH5Url) {
        this.smartH5Url = smartH5Url;
    }

    public boolean getWebClientMode() {
        return webClientMode;
    }

    public void setWebClientMode(boolean webClientMode) {
        this.webClientMode = webClientMode;
    }

    /**
     * clickFlag has a setter but no getter in this class.
     */
    public void setClickFlag(int clickFlag) {
        this.clickFlag = clickFlag;
    }

    public AppLinkInfo getAppLinkInfo() {
        return appLinkInfo;
    }

    public void setAppLinkInfo(AppLinkInfo appLinkInfo) {
        this.appLinkInfo = appLinkInfo;
    }

    public AdExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(AdExtraInfo extraInfo) {
        this.extraInfo = extraInfo;
    }

    public InteractInfo getInteractInfo() {
        return interactInfo;
    }

    public void setInteractInfo(InteractInfo interactInfo) {
        this.interactInfo = interactInfo;
    }

    public Map<String, String> getReportParams() {
        return reportParams;
    }

    /**
     * Leaves json null; the report state and the params map are still created by their field
     * initializers.
     */
    public AdItem() {
    }

    // 广告推广的应用（下载地址、包名、文件大小等）
    private AdData adData;

    public AdData getAdData() {
        return adData;
    }

    public void setAdData(AdData adData) {
        this.adData = adData;
    }

    // the ad's picture, its video, its slot type (2, 8 and 12 show a picture card) and how it is shown
    private ImageInfo imageInfo;

    /**
     * videoUrl, loadAsync and interactionType have getters but no setters here, so through this
     * class's methods they keep null, false and 0.
     */
    private String videoUrl;

    private boolean loadAsync;

    // 2: the ad downloads an app
    private int interactionType;

    private boolean rendered;

    public ImageInfo getImageInfo() {
        return imageInfo;
    }

    public void setImageInfo(ImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }

    /**
     * Alias of getImageInfo, returning the same object.
     */
    public ImageInfo getMaterial() {
        return imageInfo;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isLoadAsync() {
        return loadAsync;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public boolean isRendered() {
        return rendered;
    }

    /**
     * A plain flag that callers set; nothing in this class sets it.
     */
    public void setRendered(boolean rendered) {
        this.rendered = rendered;
    }
}
