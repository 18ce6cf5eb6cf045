package app.core.common.base.core.account.core;

/**
 * The game's side of sign-in: told when an account signs in, out, or the player cancels.
 */
public interface AccountCallback {
    void onVivoAccountLogin(String openId, String authToken, String userInfo);

    void onVivoAccountLoginCancel();

    void onVivoAccountLogout(int code);
}
