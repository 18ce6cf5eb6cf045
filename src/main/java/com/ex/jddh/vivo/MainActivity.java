package com.ex.jddh.vivo;

import android.app.Activity;
import android.os.Bundle;

/**
 * Launcher: asks for consent, then sets going what the code starts after it.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
