// Stand-in for the virtual-view library the ad views build their templates with (called members only).
package com.vivo.advv.vaf.virtualview.loader;

import java.util.HashMap;
import java.util.Map;

public class StringLoader {
    private final Map<String, Integer> ids = new HashMap<>();

    // the id of an attribute name; 0 for a name not known (unless add is set)
    public int getStringId(String str, boolean add) {
        Integer id = ids.get(str);
        if (id == null) {
            if (!add) {
                return 0;
            }
            id = ids.size() + 1;
            ids.put(str, id);
        }
        return id;
    }
}
