/*
 * Builds the about/settings screen: it binds the layout's rows with ButterKnife, then updateViews
 * decides which rows are visible from the install channel metadata, remote switches and the app
 * config. A single annotated click handler sends each row to its action, such as opening web
 * pages, copying support accounts, checking for updates, logout or feedback. The support accounts
 * are resolved once in onCreateView and kept in fields for the click handler. Two long-press
 * listeners add hidden behaviour: one shows device info and one counts presses to set the VIP
 * flag.
 */
package com.valvaza.xui.view.fragment;

import android.app.ui.FeedbackUIV2;
import android.app.ui.WebHtmlActivity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.nil.sdk.ui.BaseFragmentV4;
import com.nil.sdk.ui.BaseUtils;
import com.nil.vvv.utils.AdSwitchUtils;
import com.patch.oldmanmodel.OldManModeActivity;
import com.valsavia.anjila.wechat.R;
import com.valsavia.anjila.wechat.AppContextHolder;
import com.valsavia.anjila.wechat.StringUtils;
import com.valsavia.anjila.wechat.PermissionChecker;
import com.valsavia.anjila.wechat.AppConfig;
import com.valsavia.anjila.wechat.ChannelUtils;
import com.valsavia.anjila.wechat.StringUtils2;
import com.evtatro.sdk.payment.UserDestroyActivity;
import com.evtatro.sdk.payment.utils.PayUtils;
import com.valvaza.xui.utils.AppConfigVO;

public class AboutFragment extends BaseFragmentV4 {

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView, so the bound views
     * are only valid between those two calls.
     */
    Unbinder unbinder;
    @BindView(R.id.ii)
    ImageView ivBg;
    @BindView(R.id.j1)
    ImageView ivIc;
    @BindView(R.id.i_)
    ImageView ivAbout;
    @BindView(R.id.a58)
    TextView tvVersion;
    @BindView(R.id.hu)
    RelativeLayout itemUpdate;
    @BindView(R.id.jx)
    ImageView ivUpdate;
    @BindView(R.id.hw)
    RelativeLayout itemWarning;
    @BindView(R.id.k8)
    ImageView ivWarning;
    @BindView(R.id.hh)
    RelativeLayout itemFeedBack;
    @BindView(R.id.ir)
    ImageView ivFeedback;
    @BindView(R.id.ra)
    TextView tvFeedback;
    @BindView(R.id.hn)
    RelativeLayout item_kf_qq;

    @BindView(R.id.ho)
    RelativeLayout item_kf_wx;

    @BindView(R.id.hd)
    RelativeLayout itemCode;

    @BindView(R.id.hp)
    RelativeLayout itemLogout;

    @BindView(R.id.hv)
    RelativeLayout itemVip;
    @BindView(R.id.k2)
    ImageView ivVip;

    @BindView(R.id.hl)
    RelativeLayout itemGuider;
    /**
     * The config value alone; the QQ click and the label re-resolve it against the remote switch
     * value each time rather than storing the result.
     */
    String qqAccount;
    /**
     * Holds the fully resolved WeChat account after onCreateView, so the click handler copies
     * exactly what was resolved then.
     */
    String wxAccount;
    @BindView(R.id.ry)
    TextView tvKfQQ;

    /**
     * Last fallback in the WeChat account chain, used only when the earlier firstNotEmpty picks
     * leave nothing better.
     */
    String defaultWxAccount = "example_support";

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.oi, container, false);
        // Binding must come before updateViews and the listeners below, because they all touch the
        // injected fields.
        unbinder = ButterKnife.bind(this, view);
        updateViews();
        // Long-pressing the version text shows the machine code and app info; returning true
        // consumes the press.
        tvVersion.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                String info = "\n" +
                        ChannelUtils.getMachineCode() +
                        "\n" +
                        "\n" +
                        BaseUtils.getAppInfo(AppContextHolder.getContext());
                BaseUtils.showInfo(getActivity(), info);
                return true;
            }
        });

        qqAccount = AppConfig.getAppConfig(getActivity()).getQq();

        tvKfQQ.setText("（" + StringUtils2.firstNotEmpty(AdSwitchUtils.Vs.kf_qq.value, qqAccount) + "）");
        String wxAccountServer = AppConfig.getAppConfig(getActivity()).getWeixin();
        // The remote switch value is offered to firstNotEmpty before the server config value, and
        // the next line adds the hard-coded default as a final choice.
        wxAccount = StringUtils2.firstNotEmpty(AdSwitchUtils.Vs.kf_wx.value, wxAccountServer);
        wxAccount = StringUtils2.firstNotEmpty(wxAccount, defaultWxAccount);
        // Every long press on the VIP row increments vipClickCount. The flag is first set on the
        // third press and set again on every later press, because the counter is never reset here.
        // Returning false leaves the press unconsumed, so Android still delivers the normal click
        // to onViewClicked on release.
        itemVip.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                vipClickCount++;
                if (vipClickCount >= 3) {
                    AppConfig.setVip(getContext(), true);
                    ToastUtils.showLong("VIP~");
                }
                return false;
            }
        });
        return view;
    }

    /**
     * Separate try blocks keep one failing config lookup from stopping the remaining visibility
     * updates, and failures only print a stack trace.
     */
    public void updateViews() {
        try {
            tvVersion.setText(PermissionChecker.getVersionName(getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String channel = PermissionChecker.getMetaData(getActivity(), "UMENG_CHANNEL");
        // For one channel literal, the VIP and logout rows follow a remote switch; for every other
        // channel they follow the config's pay switch.
        if (StringUtils2.isEqual("huawei", channel)) {
            try {
                itemVip.setVisibility(AdSwitchUtils.Sws.C6.flag ? View.VISIBLE : View.GONE);
                itemLogout.setVisibility(AdSwitchUtils.Sws.C6.flag ? View.VISIBLE : View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                itemVip.setVisibility(AppConfig.getAppConfig(getActivity()).isPaySwitch() ? View.VISIBLE : View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                itemLogout.setVisibility(AppConfig.getAppConfig(getActivity()).isPaySwitch() ? View.VISIBLE : View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // The guide row is shown only when a guide URL exists, which is the URL the guide
            // click opens.
            if (StringUtils2.isEmpty(AppConfig.getAppConfig(getActivity()).getGuider_url())) {
                itemGuider.setVisibility(View.GONE);
            } else {
                itemGuider.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The QQ, WeChat and feedback rows are always shown or hidden together.
        if (shouldShowKf()) {
            item_kf_qq.setVisibility(View.VISIBLE);
            item_kf_wx.setVisibility(View.VISIBLE);
            itemFeedBack.setVisibility(View.VISIBLE);
        } else {
            item_kf_qq.setVisibility(View.GONE);
            item_kf_wx.setVisibility(View.GONE);
            itemFeedBack.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true unless the remote switch is off and the channel matches the checked literal
     * ignoring case. Either condition alone keeps the rows visible.
     */
    public boolean shouldShowKf() {
        boolean ret = true;
        String channel = PermissionChecker.getMetaData(getActivity(), "UMENG_CHANNEL");
        if (!AdSwitchUtils.Sws.O2.flag) {//O2 是否打开意见反馈和QQ客服
            if (StringUtils.equalsIgnoreCase("vivo", channel)) {
                ret = false;
            }
        }

        return ret;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings so the destroyed view hierarchy is no longer held by this
        // fragment.
        unbinder.unbind();
    }

    /**
     * Several of these ids have no bound field and are wired only through this annotation, so
     * their rows must exist in the inflated layout.
     */
    @OnClick({R.id.hv, R.id.hp,R.id.hd,R.id.hl, R.id.hn, R.id.ho, R.id.hh, R.id.hu
            , R.id.hw
            , R.id.hq
            , R.id.hs
            , R.id.hb
            , R.id.hm//邮件反馈
            , R.id.hc
    })
    public void onViewClicked( View view) {
        // One catch covers every action, so an exception from any target, such as no app able to
        // handle an intent, is printed and the click does nothing further.
        try {
            switch (view.getId()) {
                case R.id.hv://vip入口
                    openPersonalData();

                    break;
                case R.id.hp:
                    UserDestroyActivity.start(getActivity(), "注销账号");
                    break;
                case R.id.hl:
                    WebHtmlActivity.startUrl(getActivity(), true, "新手攻略", AppConfig.getAppConfig(getActivity()).getGuider_url());
                    break;

                case R.id.hn://qq
                    // Recomputed on each click with the same precedence used for the label, so the
                    // copied number matches what the row displays.
                    String qqStr = StringUtils2.firstNotEmpty(AdSwitchUtils.Vs.kf_qq.value, qqAccount);
                    BaseUtils.copyToClipboard(getActivity(), qqStr, "客服QQ号复制成功，请前往QQ加好友咨询");
                    break;
                case R.id.ho://wx
                    BaseUtils.copyToClipboard(getActivity(), wxAccount, "客服微信号复制成功，请前往微信加好友咨询");
                    break;
                case R.id.hh://反馈
                    FeedbackUIV2.start(getActivity(), "意见反馈");
                    break;
                case R.id.hu://升级
                    BaseUtils.checkUpdate(getActivity(), true);
                    break;
                case R.id.hd://机器码   itemCode
                    showMachineCodeDialog();
                    break;

                case R.id.hw:
                    WebHtmlActivity.startAssetHtml(getActivity(), getString(R.string.is), getString(R.string.jv));
                    break;
                case R.id.hb:
                    WebHtmlActivity.startAssetHtml(getActivity(), getString(R.string.ji), getString(R.string.jw));
                    break;
                case R.id.hm://邮件反馈
                    sendFeedbackEmail();
                    break;

                case R.id.hq://用户列表
                    // Unlike the other rows, these two URLs come from
                    // AppConfigVO.getAppConfigByVIP rather than AppConfig.
                    WebHtmlActivity.startUrl(getActivity(), true, getString(R.string.ip),AppConfigVO.getAppConfigByVIP().getUser_list_url());
                    break;
                case R.id.hs:
                    WebHtmlActivity.startUrl(getActivity(), true, getString(R.string.jb),AppConfigVO.getAppConfigByVIP().getThird_list_url());
                    break;
                case R.id.hc:
                    BaseUtils.startActivity(OldManModeActivity.class);
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The confirm button reads the machine code again when it copies it instead of reusing the
     * dialog text, and the cancel button only closes the dialog.
     */
    private void showMachineCodeDialog() {
        new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                .setTitleText("机器码")
                .setContentText("联系客服时请告之你的机器码以方便帮你解决问题:\n" + ChannelUtils.getMachineCode())
                .setConfirmText("复制机器码")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog dialog) {
                        ClipboardManager cm = (ClipboardManager)
                                getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clipData = ClipData.newPlainText("text", ChannelUtils.getMachineCode());
                        cm.setPrimaryClip(clipData);
                        ToastUtils.showLong("机器码已经复制");
                        dialog.dismiss();
                    }
                })
                .setCancelText("取消复制")
                .show();

    }

    private void openPersonalData() {
        PayUtils.gotoPersonalDataUI(getActivity());
    }

    private void sendFeedbackEmail() {
        // ACTION_SENDTO with a mailto URI limits the choice to email apps. The machine code goes
        // in the subject so each report identifies the device.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:" + getString(R.string.app_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, ChannelUtils.getMachineCode());
        intent.putExtra(Intent.EXTRA_TEXT, "请在下方描述你遇到的问题（可以添加截图附件）：");
        startActivity(intent);
    }

    /**
     * An instance field that keeps counting across view recreations of the same fragment instance
     * and starts again at zero only in a new instance.
     */
    private int vipClickCount = 0;
}
