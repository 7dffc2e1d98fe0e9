/*
 * Builds a WeChat Pay order through the app's server and then launches the WeChat client to pay
 * it, reporting each stage as a numeric code on PayBusUtils. startPay packs the order fields into
 * a map, turns them into the data query parameter with XMBSign.buildUrlData and issues a GET. The
 * response is decoded into a JSON string, and the rest runs on the UI thread, where the JSON
 * becomes a WeiXinPrepayBean whose fields fill a PayReq sent through WxApiHolder. The
 * constructor's payForWhat and itemId go into every order the instance builds.
 */
package com.valsavia.anjila.wechat;

import android.app.Activity;

import com.nil.crash.utils.CrashApp;
import com.nil.sdk.ui.BaseUtils;
import com.nil.sdk.utils.Spu;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.weixin.sdk.pay.WeiXinPrepayBean;
import com.valsavia.mta.util.ResultBean;
import com.valsavia.mta.util.XMBOkHttp;
import com.valsavia.mta.util.XMBSign;
import com.evtatro.sdk.payment.utils.PayBusUtils;
import com.evtatro.sdk.payment.utils.Urls;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 微信支付任务
 */
public class WeixinPayTask
{
    public interface PayCallback {
    }
    /**
     * Used as the log tag, as the key that Spu.isLogEnabled checks before every log line, and as
     * the task name passed to BaseUtils.onPayTaskStart.
     */
    public static final String TAG = "\u903e\u6c71\u98dd\u686a\u8547\u9e5d\u7e57\u5057\u851a\u91e8\u7df9\u7104\u78ec";

    private String payForWhat;
    private String itemId;
    private Activity activity;
    private PayCallback listener;

    /**
     *
     * @param payForWhat	支付什么
     * @param itemId		对应的id
     * @param activity		activity
     * @param listener		listener
     */
    public WeixinPayTask(String payForWhat, String itemId, Activity activity, PayCallback listener) {
        this.activity = activity;
        this.listener = listener;
        this.payForWhat = payForWhat;
        this.itemId = itemId;
    }


    /**
     * 开始支付
     *
     * @param title		title
     * @param payForWhatDes		支付描述
     * @param money		金额
     * @param deadTime		过期时间
     * @param diy1		diy1
     * @param userId		userId
     */
    public void startPay(String isPayOnline, String title, String payForWhatDes, final String money, final String deadTime,
                         final String diy1, final String userId, final String weixinAppId, final String weixinPaySysKey) {
        BaseUtils.onPayTaskStart(activity, TAG);

        String paramsString = Urls.URL_BUILD_WEIXIN_ORDER  + "?data=";
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("title", title);
        paramsMap.put("pay_for_what", payForWhat);
        paramsMap.put("pay_for_what_des", payForWhatDes);
        paramsMap.put("money", money);
        // Concatenation turns a null itemId into the text "null" instead of failing.
        paramsMap.put("id", "" + itemId);
        paramsMap.put("pay_count", "1");
        paramsMap.put("dead_time", deadTime);
        // The isPayOnline argument is sent under the combined_id key.
        paramsMap.put("combined_id", isPayOnline);
        paramsMap.put("diy1", diy1);
        paramsMap.put("user_id", userId);
        paramsMap.put("weixin_appid", weixinAppId);
        paramsMap.put("weixinpay_sys_key", weixinPaySysKey);
        PayBusUtils.post(2001, "开始生成支付订单...");
        if (Spu.isLogEnabled(TAG)) {
            // Logs a copy so removing the key leaves the map that is sent untouched.
            HashMap<String, String> logMap = new HashMap<String, String>(paramsMap);
            logMap.remove("weixinpay_sys_key"); // 不在日志中输出密钥
            LogUtils.d(TAG, "0.开始生成支付订单-->" + logMap);
        }

        String data = XMBSign.buildUrlData(paramsMap);
        paramsString = paramsString + data;

        if (Spu.isLogEnabled(TAG)) {
            LogUtils.d(TAG, "1.服务器生成订单:开始请求链接-->" + paramsString);
        }
        XMBOkHttp.doGet(paramsString, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures post code 2044 with the exception text; nothing runs on the
                // UI thread in this path.
                PayBusUtils.post(2044, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResultBean result = XMBSign.deSignByResult4Obj(response);
                // A null ResultBean yields a null json, which the UI-thread step reports as code
                // 1102.
                String json = result == null ? null : result.getResult_data();

                if (Spu.isLogEnabled(TAG)) {
                    LogUtils.d(TAG, "2.0.拿到订单信息-->" + json);
                }

                final String orderInfo = json;
                CrashApp.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (orderInfo == null) {
                            PayBusUtils.post(1102, null);
                            return;
                        }
                        PayBusUtils.post(2001, "开始启动微信支付...");

                        WeiXinPrepayBean prepayBean = null;
                        try {
                            // A parse exception posts code 1202 with the raw JSON and stops before
                            // any request is built.
                            prepayBean = PrefsReader.fromJson(orderInfo, WeiXinPrepayBean.class);
                        } catch (Exception e) {
                            if (Spu.isLogEnabled(TAG)) {
                                LogUtils.e(TAG, "2.1.订单信息Json解析出错-->" + orderInfo);
                            }
                            PayBusUtils.post(1202, orderInfo);
                            return;
                        }
                        // If parsing returns null, no code is posted and WeChat is not called.
                        if (prepayBean != null) {
                            if (Spu.isLogEnabled(TAG)) {
                                LogUtils.d(TAG, "2.2.拿到订单信息-->" + prepayBean);
                            }
                            PayReq request = new PayReq();
                            request.appId = prepayBean.getAppid();
                            request.partnerId = prepayBean.getMch_id();
                            request.prepayId = prepayBean.getPrepayid();
                            // WeChat's app-pay request uses the fixed package value Sign=WXPay;
                            // the other fields come from the server's prepay data.
                            request.packageValue = "Sign=WXPay";
                            request.nonceStr = prepayBean.getNonceStr();
                            request.timeStamp = prepayBean.getTimeStamp();
                            request.sign = prepayBean.getSign();
                            // The server trade number is stored in WxApiHolder before sendReq, so
                            // it is already set when the WeChat client is launched.
                            WxApiHolder.setTradeNo(prepayBean.getPay_xmb_trade_no());
                            boolean sendReq = WxApiHolder.getApi().sendReq(request);

                            if (Spu.isLogEnabled(TAG)) {
                                LogUtils.d(TAG, "2.3.开始拉起微信支付-->" + sendReq);
                            }
                            // Code 2002 is posted whatever sendReq returned; that boolean is only
                            // logged.
                            PayBusUtils.post(2002, null);
                        }
                    }
                });
            }
        });
    }

}
