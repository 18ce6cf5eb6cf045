// Stand-in for the social (wx) vendor's login/share plug-in: records requests, sends nothing; a login
// answers with the account the system property social.account gives (code 0), else code -1; the user info is
// the logged-in account's.
package com.x.social.plugin;

import com.plugin.PluginBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sdk.core.callback.SocialCallback;
import sdk.core.callback.SocialResult;

public class WxSocialPlugin extends PluginBase {
    public static final List<String> requests = new ArrayList<>();
    private SocialResult login;

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public boolean isInitialized() {
        return true;
    }

    @Override
    public boolean isEnabled() {
        return login != null && login.getCode() == 0;
    }

    @Override
    public SocialResult getSettings() {
        return login;
    }

    @Override
    public SocialResult getConfig() {
        return isEnabled() ? login : null;
    }

    @Override
    public void init(SocialCallback callback) {
        requests.add("login");
        String account = System.getProperty("social.account");
        HashMap<String, String> data = new HashMap<>();
        if (account != null) {
            data.put("openid", account);
        }
        login = new SocialResult(account != null ? 0 : -1, data);
        callback.onResult(login);
    }

    @Override
    public void release() {
        requests.add("logout");
        login = null;
    }

    @Override
    public void requestLoad(HashMap<String, String> params, SocialCallback callback) {
        requests.add("share");
    }
}
