/*
 * Builds the list and model URLs from a server base read once when the class loads, so later
 * changes to the property have no effect.
 */
package com.vivo.mobilead.model;

/**
 * 广告服务器地址。服务器由设置 vivo.mobilead.server（Java 系统属性）给出，默认本机。
 */
public class UrlConstants {

    public static final String SERVER = System.getProperty("vivo.mobilead.server", "http://127.0.0.1:8091");

    public static final String AD_LIST_URL = SERVER + "/ad/list";

    public static final String MODEL_URL = SERVER + "/ad/model";
}
