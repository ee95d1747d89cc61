/*
 * Groups small encoding and hashing helpers: Base64 wrappers over Base64Util, SHA-1 as raw bytes
 * or as lowercase hex bytes, DES encryption that produces Base64 text, and MD5 as uppercase hex.
 * DesUtils.encrypt and decrypt form a pair. encrypt turns UTF-8 text into DES bytes and then
 * Base64, and decrypt reverses those steps with the same key. Failures are handled differently
 * across methods: some log or print and return null, while decrypt throws.
 */
package com.jaldario.user.utils;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class EncryptUtils {
    private static final String CHARSET_NAME = "UTF-8";

    private static final String SHA1_ALGORITHM = "SHA-1";

    private static final String DEFAULT_KEY = "YOUR_DES_KEY_HERE";

    public static String encodeToString(byte[] bytes) {
        return Base64Util.encode(bytes);
    }

    public static byte[] encodeToBytes(byte[] bytes) {
        // Uses the platform default charset here, and decodeBytes does the same when turning bytes
        // back into a String.
        return Base64Util.encode(bytes).getBytes();
    }

    public static byte[] decodeBytes(byte[] bytes) {
        return Base64Util.decode(new String(bytes));
    }

    public static byte[] decodeToBytes(String pwd) {
        return Base64Util.decode(pwd);
    }


    /**
     * Returns the SHA-1 of value as a hex string encoded back to bytes in the same encoding, or
     * null if the encoding or the algorithm is unavailable.
     */
    public static byte[] sha1Hex(String value, String encoding) {
        try {
            byte []sha1 = sha1Bytes(value, encoding);

            StringBuilder stringBuilder = new StringBuilder();
            for(int i = 0; i < sha1.length; i++) {
                // Each byte is masked to 0..255 and padded to two digits. For example, 0x0A
                // becomes "a" and is written as "0a", so the 20 digest bytes always give 40 hex
                // characters.
                if(Integer.toHexString(0xFF & sha1[i]).length() == 1) {
                    stringBuilder.append("0").append(Integer.toHexString(0xFF & sha1[i]));
                }
                else {
                    stringBuilder.append(Integer.toHexString(0xFF & sha1[i]));
                }
            }

            return stringBuilder.toString().getBytes(encoding);
        } catch (UnsupportedEncodingException|NoSuchAlgorithmException e) {
            Log.e(e.getMessage(), e.getMessage());
        }
        return null;
    }

    public static byte []sha1Bytes(String strSrc, String encName) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        byte[] bt = strSrc.getBytes(encName);
        return sha1Digest(bt);
    }

    public static byte[] sha1Digest(byte[] bt) throws NoSuchAlgorithmException {
        /**
         * Get MessageDigest object for SHA-1
         */
        MessageDigest digest = MessageDigest.getInstance(SHA1_ALGORITHM);
        digest.reset();
        /**
         * Update input bytes in message digest
         */
        digest.update(bt);
        byte []des = digest.digest();
        return des;
    }

    public static class DesUtils {
        /**
         * Used for both directions; model is Cipher.ENCRYPT_MODE or DECRYPT_MODE. DESKeySpec reads
         * the first 8 bytes of key and throws InvalidKeyException when fewer are given, so a key
         * string must encode to at least 8 UTF-8 bytes.
         */
        private static byte []desCrypt(byte[] src, byte[] key, int model) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
            SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");

            DESKeySpec dks = new DESKeySpec(key);

            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey securekey = keyFactory.generateSecret(dks);

            // Only the algorithm name is given, so the provider's default mode and padding apply;
            // decryption must run with the same defaults.
            Cipher cipher = Cipher.getInstance("DES");

            cipher.init(model, securekey, sr);

            return cipher.doFinal(src);
        }

        private static byte[] encryptBytes(byte[] bytes, byte []key) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
            return desCrypt(bytes, key, Cipher.ENCRYPT_MODE);
        }

        private static byte[] decryptBytes(byte[] bytes, byte[] key) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
            return desCrypt(bytes, key, Cipher.DECRYPT_MODE);
        }

        public static String encrypt(String pwd) {
            return encrypt(pwd, DEFAULT_KEY);
        }

        /**
         * Any failure, including a key shorter than 8 bytes or a null pwd, is printed and results
         * in a null return rather than an exception.
         */
        public static String encrypt(String pwd, String key) {
            String encryptPwd = null;
            try {
                byte []encryptBytes = encryptBytes(pwd.getBytes(CHARSET_NAME), key.getBytes(CHARSET_NAME));
                encryptPwd = EncryptUtils.encodeToString(encryptBytes);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            return encryptPwd;
        }

        public static String decrypt(String pwd) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
            return decrypt(pwd, DEFAULT_KEY);
        }

        /**
         * Expects Base64 text produced by encrypt with the same key; unlike encrypt, it passes
         * every failure on to the caller.
         */
        public static String decrypt(String pwd, String key) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
            byte []pwdBytes = EncryptUtils.decodeToBytes(pwd);
            byte []srcBytes = decryptBytes(pwdBytes, key.getBytes(CHARSET_NAME));
            String srcPwd = new String(srcBytes, CHARSET_NAME);
            return srcPwd;
        }
    }


    public static class Md5Utils {
        /*
        *
        * MD5加密
        *
        */
        public static String md5Hex(String str){

            try{
                MessageDigest digest=MessageDigest.getInstance("MD5");
                digest.update(str.getBytes());
                return bytesToHex(digest.digest());
            }catch(NoSuchAlgorithmException e){
                // 无此算法时返回null
            }

            return null;
        }

        public static String bytesToHex(byte[] b){

            char hexDigit[]={'0','1','2','3','4','5','6','7','8','9','A','B','C'

                    ,'D','E','F'};

            StringBuffer buf=new StringBuffer();

            for(int j=0;j<b.length;j++){

                // The unsigned shift and the mask pick the high nibble, then the low one. For byte
                // -1 (0xFF), (-1 >>> 4) & 0x0f is 15, so the byte is written as "FF".
                buf.append(hexDigit[(b[j] >>> 4) & 0x0f]);

                buf.append(hexDigit[b[j] & 0x0f]);

            }

            return buf.toString();

        }

    }
}
