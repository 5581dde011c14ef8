/*
 * Reads a hardcore response's status: code() and success() parse the code field, defaulting to -1,
 * and success means exactly 0. A non-numeric code makes parseInt throw.
 */
package com.dorvivia.game.channel.hardgame.json;

import com.dorvivia.game.channel.json.CJCode;

public class HJCode extends CJCode {
    private final int CODE_UNKNOWN = -1;
    private final int CODE_SUCCESS = 0;

    @Override
    public int code() {
        return Integer.parseInt(get(String.valueOf(CODE_UNKNOWN), "code"));
    }

    @Override
    public String message() {
        return get("unknown error", "message");
    }

    @Override
    public boolean success() {
        return Integer.parseInt(get(String.valueOf(CODE_UNKNOWN), "code")) == CODE_SUCCESS;
    }
}
