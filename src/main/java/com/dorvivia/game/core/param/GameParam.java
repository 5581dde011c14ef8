/*
 * Holds two flags DroidSdk.Game reads with a default of false: CAN_SWITCH_ACCOUNT turns a login
 * with a user present into a switch, CAN_LOGOUT lets logout clear the user.
 */
package com.dorvivia.game.core.param;

/**
 * What the game allows the SDK to do, given at init.
 */
public class GameParam extends SDKParam {
    public static final String CAN_LOGOUT = "canLogout";
    public static final String CAN_SWITCH_ACCOUNT = "canSwitchAccount";

    public GameParam setCanLogout(boolean canLogout) {
        put(CAN_LOGOUT, canLogout);
        return this;
    }

    public GameParam setCanSwitchAccount(boolean canSwitchAccount) {
        put(CAN_SWITCH_ACCOUNT, canSwitchAccount);
        return this;
    }
}
