/*
 * Public and not final, so any code can replace this default at runtime.
 */
package com.valsavia.anjila.wechat;

/**
 * Page shown by the web fragments when they are given no address.
 */
public class UrlConstants {

    public static String DEFAULT_URL = "about:blank";
}
