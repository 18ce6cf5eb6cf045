/*
 * Sign-pay request. appId and the agreement number come from the constructor, uid is set
 * afterwards, and toMapParams turns the three into request parameters.
 */
package com.vivo.unionsdk.open;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * A withholding (sign) agreement the game asks the player to sign.
 */
public class SignPayInfo {
    private String appId;
    private String cpAgreementNo;
    private String uid;

    public SignPayInfo(String appId, String cpAgreementNo) {
        this.appId = appId;
        this.cpAgreementNo = cpAgreementNo;
    }

    /**
     * Requires both constructor values to be non-null and non-empty. uid is not checked, so an
     * unset uid passes and is sent as a null value.
     */
    public boolean check() {
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(cpAgreementNo);
    }

    public String getCpAgreementNo() {
        return cpAgreementNo;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Map<String, String> toMapParams() {
        HashMap<String, String> params = new HashMap<>();
        // The keys written here are the names the request carries, so renaming a field does not
        // change the parameter.
        params.put("appId", appId);
        params.put("cpAgreementNo", cpAgreementNo);
        params.put("uid", uid);
        return params;
    }

    @Override
    public String toString() {
        // uid is left out of the text form.
        return "SignPayInfo{appId=" + appId + ", cpAgreementNo=" + cpAgreementNo + "}";
    }
}
