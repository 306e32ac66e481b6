/*
 * Stand-in for the platform's cipher utility: AES with a key made from the passphrase in the
 * stand-ins' settings (config/platform.properties), written as Base64 text with the random IV in
 * front. No part of the billing module.
 */
package com.fenvovel.cserver.common.encryption;

import com.fenvovel.cserver.common.resource.ResourceHolder;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtil {
    private static final SecureRandom random = new SecureRandom();

    public static String encrypt(String text) throws GeneralSecurityException {
        String passphrase;
        try {
            passphrase = ResourceHolder.settings("config/platform.properties").getProperty("cipher.passphrase");
        } catch (java.io.IOException e) {
            throw new GeneralSecurityException("No cipher settings", e);
        }
        byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(
                passphrase.getBytes(StandardCharsets.UTF_8)), 16);
        byte[] iv = new byte[16];
        random.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] out = Arrays.copyOf(iv, iv.length + sealed.length);
        System.arraycopy(sealed, 0, out, iv.length, sealed.length);
        return Base64.getEncoder().encodeToString(out);
    }
}
