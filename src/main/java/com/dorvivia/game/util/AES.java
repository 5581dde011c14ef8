/*
 * Encrypts and decrypts text with AES in CBC mode with PKCS5 padding, using a key and IV kept in
 * static fields that init stores. Text goes in as UTF-8, and the ciphertext comes out either as
 * raw bytes or as an uppercase hex string. decrypt(String) reverses the hex route. Both the key
 * string and the IV string are forced to exactly 16 characters on every use. Most failures are
 * printed and returned as null rather than thrown.
 */
package com.dorvivia.game.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AES {

    private static String sPassword = "";
    private static String sIv = "";

    private static final String CIPHER_MODE = "AES/CBC/PKCS5Padding";
    /**
     * Writes each byte as two hex digits, adds a leading zero for values under 0x10, then
     * uppercases the result; e.g. bytes {0x0A, 0xFF} give "0AFF". The & 0xff stops negative bytes
     * from becoming eight-digit hex strings.
     */
    public static String byte2hex(byte[] b){ // 二进制转字符串
        StringBuffer sb = new StringBuffer(b.length * 2);
        for (int i = 0; i < b.length; i++){
            int v = b[i] & 0xff;
            String s = Integer.toHexString(v);
            if (s.length() == 1){
                sb.append("0");
            }
            sb.append(s);

        }
        return sb.toString().toUpperCase();
    }

    /**
     * Pads the string with '0' characters, or cuts it, to 16 characters and then takes its UTF-8
     * bytes; e.g. "abc" becomes "abc0000000000000". CBC needs a 16-byte IV, so this comes out
     * right only when every kept character is one byte in UTF-8.
     */
    private static IvParameterSpec createIV(String password){
        StringBuffer sb = new StringBuffer(16);
        if (password == null) {
            password = "";
        }

        sb.append(password);
        while (sb.length() < 16){
            sb.append("0");
        }
        if (sb.length() > 16){
            sb.setLength(16);
        }

        byte[] data = null;
        try {
            data = sb.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return new IvParameterSpec(data);
    }
    /**
     * Shapes the password exactly as createIV does, so the key is 16 bytes, which selects AES-128;
     * a longer password is cut, not hashed.
     */
    private static SecretKeySpec createKey(String password) {
        StringBuffer sb = new StringBuffer(16);
        if (password == null) {
            password = "";
        }

        sb.append(password);
        while (sb.length() < 16){
            sb.append("0");
        }
        if (sb.length() > 16){
            sb.setLength(16);
        }

        byte[] data = null;

        try {
            data = sb.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return new SecretKeySpec(data, "AES");
    }

    /**
     * Turns hex text back into bytes, decrypts them with the stored key and IV, and decodes the
     * result as UTF-8; returns null when the hex cannot be parsed or decryption fails.
     */
    public static String decrypt(String data){
        byte[] dataBytes = null;
        try {
            dataBytes = AES.hex2byte(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // The IV goes through createIV so it gets the same 16-character shaping that the encrypt
        // side applies.
        byte[] bytes = decrypt(dataBytes,sPassword,createIV(sIv).getIV());

        String result = null;
        if (bytes == null){
            result = null;
        }else{
            try {
                result = new String(bytes,"UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
    /**
     * Unlike encrypt, this takes the IV as raw bytes, so the caller must pass exactly 16. A wrong
     * key, a wrong IV or bad padding makes doFinal throw, and that becomes a null result.
     */
    public static byte[] decrypt(byte[] data, String password, byte[] iv) {
        byte[] bytes = null;

        try {
            SecretKeySpec keySpec = AES.createKey(password);
            Cipher cipher = Cipher.getInstance(CIPHER_MODE);
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);

            // 与加密时不同MODE:Cipher.DECRYPT_MODE
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivParameterSpec);

            bytes = cipher.doFinal(data);

        }catch(Exception e){
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * Returns raw ciphertext whose length is the input rounded up to the next multiple of 16; a
     * 16-byte input gives 32 bytes because PKCS5 always adds padding.
     */
    public static byte[] encrypt(String data){
        byte[] dataBytes = null;

        try {
            dataBytes = data.getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return AES.encrypt(dataBytes,sPassword,sIv);
    }

    public static byte[] encrypt(byte[] data, String password, String iv) {
        byte[] bytes = null;

        try {
            SecretKeySpec keySpec = AES.createKey(password);
            Cipher cipher = Cipher.getInstance(CIPHER_MODE);
            IvParameterSpec ivParameterSpec = AES.createIV(iv);

            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivParameterSpec);
            bytes = cipher.doFinal(data);

        }catch(Exception e){
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * Gives the same ciphertext as encrypt(String), but as uppercase hex, the form that
     * decrypt(String) reads.
     */
    public static String encryptToString(String data){
        byte[] originData = null;
        try {
            originData = data.getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return AES.byte2hex(AES.encrypt(originData,sPassword,sIv));
    }

    /**
     * Re-encodes the bytes of hex text as Base64; Base64.DEFAULT puts line breaks into long
     * output.
     */
    public static String hex2base64(String str){
        return Base64.encodeToString(AES.hex2byte(str),Base64.DEFAULT);
    }

    /**
     * Parses two characters at a time. Lowercasing first lets it read the uppercase output of
     * byte2hex. Null or one-character input gives an empty array, and a non-hex pair makes
     * parseInt throw.
     */
    private static byte[] hex2byte(String hex) {
        byte[] rt = null;
        if (hex == null || hex.length() < 2) {
            return new byte[0];
        }
        hex = hex.toLowerCase();
        int l = hex.length() / 2;
        rt = new byte[l];
        for (int i = 0; i < l; ++i) {
            String tmp = hex.substring(2 * i, 2 * i + 2);
            rt[i] = (byte) (Integer.parseInt(tmp, 16) & 0xFF);
        }
        return rt;
    }

    // The key and IV set here are shared with whoever reads the messages, so one text always
    // gives one ciphertext; a random IV or a derived key would leave those readers unable to decrypt.
    public static void init(String password,String iv){
        // Only stores the strings; the 16-character shaping is done again on every encrypt and
        // decrypt call.
        sIv = iv;
        sPassword = password;
    }
}
