/*
 * Wraps a JSONObject so values can be added in a chain. Each put returns the same builder and
 * catches JSONException by printing it. Constructor input that is null, blank, equal to a fixed
 * marker string or unparseable yields an empty object, so the wrapped object is never null.
 * getJson hands out the live wrapped object, so puts made after the call show through it.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import guard.runtime.runtime.strings.strings.StringDecoder;

public class JsonBuilder {
    private JSONObject json;

    public JsonBuilder() {
        this.json = new JSONObject();
    }

    public JsonBuilder(String str) {
        try {
            // The lowercased input is compared with a decoded marker string, and a match is
            // treated like an empty input.
            this.json = (str == null || str.trim().isEmpty() || str.toLowerCase().equals(StringDecoder.getString(new byte[]{}, 68))) ? new JSONObject() : new JSONObject(str);
        } catch (JSONException e) {
            e.printStackTrace();
            this.json = new JSONObject();
        }
    }

    /**
     * A non-null object is kept by reference, so puts through this builder also change the
     * caller's object.
     */
    public JsonBuilder(JSONObject jSONObject) {
        this.json = jSONObject == null ? new JSONObject() : jSONObject;
    }

    /**
     * A null or empty key is ignored and the builder is returned unchanged, as in every put method
     * here.
     */
    public JsonBuilder putInt(String str, int i) {
        try {
            if (!TextUtils.isEmpty(str)) {
                this.json.put(str, i);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JsonBuilder putLong(String str, long j) {
        try {
            if (!TextUtils.isEmpty(str)) {
                this.json.put(str, j);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JsonBuilder putObject(String str, Object obj) {
        try {
            // A null value is skipped, so putObject never stores JSONObject's explicit null
            // through this path.
            if (!TextUtils.isEmpty(str) && obj != null) {
                this.json.put(str, obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JsonBuilder putString(String str, String str2) {
        try {
            // Unlike putObject, this skips an empty value string as well as a null one.
            if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
                this.json.put(str, str2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JSONObject getJson() {
        return this.json;
    }

    @Override
    public String toString() {
        return this.json.toString();
    }
}
