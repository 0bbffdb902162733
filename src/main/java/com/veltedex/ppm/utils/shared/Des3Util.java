/*
 * Encrypts and decrypts strings with Triple DES in CBC mode with PKCS5 padding, passing ciphertext
 * as Base64 without line breaks. The built-in app key covers stored passwords and the token
 * returned at login. getDesLoginToken encrypts "company|user|timestamp" with the key it is given,
 * or with the app key, and records the timestamp in the shared currentTime so it can be sent
 * beside the token. Every operation uses the same fixed IV, and any failure is printed and returns
 * null instead of throwing.
 */
package com.veltedex.ppm.utils.shared;

import android.util.Base64;

import java.nio.charset.Charset;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 3DES（DESede/CBC/PKCS5Padding，结果 Base64）加解密。
 * 登录前用应用自己的密钥；登录后服务器下发的 token 解密得到会话密钥 tokenDes，
 * 之后每个请求的 token 都用它加密，_t 是生成 token 时所用的时间戳。
 */
public class Des3Util {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /** 应用自己的默认密钥（24 字节） */
    private static final String SECRET_KEY = "VelteDexPPMMobileApp3DES";

    /**
     * Eight bytes, the DES block size that CBC requires for its IV.
     */
    private static final String IV = "VdPpm@iv";

    private static final String ALGORITHM = "DESede/CBC/PKCS5Padding";

    /** 登录后服务器下发的会话密钥 */
    public static String tokenDes;

    /** 最近一次生成 token 的时间戳，作为请求参数 _t */
    public static String currentTime;

    /**
     * 用默认密钥加密（本地保存的密码）
     */
    public static String getEncodeString(String plainText) {
        return encode(plainText, SECRET_KEY);
    }

    /**
     * 用默认密钥解密（登录返回的 token）
     */
    public static String getDecode(String encryptText) {
        return decode(encryptText, SECRET_KEY);
    }

    /**
     * 生成请求用的 token：公司名、用户名与当前时间用 key 加密；key 为空时用默认密钥。
     */
    public static String getDesLoginToken(String companyName, String userName, String key) {
        // This is set before encrypting, so currentTime always matches the timestamp inside the
        // token just returned.
        currentTime = String.valueOf(System.currentTimeMillis());
        // A null or blank key falls back to the app key.
        String secret = StringUtils.isNotBlank(key) ? key : SECRET_KEY;
        return encode(companyName + "|" + userName + "|" + currentTime, secret);
    }

    private static String encode(String plainText, String key) {
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new IvParameterSpec(IV.getBytes(UTF_8)));
            byte[] encrypted = cipher.doFinal(plainText.getBytes(UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decode(String encryptText, String key) {
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, secretKey(key), new IvParameterSpec(IV.getBytes(UTF_8)));
            // Malformed Base64, a wrong key or bad padding all end in the catch below and return
            // null.
            byte[] decrypted = cipher.doFinal(Base64.decode(encryptText, Base64.NO_WRAP));
            return new String(decrypted, UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * DESede 需要 24 字节的密钥：不足补 0，多余截去。
     */
    private static SecretKey secretKey(String key) throws Exception {
        // copyOf pads a short key with zero bytes and cuts a long one at 24, so a 16-byte key
        // becomes its 16 bytes plus 8 zeros.
        byte[] keyBytes = Arrays.copyOf(key.getBytes(UTF_8), 24);
        return SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(keyBytes));
    }
}
