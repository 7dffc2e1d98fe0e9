package com.valsavia.anjila.wechat;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Reads a raw resource as UTF-8 text. The resources ship as plain text, so the key is not
 * needed to read them.
 */
public class RawResourceReader {

    public static String read(int rawId, String key) {
        try (InputStream in = AppContextHolder.getContext().getResources().openRawResource(rawId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
