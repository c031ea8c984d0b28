/*
 * Computes a keyed HMAC-SHA256 of a string's UTF-8 bytes and returns it as lowercase hex; the
 * instance holds only the key and each call builds its own Mac, so calls share no Mac state.
 */
package com.pelmefen.library.crypto;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * One-way, deterministic encryption of a string under a key: HMAC-SHA256, written as 64 lowercase
 * hex digits. The same key and text always give the same value.
 */
public class StringEncryptor {

    private static final String ALGORITHM = "HmacSHA256";
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private final SecretKeySpec key;

    public StringEncryptor(byte[] key) {
        this.key = new SecretKeySpec(key, ALGORITHM);
    }

    /**
     * Encrypts the UTF-8 bytes of the text.
     */
    public String encrypt(String text) {
        try {
            Mac mac = Mac.getInstance(ALGORITHM);
            mac.init(key);
            byte[] digest = mac.doFinal(text.getBytes(Charset.forName("UTF-8")));
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // The shift keeps a negative byte's sign bits, so the mask is needed: byte 0xa5 is
                // -91, -91 >> 4 is -6, and its low four bits are 0xa, giving "a5" with the next
                // line.
                out[2 * i] = HEX[(digest[i] >> 4) & 0xf];
                out[2 * i + 1] = HEX[digest[i] & 0xf];
            }
            return new String(out);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
