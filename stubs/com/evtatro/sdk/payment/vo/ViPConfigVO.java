// Stand-in for the payment SDK's remote VIP config: there is none, so the app keeps its local config.
package com.evtatro.sdk.payment.vo;

public class ViPConfigVO {
    String appConfig;

    public static ViPConfigVO getAllViPConfig() {
        return null;
    }

    /** The app config as JSON. */
    public String getAppConfig() {
        return appConfig;
    }
}
