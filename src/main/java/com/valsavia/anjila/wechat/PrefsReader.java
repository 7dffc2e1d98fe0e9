/*
 * Reads typed values from the ChannelUtils store and converts JSON or loosely shaped objects into
 * classes, using one shared Gson instance.
 */
package com.valsavia.anjila.wechat;

import com.google.gson.Gson;

/**
 * Typed reads of what ChannelUtils.put stored, and JSON to object conversion.
 */
public class PrefsReader {

    private static final Gson GSON = new Gson();

    /** The value stored under key if it is a T, otherwise null. */
    public static <T> T get(String key, Class<T> clazz) {
        Object value = ChannelUtils.get(key);
        // isInstance is false for null, so a missing key and a value of another type both give
        // null.
        return clazz.isInstance(value) ? clazz.cast(value) : null;
    }

    /** null or empty JSON gives null. */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    /** A JSON string, or an object of another shape (e.g. a parsed map), as a T. */
    public static <T> T convert(Object value, Class<T> clazz) {
        if (value instanceof String) {
            return fromJson((String) value, clazz);
        }
        // Other values take a round trip through a JSON tree, e.g. a map with the key "name" fills
        // the field name of T.
        return GSON.fromJson(GSON.toJsonTree(value), clazz);
    }
}
