/*
 * Callback that receives the permissions a download still has to ask the user for.
 */
package com.vivo.mobilead.util.permission;

/**
 * 收到需要向用户申请的权限时回调。
 */
public interface PermissionListener {
    void onRequest(PermissionRequest request);
}
