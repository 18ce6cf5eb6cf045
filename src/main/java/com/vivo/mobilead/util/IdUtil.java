/*
 * Each call returns a random version 4 UUID as a 36-character string.
 */
package com.vivo.mobilead.util;

import java.util.UUID;

public class IdUtil {

    /** 新的追踪ID，用于关联同一次下载的各个上报 */
    public static String newId() {
        return UUID.randomUUID().toString();
    }
}
