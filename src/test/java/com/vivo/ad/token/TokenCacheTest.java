/*
 * Checks that TokenCache.getToken, given an empty preferences file, returns a token made only of
 * digits and writes something to that file.
 */
package com.vivo.ad.token;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TokenCacheTest {

    @Test
    public void aNewTokenIsMadeWhenNoneIsKept() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("token-test", Context.MODE_PRIVATE);
        String token = TokenCache.getToken(app, prefs);
        // The pattern needs at least one digit and nothing else.
        assertTrue(token.matches("\\d+"));
        assertTrue(prefs.getAll().size() > 0);
    }
}
