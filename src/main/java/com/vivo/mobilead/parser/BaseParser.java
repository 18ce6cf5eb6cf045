package com.vivo.mobilead.parser;

public class BaseParser {
    // the status that reports of a shown ad carry
    public static class Status {
        public static int value;
    }
}
