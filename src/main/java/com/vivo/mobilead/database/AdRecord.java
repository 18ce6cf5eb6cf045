/*
 * Mutable record identified by a key and a value string. It carries descriptive text, a file path,
 * progress and error fields, and a task model, all changed through setters after construction. A
 * static helper fills placeholders in a report URL. toString joins the fields with labels produced
 * by StringDecoder calls.
 */
package com.vivo.mobilead.database;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;

import stringguard.runtime.runtime.decoder.decoder.StringDecoder;
import stringguard.runtime.runtime.decoder.decoder.StringDecoder3;

public class AdRecord {

    /**
     * Applies each mapping whose value is non-empty through UrlParamManager.replaceParam, which
     * URL-encodes the value, so a mapping of __ID__ to a b turns x?id=__ID__ into x?id=a%20b. An
     * empty or null value leaves its placeholder in place, and a null map returns the URL
     * unchanged. Replacements run in the map's iteration order, so a value that contains another
     * placeholder may be replaced again by a later entry.
     */
    public static String replaceVariables(String reportUrl, Map<String, String> placeHolder) {
        if (placeHolder == null) {
            return reportUrl;
        }
        Iterator iterator = placeHolder.keySet().iterator();
        while (iterator.hasNext()) {
            String str = (String) iterator.next();
            String con = placeHolder.get(str);
            if (!TextUtils.isEmpty(con)) {
                reportUrl = com.vivo.mobilead.manager.UrlParamManager.replaceParam(reportUrl, str, con);
            }
        }
        return reportUrl;
    }

    private String title;
    private String summary;
    private String url;
    private String path;

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    private String key;
    private String value;
    /**
     * Starts at zero and changes only through setRetryCount.
     */
    private int retryCount = 0;
    private String extra;
    private int priority;

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    private com.vivo.mobilead.model.task.TaskModel model;
    private long createTime;
    /**
     * Set to 1 by the constructor; the class has no setter for it.
     */
    private int mode;
    private int state;                //下载状态
    private long length;
    private int code;                //错误码
    private String message;

    public void setState(int state) {
        this.state = state;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public String getSummary() {
        return this.summary;
    }

    public String getUrl() {
        return this.url;
    }

    public int getMode() {
        return mode;
    }

    public com.vivo.mobilead.model.task.TaskModel getModel() {
        return model;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public int getState() {
        return state;
    }

    public long getLength() {
        return length;
    }

    public void setModel(com.vivo.mobilead.model.task.TaskModel model) {
        this.model = model;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Maps both null and empty to the empty string, so the result is never null.
     */
    public String getMessageOrEmpty() {
        if (TextUtils.isEmpty(message)) {
            return "";
        }
        return message;
    }

    public AdRecord(String key, String value) {
        this.key = key;
        this.value = value;
        // Creation time is wall-clock milliseconds taken at construction, and the class has no
        // setter for it.
        this.createTime = System.currentTimeMillis();

        mode = 1;
        state = 0;
        // -1 stands apart from any real length of zero or more until setLength is called.
        length = -1;
    }

    @Override
    public String toString() {
        // Null fields print as the word null. summary, priority and model are not part of the
        // output, and the order of the concatenation fixes the layout.
        return StringDecoder.decode(new byte[]{}, 174) + length +
                StringDecoder3.decode(new byte[]{}, 112) + key + '\'' +
                StringDecoder.decode(new byte[]{}, 188) + createTime +
                StringDecoder3.decode(new byte[]{}, 119) + mode +
                StringDecoder3.decode(new byte[]{}, 189) + state +
                StringDecoder3.decode(new byte[]{}, 101) + value + '\'' +
                StringDecoder.decode(new byte[]{}, 125) + title + '\'' +
                StringDecoder.decode(new byte[]{}, 15) + url + '\'' +
                StringDecoder3.decode(new byte[]{}, 203) + path + '\'' +
                StringDecoder.decode(new byte[]{}, 212) + code +
                StringDecoder3.decode(new byte[]{}, 88) + retryCount +
                StringDecoder.decode(new byte[]{}, 178) + extra + '\'' +
                StringDecoder.decode(new byte[]{}, 38) + message + '\'' +
                '}';
    }
}
