/*
 * Permission names that ManifestChecker.checkPermissions requires the host manifest to request.
 */
package com.vivo.mobilead.util.verify;

public class PermissionList {
    // SDK中使用到的权限
    public static final String[] PERMISSIONS = new String[] {
    };
}
