// Stand-in for the virtual-view library the ad views build their templates with (called members only).
package com.vivo.advv.vaf.virtualview.event;

import java.util.ArrayList;
import java.util.List;

public class EventManager {
    private final List<IEventProcessor> processors = new ArrayList<IEventProcessor>();

    public void register(int type, IEventProcessor processor) {
        processors.add(processor);
    }
}
