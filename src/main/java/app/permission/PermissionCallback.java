/*
 * Pair of hooks; PermissionHelper.requestPermission calls onGranted when the flag is already set.
 */
package app.permission;

public interface PermissionCallback {

    void reset();

    void onGranted();
}
