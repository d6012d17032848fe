/*
 * Exposes methods to page script in a WebView so the script can show or hide that WebView, seek,
 * start and pause a native VideoView, and play audio files packaged in the app's assets. The
 * bridge holds the two views given to its constructor and creates one MediaPlayer on first use,
 * which later playAudio calls reuse. release clears both view references and releases the player,
 * after which the view methods do nothing.
 */
package com.renmeria.main.course;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.VideoView;

import com.renmeria.application.MyMusicHomeApp;
import com.renmeria.util.StringUtils;

public class VideoBridge {

    /**
     * Created by the first playAudio call and reused by later ones.
     */
    private MediaPlayer mediaPlayer;
    private WebView webView;
    private VideoView videoView;

    public VideoBridge(WebView webView, VideoView videoView) {
        this.webView = webView;
        this.videoView = videoView;
    }

    /**
     * 显示或隐藏WebView组件
     *
     * @param visible 是否显示
     */
    @JavascriptInterface
    public void setDisplay(final boolean visible) {
        // Every call checks for null, so calls after release() do nothing. Page script calls in on
        // a background thread, so the change is posted to the view's own thread.
        if (this.webView != null) {
            // Copied into a local so the posted Runnable keeps the view even if release clears the
            // field before it runs.
            final WebView view = this.webView;
            view.post(new Runnable() {
                @Override
                public void run() {
                    if (visible) {
                        view.setVisibility(View.VISIBLE);
                    } else {
                        // GONE also removes the WebView from layout, not only from sight.
                        view.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * 设置视频播放时间
     *
     * @param time 播放时间
     */
    @JavascriptInterface
    public void setPlayTime(final int time) {
        // VideoView.seekTo takes milliseconds; the value from script is passed on unchanged.
        if (this.videoView != null) {
            this.videoView.seekTo(time);
        }
    }

    /**
     * 播放视频
     */
    @JavascriptInterface
    public void playVideo() {
        // The isPlaying check makes repeated calls from script do nothing once the video is
        // playing.
        if (this.videoView != null && !this.videoView.isPlaying()) {
            this.videoView.start();
        }
    }

    @JavascriptInterface
    public void pauseVideo() {
        // Only a playing video is paused, so a second call in a row does nothing.
        if (this.videoView != null && this.videoView.isPlaying()) {
            this.videoView.pause();
        }
    }

    /**
     * 加载assets中的音频
     *
     * @param assetPath 音频文件在assets中的路径
     */
    @JavascriptInterface
    public void playAudio(final String assetPath) {
        try {
            // An empty path skips playback.
            if (!StringUtils.isEmpty(assetPath)) {
                final AssetManager assetManager = MyMusicHomeApp.getInstance().getAssets();
                // openFd works only for assets stored uncompressed; a failure here or in the
                // player is caught below and printed, and nothing plays.
                final AssetFileDescriptor fileDescriptor = assetManager.openFd(assetPath);
                if (this.mediaPlayer == null) {
                    this.mediaPlayer = new MediaPlayer();
                } else {
                    // reset returns the reused player to its idle state, which setDataSource
                    // requires.
                    this.mediaPlayer.reset();
                }
                // The start offset and length select this asset's bytes inside the file the
                // descriptor points into.
                this.mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
                // prepare blocks until the player is ready, so playback starts right after it.
                this.mediaPlayer.prepare();
                this.mediaPlayer.start();
                this.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(final MediaPlayer mediaPlayer) {
                    }
                });
                this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(final MediaPlayer mediaPlayer) {
                    }
                });
            }
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
    }

    @JavascriptInterface
    public void release() {
        // With both views cleared, later setDisplay, setPlayTime, playVideo and pauseVideo calls
        // do nothing.
        this.webView = null;
        this.videoView = null;
        if (this.mediaPlayer != null) {
            // Playback is stopped first if it is running, then the player's resources are
            // released.
            if (this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.stop();
            }
            this.mediaPlayer.release();
        }
    }
}
