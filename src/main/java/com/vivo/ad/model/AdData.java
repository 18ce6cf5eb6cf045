/*
 * Plain mutable holder for the app an ad promotes, read and written only through its getters and
 * setters. Every field starts at its Java default (null, 0 or 0f) and nothing is validated, so
 * empty or out-of-range values pass through unchanged. Strings such as the icon and download URLs
 * may be null when never set, and callers must check before use.
 */
package com.vivo.ad.model;

public class AdData {
    private int openMode;
    private String packageName;
    private String description;
    private String versionName;
    private long size;
    private String developer;
    private float score;
    private String source;

    public int getOpenMode() {
        return openMode;
    }

    public void setOpenMode(int openMode) {
        this.openMode = openMode;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getDeveloper() {
        return developer;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        // No range check on the score.
        this.score = score;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    private String appName;
    private String iconUrl;
    private String downloadUrl;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * Stored apart from downloadUrl; setting one does not derive the other.
     */
    private String fileName;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Has a getter but no setter, so through this class's methods it stays null.
     */
    private String downloadCount;

    private int blurMode;

    public String getDownloadCount() {
        return downloadCount;
    }

    public int getBlurMode() {
        return blurMode;
    }

    public void setBlurMode(int blurMode) {
        this.blurMode = blurMode;
    }
}
