/*
 * Shows the strength of the field from the device's magnetometer as a live reading and a
 * three-level status message, with a link to a help list. initViews looks up the sensor, and
 * onResume and onPause register and unregister this activity as its listener. onSensorChanged
 * throttles updates and colours the text by strength.
 */
package com.valvaza.xui.view.activity;

import android.annotation.SuppressLint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nil.sdk.ui.BaseUtils;
import com.valsavia.anjila.wechat.R;
import com.valsavia.anjila.wechat.VibrateHelper;
import com.valvaza.xui.base.BaseActivity;

public class ScanManualActivity extends BaseActivity implements SensorEventListener {

    @BindView(R.id.ol)
    TextView mSignalStrength;
    @BindView(R.id.sn)
    TextView mTvState;
    @BindView(R.id.rr)
    TextView mTvHint1;
    @BindView(R.id.rs)
    TextView mTvHint2;

    private SensorManager sensorManager;

    private Sensor magneticSensor;

    public ScanManualActivity() {
        super(R.layout.p, true);
    }

    @Override
    public void initViews() {
        setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.iy));
        initSensor();
    }

    /**
     * Until this runs, sensorManager stays null, and the null checks in onResume and onPause rely
     * on that.
     */
    private void initSensor() {
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
    }


    @OnClick(R.id.ro)
    public void onViewClicked() {
        BaseUtils.startActivity(TextListActivity.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (sensorManager != null) {
            // SENSOR_DELAY_UI sets the delivery rate. The 150 ms check in onSensorChanged further
            // limits how often the views change.
            sensorManager.registerListener(this, magneticSensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (sensorManager != null) {
            // Unregistering while paused stops readings from arriving when the screen is not
            // shown.
            sensorManager.unregisterListener(this, magneticSensor);
        }
    }

    /**
     * Starts at zero, so the first event always passes the throttle. It is reset only after a
     * display update, not for skipped events.
     */
    long lastCheckTime = 0;

    @Override
    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    public void onSensorChanged(SensorEvent event) {
        // update the display at most every 150 ms
        if ((System.currentTimeMillis() - lastCheckTime) <= 150) return;
        final float vX = Math.abs(event.values[0]);
        final float vY = Math.abs(event.values[1]);
        final float vZ = Math.abs(event.values[2]);
        // Field magnitude in microtesla. For example, readings (30, 40, 0) give 50.00, below 70,
        // so the first tier applies, while (60, 60, 0) give about 84.85, the middle tier.
        double magnetic = Math.sqrt(vX * vX + vY * vY + vZ * vZ);

        if (magnetic < 70) {
            mTvState.setText("未检测到异常信号");
            mTvState.setTextColor(ContextCompat.getColor(this, R.color.white));
            mSignalStrength.setTextColor(ContextCompat.getColor(this, R.color.bf));
        } else if (magnetic < 90) {
            mTvState.setText("检测到可疑信号,请注意排查");
            mTvState.setTextColor(ContextCompat.getColor(this, R.color.bg));
            mSignalStrength.setTextColor(ContextCompat.getColor(this, R.color.bg));
        } else {
            // Only the strongest tier, 90 and above, vibrates, once per displayed update.
            VibrateHelper.vibrate(50);
            mTvState.setText("检测到较强信号,请留意周围可疑物件！");
            mTvState.setTextColor(ContextCompat.getColor(this, R.color.be));
            mSignalStrength.setTextColor(ContextCompat.getColor(this, R.color.be));
        }

        mSignalStrength.setText(String.format("%.2f", magnetic) + "\u03bcT");
        lastCheckTime = System.currentTimeMillis();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
