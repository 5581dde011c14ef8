/*
 * Recovers the string returned by getUrl from the reply's "data" entry by undoing ROT13 on its
 * letters, then Base64-decoding the result with the NO_WRAP flag.
 */
package com.dorvivia.game.channel.json;

import android.util.Base64;

public class CJHost extends CJCode {

    // ROT13 on ASCII letters, other characters are kept as they are
    private String decrypt(String text) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            int code = c;
            // Letters a–m and A–M move up 13 and n–z and N–Z move down 13, e.g. 'a' (97) becomes
            // 'n' (110), while digits and symbols pass through.
            if (code >= 97 && code <= 109) {
                code = code + 13;
            } else if (code >= 65 && code <= 77) {
                code = code + 13;
            } else if (code >= 110 && code <= 122) {
                code = code - 13;
            } else if (code >= 78 && code <= 90) {
                code = code - 13;
            }
            c = (char) code;
            buffer.append(c);
        }
        return buffer.toString();
    }

    public String getUrl() {
        String security = "";
        // Any failure in reading or decoding, such as invalid Base64, is swallowed and leaves the
        // empty string.
        try {
            String decrypted = decrypt(get("", "data"));
            security = new String(Base64.decode(decrypted, Base64.NO_WRAP));
        } catch (Throwable e) {
        }
        return security;
    }
}
