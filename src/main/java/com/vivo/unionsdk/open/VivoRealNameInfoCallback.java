/*
 * realNamed is true for status "1"; age is 0 when the detail is not a number.
 */
package com.vivo.unionsdk.open;

public interface VivoRealNameInfoCallback {
    void onGetRealNameInfoSucc(boolean realNamed, int age);

    void onGetRealNameInfoFailed();
}
