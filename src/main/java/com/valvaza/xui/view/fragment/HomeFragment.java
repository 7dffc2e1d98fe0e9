/*
 * Drives a home screen that scans the connected Wi-Fi network for devices and offers a deeper
 * analysis behind a purchase check. initView may replace the default message list from online
 * config, and shows the middle button only when the device has a magnetic field sensor.
 * onViewClicked routes the four bound clicks, and the start button switches between startScan and
 * stopScan by reading its own label, so that label holds the scan state. LanScanner callbacks
 * update the radar, the tip text and the button label; when the scan finishes, a dialog leads
 * either to payment or to the device list. onDestroy stops any running scan.
 */
package com.valvaza.xui.view.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.nil.sdk.ui.BaseUtils;
import com.nil.vvv.utils.AdSwitchUtils;
import com.valsavia.anjila.wechat.R;
import com.valsavia.anjila.wechat.WifiSettingsHelper;
import com.valsavia.anjila.wechat.StringUtils;
import com.valsavia.anjila.wechat.PermissionChecker;
import com.valsavia.anjila.wechat.DialogUtils;
import com.valsavia.anjila.wechat.LogUtils;
import com.valsavia.anjila.wechat.LanScanner;
import com.evtatro.sdk.payment.utils.PayUtils;
import com.evtatro.sdk.payment.vo.OrderBeanV2;
import com.valvaza.xui.base.BaseFragment;
import com.valvaza.xui.device.LanDeviceInfo;
import com.valvaza.xui.view.activity.DeviceScanActivity;
import com.valvaza.xui.view.activity.ImageListActivity;
import com.valvaza.xui.view.activity.ScanManualActivity;
import com.valvaza.xui.widget.radarview.RadarView;

import java.util.ArrayList;

import mehdi.sakout.fancybuttons.FancyButton;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.dk)
    FancyButton mBtnStart;
    @BindView(R.id.n_)
    RadarView mRadarView;
    @BindView(R.id.qg)
    TextView mTvScanTip;
    @BindView(R.id.d8)
    FancyButton mBtnDepthStart;
    @BindView(R.id.di)
    FancyButton mBtnStartMid;

    int[] colors = {Color.WHITE, Color.WHITE, Color.WHITE, 0xFFDC143C, 0xFFFF69B4, 0xFFFF00FF, 0xFF7B68EE,
            0xFF00FA9A, 0xFFFFD700};
    /**
     * Default messages; initView may replace the whole array from online config.
     */
    String[] danmuList = {"还真找到有", "细思极恐！", "还好有这个APP", "抖音过来的", "hi~",
            "一定要注意保护好自己的隐私", "以后住外面都要先用APP扫描一遍",
            "牛，我家的摄像头被你发现了", "插板上都有 太隐蔽了", "有可能被别人直播了都不知道",
            "都不敢住酒店了，扫描出了摄像头", "反针孔摄像头神器", "好方", "有和我一样看了抖音过来的吗", "防人之心不可无",
            "......", "挺准的，公司的摄像头扫出来了", "住小旅馆的注意啦", "学校也有摄像头。。。",
            "看得我说的话吗", "6666666", "有可疑设备"};

    public HomeFragment() {
        super(R.layout.ml);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Online config may replace the default danmu list, entries separated by "##"
        String danmuStr = AdSwitchUtils.getInstance(getActivity()).getString("danmu");
        // Any failure while reading the config is logged, and the default list is kept.
        try {
            if (!StringUtils.isEmpty(danmuStr)) {
                String[] danmuArr = danmuStr.split("##");
                // This check matters because a value made only of separators, such as "####",
                // splits to an empty array, which would otherwise replace the list with nothing.
                if (danmuArr.length > 0) {
                    danmuList = danmuArr;
                }
            }
        } catch (Exception e) {
            LogUtils.e("HomeFragment", "Online DanMu Error!");
        }

        mBtnStartMid.setVisibility(isSensorAvailable() ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns false when the fragment is detached, or when the device has no default magnetic
     * field sensor.
     */
    private boolean isSensorAvailable() {
        FragmentActivity activity = getActivity();
        if (activity == null) return false;

        SensorManager sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

        return sensor != null;
    }

    @SuppressLint({"NonConstantResourceId", "MissingPermission"})
    @OnClick({R.id.dk, R.id.rp, R.id.di, R.id.d8})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rp:
                BaseUtils.startActivity(ImageListActivity.class);
                break;
            case R.id.dk:
                // Both checks show the same dialog: one for Wi-Fi switched off, the other for
                // Wi-Fi on but not joined to a network.
                if (!NetworkUtils.getWifiEnabled()) {
                    showWifiDialog(getActivity());
                    return;
                }

                if (!NetworkUtils.isWifiConnected()) {
                    showWifiDialog(getActivity());
                    return;
                }

                // The label is the scan state. When it reads the idle string, a scan starts. Any
                // other text, such as the running label set in onScanStart, stops the scan.
                if (TextUtils.equals(mBtnStart.getText().toString().trim(), getResourceString(R.string.iz))) {
                    // A third connectivity check. If it fails, nothing happens and no dialog is
                    // shown.
                    if (BaseUtils.isWifiConnected(getActivity()))
                        startScan();
                } else {
                    stopScan();
                }
                break;
            case R.id.di: {
                // The purchase screen opens only when both payment conditions hold; otherwise the
                // manual scan screen opens.
                if (OrderBeanV2.hasPayNoViP() && isPayRequired()) {
                    PayUtils.gotoBuyViPUI(getActivity());
                } else {
                    BaseUtils.startActivity(ScanManualActivity.class);
                }
                break;
            }
            case R.id.d8: {
                // Unlike the other buttons, this one does nothing when the payment condition is
                // false.
                if (OrderBeanV2.hasPayNoViP() && isPayRequired()) {
                    PayUtils.gotoBuyViPUI(getActivity());
                }
                break;
            }
        }
    }

    /**
     * Payment is waived only when the O1 flag is off and the channel meta-data equals the one
     * exempt value.
     */
    public boolean isPayRequired() {
        String channel = PermissionChecker.getMetaData(getActivity(), "UMENG_CHANNEL");
        return AdSwitchUtils.Sws.O1.flag || !StringUtils.equals("vivo", channel);
    }

    /**
     * Held by this fragment, so it goes with the fragment and the Context it was built with.
     */
    private AlertDialog wifiDialog;

    public void showWifiDialog(final Context context) {
        if (context == null) return;

        // A new dialog is built only when none exists or the last one is no longer showing, so
        // repeated taps don't stack dialogs.
        if (wifiDialog == null || !wifiDialog.isShowing()) {
            wifiDialog = DialogUtils.buildConfirmDialog(context, "请先连接WiFi", "扫描功能需要连接WiFi进行辅助，马上前往打开WiFi？", "确认",
                    "取消", new DialogUtils.ConfirmListener() {
                        @Override
                        public void sure() {
                            // Uses the context passed in, not the fragment's current activity.
                            WifiSettingsHelper.openWifiSettings(context);
                        }
                    });
            wifiDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        // Stops the shared LanScanner instance before teardown so the scan is not left running
        // after the fragment is gone.
        stopScan();
        super.onDestroy();
    }

    public void stopScan() {
        // The catch absorbs failures such as a NullPointerException once unbind has nulled the
        // bound views.
        try {
            LanScanner.getInstance().stop();
            mRadarView.stop();
            mTvScanTip.setVisibility(View.INVISIBLE);
            mBtnStart.setText(getResourceString(R.string.iz));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startScan() {
        LanScanner.getInstance().scan(new LanScanner.ScanListener() {

            @Override
            public void onScanStart() {
                mRadarView.start();
                mTvScanTip.setVisibility(View.VISIBLE);
                mTvScanTip.setText(getResourceString(R.string.j0));
                mBtnStart.setText(getResourceString(R.string.j1));
            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onScanFinished(final ArrayList<LanDeviceInfo> devices) {
                mRadarView.stop();
                mTvScanTip.setVisibility(View.INVISIBLE);
                mBtnStart.setText(getResourceString(R.string.iz));
                // The count shown in the dialog and the list handed to DeviceScanActivity come
                // from the same devices list.
                final int size = devices.size();
                new SweetAlertDialog(getActivity(), 4)
                        .setCustomImage(R.drawable.b0)
                        .setTitleText("风险提示")
                        .setContentText(String.format("扫描到附近有%d台无线设备，是否进行摄像头深度分析排查？", size))
                        .setCancelText("退出分析")
                        .setConfirmText("分析排查")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // This purchase check skips isPayRequired, unlike the button
                                // handlers.
                                if (OrderBeanV2.hasPayNoViP()) {
                                    PayUtils.gotoBuyViPUI(getActivity());
                                } else {
                                    DeviceScanActivity.start(getActivity(), devices);
                                }
                                sweetAlertDialog.dismiss();
                            }
                        }).show();
            }

            @Override
            public void onDeviceFound(LanDeviceInfo deviceInfo, float progress) {
                LogUtils.d("HomeFragment", "当前进度:" + deviceInfo + "-->" + progress);
                // Progress prints with one decimal and a literal percent sign; for example, 37.26
                // shows as 37.3%.
                mTvScanTip.setText(String.format("扫描进度：%.01f%%", progress));
            }
        });
    }

}
