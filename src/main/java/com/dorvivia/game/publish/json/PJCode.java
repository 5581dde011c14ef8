/*
 * Base for publish responses: it reads the top-level code and message, and success() holds only
 * when code is 0.
 */
package com.dorvivia.game.publish.json;

import com.dorvivia.game.jackson.Jackson;

public class PJCode extends Jackson {
    public static final int SUCCESS = 0;

    public int code() {
        return Integer.parseInt(get("-1", "code"));
    }
    public String message() {
        return get("未知的错误", "message");
    }
    public boolean success() {
        return code() == SUCCESS;
    }
}
