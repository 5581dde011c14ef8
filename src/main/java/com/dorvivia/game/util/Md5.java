/*
 * Returns the MD5 digest of a string as 32 lowercase hex characters, or an empty string if MD5 is
 * unavailable.
 */
package com.dorvivia.game.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5 {

    public static String md5(String str){
        //用来将字节转换成16进制表示的字符
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        // getBytes uses the platform default charset, so the hash of non-ASCII text depends on
        // that charset.
        byte[] strTemp = str.getBytes();
        String md5String = "";
        try {
            //使用MD5创建MessageDigest对象
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);
            byte[] md = mdTemp.digest();
            char chars[] = new char[md.length * 2];
            int j = 0;
            for (int i = 0; i < md.length; i++) {
                byte b = md[i];
                // The high nibble is shifted down and masked with 0xf, so the byte 0xAB gives 'a'
                // and then 'b'.
                chars[j++] = hexDigits[b >>> 4 & 0xf];
                chars[j++] = hexDigits[b & 0xf];
            }
            md5String = new String(chars);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5String;
    }
}
