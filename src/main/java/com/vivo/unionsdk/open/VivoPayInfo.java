/*
 * Order that the game builds through the nested Builder; setters on the object itself later add
 * the trans no, uid, token, openid, agreement number and the two flags. toMapParams flattens
 * everything into a string map for the request. getCallbackKey picks the id a pay result is
 * matched under, and unitConvert rewrites the amount in place.
 */
package com.vivo.unionsdk.open;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * One order the game asks the SDK to pay.
 */
public class VivoPayInfo {
    private String appId;
    private String cpOrderNo;
    private String productName;
    private String productDesc;
    /**
     * Held as a string. unitConvert parses it with BigDecimal, so it must be a plain decimal
     * number when that runs.
     */
    private String orderAmount;
    /**
     * Set only through the builder and sent as the vivoSignature parameter; it is not used
     * anywhere else in this class.
     */
    private String vivoSignature;
    private String extUid;
    private String notifyUrl;
    private String expireTime;
    private String extInfo;
    private String transNo;
    private String uid;
    private String token;
    private String accessOpenid;
    private String cpAgreementNo;
    /**
     * Only tested for emptiness by hasSecondNum; toMapParams does not send it.
     */
    private String secondNum;
    private boolean withHoldPay;
    private boolean pushBySdk;
    /**
     * Fed by appendExtParams. getExtraMap returns this same map, so changes made through it reach
     * the next toMapParams.
     */
    private final HashMap<String, String> extraMap = new HashMap<>();

    public String getAppId() {
        return appId;
    }

    public String getCpOrderNo() {
        return cpOrderNo;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getExtUid() {
        return extUid;
    }

    public void setExtUid(String extUid) {
        this.extUid = extUid;
    }

    public String getTransNo() {
        return transNo;
    }

    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAccessOpenid() {
        return accessOpenid;
    }

    public void setAccessOpenid(String accessOpenid) {
        this.accessOpenid = accessOpenid;
    }

    public String getCpAgreementNo() {
        return cpAgreementNo;
    }

    public void setCpAgreementNo(String cpAgreementNo) {
        this.cpAgreementNo = cpAgreementNo;
    }

    public boolean hasSecondNum() {
        return !TextUtils.isEmpty(secondNum);
    }

    public void setSecondNum(String secondNum) {
        this.secondNum = secondNum;
    }

    public boolean isWithHoldPay() {
        return withHoldPay;
    }

    public void setWithHoldPay(boolean withHoldPay) {
        this.withHoldPay = withHoldPay;
    }

    public void setPushBySdk(boolean pushBySdk) {
        this.pushBySdk = pushBySdk;
    }

    /** The key the pay callback waits under: the order's trans no, else the game's own order no. */
    public String getCallbackKey() {
        // Example: with transNo null or "" and cpOrderNo "A1", the key is "A1". Once
        // setTransNo("T9") runs, the key becomes "T9", so a key read before and after that call
        // differs.
        return TextUtils.isEmpty(transNo) ? cpOrderNo : transNo;
    }

    /** Older clients take the amount in yuan, not fen. */
    public void unitConvert() {
        // Example: "600" becomes "6" and "1" becomes "0.01". A non-numeric amount throws
        // NumberFormatException, and calling this twice divides twice, e.g. "600" ends as "0.06".
        if (!TextUtils.isEmpty(orderAmount)) {
            orderAmount = new BigDecimal(orderAmount).divide(new BigDecimal(100)).toPlainString();
        }
    }

    public Map<String, String> getExtraMap() {
        return extraMap;
    }

    public Map<String, String> toMapParams() {
        // Starts from a copy of extraMap, so an extra key that shares a name with a standard field
        // is overwritten below. Unset fields go in as null values.
        HashMap<String, String> params = new HashMap<>(extraMap);
        params.put("appId", appId);
        params.put("cpOrderNo", cpOrderNo);
        params.put("productName", productName);
        params.put("productDesc", productDesc);
        params.put("orderAmount", orderAmount);
        params.put("vivoSignature", vivoSignature);
        params.put("extUid", extUid);
        params.put("notifyUrl", notifyUrl);
        params.put("expireTime", expireTime);
        params.put("extInfo", extInfo);
        params.put("transNo", transNo);
        params.put("uid", uid);
        params.put("token", token);
        params.put("accessOpenid", accessOpenid);
        params.put("cpAgreementNo", cpAgreementNo);
        // Both flags are always present, as "true" or "false", even when never set.
        params.put("withHoldPay", String.valueOf(withHoldPay));
        params.put("pushBySdk", String.valueOf(pushBySdk));
        return params;
    }

    @Override
    public String toString() {
        return "VivoPayInfo{cpOrderNo=" + cpOrderNo + ", transNo=" + transNo + ", orderAmount=" + orderAmount + "}";
    }

    /**
     * Fills only the game-supplied fields. transNo, uid, token and the others are set through
     * setters on VivoPayInfo after build.
     */
    public static class Builder {
        private final VivoPayInfo info = new VivoPayInfo();

        public Builder setAppId(String appId) {
            info.appId = appId;
            return this;
        }

        public Builder setCpOrderNo(String cpOrderNo) {
            info.cpOrderNo = cpOrderNo;
            return this;
        }

        public Builder setProductName(String productName) {
            info.productName = productName;
            return this;
        }

        public Builder setProductDesc(String productDesc) {
            info.productDesc = productDesc;
            return this;
        }

        public Builder setOrderAmount(String orderAmount) {
            info.orderAmount = orderAmount;
            return this;
        }

        public Builder setVivoSignature(String vivoSignature) {
            info.vivoSignature = vivoSignature;
            return this;
        }

        public Builder setExtUid(String extUid) {
            info.extUid = extUid;
            return this;
        }

        public Builder setNotifyUrl(String notifyUrl) {
            info.notifyUrl = notifyUrl;
            return this;
        }

        public Builder setExpireTime(String expireTime) {
            info.expireTime = expireTime;
            return this;
        }

        public Builder setExtInfo(String extInfo) {
            info.extInfo = extInfo;
            return this;
        }

        public Builder appendExtParams(String key, String value) {
            info.extraMap.put(key, value);
            return this;
        }

        /**
         * Returns the same instance on every call, so later builder calls still change the built
         * object.
         */
        public VivoPayInfo build() {
            return info;
        }
    }
}
