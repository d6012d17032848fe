/*
 * Entry screen that plays a bundled logo video behind buttons for login, phone registration,
 * SHARE_MEDIA.WEIXIN authorization and continuing without an account. onCreate binds the views,
 * registers for the event bus, creates the ShareManager and requests the config for this version
 * code and "android". A UserLoginSuccessEvent or the casual-look button closes the screen.
 * onActivityResult passes results to shareHelper so the authorization flow gets its answer.
 */
package com.renmeria.main.logo;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renmeria.R;
import com.renmeria.base.BaseLogoActiviy;
import com.renmeria.eventbus.event.UserLoginSuccessEvent;
import com.renmeria.network.Api;
import com.renmeria.util.DeviceUtils;
import com.renmeria.util.IntentNavigator;
import com.renmeria.youmeng.ShareManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class LoginLogoActivity extends BaseLogoActiviy {

    /**
     * Created in onCreate; weixinLoginOnClick and onActivityResult both depend on it being set.
     */
    private ShareManager shareHelper;

    @Bind(R.id.login_logo_tv)
    TextView loginLogoTv;
    @Bind(R.id.regist_logo_tv)
    TextView registLogoTv;
    @Bind(R.id.weixin_logo_ll)
    LinearLayout weixinLogoLl;
    @Bind(R.id.casual_look_logo_ll)
    LinearLayout casualLookLogoLl;
    @Bind(R.id.logo_video)
    VideoView logoVideo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_logo_activity);
        ButterKnife.bind(this);
        registerEventBus();
        this.shareHelper = new ShareManager(this);
        // The integer version code is sent as a string by appending "".
        Api.fetchConfig(DeviceUtils.getVersionCode() + "", "android");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Started from onResume instead of onCreate, so the video plays again each time the screen
        // comes back.
        playLogoVideo();
    }

    @OnClick(R.id.login_logo_tv)
    public void loginOnClick() {
        IntentNavigator.startLogin(getCurrentActivity());
    }

    @OnClick(R.id.regist_logo_tv)
    public void registOnClick() {
        IntentNavigator.startRegisterTelephone(getCurrentActivity());
    }

    @OnClick(R.id.weixin_logo_ll)
    public void weixinLoginOnClick() {
        shareHelper.authorize(SHARE_MEDIA.WEIXIN);
    }

    @OnClick(R.id.casual_look_logo_ll)
    public void casualLookLoginOnClick() {
        // Closes this screen without logging in, showing whatever activity lies below it.
        finish();
    }

    /**
     * Called through the event bus registered in onCreate; a successful login elsewhere closes
     * this screen.
     */
    public void onEventMainThread(UserLoginSuccessEvent event) {
        finish();
    }

    private void playLogoVideo() {
        // An android.resource URI of the package name plus raw resource id lets VideoView play the
        // bundled file.
        String address = "android.resource://" + getPackageName() + "/" + R.raw.loginlogo;
        Uri uri = Uri.parse(address);
        logoVideo.setVideoURI(uri);
        // The completion listener does nothing, so the video stops on its last frame.
        logoVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer arg0) {
            }
        });
        logoVideo.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        shareHelper.handleActivityResult(requestCode, resultCode, data);
    }



}
