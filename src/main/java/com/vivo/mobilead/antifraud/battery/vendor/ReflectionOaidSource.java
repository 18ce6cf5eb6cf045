/*
 * Gets the identifier by loading a class by name through reflection and creating an instance with
 * its no-argument constructor. It then calls a method on that instance that takes a Context. A
 * failure in loading, creating the instance or making the call yields an empty string.
 */
package com.vivo.mobilead.antifraud.battery.vendor;

import android.content.Context;

import obfuscation.strings.strings.decoder.decoder.StringDecoder;
import obfuscation.strings.strings.decoder.decoder.StringDecoder3;

public final class ReflectionOaidSource extends IdentifierReader {

    private Context context;

    public ReflectionOaidSource(Context context) {
        this.context = context;
    }

    @Override
    public final String getOaid() {
        Class<?> targetClass;
        Object obj;
        try {
            targetClass = Class.forName(StringDecoder.timer(new byte[]{}, 192));
            obj = targetClass.newInstance();
        } catch (Exception e) {
            return "";
        }
        String methodName = StringDecoder3.appContext(new byte[]{}, 209);
        try {
            // A result that is not a String raises ClassCastException, which is caught below, so
            // only a String result is returned.
            return (String) targetClass.getMethod(methodName, Context.class).invoke(obj, context);
        } catch (Exception e) {
            // fall through to the empty result
        }
        return "";
    }

}
