/*
 * Opens one of three resource URL arrays at a company index through AppHolder's in-app browser,
 * and reads the agreement flag from the config.
 */
package app.sdk.core.base.license;

import android.app.Activity;

import com.ex.jddh.vivo.R;

import app.sdk.core.base.config.AppHolder;

/**
 * The legal documents (one set per company index) and how the consent screen asks for them.
 */
public class LegalDocsConfig {

    private static final LegalDocsConfig instance = new LegalDocsConfig();

    public static LegalDocsConfig getInstance() {
        return instance;
    }

    /** -1 when the config sets none. */
    public int getAgreementFlag() {
        // Requires AppHolder.init to have run first; otherwise getContext returns null and this
        // call fails.
        return AppHolder.getConfig().getContext().getResources().getInteger(R.integer.agreement_flag);
    }

    public void openAgreement(Activity activity, int companyIndex) {
        open(activity, R.array.agreement_urls, companyIndex);
    }

    public void openPrivacy(Activity activity, int companyIndex) {
        open(activity, R.array.privacy_urls, companyIndex);
    }

    public void openChildPolicy(Activity activity, int companyIndex) {
        open(activity, R.array.child_policy_urls, companyIndex);
    }

    private void open(Activity activity, int urls, int companyIndex) {
        // The same index picks a company in all three arrays, and an index outside the array
        // throws ArrayIndexOutOfBoundsException.
        AppHolder.getConfig().openLink(activity, activity.getResources().getStringArray(urls)[companyIndex]);
    }
}
