/*
 * Holds app settings as a Serializable bean built from JSON by getAppConfigByVIP: contact fields,
 * three VIP prices and tips, several URLs, a trial count and feature switches. The switch getters
 * combine stored flags with flags from outside the class. isWeixinSwitch and isDouyinSwitch need
 * the stored paySwitch, their own stored flag and an AdSwitchUtils flag all to be true, while
 * isPaySwitch reports OrderBeanV2.hasPay() instead of the stored paySwitch. Plain getters and
 * setters cover the other fields.
 */
package com.valvaza.xui.utils;

import android.support.annotation.Keep;

import com.nil.vvv.utils.AdSwitchUtils;
import com.valsavia.anjila.wechat.ChannelUtils;
import com.valsavia.anjila.wechat.PrefsReader;
import com.evtatro.sdk.payment.vo.OrderBeanV2;
import com.evtatro.sdk.payment.vo.ViPConfigVO;

import java.io.Serializable;

@Keep
public class AppConfigVO implements Serializable {

    /**
     * Prints the stored paySwitch field, which can differ from what isPaySwitch returns.
     */
    @Override
    public String toString() {
        return "AppConfigVO{" +
                "project='" + project + '\'' +
                ", paySwitch=" + paySwitch +
                ", qq='" + qq + '\'' +
                ", weixin='" + weixin + '\'' +
                ", vip1_price=" + vip1_price +
                ", vip2_price=" + vip2_price +
                ", vip3_price=" + vip3_price +
                ", vip1_tips='" + vip1_tips + '\'' +
                ", vip2_tips='" + vip2_tips + '\'' +
                ", vip3_tips='" + vip3_tips + '\'' +
                ", guider_url='" + guider_url + '\'' +
                ", vip_ziliao_url='" + vip_ziliao_url + '\'' +
                ", trial_count=" + trial_count +
                ", weixinSwitch=" + weixinSwitch +
                ", douyinSwitch=" + douyinSwitch +
                ", douyinPath='" + douyinPath + '\'' +
                ", douyinPaths='" + douyinPaths + '\'' +
                ", sound_head_url='" + sound_head_url + '\'' +
                ", ali_datav_url='" + ali_datav_url + '\'' +
                ", user_list_url='" + user_list_url + '\'' +
                ", third_list_url='" + third_list_url + '\'' +
                '}';
    }

    /**
     * All three values must be true. With douyinSwitch set but paySwitch false, or with
     * AdSwitchUtils.Sws.C3.flag false, the result is false.
     */
    public boolean isDouyinSwitch() {
        return paySwitch && douyinSwitch && AdSwitchUtils.Sws.C3.flag;
    }

    public void setDouyinSwitch(boolean douyinSwitch) {
        this.douyinSwitch = douyinSwitch;
    }

    /**
     * Uses the same three-way test as isDouyinSwitch, but gated on weixinSwitch and Sws.C2.
     */
    public boolean isWeixinSwitch() {
        return paySwitch && weixinSwitch && AdSwitchUtils.Sws.C2.flag;
    }

    public void setWeixinSwitch(boolean weixinSwitch) {
        this.weixinSwitch = weixinSwitch;
    }

    public String getDouyinPath() {
        return douyinPath;
    }

    public void setDouyinPath(String douyinPath) {
        this.douyinPath = douyinPath;
    }

    public String getVip_ziliao_url() {
        return vip_ziliao_url;
    }

    public void setVip_ziliao_url(String vip_ziliao_url) {
        this.vip_ziliao_url = vip_ziliao_url;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public int getTrial_count() {
        return trial_count;
    }

    public void setTrial_count(int trial_count) {
        this.trial_count = trial_count;
    }

    public String getGuider_url() {
        return guider_url;
    }

    public void setGuider_url(String guider_url) {
        this.guider_url = guider_url;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getVip1_tips() {
        return vip1_tips;
    }

    public void setVip1_tips(String vip1_tips) {
        this.vip1_tips = vip1_tips;
    }

    public String getVip2_tips() {
        return vip2_tips;
    }

    public void setVip2_tips(String vip2_tips) {
        this.vip2_tips = vip2_tips;
    }

    public String getVip3_tips() {
        return vip3_tips;
    }

    public void setVip3_tips(String vip3_tips) {
        this.vip3_tips = vip3_tips;
    }

    private String project;
    /**
     * isWeixinSwitch and isDouyinSwitch read this field directly, but isPaySwitch does not return
     * it.
     */
    private boolean paySwitch;

    /**
     * The fields with initial values (qq, the three prices and trial_count) hold them unless
     * replaced; the rest start as null or false.
     */
    private String qq = "100000001";
    private String weixin;
    private double vip1_price = 9.6;
    private double vip2_price = 12.6;
    private double vip3_price = 21.6;
    private String vip1_tips;
    private String vip2_tips;
    private String vip3_tips;
    private String guider_url;//新手引导
    private String vip_ziliao_url;//vip会员资料
    private int trial_count = 5;
    private boolean weixinSwitch;
    private boolean douyinSwitch;

    private String douyinPath;//监听抖音路径
    private String douyinPaths;

    private String sound_head_url;

    private String ali_datav_url;

    private String user_list_url;//列表页面

    private String third_list_url;

    /**
     * Returns OrderBeanV2.hasPay() on each call, so setPaySwitch changes what the Weixin and
     * Douyin switch getters see but not this result.
     */
    public boolean isPaySwitch() {
        return OrderBeanV2.hasPay();
    }

    public void setPaySwitch(boolean paySwitch) {
        this.paySwitch = paySwitch;
    }

    public double getVip1_price() {
        return vip1_price;
    }

    public void setVip1_price(double vip1_price) {
        this.vip1_price = vip1_price;
    }

    public double getVip2_price() {
        return vip2_price;
    }

    public void setVip2_price(double vip2_price) {
        this.vip2_price = vip2_price;
    }

    public double getVip3_price() {
        return vip3_price;
    }

    public void setVip3_price(double vip3_price) {
        this.vip3_price = vip3_price;
    }

    public String getDouyinPaths() {
        return douyinPaths;
    }

    public void setDouyinPaths(String douyinPaths) {
        this.douyinPaths = douyinPaths;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getSound_head_url() {
        return sound_head_url;
    }

    public void setSound_head_url(String sound_head_url) {
        this.sound_head_url = sound_head_url;
    }

    public String getAli_datav_url() {
        return ali_datav_url;
    }

    public void setAli_datav_url(String ali_datav_url) {
        this.ali_datav_url = ali_datav_url;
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

    /**
     * 读取本地保存的配置，VIP配置中带有应用配置时以其为准
     */
    public static AppConfigVO getAppConfigByVIP() {
        // The locally saved copy is read first, under the key from ChannelUtils.getString. It is null
        // if nothing was saved, and the method then returns null unless the VIP config supplies
        // one.
        AppConfigVO config = PrefsReader.fromJson(ChannelUtils.getString("AppConfigVO"), AppConfigVO.class);
        // Any exception from the VIP lookup or its parsing is printed and swallowed, leaving
        // config as the local copy read above.
        try {
            ViPConfigVO configVO = ViPConfigVO.getAllViPConfig();
            if (configVO != null) {
                // A non-null parse replaces the local copy as a whole rather than field by field,
                // so fields absent from the VIP JSON are not filled in from the saved copy.
                AppConfigVO temp = PrefsReader.fromJson(configVO.getAppConfig(), AppConfigVO.class);
                // A null result from fromJson keeps the local copy.
                if (temp != null) {
                    config = temp;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return config;
    }


}
