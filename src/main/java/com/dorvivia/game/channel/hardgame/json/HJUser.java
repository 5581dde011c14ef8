/*
 * Reads user and token fields from a hardcore login response, using empty-string or false defaults
 * when a field is missing.
 */
package com.dorvivia.game.channel.hardgame.json;

import android.text.TextUtils;

import com.dorvivia.game.channel.json.CJUser;

public class HJUser extends CJUser {

    public String getMobile() {
        return get("", "data", "user", "mobile");
    }

    public String getOpenId() {
        return get("", "data", "user", "open_id");
    }

    public String getPassword() {
        return get("", "data", "user", "password");
    }

    public boolean getRealName() {
        return get(false, "data", "user", "realname");
    }

    public String getRealNameCard() {
        return get("", "data", "user", "idNo");
    }

    @Override
    public String getToken() {
        return get("", "data", "token");
    }

    @Override
    public String getUserId() {
        return get("", "data", "user", "uid");
    }

    /**
     * A non-empty mobile number wins; otherwise data.user.name is used.
     */
    public String getUserName() {
        return !TextUtils.isEmpty(getMobile()) ? getMobile() : get("", "data", "user", "name");
    }

    /**
     * True only when data.user.payment equals 1.
     */
    public boolean openIndulgeCheck() {
        return get(0, "data", "user", "payment") == 1;
    }

    @Override
    public boolean success() {
        // A passing base check is not enough: the uid and the token must both be non-empty as
        // well.
        return super.success() && !TextUtils.isEmpty(getUserId()) && !TextUtils.isEmpty(getToken());
    }
}
