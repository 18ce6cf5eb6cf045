/*
 * Reports whether the calling process or this app holds one fixed permission, where 0 is
 * PackageManager.PERMISSION_GRANTED.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;

import guard.runtime.runtime.strings.strings.StringDecoder;

public class PermissionUtil {
    public static boolean hasCallingPermission(Context context) {
        return context.checkCallingOrSelfPermission(StringDecoder.getString(new byte[]{}, 155)) == 0;
    }
}
