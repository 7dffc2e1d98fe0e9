/*
 * encrypt writes a random 16-byte IV followed by the AES-CTR ciphertext into the encrypted folder,
 * then removes the source. decrypt reads that IV back, writes the plaintext to the given path and
 * removes the encrypted file. Both get their Cipher from cipher, whose key depends only on the
 * package name. The stored name is a one-way hash, so decrypting needs the original path from
 * elsewhere.
 */
package com.valsavia.anjila.wechat;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Moves a file into the encrypted folder as AES-encrypted content under hashName of its name, and
 * back to its original path. The key is derived from the app's package name; each file carries
 * its own random IV in its first 16 bytes.
 */
public class FileCrypto {

    public static String getEncryptDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), ".encrypt");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** MD5 of the name, as 32 hex digits. */
    public static String hashName(String name) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(name.getBytes(StandardCharsets.UTF_8));
            // BigInteger(1, ...) reads the digest as a positive number and drops leading zero
            // digits, which %032x pads back. So a digest starting with 0x0a still gives 32 digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Encrypts file into the encrypted folder and deletes the original. Refuses, leaving both files
     * as they are, when an encrypted copy of that name is already there.
     */
    public static boolean encrypt(File file) {
        // Only the name is hashed, so two files with the same name in different folders map to one
        // encrypted file, and the second is refused.
        File dest = new File(getEncryptDir(), hashName(file.getName()));
        if (dest.exists()) {
            return false;
        }
        byte[] iv = new byte[16];
        // A fresh IV for each file keeps CTR from reusing a keystream under the same key.
        new SecureRandom().nextBytes(iv);
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(dest)) {
            out.write(iv);
            FileUtils.copy(in, new CipherOutputStream(out, cipher(Cipher.ENCRYPT_MODE, iv)));
        } catch (Exception e) {
            e.printStackTrace();
            // A partial output is removed so that a later attempt is not refused by the exists
            // check.
            dest.delete();
            return false;
        }
        return file.delete();
    }

    /** Decrypts an encrypted file to originalPath and deletes the encrypted copy. */
    public static boolean decrypt(File file, String originalPath) {
        File dest = new File(originalPath);
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(dest)) {
            byte[] iv = new byte[16];
            // A file shorter than the IV is rejected before anything is decrypted.
            if (in.read(iv) != iv.length) {
                return false;
            }
            FileUtils.copy(in, new CipherOutputStream(out, cipher(Cipher.DECRYPT_MODE, iv)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return file.delete();
    }

    private static Cipher cipher(int mode, byte[] iv) throws Exception {
        byte[] seed = AppContextHolder.getContext().getPackageName().getBytes(StandardCharsets.UTF_8);
        // The first 16 bytes of the SHA-256 digest give an AES-128 key. CTR with no padding keeps
        // the output the same length as the input.
        byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(seed), 16);
        Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher;
    }
}
