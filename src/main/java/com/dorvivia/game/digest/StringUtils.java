/*
 * UTF-8 makes a non-ASCII character several bytes, e.g. é becomes two.
 */
package com.dorvivia.game.digest;

/**
 * String to bytes in a named charset. A null string gives null.
 */
public class StringUtils {
    public static byte[] getBytesUtf8(String string) {
        return string == null ? null : string.getBytes(Charsets.UTF_8);
    }
}
