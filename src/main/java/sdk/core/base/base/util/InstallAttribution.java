package sdk.core.base.base.util;

import android.app.Application;
import android.content.Context;

import sdk.core.common.app.holder.AppContextHolder;

/**
 * The install's attribution (source, campaign, type) as the tracking plug-in reports it, beside
 * the app's context.
 */
public class InstallAttribution {
    private static final InstallAttribution INSTANCE = new InstallAttribution();
    private String source;
    private String campaign;
    private int type;

    public static InstallAttribution getInstance() {
        return INSTANCE;
    }

    public void setAdInfo(String source, String campaign, int type) {
        this.source = source;
        this.campaign = campaign;
        this.type = type;
    }

    public String getSource() {
        return source;
    }

    public String getCampaign() {
        return campaign;
    }

    public int getType() {
        return type;
    }

    public Context getContext() {
        return AppContextHolder.getInstance().getContext();
    }

    public Application getApplication() {
        return AppContextHolder.getInstance().getApplication();
    }
}
