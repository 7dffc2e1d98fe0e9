package com.valsavia.anjila.wechat;

/**
 * Alipay gateway addresses.
 */
public class GatewayConfig {
    /** The production gateway. */
    public static String DEFAULT_URL = "https://mobilegw.alipay.com/mgw.htm";
}
