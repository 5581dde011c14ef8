package com.dorvivia.game.publish.json;

/**
 * Login response exposing token and uid under data.user; isRegister is true only when isRegister
 * equals 1.
 */
public class PJUser extends PJCode {
    public String getToken() {
        return get("", "data", "user", "token");
    }
    public String getUserId() {
        return get("", "data", "user", "uid");
    }
    public boolean isRegister() {
        return get(0, "data", "user", "isRegister") == 1;
    }
}
