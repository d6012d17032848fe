/*
 * Wraps one MediaPlayer at a time for a single media path, which is either a URL starting with
 * "http" or a local file that must exist. Each play variant first releases any earlier player,
 * then builds a fresh one, sets the source and prepares it asynchronously. Playback itself
 * therefore begins in the caller's prepared listener, typically by calling start(). The query and
 * control methods return 0 or false, or do nothing, while no player exists, and releasePlayer()
 * returns the helper to that state.
 */
package com.renmeria.main.release.audio.player;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.view.SurfaceHolder;

import com.renmeria.constants.AppConstants;
import com.renmeria.util.FileUtils;
import com.renmeria.util.Logger;
import com.renmeria.util.ToastUtils;

public class MediaPlayerHelper {
	private MediaPlayer player;
	private String mediaPath;
	private boolean paused;

	public MediaPlayerHelper(String mediaPath) {
		this.setMediaPath(mediaPath);
	}

	public String getMediaPath() {
		return mediaPath;
	}

	public void setLooping(boolean loop) {
		if (player != null) {
			player.setLooping(loop);
		}
	}

	public boolean isPlaying() {
		return player != null ? player.isPlaying() : false;
	}

	/**
	 * A path starting with "http" is kept as is. A local path is kept only if it names a regular
	 * file; otherwise a toast is shown and the previous path stays in place, which is null for a
	 * new helper.
	 */
	public void setMediaPath(String mediaPath) {
		Logger.error("MediaPlayerHelper    mMediaPath= " + mediaPath);
		if (mediaPath.startsWith("http")) {
			this.mediaPath = mediaPath;
		} else {
			// 本地有这个文件
			if (!FileUtils.isRegularFile(mediaPath)) {
				ToastUtils.showToast("播放文件不存在");
				return;
			}
		}
		this.mediaPath = mediaPath;
	}

	public void release() {
		player.release();
	}

	public void reset() {
		player.reset();
	}

	public void play(OnPreparedListener listener) {
		this.playWithErrorListener(listener, null);
	}

	public void playWithErrorListener(OnPreparedListener preparedListener, OnErrorListener onErrorListener) {
		this.playWithAllListeners(preparedListener, onErrorListener, null);
	}

	/**
	 * The shorter play overloads all funnel here, passing null for the listeners the caller did
	 * not give.
	 */
	public void playWithAllListeners(OnPreparedListener preparedListener, OnErrorListener onErrorListener,
			OnCompletionListener onCompletionListener) {
		try {
			releasePlayer();
			player = new MediaPlayer();
			player.reset();
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.setDataSource(mediaPath);
			player.setOnPreparedListener(preparedListener);
			player.setOnErrorListener(onErrorListener);
			// prepareAsync returns at once. The prepared listener fires later on success, and the
			// error listener fires on a failure during preparation.
			player.prepareAsync();

			player.setOnCompletionListener(onCompletionListener);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error("MediaPlayerHelper  play  e=" + e);
			// The failing player is captured before releasePlayer() nulls the field, so the error
			// listener still receives an instance, although that instance has already been
			// released.
			MediaPlayer failed = player;
			releasePlayer();
			if (onErrorListener != null) {
				onErrorListener.onError(failed, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
			}
		}
	}

	public void playOnSurface(SurfaceHolder holder, OnPreparedListener listener) {
		this.playOnSurfaceWithCompletion(holder, listener, null);
	}

	public void playOnSurfaceWithCompletion(SurfaceHolder holder, OnPreparedListener preparedListener,
			OnCompletionListener completionListener) {
		try {
			releasePlayer();
			player = new MediaPlayer();
			player.reset();
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.setDataSource(mediaPath);
			// Video frames are routed to the given surface holder, so the holder's surface has to
			// exist at this point.
			player.setDisplay(holder);
			player.prepareAsync();
			player.setOnPreparedListener(preparedListener);

			player.setOnCompletionListener(completionListener);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error("MediaPlayerHelper  play  e=" + e);
		}
	}

	public void seekTo(int progress) {
		// Seeks outside 0..getDuration() are dropped. With no player the duration is 0, so only 0
		// passes the range test, and the null check then blocks it.
		if (progress >= 0 && progress <= getDuration() && player != null) {
			player.seekTo(progress);
		}
	}

	public void pause() {
		if (player != null && player.isPlaying()) {
			player.pause();
			paused = true;
		}
	}

	public void stop() {
		try {
			if (player != null) {
				player.stop();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error("MediaPlayerHelper  stop() e=" + e);
		}
	}

	public long getPosition() {
		return player != null ? player.getCurrentPosition() : 0;
	}

	public long getDuration() {
		return player != null ? player.getDuration() : 0;
	}

	/**
	 * stop() can throw IllegalStateException when the player was never prepared. That case is only
	 * logged; the player is still released and the field cleared, so a new player can be created
	 * afterwards.
	 */
	public void releasePlayer() {
		if (player != null) {
			try {
				player.stop();
			} catch (IllegalStateException e) {
				Logger.error("MediaPlayerHelper  releasePlayer() e=" + e);
			}
			player.release();
			player = null;
		}
	}

	public void start() {
		if (player != null) {
			player.start();
		}
	}

	/**
	 * This is plain string concatenation onto the base URL; the argument's form, such as a leading
	 * slash, is not checked.
	 */
	public static String prefixWithAudioBaseUrl(String mediaInfoUrl) {
		return AppConstants.AUDIO_BASE_URL + mediaInfoUrl;
	}

	public static String prefixWithVideoBaseUrl(String mediaUrl) {
		return AppConstants.VIDEO_BASE_URL + mediaUrl;
	}
}
