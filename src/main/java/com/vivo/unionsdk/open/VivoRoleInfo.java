package com.vivo.unionsdk.open;

/**
 * The game role the player plays, as the game reports it.
 */
public class VivoRoleInfo {
    private String roleId;
    private String roleLevel;
    private String roleName;
    private String serviceAreaId;
    private String serviceAreaName;

    public VivoRoleInfo(String roleId, String roleLevel, String roleName, String serviceAreaId, String serviceAreaName) {
        this.roleId = roleId;
        this.roleLevel = roleLevel;
        this.roleName = roleName;
        this.serviceAreaId = serviceAreaId;
        this.serviceAreaName = serviceAreaName;
    }
}
