/*
 * Reads the status of a server reply: code and success both parse the "code" entry, defaulting to
 * -1, and success is true only when that number equals 0.
 */
package com.dorvivia.game.channel.json;

import com.dorvivia.game.jackson.Jackson;

public class CJCode extends Jackson {

    private final int CODE_UNKNOWN = -1;
    private final int CODE_SUCCESS = 0;

    public int code() {
        String data = get(String.valueOf(CODE_UNKNOWN), "code");
        return Integer.parseInt(data);
    }

    public String message() {
        return get("unknown error", "message");
    }

    public boolean success() {
        String data = get(String.valueOf(CODE_UNKNOWN), "code");
        return Integer.parseInt(data) == CODE_SUCCESS;
    }
}
