/*
 * Holds a UTF-8 Charset object, looked up once when the class initializes.
 */
package com.dorvivia.game.digest;

import java.nio.charset.Charset;

public class Charsets {
    @Deprecated
    public static final Charset UTF_8 = Charset.forName("UTF-8");
}
