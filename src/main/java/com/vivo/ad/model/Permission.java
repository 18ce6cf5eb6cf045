/*
 * Immutable pair of a permission's title and description, both fixed in the constructor and stored
 * as given, null included.
 */
package com.vivo.ad.model;

// one permission the advertised app asks for
public class Permission {
    private final String title;
    private final String describe;

    public Permission(String title, String describe) {
        this.title = title;
        this.describe = describe;
    }

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }
}
