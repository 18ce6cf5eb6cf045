/*
 * Container activity that copies its intent extras into a string map and builds a web page from
 * it. It then forwards back presses, permission results and destruction to that page.
 */
package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.os.Bundle;

import com.vivo.unionsdk.cookie.WebPage;

import java.util.HashMap;

/**
 * The container activity that shows the SDK's web page; its extras are the page's parameters.
 */
public class PageActivity extends Activity {
    private BasePage page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HashMap<String, String> params = new HashMap<>();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                // Each extra becomes its String.valueOf form, e.g. an int 5 becomes "5"; a null
                // value stays null.
                params.put(key, value == null ? null : String.valueOf(value));
            }
        }
        page = new WebPage(this, params);
        page.onCreate();
    }

    @Override
    public void onBackPressed() {
        // The page sees back presses first; the default back handling runs only when the page
        // returns false.
        if (!page.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        page.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // The page is torn down before the activity's own onDestroy runs.
        page.onDestroy();
        super.onDestroy();
    }
}
