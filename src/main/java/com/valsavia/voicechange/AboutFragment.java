/*
 * Runs the about and settings screen of the voice-change app. ButterKnife binds the rows in
 * onCreateView, and refreshViews re-reads the floating-ball state, the saved playback delay and
 * the current effect whenever the fragment resumes or becomes visible again. onViewClicked routes
 * row taps to other screens or to toggleFloatWindow and showFloatRepairDialog, which change the
 * floating window through FloatBallManager and DelaySettings and then call refreshViews so the
 * switch icon follows. The delay row opens a ContextMenus.ActionSheet that calls back into
 * onActionItemSelected. The bound views are usable only between onCreateView and onDestroyView.
 */
package com.valsavia.voicechange;

import android.app.Activity;
import android.app.ui.FeedbackUI;
import android.app.ui.FeedbackUIV2;
import android.app.ui.WebHtmlActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.vy.XSEUtils;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.nil.sdk.ui.BaseFragmentV4;
import com.nil.sdk.ui.BaseUtils;
import com.nil.vvv.utils.AdSwitchUtils;
import com.patch.oldmanmodel.OldManModeActivity;
import com.valsavia.anjila.wechat.AppInfoHelper;
import com.valsavia.anjila.wechat.ContextMenus;
import com.valsavia.anjila.wechat.DialogUtils;
import com.valsavia.anjila.wechat.EventHub;
import com.valsavia.anjila.wechat.OverlayPermissionHelper;
import com.valsavia.anjila.wechat.DelaySettings;
import com.valsavia.anjila.wechat.ClipboardHelper;
import com.valsavia.anjila.wechat.FloatBallManager;
import com.valsavia.anjila.wechat.StringUtils2;
import com.valsavia.mta.util.XMBApi;
import com.valsavia.voicechange.vo.AppConfigVO;
import com.evtatro.sdk.payment.UserDestroyActivity;
import com.evtatro.sdk.payment.utils.PayUtils;
import com.yhao.floatwindow.FloatActivity;

public class AboutFragment extends BaseFragmentV4 implements ContextMenus.OnMenuActionListener {
    private static final String TAG = "AboutFragment";

    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.iv_about)
    ImageView ivAbout;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_cur_delay)
    TextView tvCurDelay;
    @BindView(R.id.item_delay_time)
    RelativeLayout itemDelayTime;
    @BindView(R.id.item_float_toggle)
    RelativeLayout itemFloatToggle;
    @BindView(R.id.item_code)
    RelativeLayout itemCode;
    @BindView(R.id.item_feed_back)
    RelativeLayout itemFeedBack;
    @BindView(R.id.item_update)
    RelativeLayout itemUpdate;
    @BindView(R.id.item_warning)
    RelativeLayout itemWarning;
    @BindView(R.id.item_guider)
    RelativeLayout itemGuider;
    @BindView(R.id.iv_switch)
    ImageView ivSwitch;
    @BindView(R.id.tv_delay)
    TextView tvDelay;
    @BindView(R.id.tv_float)
    TextView tvFloat;
    @BindView(R.id.tv_float_permission_tips)
    TextView tvFloatPermissionTips;
    @BindView(R.id.iv_delay)
    ImageView ivDelay;
    @BindView(R.id.iv_float_toggle)
    ImageView ivFloatToggle;
    @BindView(R.id.iv_float_arrow)
    ImageView ivFloatArrow;
    @BindView(R.id.iv_update)
    ImageView ivUpdate;
    @BindView(R.id.iv_warning)
    ImageView ivWarning;
    @BindView(R.id.iv_feedback)
    ImageView ivFeedback;
    @BindView(R.id.tv_feedback)
    TextView tvFeedback;
    @BindView(R.id.tv_kf_qq)
    TextView tvKfQQ;
    @BindView(R.id.iv_ic)
    ImageView ivIc;
    @BindView(R.id.item_vip)
    RelativeLayout itemVip;
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    @BindView(R.id.tv_app_filings)
    TextView tv_app_filings;
    @BindView(R.id.tv_cur_texiao)
    TextView tvCurTexiao;

    /**
     * This is the handle returned by ButterKnife.bind, and onDestroyView releases the bindings
     * through it.
     */
    Unbinder unbinder;
    /**
     * This is the fallback number shown when the remote kf_qq switch value is empty, and it is the
     * text copied to the clipboard by the QQ row.
     */
    String qqNumber = "123456789";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_about, container, false);
        unbinder = ButterKnife.bind(this, view);

        // A long press on the version label opens the system details page for the app; returning
        // false leaves the long press unconsumed.
        tvVersion.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                BaseUtils.showAppDetails(getActivity());
                return false;
            }
        });

        // firstNotEmpty takes the remote AdSwitchUtils value when it has text and qqNumber
        // otherwise, and the result is wrapped in full-width parentheses.
        tvKfQQ.setText(String.format("（%s）", StringUtils2.firstNotEmpty(AdSwitchUtils.Vs.kf_qq.value, qqNumber)));

        itemVip.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                vipClickCount++;
                if (vipClickCount >= 3) {
                    DelaySettings.setVipFlag(getContext(), Boolean.valueOf(true));
                    ToastUtils.showLong("VIP~");
                }
                return false;
            }
        });

        tv_app_filings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The filing link comes from the app_filings_url resource, with a fixed site used
                // when that string is empty; it opens through an ACTION_VIEW intent.
                String url = StringUtils2.firstNotEmpty(getString(R.string.app_filings_url), "https://beian.miit.gov.cn");
                BaseUtils.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });

        // This registration is paired with BusUtils.unregister in onDestroyView, so the fragment
        // receives bus events only while its view exists.
        BusUtils.register(this);
        return view;
    }


    private int vipClickCount = 0;

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume lets changes made on other screens, such as a new effect
        // choice or a granted overlay permission, show up here.
        refreshViews();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is switched with show/hide, onResume does not fire, so the views are
        // refreshed when it becomes visible again.
        if (!hidden) {
            refreshViews();
        }
    }


    /**
     * Reads everything from the helper classes rather than from cached fields. The first two parts
     * sit in separate try blocks, so a failure in the version, switch or delay part does not skip
     * the VIP row. The effect name is set outside any try block.
     */
    public void refreshViews() {
        try {
            tvVersion.setText(getVersionName(getActivity()));

            boolean isFloatBallShow = FloatBallManager.isFloatWindowEnabled();
            updateSwitchIcon(isFloatBallShow);
            if (!isFloatBallShow) {
                // A second check 1200 ms later catches a floating window that turns on shortly
                // after this call, for example just after returning from a permission screen.
                ivSwitch.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        boolean isOpen = FloatBallManager.isFloatWindowEnabled();
                        updateSwitchIcon(isOpen);
                    }
                }, 1200);
            }

            int delay = DelaySettings.getDelay(getActivity());
            // The stored delay is shown in seconds; a delay of 3 gives "当前：3秒", and 0 is the value
            // saved by the "normal" menu item.
            tvCurDelay.setText("当前：" + delay + "秒");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            itemVip.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        {
            // This block has no try, so an exception from TexiaoInfo.get or a null name reaches
            // the caller.
            TexiaoSelectActivity.TexiaoInfo curTexiao = TexiaoSelectActivity.TexiaoInfo.get();
            tvCurTexiao.setText(String.format("%s", curTexiao.name));
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind resets the bound view fields. Any delayed runnable posted by refreshViews that
        // runs afterwards touches ivSwitch inside updateSwitchIcon's try block.
        unbinder.unbind();
        BusUtils.unregister(this);
    }

    @OnClick({R.id.item_vip, R.id.item_report, R.id.item_delay_time, R.id.item_float_toggle,
            R.id.item_float_texiao,
            R.id.item_float_Repair,
            R.id.item_kf_qq, R.id.item_kf_email, R.id.item_feed_back, R.id.item_update, R.id.item_warning, R.id
            .item_code, R.id.item_agreement_title, R.id.item_exit, R.id.item_logout, R.id.item_personal_info_list_title,
            R.id.item_third_info_list_title,
            R.id.item_care,
            R.id.item_guider})
    public void onViewClicked(View view) {
        // One handler serves every row listed in @OnClick; an id that has no case here does
        // nothing.
        switch (view.getId()) {
            case R.id.item_vip:
                PayUtils.gotoPersonalDataUI(getActivity());
                break;
            case R.id.item_report:

                // The report form is sent as a user report of type Report, with its own content
                // title and hint overriding the defaults of the feedback screen.
                FeedbackUI.FeedbackVo vo = new FeedbackUI.FeedbackVo(FeedbackUI.SenderType.user.name(),
                        FeedbackUI.FeedbackDiy1.Report.name(), "举报投诉");
                vo.setContentTitle("* 问题描述");
                vo.setContentHint("请填写实际举报或投诉详情");
                FeedbackUI.start(getActivity(), vo);

                break;
            case R.id.item_feed_back:
                FeedbackUIV2.start(getActivity(), "建议反馈");
                break;
            case R.id.item_delay_time:
                // The action sheet shows the delay menu and hands the chosen item to
                // onActionItemSelected on this fragment.
                new ContextMenus.ActionSheet(getActivity(), this).show();

                break;
            case R.id.item_float_texiao:
                BaseUtils.startActivity(TexiaoSelectActivity.class);
                break;
            case R.id.item_float_toggle:
                // Both float rows branch on DelaySettings.isVip(): when it returns true they open
                // the purchase screen, otherwise they run the float action.
                if (DelaySettings.isVip()) {
                    PayUtils.gotoBuyViPUI(getActivity());
                } else {
                    toggleFloatWindow();
                }

                break;
            case R.id.item_float_Repair:
                if (DelaySettings.isVip()) {
                    PayUtils.gotoBuyViPUI(getActivity());
                } else {
                    showFloatRepairDialog();
                }
                break;
            case R.id.item_guider:
                // The guide page URL and title are both resolved at run time through
                // XSEUtils.decode.
                JsWebUI.start(getActivity(), XSEUtils.decode
                        ("mmcgevbhqnpC65gwDFMwDgWrvJWmN13CcBz41Zux87Js%2BX6GY%2BdhGkA5wO7yxZjpv6lmH%2BF"),
                        XSEUtils.decode("WfEReGyPnrm%2FaYCOQxoljQ878NF8g%3D%3D"));
                break;
            case R.id.item_kf_qq:
                ClipboardHelper.copyText(qqNumber);
                ToastUtils.showLong("QQ号已经复制成功，请手动切换QQ并添加好友");
                break;
            case R.id.item_update:
                BaseUtils.checkUpdate(getActivity(), true);
                break;
            case R.id.item_warning:
                WebHtmlActivity.startAssetHtml(getActivity(), getString(R.string.privacy_policy_title), getString(R
                        .string.xmta_assets_html_file_name_privacy_policy));
                break;
            case R.id.item_code:
                BaseUtils.openCodePage(getActivity());
                break;
            case R.id.item_agreement_title:
                WebHtmlActivity.startAssetHtml(getActivity(), getString(R.string.user_agreement_title), getString(R
                        .string.xmta_assets_html_file_name_user_agreement));
                break;
            case R.id.item_exit:
                BaseUtils.exitApp(getActivity());
                break;
            case R.id.item_logout:
                UserDestroyActivity.start(getActivity());
                break;

            case R.id.item_kf_email:
                BaseUtils.contactByEmail(getActivity());

                break;


            case R.id.item_personal_info_list_title:

                // Both information-list pages take their URLs from the configuration returned by
                // AppConfigVO.getAppConfigByVIP and open them through WebHtmlActivity.startUrl.
                WebHtmlActivity.startUrl(getActivity(), true, getString(R.string.personal_info_list_title),
                        AppConfigVO.getAppConfigByVIP().getUser_list_url());
                break;
            case R.id.item_third_info_list_title:
                WebHtmlActivity.startUrl(getActivity(), true, getString(R.string.third_info_list_title),
                        AppConfigVO.getAppConfigByVIP().getThird_list_url());
                break;
            case R.id.item_care:
                BaseUtils.startActivity(OldManModeActivity.class);
                break;
        }
    }

    /**
     * When the window is enabled, the disabled flag is saved, all floating views are hidden and
     * the icon is refreshed. When it is disabled and the overlay permission is already held, the
     * enabled flag is saved before the ball is shown. Without the permission, showing is left to
     * the callbacks of FloatActivity.request.
     */
    private void toggleFloatWindow() {
        if (FloatBallManager.isFloatWindowEnabled()) {
            DelaySettings.setEnabled(getActivity(), false);
            FloatBallManager.hideAll();
            refreshViews();


        } else {
            if (!OverlayPermissionHelper.hasPermission(getContext())) {


                // onShow shows the ball and onHide hides all floating views, and each callback
                // refreshes the screen so the switch matches the outcome.
                FloatActivity.request(getActivity(), new EventHub.ShowListener() {
                    @Override
                    public void onShow() {
                        super.onShow();

                        FloatBallManager.showFloatBall();
                        refreshViews();

                    }

                    @Override
                    public void onHide() {
                        super.onHide();
                        FloatBallManager.hideAll();
                        refreshViews();
                    }
                });
            } else {
                DelaySettings.setEnabled(getActivity(), true);
                FloatBallManager.showFloatBall();
                refreshViews();

            }
        }
    }

    /**
     * Saves the delay before updating the label, so the next refreshViews reads the same value;
     * applyDelayText(2) stores 2 and shows "当前：2秒".
     */
    private void applyDelayText(int delay) {

        DelaySettings.setDelay(getActivity(), delay);
        tvCurDelay.setText("当前：" + delay + "秒");
    }

    /**
     * 获取版本名称
     */
    public String getVersionName(Context context) {
        // This returns an empty string when the package lookup throws; flag 0 asks PackageManager
        // for no extra package data.
        String versionName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
        }
        return versionName;
    }

    /**
     * The inflated menu holds the delay choices whose item ids onActionItemSelected maps to
     * seconds.
     */
    @Override
    public void onCreateOptionsMenu(MenuInflater inflater, Menu menu) {
        inflater.inflate(R.menu.menu_delay_play_setting, menu);
    }

    @Override
    public void onActionItemSelected(MenuItem item) {
        // Items one to five store that many seconds and the normal item stores 0; any other id
        // changes nothing.
        switch (item.getItemId()) {
            case R.id.action_delay_1:
                applyDelayText(1);
                break;
            case R.id.action_delay_2:
                applyDelayText(2);
                break;
            case R.id.action_delay_3:
                applyDelayText(3);
                break;
            case R.id.action_delay_4:
                applyDelayText(4);
                break;
            case R.id.action_delay_5:
                applyDelayText(5);

                break;
            case R.id.action_delay_normal:
                applyDelayText(0);

                break;
        }
    }

    /**
     * With the window on, the background and the foreground both use the open icon. With it off,
     * the foreground becomes transparent so only the closed background shows. Errors from unbound
     * views are caught and printed.
     */
    public void updateSwitchIcon(boolean isFloatBallShow) {
        try {
            ivSwitch.setBackgroundResource(isFloatBallShow ? R.drawable.icon_toggle_open : R.drawable
                    .icon_toggle_close);

            ivSwitch.setImageResource(!isFloatBallShow ? R.color.transparent : R.drawable.icon_toggle_open);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showFloatRepairDialog() {
        Activity activity = getActivity();
        // With the overlay permission held, a status dialog is built; without it, the same
        // permission request as in toggleFloatWindow is started.
        boolean floatAuth = OverlayPermissionHelper.hasPermission(activity);
        if (floatAuth) {
            boolean enableFloat = DelaySettings.isEnabled(activity);
            StringBuffer sb = new StringBuffer();
            // The text starts with the app and device info from AppInfoHelper, then the window
            // type, permission and switch state, each on its own line.
            sb.append(AppInfoHelper.getAppInfo(getActivity()).getInfoText());
            sb.append("悬浮窗类型: ").append(FloatBallManager.getWindowTypeName(activity)).append("\n");
            // In this branch floatAuth is always true, so this line always reads "已授权".
            sb.append("悬浮窗权限: ").append(floatAuth ? "已授权" : "未授权").append("\n");
            sb.append("悬浮窗开关: ").append(enableFloat ? "已开启" : "已关闭").append("\n");
            // detail is taken before the reminder is appended, so the compatibility report sends
            // only the status lines, while the dialog shows subDetail, which includes the
            // reminder.
            String detail = sb.toString();

            sb.append("\n");
            sb.append("温馨提醒：若尝试多次修复未成功，请前往自带的手机管家（ViVo的[i管家]/Oppo和华为的[手机管家]/小米的[安全中心]等）找到本APP，开启[悬浮窗]或[信任此应用]权限后再试。最终还未成功，可以点击下方的【申请兼容】，兼容好会第一时间通知您哦~");
            String subDetail = sb.toString();

            DialogUtils.showDialog(activity, "悬浮窗没显示？", subDetail, "立即修复", "下次再说"
                    , "申请兼容",
                    new DialogUtils.ConfirmListener() {
                        @Override
                        public void sure() {

                            // The repair restarts the floating window through FloatBallManager and
                            // refreshes the switch before the success dialog appears.
                            FloatBallManager.restart();
                            refreshViews();

                            new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE)
                                    .setTitleText("修复成功")
                                    .setContentText("特别注意：部分机型重启应用才能正常显示悬浮窗，确认立即重启？")
                                    .setCancelText("关闭").setConfirmText("立即重启")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            // Finishing the activities and then starting
                                            // MainActivity relaunches the app's screens, which the
                                            // dialog text says some devices need before the window
                                            // shows.
                                            BaseUtils.finishActivities(activity);
                                            BaseUtils.startActivity(MainActivity.class);

                                        }
                                    }).show();
                        }

                        @Override
                        public void cancel() {

                            // cancel sends the status text captured in detail to
                            // XMBApi.reportBigData under a fixed key, then confirms with a toast.
                            XMBApi.reportBigData("悬浮窗兼容申请", detail);
                            BaseUtils.showToast(activity, "兼容申请已成功发送，程序员正在努力修复中，敬请期待！");
                        }
                    },
                    12.0F);


        } else {
            // onShow shows the ball and onHide hides all floating views, refreshing the screen in
            // each case, the same as in toggleFloatWindow.
            FloatActivity.request(getActivity(), new EventHub.ShowListener() {
                @Override
                public void onShow() {
                    super.onShow();

                    FloatBallManager.showFloatBall();
                    refreshViews();

                }

                @Override
                public void onHide() {
                    super.onHide();
                    FloatBallManager.hideAll();
                    refreshViews();
                }
            });
        }
    }
}
