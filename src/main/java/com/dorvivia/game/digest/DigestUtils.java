/*
 * Computes SHA-1 hashes: string input goes through StringUtils.getBytesUtf8, each hash comes from
 * a new MessageDigest fetched per call, and sha1Hex passes the result to Hex.encodeHexString.
 */
package com.dorvivia.game.digest;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {


    public static MessageDigest getDigest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            // An unknown algorithm name becomes an unchecked IllegalArgumentException carrying the
            // caught exception as its cause.
            throw new IllegalArgumentException(e);
        }
    }

    public static MessageDigest getSha1Digest() {
        return getDigest(MessageDigestAlgorithms.SHA_1);
    }


    public static byte[] sha1(String data) {
        return sha1(StringUtils.getBytesUtf8(data));
    }


    public static byte[] sha1(byte[] data) {
        return getSha1Digest().digest(data);
    }


    public static String sha1Hex(String data) {
        return Hex.encodeHexString(sha1(data));
    }
}
