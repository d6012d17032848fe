/*
 * Shows one randomly picked ad from the stored home-ad list as an image or a video, under a
 * countdown that closes the screen when it runs out or when it is tapped. onCreate reads the list,
 * stores the chosen ad in currentAd, starts the countdown and then fills the image or video view.
 * The click and skip listeners read currentAd when they fire, so it must be set before either is
 * attached. Show, skip and click are each reported through ShareManager.trackEvent with the ad id
 * and the type codes "1", "2" and "3".
 */
package com.renmeria.main.logo;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renmeria.R;
import com.renmeria.Widget.CountDownView;
import com.renmeria.Widget.MyImageView;
import com.renmeria.Widget.SafeClickListener;
import com.renmeria.constants.AppConstants;
import com.renmeria.base.BaseLogoActiviy;
import com.renmeria.util.FileUtils;
import com.renmeria.util.ImageViewUtils;
import com.renmeria.util.IntentNavigator;
import com.renmeria.util.PermissionUtils;
import com.renmeria.util.SharedPrefsHelper;
import com.renmeria.util.StringUtils;
import com.renmeria.model.ConfigureModel;
import com.renmeria.youmeng.ShareManager;

import java.util.List;

public class AdvertActivity extends BaseLogoActiviy {

    @Bind(R.id.countDownView)
    CountDownView countDownView;
    @Bind(R.id.video_vv)
    VideoView videoVv;
    @Bind(R.id.image_iv)
    MyImageView imageIv;

    /**
     * Read once from shared prefs in onCreate and not changed afterwards.
     */
    private List<ConfigureModel.HomeADBean> adList;
    /**
     * The ad on screen, set once in onCreate and read later by the click and skip listeners.
     */
    private ConfigureModel.HomeADBean currentAd;
    /**
     * Values sent as the "type" parameter of the ad event: show, skip and click.
     */
    private final String typeShow="1";
    private final String typeSkip="2";
    private final String typeClick="3";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.advert_activity);
        ButterKnife.bind(this);
        adList = SharedPrefsHelper.getHomeAdList();
        // A missing or empty list finishes the screen before anything is shown or the countdown
        // starts.
        if (adList == null || adList.size() == 0) {
            finish();
        } else {
            // The list is non-empty here, and randomInt gets its size, so each launch may pick a
            // different ad.
            currentAd = adList.get(PermissionUtils.randomInt(adList.size()));
            ShareManager.trackEvent(AppConstants.AD_EVENT,"adid",currentAd.getAdId(),"type",typeShow);
            if (currentAd == null) {
                finish();
            }else {
                // The countdown starts before the media is loaded, so the ad's show time runs
                // whether or not the image or video appears.
                startCountDown();
                if (currentAd.getAdType() == 1) {//图片
                    imageIv.setVisibility(View.VISIBLE);
                    String imagePath = FileUtils.getAdverDir() + FileUtils.buildAdverImageName(currentAd.getAdResources());
                    if (FileUtils.isRegularFile(imagePath)) {
                        ImageViewUtils.showImageUri(imageIv, "file://" + imagePath);
                    } else {
                        ImageViewUtils.showImageWithDefault(imageIv, currentAd.getAdResources());
                    }
                    // A click listener is attached only when the ad has a non-empty link.
                    bindLinkClick(imageIv, currentAd.getAdLink());
                } else if (currentAd.getAdType() == 2) {//视频
                    // In the video case the image view is also shown, and it is the view that gets
                    // the link click.
                    imageIv.setVisibility(View.VISIBLE);
                    videoVv.setVisibility(View.VISIBLE);
                    String videoPath = FileUtils.getAdverDir() + FileUtils.buildAdverVideoName(currentAd.getAdResources());
                    String videoSource;
                    // Without a cached file the resource is turned into a network URL by
                    // withVideoBaseUrl; a cached file's plain path is handed to Uri.parse
                    // unchanged.
                    if(!FileUtils.isRegularFile(videoPath)){
                        videoSource = PermissionUtils.withVideoBaseUrl(currentAd.getAdResources());
                    }else{
                        videoSource = videoPath;
                    }
                    Uri uri = Uri.parse(videoSource);
                    videoVv.setVideoURI(uri);
                    videoVv.start();
                    bindLinkClick(imageIv, currentAd.getAdLink());
                }
            }
        }
    }



    /**
     * Adds the link click only when url is non-empty. The listener opens currentAd.getAdLink() at
     * tap time instead of url; both calls here pass that same link, so the two agree.
     */
    private void bindLinkClick(View view, String url) {
        if (!StringUtils.isEmpty(url)) {
            view.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View view) {
                    ShareManager.trackEvent(AppConstants.AD_EVENT,"adid",currentAd.getAdId(),"type",typeClick);
                    IntentNavigator.openUrlExternal(AdvertActivity.this.getCurrentActivity(), currentAd.getAdLink());
                }
            });
        }
    }

    /**
     * Counts down from the ad's show time; onFinish closes the screen. A tap on the countdown view
     * flags it as skipped, logs the skip event and closes the screen before the time runs out.
     */
    private void startCountDown() {
        countDownView.startCountDown(currentAd.getAdShowTime());
        countDownView.setCountDownTimerListener(new CountDownView.CountDownListener() {
            @Override
            public void onTick() {

            }

            @Override
            public void onFinish() {
                finish();
            }
        });

        countDownView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                countDownView.setSkipped(true);
                ShareManager.trackEvent(AppConstants.AD_EVENT, "adid", currentAd.getAdId(), "type",typeSkip);
                finish();
            }
        });
    }

    /**
     * Pauses the video only if it is playing. Nothing here resumes it on return.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(videoVv.isPlaying()){
            videoVv.pause();
        }
    }

}
