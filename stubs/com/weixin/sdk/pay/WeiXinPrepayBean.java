// Stand-in for the maker SDK's WeChat Pay prepay order (parsed from the order server's JSON).
package com.weixin.sdk.pay;

public class WeiXinPrepayBean {
    String appid;
    String mch_id;
    String prepayid;
    String nonceStr;
    String timeStamp;
    String sign;
    String pay_xmb_trade_no;

    public String getAppid() {
        return appid;
    }

    public String getMch_id() {
        return mch_id;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }

    public String getPay_xmb_trade_no() {
        return pay_xmb_trade_no;
    }
}
