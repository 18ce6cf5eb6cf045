package com.vivo.mobilead.model;

/**
 * Kinds of events the monitor reporter sends.
 */
public class ReportConstants {

    public static class EventType {
        public static final int SHOW = 1;
        public static final int CLICK = 2;
        public static final int VIDEO_START = 3;
        public static final int VIDEO_END = 4;
    }
}
