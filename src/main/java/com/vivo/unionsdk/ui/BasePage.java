/*
 * Base for pages hosted by a container activity. It keeps the activity and its parameters, and
 * every lifecycle hook here is empty except onCreate, which calls lockPortrait.
 */
package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.view.Window;

import java.util.Map;

/**
 * A page of the SDK shown inside a container activity, which forwards its lifecycle here.
 */
public class BasePage {
    protected Activity activity;
    protected Map paramMap;

    public BasePage(Activity activity, Map params) {
        this.activity = activity;
        this.paramMap = params;
    }

    public void onCreate() {
        lockPortrait();
    }

    public void onDestroy() {
    }

    public boolean onBackPressed() {
        // Returning false tells the container to run its own back handling.
        return false;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * Empty here; since onCreate calls it, an override runs when the page is created.
     */
    public void lockPortrait() {
    }

    public Window getWindow() {
        return activity.getWindow();
    }

    public void finish() {
        activity.finish();
    }
}
