/*
 * Holds one SMS verification code record (package, phone, code, creation time, config key,
 * real-name flag) and offers static helpers that fetch stored records through ChannelUtils, using
 * the code string itself as the key. updateRemark sets a stored record's real-name result, writes
 * it back and stamps the last-send time. isLegalCode then accepts a phone/code pair only when that
 * record is flagged and both values match. getRemark turns the record into JSON with the phone
 * cleared, and isSendFrequently reports whether the last stamp is under a minute old.
 */
package com.evtatro.sdk.payment.vo;

import android.support.annotation.Keep;

import com.valsavia.anjila.wechat.ChannelUtils;
import com.valsavia.anjila.wechat.DateUtil;
import com.valsavia.anjila.wechat.StringUtils2;
import com.valsavia.mta.util.XMBGson;

import java.io.Serializable;

/**
 * 验证码实体
 *
 */
@Keep
public class SmsCodeVO implements Serializable {
    private static final long serialVersionUID = -8426336092232248161L;
    String app_pkg;
    String user_tel;
    String code;
    String code_time;
    String sms_config_key;
    /**
     * Starts false and stays false until updateRemark or the setter changes it, so isLegalCode
     * rejects every record that has not been marked.
     */
    boolean is_real_name;

    public SmsCodeVO() {
    }

    /**
     * The real-name flag is left false here, and code_time is taken once, at construction, in the
     * pattern yyyy/MM/dd HH:mm:ss.
     */
    public SmsCodeVO(String app_pkg, String user_tel, String code, String sms_config_key) {
        this.app_pkg = app_pkg;
        this.user_tel = user_tel;
        this.code = code;
        this.code_time = DateUtil.formatNow("yyyy/MM/dd HH:mm:ss");
        this.sms_config_key = sms_config_key;
    }


    @Override
    public String toString() {
        return "SmsCodeVO{" +
                "app_pkg='" + app_pkg + '\'' +
                ", user_tel='" + user_tel + '\'' +
                ", code='" + code + '\'' +
                ", code_time='" + code_time + '\'' +
                ", sms_config_key='" + sms_config_key + '\'' +
                ", is_real_name=" + is_real_name +
                '}';
    }

    public String getApp_pkg() {
        return app_pkg;
    }

    public void setApp_pkg(String app_pkg) {
        this.app_pkg = app_pkg;
    }

    public String getUser_tel() {
        return user_tel;
    }

    public void setUser_tel(String user_tel) {
        this.user_tel = user_tel;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode_time() {
        return code_time;
    }

    public void setCode_time(String code_time) {
        this.code_time = code_time;
    }

    public String getSms_config_key() {
        return sms_config_key;
    }

    public void setSms_config_key(String sms_config_key) {
        this.sms_config_key = sms_config_key;
    }

    public boolean isIs_real_name() {
        return is_real_name;
    }

    public void setIs_real_name(boolean is_real_name) {
        this.is_real_name = is_real_name;
    }

    /**
     * For example, with code 1234 stored with phone A and the flag true, (A, 1234) gives true and
     * (B, 1234) gives false. A missing record, a failed cast or any other exception also gives
     * false.
     */
    public static boolean isLegalCode(String phoneNumber, String code) {
        try {
            //是否实名认证成功，手机号和验证码是否跟传递参数一致
            SmsCodeVO smsCodeVO = (SmsCodeVO) ChannelUtils.get(code);
            if (smsCodeVO != null && smsCodeVO.is_real_name && StringUtils2.isEqual(smsCodeVO.getUser_tel(), phoneNumber) && StringUtils2.isEqual(smsCodeVO.getCode(), code)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String getRemark(String code) {
        String remark = null;
        try {
            SmsCodeVO smsCodeVO = (SmsCodeVO) ChannelUtils.get(code);
            if (smsCodeVO != null) {
                // Clears the phone on the fetched record before serializing, so the remark never
                // carries the number as a value.
                smsCodeVO.setUser_tel(null);
                remark = XMBGson.getGson().toJson(smsCodeVO);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return remark;
    }

    public static void updateRemark(String code, boolean isRealName) {
        // A null or empty code skips the lookup, and the send stamp is then not refreshed either.
        if (StringUtils2.isNotEmpty(code)) {
            try {
                SmsCodeVO smsCodeVO = (SmsCodeVO) ChannelUtils.get(code);
                if (smsCodeVO != null) {
                    smsCodeVO.setIs_real_name(isRealName);
                    ChannelUtils.put(code, smsCodeVO);
                    // The stamp is written only after a record was found and saved back, so it
                    // marks the last code that was checked successfully.
                    setLastSendTime();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void setLastSendTime() {
        // Stored as a decimal string of epoch milliseconds, which isSendFrequently parses back
        // with Long.parseLong.
        ChannelUtils.put("code_last_send_ok_time_key", "" + System.currentTimeMillis());
    }

    public static String getLastSendTime() {
        return ChannelUtils.getString("code_last_send_ok_time_key");
    }

    public static boolean isSendFrequently() {
        try {
            String timeStr = SmsCodeVO.getLastSendTime();
            if (StringUtils2.isNotEmpty(timeStr)) {
                // A stored value that is not a number throws NumberFormatException here, which is
                // caught, so the result is false.
                long lastTime = Long.parseLong(timeStr);
                long currentTime = System.currentTimeMillis();
                // For example, a last stamp of 1,000,000 and a current time of 1,045,000 give
                // 45,000 < 60,000, so it returns true; at 1,060,000 the gap equals 60,000 and it
                // returns false.
                if ((currentTime - lastTime) < 60 * 1000) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
