/*
 * Fixes UTF-8 as the default charset, offered both as a Charset object and as its name string.
 */
package com.qq.e.comm.plugin.encoding;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class CharsetConstants {
    public static final Charset DEFAULT_CHARSET = StandardCharsets.UTF_8;
    public static final String DEFAULT = DEFAULT_CHARSET.name();
}
