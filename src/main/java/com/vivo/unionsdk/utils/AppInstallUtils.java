/*
 * Reports whether one fixed package, named by a constant string, is absent, by negating
 * AppInstallChecker.isInstalled.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;

import com.vivo.unionsdk.AppInstallChecker;

import stringprotect.runtime.internal.decoder.impl.TextDecoder;

/**
 * 应用安装信息工具类
 */
public final class AppInstallUtils {

    /**
     * 判断指定应用是否未安装
     *
     * @param context 上下文
     * @return true未安装，false已安装
     */
    public static boolean isNotInstalled(Context context) {
        return !AppInstallChecker.isInstalled(context, TextDecoder.decode(new byte[]{}, 47));
    }
}
