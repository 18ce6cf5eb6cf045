package app.sdk.core.base.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.ex.jddh.vivo.R;
import com.selnobex.WebViewActivity;

import sdk.base.text.util.strings.StringDecoder3;

/**
 * The app's legal and screen config (res/values/config.xml), read through the context the start gives it.
 */
public class AppHolder {

    private static final AppHolder config = new AppHolder();
    private Context context;

    public static AppHolder getConfig() {
        return config;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    private Resources res() {
        return context.getResources();
    }

    public String getCompanyName() {
        return res().getString(R.string.company_name);
    }

    public String[] getLines() {
        return res().getStringArray(R.array.agreement_lines);
    }

    public int getAgeTipsFlag() {
        return res().getInteger(R.integer.age_tips_flag);
    }

    public int getOrientation() {
        return res().getInteger(R.integer.screen_orientation);
    }

    /** The age-appropriate tips page for the tips image shown (flag 1-3). */
    public String getPolicyUrl(Context context, int flag) {
        return context.getResources().getStringArray(R.array.age_tips_urls)[flag];
    }

    /** Opens the page in the in-app browser, under the extra key that WebViewActivity reads its url from. */
    public void openLink(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(StringDecoder3.decode(new byte[]{}, 8), url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
