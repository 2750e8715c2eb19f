/*
 * Mutable record of what the game reports through submitExtraData, with plain accessors and no
 * validation. Unset ints read as 0 and strings as null, so a dataType of 0 can mean either an
 * explicit 0 or a value never set.
 */
package com.u8.sdk;

/**
 * Data the game reports (submitExtraData); dataType says which event it is.
 */
public class UserExtraData {

    /**
     * Its meaning is set by whichever plug-in reads it.
     */
    private int dataType;
    /**
     * The server id is an int here but a String in PayParams, so conversions are needed between
     * the two.
     */
    private int serverID;
    private String serverName;
    private String roleID;
    private String roleName;
    /**
     * Role level is a String here but an int in PayParams.
     */
    private String roleLevel;
    /**
     * A free-form string. Any structure inside it is up to the game and the plug-in.
     */
    private String eventData;
    private String honor_id;
    private String vipLevel;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getServerID() {
        return serverID;
    }

    public void setServerID(int serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getEventData() {
        return eventData;
    }

    public void setEventData(String eventData) {
        this.eventData = eventData;
    }

    public String getHonor_id() {
        return honor_id;
    }

    public void setHonor_id(String honor_id) {
        this.honor_id = honor_id;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }
}
