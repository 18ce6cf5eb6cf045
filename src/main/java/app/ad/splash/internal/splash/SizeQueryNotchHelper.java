/*
 * Notch helper whose support flag and bounds come from static no-argument methods on classes
 * loaded by decoded names through the context's class loader. isSupported and getBounds each first
 * hand the context to TargetChecks.invokeNamed. getBounds then reads a boolean and an int array
 * from the loaded class and, when the boolean is true, uses the array's second entry as the inset
 * passed to getInsetRect. Lookup failures leave the result at false or 0.
 */
package app.ad.splash.internal.splash;

import android.content.Context;
import android.graphics.Rect;

import app.splash.splash.internal.internal.StringPool;
import app.splash.splash.internal.internal.StringTable;
import app.runtime.TargetChecks;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class SizeQueryNotchHelper extends NotchHelper {
    // Calls a static no-argument boolean method on a class loaded by name.
    public final boolean queryFlag(Context context) throws IllegalAccessException, InvocationTargetException {
        // A missing class or method leaves false. Access and invocation failures, and the
        // NullPointerException below, reach the caller.
        boolean flag = false;
        try {
            Class<?> loadClass = context.getClassLoader().loadClass(StringTable.decode(new byte[] {},
                    122));
            String methodName = StringTable.decode(new byte[] {}, 212);
            Method method = loadClass.getMethod(methodName);
            // The method is static, so the receiver argument is ignored.
            Object invoke = method.invoke(loadClass);
            if (invoke != null) {
                flag = ((Boolean) invoke).booleanValue();
            } else {
                throw new NullPointerException(StringPool.decode(new byte[] {}, 164));
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e2) {
            e2.printStackTrace();
        }
        return flag;
    }

    @Override
    public Rect getBounds(Context context) {
        TargetChecks.invokeNamed(context, StringTable.decode(new byte[] {}, 87));
        // The inset stays 0 unless every step below succeeds and the flag comes back true.
        int i = 0;
        try {
            Class<?> loadClass = context.getClassLoader().loadClass(StringPool.decode(new byte[] {}, 117));
            String flagMethod = StringPool.decode(new byte[] {}, 158);
            Object flag = loadClass.getMethod(flagMethod).invoke(loadClass);
            if (flag == null) {
                throw new NullPointerException(StringTable.decode(new byte[] {}, 168));
            }
            // Unboxing. A non-Boolean result throws ClassCastException, which the catch-all below
            // absorbs.
            boolean booleanValue = (Boolean) flag;
            String sizeMethod = StringTable.decode(new byte[] {}, 201);
            Object size = loadClass.getMethod(sizeMethod).invoke(loadClass);
            if (size == null) {
                throw new NullPointerException(StringTable.decode(new byte[] {}, 160));
            }
            // Expects an int array with at least two entries, since index 1 is read.
            int[] sizes = (int[]) size;
            // Only use the second value when the flag method reported true.
            if (booleanValue) {
                // The String round trip yields the same int. For example, sizes {1080, 90} with
                // the flag true gives an inset of 90.
                i = Integer.parseInt(String.valueOf(sizes[1]));
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e1) {
            e1.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // Runs even after a failure. With the inset still 0, the Rect is all zeros for every
        // rotation.
        return getInsetRect(context, i);
    }

    @Override
    public boolean isSupported(Context context) throws IllegalAccessException,
            InvocationTargetException {
        TargetChecks.invokeNamed(context, StringTable.decode(new byte[] {}, 156));
        return queryFlag(context);
    }
}
