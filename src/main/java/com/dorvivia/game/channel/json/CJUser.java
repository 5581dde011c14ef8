/*
 * Treats a user reply as successful only when its code is 0 and both data.user.uid and data.token
 * are nonempty.
 */
package com.dorvivia.game.channel.json;

import android.text.TextUtils;

public class CJUser extends CJCode {
    public String getToken() {
        return get("", "data", "token");
    }

    public String getUserId() {
        return get("", "data", "user", "uid");
    }

    @Override
    public boolean success() {
        return super.success() && !TextUtils.isEmpty(getUserId()) && !TextUtils.isEmpty(getToken());
    }
}
