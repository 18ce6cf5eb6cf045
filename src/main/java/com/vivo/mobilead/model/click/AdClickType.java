/*
 * Click sources used by click reports; WEB_CLICK is the only constant defined so far.
 */
package com.vivo.mobilead.model.click;

/**
 * 点击上报的点击来源。
 */
public enum AdClickType {
    WEB_CLICK
}
