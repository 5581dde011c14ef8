/*
 * Holds a role's values under fixed string keys, each set by a chained setter that calls put. The
 * CheckParam mark on each key constant is what check goes by: DroidSdk.Game.role and pay call it
 * before any request and report its error text when it fails. PayParam extends this class, so
 * every payment carries and checks these keys as well.
 */
package com.dorvivia.game.core.param;

import com.dorvivia.game.annotation.CheckParam;

/**
 * The role the game reports. Server and role, id and name, are required.
 */
public class RoleParam extends SDKParam {
    /**
     * Optional, and stored from an int rather than a String.
     */
    @CheckParam(nullable = true, description = "角色提交类型")
    public static final String ROLE_SUBMIT_TYPE = "roleSubmitType";
    /**
     * The game's own user id, separate from the uid the SDK's login returns.
     */
    @CheckParam(nullable = true, description = "游戏用户ID")
    public static final String CP_USER_ID = "cpUserId";
    /**
     * Server id and name, role id and name are the only keys here without nullable, so check
     * requires just these four.
     */
    @CheckParam(description = "服务器ID")
    public static final String SERVER_ID = "serverId";
    @CheckParam(description = "服务器名称")
    public static final String SERVER_NAME = "serverName";
    @CheckParam(description = "角色ID")
    public static final String ROLE_ID = "roleId";
    @CheckParam(description = "角色名称")
    public static final String ROLE_NAME = "roleName";
    /**
     * Level and the counts that follow are taken as text, so the game formats them itself, e.g.
     * "120".
     */
    @CheckParam(nullable = true, description = "角色等级")
    public static final String ROLE_LEVEL = "roleLevel";
    @CheckParam(nullable = true, description = "角色性别")
    public static final String ROLE_SEX = "roleSex";
    @CheckParam(nullable = true, description = "角色战力")
    public static final String ROLE_POWER = "rolePower";
    @CheckParam(nullable = true, description = "角色点券数")
    public static final String ROLE_TICKET_COUNT = "roleTicketCount";
    @CheckParam(nullable = true, description = "角色金币数")
    public static final String ROLE_MONEY_COUNT = "roleMoneyCount";
    @CheckParam(nullable = true, description = "角色职业ID")
    public static final String ROLE_PROFESSION_ID = "roleProfessionId";
    @CheckParam(nullable = true, description = "角色职业名称")
    public static final String ROLE_PROFESSION_NAME = "roleProfessionName";
    @CheckParam(nullable = true, description = "VIP等级")
    public static final String VIP_LEVEL = "vipLevel";
    /**
     * Union id and name are both optional, so one may be set without the other.
     */
    @CheckParam(nullable = true, description = "公会ID")
    public static final String UNION_ID = "unionId";
    @CheckParam(nullable = true, description = "公会名称")
    public static final String UNION_NAME = "unionName";
    /**
     * A long, in whatever unit the game passes; nothing here converts it.
     */
    @CheckParam(nullable = true, description = "角色创建时间")
    public static final String CREATE_ROLE_TIME = "createRoleTime";

    /**
     * Each setter returns RoleParam, so in a PayParam chain call the PayParam setters first; after
     * one of these only RoleParam setters remain.
     */
    public RoleParam setRoleSubmitType(int roleSubmitType) {
        put(ROLE_SUBMIT_TYPE, roleSubmitType);
        return this;
    }

    public RoleParam setCpUserId(String cpUserId) {
        put(CP_USER_ID, cpUserId);
        return this;
    }

    public RoleParam setServerId(String serverId) {
        put(SERVER_ID, serverId);
        return this;
    }

    public RoleParam setServerName(String serverName) {
        put(SERVER_NAME, serverName);
        return this;
    }

    public RoleParam setRoleId(String roleId) {
        put(ROLE_ID, roleId);
        return this;
    }

    public RoleParam setRoleName(String roleName) {
        put(ROLE_NAME, roleName);
        return this;
    }

    public RoleParam setRoleLevel(String roleLevel) {
        put(ROLE_LEVEL, roleLevel);
        return this;
    }

    public RoleParam setRoleSex(String roleSex) {
        put(ROLE_SEX, roleSex);
        return this;
    }

    public RoleParam setRolePower(String rolePower) {
        put(ROLE_POWER, rolePower);
        return this;
    }

    public RoleParam setRoleTicketCount(String roleTicketCount) {
        put(ROLE_TICKET_COUNT, roleTicketCount);
        return this;
    }

    public RoleParam setRoleMoneyCount(String roleMoneyCount) {
        put(ROLE_MONEY_COUNT, roleMoneyCount);
        return this;
    }

    public RoleParam setRoleProfessionId(String roleProfessionId) {
        put(ROLE_PROFESSION_ID, roleProfessionId);
        return this;
    }

    public RoleParam setRoleProfessionName(String roleProfessionName) {
        put(ROLE_PROFESSION_NAME, roleProfessionName);
        return this;
    }

    public RoleParam setVipLevel(String vipLevel) {
        put(VIP_LEVEL, vipLevel);
        return this;
    }

    public RoleParam setUnionId(String unionId) {
        put(UNION_ID, unionId);
        return this;
    }

    public RoleParam setUnionName(String unionName) {
        put(UNION_NAME, unionName);
        return this;
    }

    public RoleParam setCreateRoleTime(long createRoleTime) {
        put(CREATE_ROLE_TIME, createRoleTime);
        return this;
    }
}
