/*
 * Turns a file name into a single-line string of letters, digits, '-' and '_' by encoding its
 * UTF-8 bytes; '=' padding is kept.
 */
package com.valsavia.anjila.wechat;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * A file name as a plain-character key (URL-safe Base64 of its UTF-8 bytes).
 */
public class FileNameCodec {

    public static String encode(String name) {
        return Base64.encodeToString(name.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
