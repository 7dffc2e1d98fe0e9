/*
 * Holds app settings, namely group contacts and several link addresses, and is filled from remote
 * configuration. getAppConfigByVIP takes the "vip_config" string from AdSwitchUtils and parses it
 * as JSON into a ViPConfigVO, or falls back to ViPConfigVO.getAllViPConfig when the string is
 * empty. It then converts that object's app config into this class. Any exception along the way
 * leaves a fresh instance with the qq and weixin defaults and the four link fields null.
 */
package com.valsavia.voicechange.vo;

import android.support.annotation.Keep;

import com.nil.vvv.utils.AdSwitchUtils;
import com.valsavia.anjila.wechat.AppContextHolder;
import com.google.gson.Gson;
import com.valsavia.anjila.wechat.PrefsReader;
import com.valsavia.anjila.wechat.StringUtils2;
import com.google.gson.reflect.TypeToken;
import com.evtatro.sdk.payment.vo.ViPConfigVO;

import java.io.Serializable;

/**
 * App配置
 * 对应VIPConfig字段
 */
@Keep
public class AppConfigVO implements Serializable {
    /**
     * These initial values are what callers see when getAppConfigByVIP returns its fallback
     * instance.
     */
    private String qq = "100000000";//qq群
    private String weixin = "example_group";//微信群
    private String guider_url; //使用指南
    private String buy_agreement_url; //购买协议
    private String user_list_url; //用户名单

    private String third_list_url; //第三方使用名单


    @Override
    public String toString() {
        // Lists all six fields, and prints a null field as null.
        return "AppConfigVO{" +
                "qq='" + qq + '\'' +
                ", weixin='" + weixin + '\'' +
                ", guider_url='" + guider_url + '\'' +
                ", buy_agreement_url='" + buy_agreement_url + '\'' +
                ", user_list_url='" + user_list_url + '\'' +
                ", third_list_url='" + third_list_url + '\'' +
                '}';
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getGuider_url() {
        return guider_url;
    }

    public void setGuider_url(String guider_url) {
        this.guider_url = guider_url;
    }

    public String getBuy_agreement_url() {
        return buy_agreement_url;
    }

    public void setBuy_agreement_url(String buy_agreement_url) {
        this.buy_agreement_url = buy_agreement_url;
    }


    /**
     * Exceptions from reading, parsing or converting are caught and printed, and the default
     * instance is then returned.
     */
    public static AppConfigVO getAppConfigByVIP() {
        AppConfigVO config = new AppConfigVO();
        try {
            String vip_config = AdSwitchUtils.getInstance(AppContextHolder.getContext()).getString("vip_config");
            ViPConfigVO viPConfigVO = null;
            // An empty or missing string skips JSON parsing. A non-empty but malformed one makes
            // Gson throw, which lands in the catch and yields the defaults.
            if (StringUtils2.isNotEmpty(vip_config)) {
                 viPConfigVO = new Gson().fromJson(vip_config, new TypeToken<ViPConfigVO>() {
                }.getType());
            } else {
                viPConfigVO = ViPConfigVO.getAllViPConfig();
            }
            // Both the parsed object and its app config must be non-null. Otherwise the default
            // instance is returned unchanged.
            if (viPConfigVO != null && viPConfigVO.getAppConfig() != null) {
                // Whatever convert returns replaces the default instance and is returned as is.
                config = PrefsReader.convert(viPConfigVO.getAppConfig(), AppConfigVO.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return config;
    }

    public String getUser_list_url() {
        return user_list_url;
    }

    public void setUser_list_url(String user_list_url) {
        this.user_list_url = user_list_url;
    }

    public String getThird_list_url() {
        return third_list_url;
    }

    public void setThird_list_url(String third_list_url) {
        this.third_list_url = third_list_url;
    }
}
