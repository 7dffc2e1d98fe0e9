/*
 * Static state shared by the whole process: one IWXAPI created on first use, and the latest trade
 * number passed to setTradeNo.
 */
package com.valsavia.anjila.wechat;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The WeChat API for payments and the trade number of the payment under way.
 */
public class WxApiHolder {
    private static IWXAPI api;
    private static String tradeNo;

    public static void setTradeNo(String no) {
        tradeNo = no;
    }

    public static IWXAPI getApi() {
        if (api == null) {
            // Created on the first call from AppContextHolder's context with a null app id, then
            // reused on every later call.
            api = WXAPIFactory.createWXAPI(AppContextHolder.getContext(), null);
        }
        return api;
    }
}
