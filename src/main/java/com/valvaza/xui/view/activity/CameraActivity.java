/*
 * Screen that hosts a camera preview built in code, with a shutter button and a close button bound
 * through the generated binding class. setupCamera, run from initViews, creates the preview, the
 * camera id and the focus circle. Each touch asks the preview to focus at that point and places
 * the circle there over mContainer. The circle is removed again one second after the focus
 * callback fires. onTouchEvent uses cameraView without a null check, so it relies on initViews
 * having already run.
 */
package com.valvaza.xui.view.activity;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.valsavia.anjila.wechat.FocusCallback;
import com.valsavia.anjila.wechat.NavigationBarInfo;
import com.valsavia.anjila.wechat.CameraUtils;
import com.valsavia.anjila.wechat.R;
import com.valvaza.xui.base.BaseActivity;
import com.valvaza.xui.widget.cameraview.CameraView;
import com.valvaza.xui.widget.cameraview.FocusCirceView;

public class CameraActivity extends BaseActivity {
    @BindView(R.id.du)
    LinearLayout mCameraContainer;
    @BindView(R.id.ef)
    RelativeLayout mContainer;
    private CameraView cameraView;
    private int cameraId;
    private LinearLayout.LayoutParams layoutParams;
    private FocusCirceView focusView;
    /**
     * Created on the thread that builds the activity, so the delayed removal runs on that thread's
     * looper.
     */
    private Handler handler = new Handler();
    
    public CameraActivity() {
        super(R.layout.c);
    }
    
    @Override
    public void initViews() {
        setupCamera();
    }
    
    private void setupCamera() {
        cameraView = new CameraView(this);
        // One MATCH_PARENT params object serves both the preview here and the focus circle in
        // onTouchEvent.
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mCameraContainer.addView(cameraView, layoutParams);
        // Kept so that every focus request in onTouchEvent targets the same camera.
        cameraId = CameraUtils.getCameraId();
        // A single circle view is reused for every touch rather than created per touch.
        focusView = new FocusCirceView(CameraActivity.this);
    }
    
    @OnClick({R.id.dm, R.id.cy})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.dm) {
            if (cameraView != null) cameraView.takePhoto(CameraActivity.this);
        } else if (view.getId() == R.id.cy) {
            finish();
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        cameraView.focusOnTouch(cameraId, event);
        if (focusView != null) {
            // The circle is detached first because adding a view that still has a parent throws
            // IllegalStateException. That happens when a second touch arrives within the
            // one-second removal window.
            final ViewGroup parent = (ViewGroup) focusView.getParent();
            if (parent != null) {
                parent.removeView(focusView);
            }
            focusView.show(focusView, new FocusCallback() {
                @Override
                public void onFinish(final String path) {
                    // The circle stays visible for 1000 ms after focusing finishes, then is
                    // removed from the container this touch added it to.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mContainer.removeView(focusView);
                        }
                    }, 1000);
                }
            });
            // The y coordinate is reduced by the value NavigationBarInfo.getNavigationBarSize
            // returns before the circle is positioned.
            focusView.setPosition(event.getX(), event.getY() - NavigationBarInfo
                    .getNavigationBarSize());
            mContainer.addView(focusView, layoutParams);
        }
        // Returns whatever Activity's default handling returns; the focus work above does not
        // decide the result.
        return super.onTouchEvent(event);
    }
}
