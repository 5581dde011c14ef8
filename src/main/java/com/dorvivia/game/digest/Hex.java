/*
 * Converts bytes to hex text twice as long as the array, high nibble first.
 */
package com.dorvivia.game.digest;

/**
 * Bytes as lower-case hexadecimal text, two digits a byte.
 */
public class Hex {
    private static final char[] DIGITS_LOWER = "0123456789abcdef".toCharArray();

    public static String encodeHexString(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0, j = 0; i < data.length; i++) {
            // Masking with 0xF0 drops the sign bits a negative byte gains when widened to int,
            // e.g. byte -1 gives "ff".
            out[j++] = DIGITS_LOWER[(0xF0 & data[i]) >>> 4];
            out[j++] = DIGITS_LOWER[0x0F & data[i]];
        }
        return new String(out);
    }
}
