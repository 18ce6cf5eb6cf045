/*
 * Holds the permission names that the listener passes on to PermissionHelper.handleRequest.
 */
package com.vivo.mobilead.util.permission;

/**
 * 下载前还需向用户申请的权限。
 */
public class PermissionRequest {
    private final String[] permissions;

    public PermissionRequest(String[] permissions) {
        this.permissions = permissions;
    }

    public String[] getPermissions() {
        return permissions;
    }
}
