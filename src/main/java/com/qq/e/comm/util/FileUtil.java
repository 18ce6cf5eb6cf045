package com.qq.e.comm.util;

public class FileUtil {
    /** The cache file name of a URL. */
    public static String getFileName(String url) {
        return Md5Util.encode(url);
    }
}
