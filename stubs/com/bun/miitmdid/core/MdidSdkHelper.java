// Stand-in for the identifier-service SDK's entry point (OAID/VAID on the device): this device has no such service.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    // Answers with an error code and never calls the listener.
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        return -1;
    }
}
