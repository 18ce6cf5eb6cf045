/*
 * Eager singleton that writes a throwable's string form to the error log; a null throwable is
 * logged as the text null.
 */
package com.vivo.mobilead.manager;

import com.vivo.mobilead.util.LogUtil;

/**
 * 记录 SDK 内部捕获的异常。
 */
public class ExceptionReporter {

    private static final ExceptionReporter instance = new ExceptionReporter();

    public static ExceptionReporter getInstance() {
        return instance;
    }

    public void report(Throwable t) {
        LogUtil.e("ExceptionReporter", String.valueOf(t));
    }
}
