/*
 * Produces lowercase hex digests of strings with SHA-1 or MD5, and encrypts or decrypts strings
 * with DES under one fixed key string. encrypt and decrypt are a matched pair. encrypt runs
 * desEncrypt and then Base64Coder.encode. decrypt reverses that with Base64Coder.decode and then
 * desDecrypt, so only text made by encrypt, or by the same scheme, decrypts correctly. The hash
 * methods and the public DES methods catch their errors, print them, and return an empty string
 * instead of throwing.
 */
package com.rennelio.customer.utils;

import android.annotation.SuppressLint;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 加解密工具类
 */
public class CryptoUtils {

    /**
     * sha-1摘要
     */
    public static String sha1(String data) {
        MessageDigest md = null;
        String code = "";
        try {
            md = MessageDigest.getInstance("SHA-1");
            // getBytes() uses the platform default charset, which is UTF-8 on Android, so
            // non-ASCII input is hashed as its UTF-8 bytes.
            md.update(data.getBytes());
            StringBuffer buf = new StringBuffer();
            byte[] bits = md.digest();
            // Each digest byte becomes two lowercase hex digits. A signed byte of -1 is lifted to
            // 255 and gives "ff", and 10 gets a leading zero and gives "0a". SHA-1's 20 bytes
            // therefore always give 40 characters.
            for (int i = 0; i < bits.length; i++) {
                int a = bits[i];
                if (a < 0) a += 256;
                if (a < 16) buf.append("0");
                buf.append(Integer.toHexString(a));
            }
            code = buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * md5摘要
     */
    public static String md5(String data) {
        MessageDigest md = null;
        String code = "";
        try {
            md = MessageDigest.getInstance("MD5");
            md.update(data.getBytes());
            StringBuffer buf = new StringBuffer();
            byte[] bits = md.digest();
            // Same hex encoding as sha1, so the 16-byte MD5 digest always gives 32 characters.
            for (int i = 0; i < bits.length; i++) {
                int a = bits[i];
                if (a < 0) a += 256;
                if (a < 16) buf.append("0");
                buf.append(Integer.toHexString(a));
            }
            code = buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * des加密数据
     */
    @SuppressLint("TrulyRandom")
    private static byte[] desEncrypt(byte[] data, String key) {
        try {
            SecureRandom sr = new SecureRandom();
            // DESKeySpec uses the first 8 bytes of the key and throws if fewer are given. Any such
            // failure lands in the Throwable catch, and the method returns null.
            DESKeySpec dks = new DESKeySpec(key.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey securekey = keyFactory.generateSecret(dks);

            // The bare name "DES" lets the provider choose mode and padding. desDecrypt asks for
            // the same name with the same key, which keeps the two compatible.
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, securekey, sr);

            return cipher.doFinal(data);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * des解密数据
     */
    private static byte[] desDecrypt(byte[] src, String key) throws Exception {
        // Unlike desEncrypt, this method lets its exceptions escape. A wrong key, bad padding or
        // damaged input therefore reaches decrypt's catch.
        SecureRandom sr = new SecureRandom();
        DESKeySpec dks = new DESKeySpec(key.getBytes());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey securekey = keyFactory.generateSecret(dks);

        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.DECRYPT_MODE, securekey, sr);

        return cipher.doFinal(src);
    }

    /**
     * 指定des加密key解密
     */
    public static String decrypt(String data) {
        // The result stays "" if Base64 decoding or decryption throws. The plaintext bytes are
        // turned back into a String with the default charset, mirroring getBytes in encrypt.
        String s = "";
        try {
            byte[] bytes = desDecrypt(Base64Coder.decode(data), "YOUR_DES_KEY");
            s = new String(bytes);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("解密出错：" + e.getMessage());
        }

        return s;
    }

    /**
     * 指定des加密key加密
     */
    public static String encrypt(String data) {
        // The result stays "" on any exception. The ciphertext is Base64-encoded so it can travel
        // as text, and decrypt expects exactly that form.
        String s = "";
        try {
            byte[] bytes = desEncrypt(data.getBytes(), "YOUR_DES_KEY");
            s = Base64Coder.encode(bytes);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("加密出错：" + e.getMessage());
        }

        return s;
    }

}
