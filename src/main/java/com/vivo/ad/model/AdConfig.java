/*
 * Mutable settings bag for one ad's playback, filled through setters. Fields not set keep their
 * defaults: 80 for the end percent, 5 for the check interval, 30 reward seconds and auto close on;
 * the rest start at zero, false or null.
 */
package com.vivo.ad.model;

import java.util.List;

/**
 * Per-ad playback settings: how far the video must play, when the reward is earned and which end card follows.
 */
public class AdConfig {

    private int downloadStyle;
    private int retainStyle;
    private int flags;
    private int endPercent = 80;
    private int checkInterval = 5;
    private int skipTime;
    private int rewardSeconds = 30;
    private long endCardDelay;
    private boolean autoClose = true;
    /**
     * Null until setComponentList is called; the getter returns that same list, not a copy.
     */
    private List<ComponentInfo> componentList;
    private int style;
    private int endCardStyle;

    public int getDownloadStyle() {
        return downloadStyle;
    }

    public void setDownloadStyle(int downloadStyle) {
        this.downloadStyle = downloadStyle;
    }

    public int getRetainStyle() {
        return retainStyle;
    }

    public void setRetainStyle(int retainStyle) {
        this.retainStyle = retainStyle;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public int getEndPercent() {
        return endPercent;
    }

    /**
     * No range check: values outside 0 to 100 are stored as given.
     */
    public void setEndPercent(int endPercent) {
        this.endPercent = endPercent;
    }

    public int getCheckInterval() {
        return checkInterval;
    }

    public void setCheckInterval(int checkInterval) {
        this.checkInterval = checkInterval;
    }

    public int getSkipTime() {
        return skipTime;
    }

    public void setSkipTime(int skipTime) {
        this.skipTime = skipTime;
    }

    public int getRewardSeconds() {
        return rewardSeconds;
    }

    public void setRewardSeconds(int rewardSeconds) {
        this.rewardSeconds = rewardSeconds;
    }

    public long getEndCardDelay() {
        return endCardDelay;
    }

    public void setEndCardDelay(long endCardDelay) {
        this.endCardDelay = endCardDelay;
    }

    public boolean isAutoClose() {
        return autoClose;
    }

    public void setAutoClose(boolean autoClose) {
        this.autoClose = autoClose;
    }

    public List<ComponentInfo> getComponentList() {
        return componentList;
    }

    public void setComponentList(List<ComponentInfo> componentList) {
        this.componentList = componentList;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getEndCardStyle() {
        return endCardStyle;
    }

    public void setEndCardStyle(int endCardStyle) {
        this.endCardStyle = endCardStyle;
    }

    // how the smart h5 page's download button is checked: 1 only after a tap on the page
    private int interactMode;

    /**
     * Starts at 0, which is not the tap-only mode 1.
     */
    public int getInteractMode() {
        return interactMode;
    }

    public void setInteractMode(int interactMode) {
        this.interactMode = interactMode;
    }
}
