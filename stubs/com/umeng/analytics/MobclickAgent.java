// Stand-in for Umeng's analytics agent: records the events it is given, sends nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    public static final List<String> events = new ArrayList<>();
    public static final List<Map<String, Object>> params = new ArrayList<>();
    public static PageMode pageMode;

    public enum PageMode {
        AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL
    }

    public static synchronized void onEventObject(Context context, String eventId, Map<String, Object> map) {
        events.add(eventId);
        // Stores a copy, one entry per event, so params stays index-aligned with events.
        params.add(map == null ? null : new HashMap<>(map));
    }

    public static synchronized void onEvent(Context context, String eventId) {
        events.add(eventId);
        params.add(null);
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }
}
