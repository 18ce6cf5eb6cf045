/*
 * Holds the auth token, user info and open id of the signed-in vivo account as plain settable
 * fields. Each field is null until its setter is called, and no value is checked here.
 */
package app.core.channel.account.vivo;

/**
 * The signed-in vivo account as the game keeps it.
 */
public class VivoAccountInfo {
    private String authToken;
    private String userInfo;
    private String openId;

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
