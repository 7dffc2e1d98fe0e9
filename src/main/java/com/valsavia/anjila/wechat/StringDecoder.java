/*
 * Returns its input unchanged for callers that pass text through decode.
 */
package com.valsavia.anjila.wechat;

/**
 * Hidden strings are kept as written: decode returns its argument unchanged.
 */
public class StringDecoder {

    public static String decode(String text) {
        return text;
    }
}
