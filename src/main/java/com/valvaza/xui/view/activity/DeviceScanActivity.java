/*
 * Shows a list of LAN devices passed in by the caller, one per row, and opens an info dialog with
 * a share option when a row is tapped. start packs a title and a serializable device list into the
 * intent, and onCreate reads them back. onCreate also reads this device's IP and the router's IP.
 * The adapter compares each row's IP with these two, then falls back to manufacturer checks for
 * devices still carrying the default name, to choose label, icon and tint. No scan is started
 * here, and the refresh indicator is switched off.
 */
package com.valvaza.xui.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nil.sdk.ui.BaseAppCompatActivity;
import com.nil.sdk.ui.BaseUtils;
import com.valsavia.anjila.wechat.BaseViewHolder;
import com.valsavia.anjila.wechat.DeviceScanner;
import com.valsavia.anjila.wechat.DeviceUtils;
import com.valsavia.anjila.wechat.DialogUtils;
import com.valsavia.anjila.wechat.LayoutListAdapter;
import com.valsavia.anjila.wechat.LogUtils;
import com.valsavia.anjila.wechat.R;
import com.valsavia.anjila.wechat.RefreshLayout;
import com.valsavia.anjila.wechat.StringUtils2;
import com.valvaza.xui.device.LanDeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class DeviceScanActivity extends BaseAppCompatActivity {
    
    private static final String LOG_TAG = "DeviceScanActivity";
    private final String scanListTitle = "扫描列表";
    private RecyclerView recyclerView;
    private DeviceAdapter adapter;
    private DeviceScanner scanner;
    private RefreshLayout refreshLayout;
    /**
     * Overwritten in onCreate by DeviceUtils.getRouterIp; the literal only applies before that.
     */
    private String routerIp = "192.168.1.1";
    private String title;
    private String localIp;
    
    public static void start(Activity activity, String title, ArrayList<LanDeviceInfo> devices) {
        Intent intent = new Intent(activity, DeviceScanActivity.class);
        // The activity argument only supplies the Intent's context; NEW_TASK is the flag Android
        // requires when an activity is launched from a non-Activity Context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("title", title);
        intent.putExtra("devices", devices);
        BaseUtils.startActivity(intent);
    }
    
    /**
     * Passing null makes onCreate fall back to the default scan-list title.
     */
    public static void start(Activity activity, ArrayList<LanDeviceInfo> devices) {
        start(activity, null, devices);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.e);
        setDisplayHomeAsUpEnabled(true);
        title = getIntent().getStringExtra("title");
        if (StringUtils2.isEmpty(title)) {
            title = scanListTitle;
        }
        setTitle(title);
        // The cast expects the ArrayList that start stored under "devices".
        ArrayList<LanDeviceInfo> devices = (ArrayList<LanDeviceInfo>) getIntent()
                .getSerializableExtra("devices");
        refreshLayout = (RefreshLayout) findViewById(R.id.nf);
        recyclerView = (RecyclerView) findViewById(R.id.ev);
        adapter = new DeviceAdapter(R.layout.ll, devices);
        // A span count of 1 makes the grid a plain vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        // The IPs are read after the adapter is attached, but rows bind on a later layout pass, by
        // which point both are set.
        localIp = DeviceUtils.getIpAddress();
        routerIp = DeviceUtils.getRouterIp(this);
        // The indicator is turned off because the list comes from the intent and nothing refreshes
        // it here.
        refreshLayout.setRefreshing(false);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any scanner that was assigned is stopped so it does not keep running after the screen
        // closes.
        if (scanner != null) {
            scanner.stop();
        }
    }
    
    @SuppressLint("SetTextI18n")
    public class DeviceAdapter extends LayoutListAdapter {
        public DeviceAdapter(int layoutId, List devices) {
            super(layoutId, devices);
        }
        
        @Override
        public void convert(BaseViewHolder helper, Object item) {
            bindDevice(helper, (LanDeviceInfo) item);
        }
        
        protected void bindDevice(BaseViewHolder helper, final LanDeviceInfo info) {
            // Used only for the 1-based index in the debug log at the end of the bind.
            int pos = helper.getLayoutPosition();
            final RelativeLayout layout = (RelativeLayout) helper.getView(R.id.ns);
            ImageView imageView = (ImageView) helper.getView(R.id.ig);
            final TextView nameTv = (TextView) helper.getView(R.id.r7);
            TextView typeTv = (TextView) helper.getView(R.id.qw);
            TextView macTv = (TextView) helper.getView(R.id.rx);
            TextView ipTv = (TextView) helper.getView(R.id.s3);
            // Concatenating with "" shows a null name as the text "null" rather than passing null
            // to setText.
            nameTv.setText(info.getDeviceName() + "");
            imageView.setImageResource(R.drawable.a5);
            // The default tint is set first; only the camera and suspicious branches retint, so
            // every other row keeps it.
            setTintColor(imageView, R.color.a6);
            String brand = LanDeviceInfo.DefManufacture;
            String manufacture = info.getManufacture();
            if (StringUtils2.isNotEmpty(manufacture)) {
                // The brand is the text before the first space, then before the first comma; for
                // example "Apple, Inc." becomes "Apple,", then "Apple". An empty manufacturer
                // keeps DefManufacture.
                brand = manufacture.split(" ")[0].split(",")[0];
            }
            typeTv.setText(brand);
            macTv.setText(info.getDeviceMAC());
            ipTv.setText(info.getDeviceIP());
            // The IP checks run in a fixed order: a match with this device's IP wins even if it
            // also equals the router IP. Then comes the router, then manufacturer classification.
            if (StringUtils2.isNotEmpty(localIp) && localIp.equalsIgnoreCase(info.getDeviceIP())) {
                nameTv.setText("本机" + info.getDeviceName());
                imageView.setImageResource(R.drawable.a8);
            } else if (StringUtils2.isNotEmpty(routerIp) && routerIp.equalsIgnoreCase(info.getDeviceIP())) {
                nameTv.setText("路由器");
                imageView.setImageResource(R.drawable.a9);
            } else if (LanDeviceInfo.DefDeviceName.equals(info.getDeviceName())) {
                if (DeviceUtils.isPhone(info.getManufacture())) {
                    nameTv.setText(brand + "手机");
                    imageView.setImageResource(R.drawable.a8);
                } else if (DeviceUtils.isCamera(info.getManufacture())) {
                    nameTv.setText("摄像机");
                    imageView.setImageResource(R.drawable.a7);
                    setTintColor(imageView, R.color.a7);
                } else if (DeviceUtils.isRouter(info.getManufacture())) {
                    nameTv.setText(brand + "中继器");
                    imageView.setImageResource(R.drawable.a_);
                } else {
                    nameTv.setText(LanDeviceInfo.SuspiciousDevice);
                    imageView.setImageResource(R.drawable.a7);
                    setTintColor(imageView, R.color.a8);
                }
            } else {
                // A device that reports its own name keeps that name and gets the generic icon.
                imageView.setImageResource(R.drawable.a4);
            }
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The displayed label is put into info while building the text, so the dialog
                    // and the shared text use the same name as the row; the stored name is then
                    // restored for the next bind.
                    String deviceName = info.getDeviceName();
                    info.setDeviceName(nameTv.getText().toString());
                    final String msg = info.getPrintInfo();
                    info.setDeviceName(deviceName);
                    DialogUtils.showDialog(DeviceScanActivity.this.getActivity(), "设备信息", msg, "分享", "关闭", new DialogUtils.ConfirmListener() {
                        @Override
                        public void sure() {
                            // Shares the same text the dialog showed, including the row's
                            // displayed label.
                            BaseUtils.shareText(DeviceScanActivity.this.getActivity(), msg, true);
                        }
                    }, 12.0F);
                }
            });
            
            LogUtils.d(TAG, pos + 1 + ":" + info);
        }
        
    }
    
    /**
     * Tinting uses setImageTintList, which exists only from API 21; earlier versions keep the
     * untinted icon. Any exception, such as an unknown color id, is printed and swallowed so the
     * row still binds.
     */
    public void setTintColor(ImageView imageView, int color) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                imageView.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor
                        (getActivity(), color)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
