package com.dorvivia.game.digest;

/**
 * The algorithm name that getSha1Digest passes to getDigest.
 */
public class MessageDigestAlgorithms {
    public static final String SHA_1 = "SHA-1";
}
