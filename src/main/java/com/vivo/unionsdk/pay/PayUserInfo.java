package com.vivo.unionsdk.pay;

/**
 * The signed-in user the web pay page is opened for: name, open id and token.
 */
public class PayUserInfo {
    private final String userName;
    private final String openId;
    private final String token;

    public PayUserInfo(String userName, String openId, String token) {
        this.userName = userName;
        this.openId = openId;
        this.token = token;
    }

    public String getUserName() {
        return userName;
    }

    public String getOpenId() {
        return openId;
    }

    public String getToken() {
        return token;
    }
}
