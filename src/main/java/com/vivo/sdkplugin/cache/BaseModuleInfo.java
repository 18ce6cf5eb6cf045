/*
 * Holds one module entry's display fields and converts it to and from a flat map of strings.
 * populateFromMap copies non-empty string values from a map into an instance, and toMap writes the
 * non-empty fields back. Every map key and both tag separators come from runtime string decoders,
 * not literals. Tags travel as one joined string and are split into a list when read.
 * getResolvedTitle and getResolvedLink look up the entry named by parentKey in ModuleRegistry, so
 * a child can take its subtitle or link from its parent.
 */
package com.vivo.sdkplugin.cache;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import encrypted.strings.runtime.decoder.impl.PrimaryStringDecoder;
import encrypted.strings.runtime.decoder.impl.SecondaryStringDecoder;

public class BaseModuleInfo {
    public String imageUrl;
    public String id;
    /**
     * Key passed to ModuleRegistry.getModuleByPackage to find this entry's parent. When it is
     * empty, the entry stands alone.
     */
    public String parentKey;
    public String title;
    /**
     * Set from the map and written by toMap, but getResolvedTitle builds its result from
     * subtitles, not from this field.
     */
    public String resolvedTitle;
    public String subtitle;
    public String linkUrl;
    public String fallbackLink;
    public String iconUrl;
    public String buttonText;
    public String detailText;
    public String extraText;
    /**
     * Raw list whose elements are cast to String when joined; an element that is not a String
     * throws ClassCastException.
     */
    public ArrayList tags;

    /**
     * Builds the tag string for toMap by appending each non-empty item followed by the decoded
     * separator, so the result ends with a separator. For example, the items a, empty and b give
     * a, sep, b, sep. A null or empty list gives null, and a list of only empty items gives an
     * empty string.
     */
    private static String joinTags(ArrayList tags) {
        if (tags != null && tags.size() > 0) {
            StringBuilder sb = new StringBuilder();

            for (Iterator iterator = tags.iterator(); iterator.hasNext(); ) {
                String item = (String) iterator.next();
                if (!TextUtils.isEmpty(item)) {
                    sb.append(item).append(SecondaryStringDecoder.decode(new byte[]{}, 32));
                }
            }
            return sb.toString();
        } else {
            return null;
        }
    }

    /**
     * Splits the stored tag string on its decoded separator and keeps only non-empty pieces, so
     * leading or doubled separators add no entries. Null or empty input gives null; input made
     * only of separators gives an empty list.
     */
    private static ArrayList splitTags(String tags) {
        if (TextUtils.isEmpty(tags)) {
            return null;
        } else {
            ArrayList arrayList = new ArrayList();

            // String.split treats the decoded separator as a regular expression, not as plain
            // text.
            String[] arrayItem = tags.split(PrimaryStringDecoder.decode(new byte[]{}, 195));
            if (arrayItem != null && arrayItem.length > 0) {
                int count = arrayItem.length;

                for (int i = 0; i < count; ++i) {
                    String item = arrayItem[i];
                    if (!TextUtils.isEmpty(item)) {
                        arrayList.add(item);
                    }
                }
            }
            return arrayList;
        }
    }

    /**
     * Copies each recognised, non-empty value from map into v through its setter. Keys that are
     * absent or map to empty text leave that field of v as it was, so calling this on a filled
     * instance only overwrites. A null or empty map changes nothing. Each value is cast to String,
     * so a non-String value under a recognised key throws ClassCastException.
     */
    public static void populateFromMap(Map map, BaseModuleInfo v) {
        if (map != null && map.size() > 0) {
            String tmpStr = (String) map.get(SecondaryStringDecoder.decode(new byte[]{}, 46));
            if (!TextUtils.isEmpty(tmpStr)) {
                v.setId(tmpStr);
            }

            tmpStr = (String) map.get(PrimaryStringDecoder.decode(new byte[]{}, 216));
            if (!TextUtils.isEmpty(tmpStr)) {
                v.setParentKey(tmpStr);
            }

            tmpStr = (String) map.get(PrimaryStringDecoder.decode(new byte[]{}, 97));
            if (!TextUtils.isEmpty(tmpStr)) {
                v.setTitle(tmpStr);
            }

            tmpStr = (String) map.get(SecondaryStringDecoder.decode(new byte[]{}, 220));
            if (!TextUtils.isEmpty(tmpStr)) {
                v.setResolvedTitle(tmpStr);
            }

            tmpStr = (String) map.get(SecondaryStringDecoder.decode(new byte[]{}, 86));
            if (!TextUtils.isEmpty(tmpStr)) {
                v.setSubtitle(tmpStr);
            }

            tmpStr = (String) map.get(SecondaryStringDecoder.decode(new byte[]{}, 157));
            if (!TextUtils.isEmpty(tmpStr)) {
                v.setLinkUrl(tmpStr);
            }

            tmpStr = (String) map.get(PrimaryStringDecoder.decode(new byte[]{}, 219));
            if (!TextUtils.isEmpty(tmpStr)) {
                v.setFallbackLink(tmpStr);
            }

            tmpStr = (String) map.get(SecondaryStringDecoder.decode(new byte[]{}, 107));
            if (!TextUtils.isEmpty(tmpStr)) {
                v.setIconUrl(tmpStr);
            }

            tmpStr = (String) map.get(SecondaryStringDecoder.decode(new byte[]{}, 201));
            if (!TextUtils.isEmpty(tmpStr)) {
                v.setButtonText(tmpStr);
            }

            tmpStr = (String) map.get(SecondaryStringDecoder.decode(new byte[]{}, 78));
            if (!TextUtils.isEmpty(tmpStr)) {
                v.setDetailText(tmpStr);
            }

            tmpStr = (String) map.get(SecondaryStringDecoder.decode(new byte[]{}, 191));
            if (!TextUtils.isEmpty(tmpStr)) {
                v.setExtraText(tmpStr);
            }

            tmpStr = (String) map.get(SecondaryStringDecoder.decode(new byte[]{}, 47));
            // Tags are replaced only when splitting yields at least one piece, so a value made
            // only of separators keeps the old list.
            if (!TextUtils.isEmpty(tmpStr)) {
                ArrayList tags = splitTags(tmpStr);
                if (tags != null && tags.size() > 0) {
                    v.setTags(tags);
                }
            }

            tmpStr = (String) map.get(PrimaryStringDecoder.decode(new byte[]{}, 200));
            if (!TextUtils.isEmpty(tmpStr)) {
                v.setImageUrl(tmpStr);
            }
        }
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getParentKey() {
        return this.parentKey;
    }

    public void setParentKey(String parentKey) {
        this.parentKey = parentKey;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    // Prefers the parent entry's subtitle when a parent key is set.
    public String getResolvedTitle() {
        // With no parent key, an unregistered parent, or a parent with an empty subtitle, the
        // entry's own subtitle is returned. The parent's own parent is not consulted here.
        if (!TextUtils.isEmpty(this.parentKey)) {
            BaseModuleInfo parentInfo = ModuleRegistry.getInstance().getModuleByPackage(this.parentKey);
            if (parentInfo != null) {
                String parentSubtitle = parentInfo.getSubtitle();
                if (!TextUtils.isEmpty(parentSubtitle)) {
                    return parentSubtitle;
                }
            }
        }
        return this.subtitle;
    }

    public void setResolvedTitle(String title) {
        this.resolvedTitle = title;
    }

    /**
     * Follows the parent chain recursively and returns the fallbackLink of the first entry that
     * has no parent key or whose parent is not registered. For example, if A has parentKey B and B
     * has none, A resolves to B's fallbackLink even when A has its own.
     */
    public String getResolvedLink() {
        if (!TextUtils.isEmpty(this.parentKey)) {
            BaseModuleInfo parentInfo = ModuleRegistry.getInstance().getModuleByPackage(this.parentKey);
            if (parentInfo != null) {
                return parentInfo.getResolvedLink();
            }
        }
        return this.fallbackLink;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLinkUrl(String linkUrl) {
        // Unlike the other setters, this one ignores empty text, so an existing linkUrl cannot be
        // cleared through it.
        if (TextUtils.isEmpty(linkUrl)) {
            return;
        }
        this.linkUrl = linkUrl;
    }

    public void setFallbackLink(String fallbackLink) {
        this.fallbackLink = fallbackLink;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setDetailText(String detailText) {
        this.detailText = detailText;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTags(ArrayList tags) {
        this.tags = tags;
    }

    /**
     * Puts each non-empty field into map under its decoded key and replaces any entry already
     * under that key. Unset fields add no key. The map must be non-null as soon as any field is
     * set.
     */
    public void toMap(Map map) {
        if (!TextUtils.isEmpty(this.id)) {
            map.put(SecondaryStringDecoder.decode(new byte[]{}, 82), this.id);
        }

        if (!TextUtils.isEmpty(this.parentKey)) {
            map.put(PrimaryStringDecoder.decode(new byte[]{}, 182), this.parentKey);
        }

        if (!TextUtils.isEmpty(this.title)) {
            map.put(SecondaryStringDecoder.decode(new byte[]{}, 50), this.title);
        }

        if (!TextUtils.isEmpty(this.resolvedTitle)) {
            map.put(SecondaryStringDecoder.decode(new byte[]{}, 47), this.resolvedTitle);
        }

        if (!TextUtils.isEmpty(this.subtitle)) {
            map.put(PrimaryStringDecoder.decode(new byte[]{}, 147), this.subtitle);
        }

        if (!TextUtils.isEmpty(this.linkUrl)) {
            map.put(SecondaryStringDecoder.decode(new byte[]{}, 70), this.linkUrl);
        }

        if (!TextUtils.isEmpty(this.fallbackLink)) {
            map.put(SecondaryStringDecoder.decode(new byte[]{}, 88), this.fallbackLink);
        }

        if (!TextUtils.isEmpty(this.iconUrl)) {
            map.put(SecondaryStringDecoder.decode(new byte[]{}, 99), this.iconUrl);
        }

        if (!TextUtils.isEmpty(this.buttonText)) {
            map.put(PrimaryStringDecoder.decode(new byte[]{}, 17), this.buttonText);
        }

        if (!TextUtils.isEmpty(this.detailText)) {
            map.put(SecondaryStringDecoder.decode(new byte[]{}, 162), this.detailText);
        }

        if (!TextUtils.isEmpty(this.extraText)) {
            map.put(SecondaryStringDecoder.decode(new byte[]{}, 8), this.extraText);
        }

        // Tags are written as one joined string that ends with a separator; a null list, or one
        // with only empty items, adds no key.
        String tagsStr = joinTags(this.tags);
        if (!TextUtils.isEmpty(tagsStr)) {
            map.put(SecondaryStringDecoder.decode(new byte[]{}, 177), tagsStr);
        }

        if (!TextUtils.isEmpty(this.imageUrl)) {
            map.put(SecondaryStringDecoder.decode(new byte[]{}, 42), this.imageUrl);
        }
    }
}
