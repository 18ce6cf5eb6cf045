/*
 * Status.value is one static int shared across the whole process; it starts at 0.
 */
package com.vivo.mobilead.parser;

public class BaseParser {
    public static class Status {
        public static int value;
    }
}
