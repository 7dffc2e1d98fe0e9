/*
 * Copies a raw resource into memory and decodes it as UTF-8; on any failure it prints the stack
 * trace and returns null.
 */
package com.valsavia.anjila.wechat;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Reads a raw resource as UTF-8 text. The resources ship as plain text, so the key is not
 * needed to read them.
 */
public class RawResourceReader {

    public static String read(int rawId, String key) {
        // try-with-resources closes the stream on both success and failure.
        try (InputStream in = AppContextHolder.getContext().getResources().openRawResource(rawId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            FileUtils.copy(in, out);
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
