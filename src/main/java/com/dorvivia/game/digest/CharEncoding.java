/*
 * Holds the charset name "UTF-8" as a constant for name-based APIs.
 */
package com.dorvivia.game.digest;

public class CharEncoding {
    public static final String UTF_8 = "UTF-8";
}
