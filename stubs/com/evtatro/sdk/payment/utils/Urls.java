// Stand-in for the payment SDK's server addresses: a setting that points at this machine.
package com.evtatro.sdk.payment.utils;

public class Urls {
    public static String URL_BUILD_WEIXIN_ORDER = "http://127.0.0.1:8080/build_weixin_order";
}
