/*
 * Shows a full-screen release picker with four icons and opens the chosen release screen once an
 * animation ends. showWithTag sets the preset topic name, builds the dialog and slides the
 * settings layout in. Tapping an icon records selectedType and starts an animation. When the
 * selected icon's animation or the exit animation ends, animatorListener starts the matching
 * activity and calls dismiss. The static fields hold the host activity, the dialog, the labels and
 * the selection for one showing at a time, and dismiss clears all of them but selectedType.
 */
package com.renmeria.main.home;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmeria.R;
import com.renmeria.Widget.SafeClickListener;
import com.renmeria.animation.AnimatorEndListener;
import com.renmeria.main.release.BaseReleaseActivity;
import com.renmeria.main.release.ReleaseImageActivity;
import com.renmeria.main.release.audio.AudioActivity;
import com.renmeria.main.release.video.VideoActivity;
import com.renmeria.photo.videophoto.VideoTestPicActivity;
import com.renmeria.util.DeviceUtils;
import com.renmeria.util.IntentNavigator;
import com.renmeria.util.StringUtils;
import com.renmeria.util.ViewAnimationUtils;
import com.nineoldandroids.animation.Animator;

/**
 * 发布,对话框
 */
public class ReleaseDialog {

    /**
     * 0 means no release screen is opened. bindIconClick sets 1 to 4, and animatorListener reads
     * them and maps them to the audio, video, image and local-video screens.
     */
    private static int selectedType = 0;
    private static TextView audioTextView;
    private static TextView videoTextView;

    private static TextView imageTextView;
    private static TextView localVideoTextView;
    private static Activity activity;
    private static Dialog dialog;

    public static void show(Activity hostActivity) {
        showWithTag(hostActivity, "");
    }

    /**
     * The related instrument id is set on every call. An empty topicName resets it to "", so an
     * earlier id never carries over.
     */
    public static void showWithTag(Activity hostActivity, String topicName) {
        //判断特定id的值
        if (!StringUtils.isEmpty(topicName)) {
            //准备来自特定id
            BaseReleaseActivity.setPresetTopicName(topicName);
        } else {
            //准备发布和id特定无关
            BaseReleaseActivity.setPresetTopicName("");
        }

        // animatorListener and dismiss read these statics later, so a second call made before
        // dismiss replaces the first dialog's references.
        activity = hostActivity;
        dialog = new Dialog(activity, R.style.Transparent);

        //找到控件
        final View view = LayoutInflater.from(activity).inflate(R.layout.release_dialog, null);

        final ImageView audioIv = (ImageView) view.findViewById(R.id.relase_audio_iv);
        final ImageView videoIv = (ImageView) view.findViewById(R.id.relase_video_iv);
        final ImageView imageIv = (ImageView) view.findViewById(R.id.relase_image_iv);
        final ImageView localVideoIv = (ImageView) view.findViewById(R.id.relase_local_video_iv);

        audioTextView = (TextView) view.findViewById(R.id.relase_audio_tv);
        videoTextView = (TextView) view.findViewById(R.id.relase_video_tv);

        imageTextView = (TextView) view.findViewById(R.id.relase_image_tv);
        localVideoTextView = (TextView) view.findViewById(R.id.relase_local_video_tv);


        final RelativeLayout settingsLayout = (RelativeLayout) view.findViewById(R.id.relase_set);
        // A tap on the background starts the exit path. selectedType becomes 0, so
        // animatorListener opens nothing. Every click listener is removed, so no icon tap can
        // start another animation while the layout slides out.
        view.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v1) {
                if (dialog != null && dialog.isShowing()) {
                    selectedType = 0;
                    view.setOnClickListener(null);
                    audioIv.setOnClickListener(null);
                    videoIv.setOnClickListener(null);

                    imageIv.setOnClickListener(null);
                    localVideoIv.setOnClickListener(null);
                    // The exit call passes the entry call's position and alpha values in reverse
                    // order. Only the exit call carries animatorListener, which ends in dismiss.
                    ViewAnimationUtils.translateAndFade(settingsLayout, 500L, 0F, DeviceUtils.getScreenHeight(), 1F, 0F)
                            .addListener(animatorListener);
                }
            }
        });
        // Each icon is passed once as the selected view, with the other three as the views to
        // fade, so any of the four can be chosen.
        bindIconClick(500L, audioIv, videoIv, imageIv, localVideoIv);
        bindIconClick(500L, videoIv, audioIv, imageIv, localVideoIv);

        bindIconClick(500L, imageIv, audioIv, videoIv, localVideoIv);
        bindIconClick(500L, localVideoIv, audioIv, imageIv, videoIv);

        // The entry animation is started on the settings layout before the content view is set and
        // the dialog shown.
        ViewAnimationUtils.translateAndFade(settingsLayout, 500L, DeviceUtils.getScreenHeight(), 0F, 0F, 1F);

        dialog.setContentView(view);

        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            com.growingio.android.sdk.agent.VdsAgent.showDialog(dialog);
        }
    }

    /**
     * The switch maps the tapped view's id to selectedType. Only the selected icon's animation
     * gets animatorListener, so the release screen opens once, after it ends. The other three get
     * animations with no listener, and all four labels are hidden. An id outside the four leaves
     * selectedType unchanged.
     */
    private static void bindIconClick(final long duration, final ImageView selected,
                                        final ImageView first, final ImageView second, final ImageView third) {
        selected.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v1) {
                switch (v1.getId()) {
                    case R.id.relase_audio_iv:
                        //音频
                        selectedType = 1;
                        break;
                    case R.id.relase_video_iv:
                        //视频
                        selectedType = 2;
                        break;
                    case R.id.relase_image_iv:
                        //动态
                        selectedType = 3;
                        break;
                    case R.id.relase_local_video_iv:
                        //本地视频
                        selectedType = 4;
                        break;
                    default:
                        break;
                }
                ViewAnimationUtils.scaleAndFade(selected, duration, 1F, 1.5F, 1F, 1F)
                        .addListener(animatorListener);
                ViewAnimationUtils.scaleAndFade(first, duration, 1F, 0F, 1F, 0F);
                ViewAnimationUtils.scaleAndFade(second, duration, 1F, 0F, 1F, 0F);
                ViewAnimationUtils.scaleAndFade(third, duration, 1F, 0F, 1F, 0F);

                audioTextView.setVisibility(View.GONE);
                videoTextView.setVisibility(View.GONE);
                imageTextView.setVisibility(View.GONE);
                localVideoTextView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The dialog is closed only while it is showing, but resetState always runs, so a second call
     * only nulls fields that are already null.
     */
    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        resetState();
    }

    /**
     * selectedType is not reset here; only the background tap sets it back to 0.
     */
    private static void resetState() {
        activity = null;
        dialog = null;
        audioTextView = null;
        videoTextView = null;
        imageTextView = null;
        localVideoTextView = null;
    }

    /**
     * Every icon animation and the exit animation share this listener. The activity is started
     * before dismiss because dismiss nulls activity through resetState.
     */
    public static AnimatorEndListener animatorListener = new AnimatorEndListener() {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            switch (selectedType) {
                case 1:
                    //准备发布音频类型
                    IntentNavigator.startActivityOf(activity, AudioActivity.class);
                    break;
                case 2:
                    //准备发布视频类型
                    IntentNavigator.startActivityOf(activity, VideoActivity.class);
                    break;
                case 3:
                    //准备发布动态
                    IntentNavigator.startActivityOf(activity, ReleaseImageActivity.class);
                    break;
                case 4:
                    //本地视频
                    IntentNavigator.startActivityOf(activity, VideoTestPicActivity.class);
                    break;
                default:
                    break;
            }

            dismiss();
        }
    };
}
