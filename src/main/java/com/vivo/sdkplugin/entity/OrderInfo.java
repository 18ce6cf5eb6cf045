/*
 * Data holder for one paid order as listed by the server. It extends DataResult, so it can be
 * returned wherever a DataResult is expected. Every field has a plain getter and setter, and
 * nothing is computed or checked. Numbers start at 0 and text starts as null until set. transNo
 * and orderNumber are kept as separate identifiers.
 */
package com.vivo.sdkplugin.entity;

import com.vivo.unionsdk.net.DataResult;

/**
 * One paid order as the server lists it.
 */
public class OrderInfo extends DataResult {
    private String transNo;
    private long createTime;
    private String productName;
    /**
     * Kept as a whole long; no scale or currency is applied in this class.
     */
    private long amount;
    private long payTime;
    private String orderNumber;
    private String extra;

    public String getTransNo() {
        return transNo;
    }

    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
