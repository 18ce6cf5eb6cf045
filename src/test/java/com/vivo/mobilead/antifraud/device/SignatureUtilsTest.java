/*
 * Checks that SignatureUtils.isDebuggable returns 0 while the shared ContextHolder context is
 * null, then restores the previous context in finally so later tests in the process keep it.
 */
package com.vivo.mobilead.antifraud.device;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.vivo.mobilead.antifraud.report.ContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignatureUtilsTest {

    @Test
    public void isDebuggableBeforeTheContextIsSetAnswersNotDebuggable() {
        Context saved = ContextHolder.context;
        ContextHolder.context = null;
        try {
            assertEquals(0, SignatureUtils.isDebuggable());
        } finally {
            ContextHolder.context = saved;
        }
    }
}
