/*
 * Encrypts and decrypts text with AES in CBC mode with PKCS5 padding. Key and IV are taken as the
 * UTF-8 bytes of the given strings. encode turns UTF-8 text into Base64 ciphertext, and decode
 * reverses it, both through one shared cipher factory.
 */
package com.privilin.lumos.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with a UTF-8 key and IV, carried as Base64 text: request bodies, answers'
 * data and websocket frames.
 */
public class CryptUtil {
    public static String encode(String key, String iv, String plain) throws Exception {
        // NO_WRAP keeps the Base64 output on a single line with no line breaks.
        return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String decode(String key, String iv, String encoded) throws Exception {
        // DEFAULT decoding accepts input with or without line breaks; a wrong key or IV usually
        // surfaces as BadPaddingException from doFinal.
        return new String(cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(Base64.decode(encoded, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }

    public static Cipher cipher(int mode, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The key's UTF-8 bytes must number 16, 24 or 32 and the IV's 16, or init throws.
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }
}
