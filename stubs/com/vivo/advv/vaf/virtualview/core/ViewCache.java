// Stand-in for the virtual-view library the ad views build their templates with (called members only).
package com.vivo.advv.vaf.virtualview.core;

import java.util.ArrayList;
import java.util.List;

public class ViewCache {
    // attribute values written as expressions, kept to be filled in when data is bound
    public static class Item {
        public ViewBase view;
        public int key;
        public String value;
        public int valueType;
    }

    private final List<Item> items = new ArrayList<>();

    public void put(ViewBase view, int key, String value, int valueType) {
        Item item = new Item();
        item.view = view;
        item.key = key;
        item.value = value;
        item.valueType = valueType;
        items.add(item);
    }
}
