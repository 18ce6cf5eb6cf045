/*
 * Notch helper that decides support by calling a static boolean method. It looks up the class and
 * method by decoded names and calls the method with an int flag.
 */
package app.ad.splash.internal.splash;

import android.annotation.SuppressLint;
import android.content.Context;

import app.splash.splash.internal.internal.StringTable;
import app.runtime.TargetChecks;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class FlagQueryNotchHelper extends NotchHelper {
    // Calls a static boolean query method, looked up by name, with the given flag.
    @SuppressLint("PrivateApi")
    public final boolean hasFeature(int i) throws IllegalAccessException, InvocationTargetException {
        // Stays false when the class or method cannot be found, since those exceptions are printed
        // and swallowed. Access and invocation failures propagate to the caller.
        boolean z = false;
        try {
            Class<?> cls = Class.forName(StringTable.decode(new byte[] {}, 79));
            TargetChecks.verifyTarget(cls, StringTable.decode(new byte[] {}, 38));
            String methodName = StringTable.decode(new byte[] {}, 126);
            Method method = cls.getMethod(methodName, int.class);
            // Method.invoke ignores the receiver for a static method, so passing the Class object
            // works.
            Object invoke = method.invoke(cls, Integer.valueOf(i));
            if (invoke != null) {
                z = ((Boolean) invoke).booleanValue();
            } else {
                // A null result is turned into a NullPointerException, which is not caught in this
                // method.
                throw new NullPointerException(StringTable.decode(new byte[] {}, 173));
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e2) {
            e2.printStackTrace();
        }
        return z;
    }

    @Override
    public boolean isSupported(Context context) throws IllegalAccessException, InvocationTargetException {
        TargetChecks.invokeNamed(context, StringTable.decode(new byte[] {}, 240));
        // The non-short-circuit | queries both flags, 32 and 8, every time. Either one returning
        // true means supported.
        return hasFeature(32) | hasFeature(8);
    }
}
