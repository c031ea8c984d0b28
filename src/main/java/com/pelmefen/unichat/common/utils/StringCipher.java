/*
 * encrypt and decrypt share the IV-then-cipher layout and the secretKey derivation, so a text only
 * decrypts with the same key string. Because each call draws a fresh IV, encrypting equal inputs
 * gives different outputs.
 */
package com.pelmefen.unichat.common.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts and decrypts short texts with AES/CBC. The AES key is the first 16 bytes of the SHA-256
 * of the key string; the text is Base64 (no wrap) of a random 16-byte IV followed by the cipher
 * bytes.
 */
public final class StringCipher {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private StringCipher() {
    }

    /**
     * Encrypts input with key; null stays null.
     */
    public static String encrypt(String input, String key) {
        if (input == null) return null;
        try {
            byte[] iv = new byte[16];
            // A new random IV per call makes two encryptions of the same text differ; the IV is
            // not secret and travels in front of the cipher bytes.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(input.getBytes(UTF8));
            // copyOf pads the IV to the full length, and arraycopy fills the tail with the cipher
            // bytes. Three input bytes pad to one 16-byte block, so out is 32 bytes and the Base64
            // text is 44 characters.
            byte[] out = Arrays.copyOf(iv, iv.length + body.length);
            System.arraycopy(body, 0, out, iv.length, body.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // These checked errors come from a platform lacking AES/CBC or rejecting the key or
            // IV, and are rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Decrypts what encrypt made with the same key; null stays null. Throws IllegalArgumentException
     * on a wrong key or a damaged text.
     */
    public static String decrypt(String input, String key) {
        if (input == null) return null;
        try {
            byte[] data = Base64.decode(input, Base64.NO_WRAP);
            // 16 IV bytes plus at least one 16-byte block makes 32 the shortest valid length;
            // invalid Base64 already throws IllegalArgumentException from decode.
            if (data.length < 32) throw new IllegalArgumentException("not a cipher text");
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, secretKey(key), new IvParameterSpec(data, 0, 16));
            return new String(cipher.doFinal(data, 16, data.length - 16), UTF8);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("cannot decrypt", e);
        }
    }

    private static SecretKeySpec secretKey(String key) throws GeneralSecurityException {
        // A null key throws NullPointerException here; only the first 16 of the 32 hash bytes are
        // used, which gives AES-128.
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(UTF8));
        return new SecretKeySpec(hash, 0, 16, "AES");
    }
}
