/*
 * Keeps small values across launches. put serializes a Serializable with Java object streams,
 * Base64-encodes the bytes and saves the text under its key in a private preferences file, and get
 * reverses those steps. getString and getMachineCode build on get, and getChannel reads manifest
 * meta-data through PermissionChecker. Errors in either direction are printed and swallowed, so
 * callers see a missing value instead of an exception.
 */
package com.valsavia.anjila.wechat;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.UUID;

/**
 * A persistent store of Serializable values (Java serialization, Base64 in the application's
 * preferences), plus the install channel and this install's machine code.
 */
public class ChannelUtils {

    private static final String PREFS = "channel_store";
    private static final String KEY_MACHINE_CODE = "machine_code";

    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void put(String key, Serializable value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            // NO_WRAP must match the flag get decodes with. apply writes in the background, but
            // the new value is visible to the next read at once.
            prefs().edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The value put under key, or null when there is none or it cannot be read back. */
    public static Object get(String key) {
        String text = prefs().getString(key, null);
        if (text == null) {
            return null;
        }
        try {
            // Text that is not valid Base64, or an object whose class no longer deserializes, ends
            // here as null.
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            Object value = in.readObject();
            in.close();
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getString(String key) {
        // Any stored object is turned into text through toString, not only Strings.
        Object value = get(key);
        return value == null ? null : value.toString();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    /** The UMENG_CHANNEL meta-data of the application. */
    public static String getChannel() {
        return PermissionChecker.getMetaData(AppContextHolder.getContext(), "UMENG_CHANNEL");
    }

    /** A code made once per install and kept, for customer support. */
    public static String getMachineCode() {
        String code = getString(KEY_MACHINE_CODE);
        if (code == null) {
            // A random UUID's 32 hex digits with the dashes removed, cut to the first 16 and
            // upper-cased, e.g. 3F2A9C01B7D44E5A. If put fails, the next call makes a new code.
            code = UUID.randomUUID().toString().replace("-", "").substring(0, 16).toUpperCase();
            put(KEY_MACHINE_CODE, code);
        }
        return code;
    }
}
