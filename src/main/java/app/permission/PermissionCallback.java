package app.permission;

public interface PermissionCallback {

    void ads();

    void assetsCopied();
}
