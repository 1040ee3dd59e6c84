package com.quanonor.xxby.inner.base;

/**
 * The role the game entered with, uploaded by RoleInfoUploader.
 */
public class RoleInfo {
    /**
     * Filled by PlatformManager.enterGame. userId is GameContext.userName.
     */
    public String userId;
    public String appId;
    public String roleId;
    public String roleName;
    public String roleLevel;
    public String serverId;
    public String serverName;
    public String vipLevel;
    public String balance;
    public String partyName;
    public String extension;
}
