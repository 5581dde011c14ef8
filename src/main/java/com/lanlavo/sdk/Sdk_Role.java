/*
 * Holds the current character's details in static fields with plain getters and setters, so the
 * whole process has one role that every caller shares. Outside code sets the values and reads them
 * back unchanged. Nothing here validates, converts or clears them, and setting one field leaves
 * the others as they were. Level, power and counts are kept as strings; the creation time is the
 * only numeric field.
 */
package com.lanlavo.sdk;

public class Sdk_Role {
    /**
     * Its accessors keep the m prefix in their names: getmCpUid and setmCpUid.
     */
    private static String mCpUid;
    private static String serverId;
    private static String serverName;
    private static String roleId;
    private static String roleName;
    /**
     * Kept as text, so callers must parse it to compare levels; as strings, "10" sorts before "9".
     */
    private static String roleLevel;
    private static String roleSex;
    private static String rolePower;
    /**
     * Like the money count below it, this is a string and is not checked to be numeric.
     */
    private static String roleTicketCount;
    private static String roleMoneyCount;
    private static String roleProfessionId;
    private static String roleProfessionName;
    /**
     * Stays null until its setter runs, as do all the string fields here.
     */
    private static String vip;
    private static String unionId;
    private static String unionName;
    /**
     * A long that stays 0 until it is set; this class fixes no unit for it.
     */
    private static long roleCreatedAt;

    public static String getmCpUid() {
        return mCpUid;
    }

    public static void setmCpUid(String mCpUid) {
        Sdk_Role.mCpUid = mCpUid;
    }

    public static String getServerId() {
        return serverId;
    }

    public static void setServerId(String serverId) {
        Sdk_Role.serverId = serverId;
    }

    public static String getServerName() {
        return serverName;
    }

    public static void setServerName(String serverName) {
        Sdk_Role.serverName = serverName;
    }

    public static String getRoleId() {
        return roleId;
    }

    public static void setRoleId(String roleId) {
        Sdk_Role.roleId = roleId;
    }

    public static String getRoleName() {
        return roleName;
    }

    public static void setRoleName(String roleName) {
        Sdk_Role.roleName = roleName;
    }

    public static String getRoleLevel() {
        return roleLevel;
    }

    public static void setRoleLevel(String roleLevel) {
        Sdk_Role.roleLevel = roleLevel;
    }

    public static String getRoleSex() {
        return roleSex;
    }

    public static void setRoleSex(String roleSex) {
        Sdk_Role.roleSex = roleSex;
    }

    public static String getRolePower() {
        return rolePower;
    }

    public static void setRolePower(String rolePower) {
        Sdk_Role.rolePower = rolePower;
    }

    public static String getRoleTicketCount() {
        return roleTicketCount;
    }

    public static void setRoleTicketCount(String roleTicketCount) {
        Sdk_Role.roleTicketCount = roleTicketCount;
    }

    public static String getRoleMoneyCount() {
        return roleMoneyCount;
    }

    public static void setRoleMoneyCount(String roleMoneyCount) {
        Sdk_Role.roleMoneyCount = roleMoneyCount;
    }

    public static String getRoleProfessionId() {
        return roleProfessionId;
    }

    public static void setRoleProfessionId(String roleProfessionId) {
        Sdk_Role.roleProfessionId = roleProfessionId;
    }

    public static String getRoleProfessionName() {
        return roleProfessionName;
    }

    public static void setRoleProfessionName(String roleProfessionName) {
        Sdk_Role.roleProfessionName = roleProfessionName;
    }

    public static String getVip() {
        return vip;
    }

    public static void setVip(String vip) {
        Sdk_Role.vip = vip;
    }

    public static String getUnionId() {
        return unionId;
    }

    public static void setUnionId(String unionId) {
        Sdk_Role.unionId = unionId;
    }

    public static String getUnionName() {
        return unionName;
    }

    public static void setUnionName(String unionName) {
        Sdk_Role.unionName = unionName;
    }

    public static long getRoleCreatedAt() {
        return roleCreatedAt;
    }

    /**
     * Overwrites the single shared value, so it replaces whatever any earlier caller stored.
     */
    public static void setRoleCreatedAt(long roleCreatedAt) {
        Sdk_Role.roleCreatedAt = roleCreatedAt;
    }
}
