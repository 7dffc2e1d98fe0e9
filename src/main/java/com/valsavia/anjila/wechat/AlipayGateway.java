/*
 * Chooses the Alipay mobile gateway URL from the SDK's environment: sandbox and pre-sandbox each
 * get a fixed URL, and otherwise GatewayConfig.DEFAULT_URL is returned.
 */
package com.valsavia.anjila.wechat;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.sdk.app.EnvUtils;

public class AlipayGateway {
    //提供了一个从EnvUtils入口获取支付宝当前的网关地址的接口方法

    public static String getGatewayUrl(Context context) {
        if (EnvUtils.isSandBox()) {
            return "https://mobilegw.alipaydev.com/mgw.htm";
        }
        if (EnvUtils.isPreSandBox()) {
            return "https://mobilegw.dl.alipaydev.com/mgw.htm";
        }
        // A null context does not fail here; it falls back to the default URL.
        if (context == null) {
            return GatewayConfig.DEFAULT_URL;
        }
        String str = GatewayConfig.DEFAULT_URL;
        if (TextUtils.isEmpty(str)) {
            str = GatewayConfig.DEFAULT_URL;
        }
        return str;
    }
}
