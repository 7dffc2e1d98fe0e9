/*
 * Shows a guide screen with a looping full-screen video and buttons that lead to MainActivity,
 * skipped when the ad switch allows it, the user is VIP or flag C8 is set. Views are bound after
 * the content view is set, and the VideoView is paused, resumed and released with the activity
 * lifecycle. The start button sends paid-but-not-VIP users to the VIP purchase screen and everyone
 * else to MainActivity.
 */
package com.valsavia.voicechange;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nil.sdk.ui.BaseUtils;
import com.nil.vvv.utils.AdSwitchUtils;
import com.valsavia.anjila.wechat.NavigationBarInfo;
import com.valsavia.anjila.wechat.StatusBarUtils;
import com.valsavia.anjila.wechat.StringUtils2;
import com.evtatro.sdk.payment.utils.PayUtils;
import com.evtatro.sdk.payment.vo.OrderBeanV2;

import java.io.File;

import xyz.doikki.videoplayer.player.VideoView;

public class PayGuideActivity extends BaseBSQActivity {

    @BindView(R.id.player)
    VideoView videoView;
    @BindView(R.id.rl_free_experience)
    RelativeLayout rl_free_experience;
    @BindView(R.id.img_bg)
    ImageView img_bg;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On this path the method returns right after starting MainActivity without setting a
        // content view or binding, so videoView stays null; the null checks in onPause, onResume
        // and onDestroy cover this.
        if (StringUtils2.isAllowed(AdSwitchUtils.getSwitchConfig(this).getAdSwitch())
                || OrderBeanV2.hasViP() || AdSwitchUtils.Sws.C8.flag) {
            BaseUtils.startActivity(this,MainActivity.class.getName());
            return;
        }

        /// 全面屏设置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
            // The layout id is passed into setTransparentStatusBar, so this branch has no separate
            // setContentView call, unlike the older-API branch.
            StatusBarUtils.setTransparentStatusBar(this,R.layout.activity_pay_guide,R.color.transparent,R.color.transparent,true,false);
            NavigationBarInfo.setNavigationBarVisible(this, false);
            BaseUtils.initWindow(this);
        }else{
            setFullScreen();
            setContentView(R.layout.activity_pay_guide);
        }


        // Must follow both branches, since binding looks up views in the content set above.
        ButterKnife.bind(this);
        hideActionBar();

        // Flag O8 alone decides whether the free-experience row is shown.
        if (AdSwitchUtils.Sws.O8.flag) {
            rl_free_experience.setVisibility(View.VISIBLE);
        } else {
            rl_free_experience.setVisibility(View.GONE);
        }

        //播放资源
        String videoUrl = "android.resource://" + getPackageName() + File.separator + R.raw.video_test;
        // The URI built from package name and raw resource id points the player at the video
        // bundled in the APK.
        videoView.setUrl(videoUrl);

        // A null controller leaves no on-screen controls; the video fills its parent and loops.
        videoView.setVideoController(null);
        videoView.setScreenScaleType(VideoView.SCREEN_SCALE_MATCH_PARENT);
        videoView.setLooping(true);
        videoView.start();


    }



    @Override
    public void onPause() {
        super.onPause();
        if(videoView!=null){
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(videoView!=null){
            videoView.resume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(videoView!=null){
            // Frees the player when the activity ends.
            videoView.release();
        }
    }

    @OnClick({R.id.btn_start_using, R.id.img_close, R.id.tv_free_experience})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_start_using:

                // Paid but not VIP: stay here and open the VIP purchase UI; otherwise go to
                // MainActivity and finish so back does not return to this screen.
                if(OrderBeanV2.hasPayNoViP()){
                    PayUtils.gotoBuyViPUI(getActivity());
                }else{
                    BaseUtils.startActivity(MainActivity.class);
                    finish();
                }
                break;
            // Close and free experience both go straight to MainActivity whatever the payment
            // state.
            case R.id.img_close:
                BaseUtils.startActivity(MainActivity.class);
                finish();
                break;
            case R.id.tv_free_experience:
                BaseUtils.startActivity(MainActivity.class);
                finish();
                break;

        }
    }
}
