/*
 * Holds the descriptive fields of one error report and, through one shared instance, logs upload
 * failures. saveReport writes only a warning with the body length and the tag; the body itself is
 * neither logged nor stored anywhere.
 */
package com.vivo.mobilead.antifraud.deviceid;

import com.vivo.mobilead.antifraud.support.StringUtils;
import com.vivo.mobilead.util.LogUtil;

/**
 * 一条错误上报的内容；getInstance().saveReport 记下上传失败的设备信息（只写日志：留待重发的存储不在本项目中）。
 */
public class ReportData {
    /**
     * All callers of getInstance share this object, so values set by one caller are seen and
     * overwritten by others.
     */
    private static final ReportData instance = new ReportData();

    /**
     * Assigned once when the class loads the shared instance, so that instance keeps the same id
     * throughout.
     */
    private String reportId = StringUtils.generateUniqueId();
    /**
     * This and the remaining fields stay null until their setter is called.
     */
    private String type;
    private String subType;
    private String tag;
    private String osVersion;
    private String model;
    private String appId;
    private String channel;
    private String oaid;
    private String vaid;
    private String aaid;
    private String stackTrace;

    public static ReportData getInstance() {
        return instance;
    }

    public void saveReport(String body, String tag) {
        // body must not be null, because length() is called on it. Only the length is logged, so
        // the device data itself never reaches the log.
        LogUtil.w("ReportData", "device info upload failed, not sent: " + body.length() + " chars, tag " + tag);
    }

    public String getReportId() {
        return reportId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getVaid() {
        return vaid;
    }

    public void setVaid(String vaid) {
        this.vaid = vaid;
    }

    public String getAaid() {
        return aaid;
    }

    public void setAaid(String aaid) {
        this.aaid = aaid;
    }

    public String getStackTrace() {
        return stackTrace;
    }

    public void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }
}
