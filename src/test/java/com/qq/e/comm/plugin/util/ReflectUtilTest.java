/*
 * Checks ReflectUtil against a nested class with a private field and method. With the boolean
 * argument false it sets the field and calls the method, and with true it throws ReflectException.
 * A lookup without the flag, or of an unknown class, gives null.
 */
package com.qq.e.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReflectUtilTest {
    static class Target {
        private String secret = "a";

        private String reveal(String suffix) {
            return secret + suffix;
        }
    }

    @Test
    public void reachesPrivateMembersOnlyWhenAskedTo() throws Exception {
        Target target = new Target();
        // Setting secret to b and then calling reveal with c yields bc, which proves both private
        // members were reached.
        assertTrue(ReflectUtil.setFieldValue(Target.class, "secret", target, false, "b"));
        assertEquals("bc", ReflectUtil.invokeMethod(target,
                ReflectUtil.getMethod(Target.class, "reveal", false, String.class), false, new Object[]{"c"}));
        // The overload without the boolean does not find the private method.
        assertNull(ReflectUtil.getMethod(Target.class, "reveal", String.class));
        try {
            ReflectUtil.setFieldValue(Target.class, "secret", target, true, "x");
            fail();
        } catch (ReflectUtil.ReflectException expected) {
        }
        assertNull(ReflectUtil.loadClass("no.such.Type"));
    }
}
