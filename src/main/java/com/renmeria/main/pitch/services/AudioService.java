/*
 * Plays metronome clicks as a started service that refuses binding. onCreate registers it with
 * EventBusHelper and loads two clips into a SoundPool; each MetronomeEvent then plays the first
 * clip on beat 1 and the second on every other beat. Playback volume is the music stream's level
 * at creation, taken as a fraction of its maximum.
 */
package com.renmeria.main.pitch.services;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.renmeria.R;
import com.renmeria.eventbus.EventBusHelper;
import com.renmeria.eventbus.event.MetronomeEvent;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class AudioService extends Service
{
	public static final int MAX_STREAMS = 5;
	public static final int PRIORITY = 1;

	@Inject
	AudioManager audioManager;

	private AudioManager audioManagerField = null;
	private SoundPool soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
	private Map<Integer, Integer> soundIds = new HashMap<>();
	float maxVolume, currentVolume, volumeRatio;


	@Override
	public void onCreate()
	{
		super.onCreate();

		EventBusHelper.register(this);
		loadSounds();
	}


	private void loadSounds()
	{
		audioManagerField = (AudioManager) getSystemService(AUDIO_SERVICE);
		maxVolume = audioManagerField.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		currentVolume = audioManagerField.getStreamVolume(AudioManager.STREAM_MUSIC);
		// The level is read once: for example, level 9 of 15 gives 0.6, and later volume changes
		// are not reflected.
		volumeRatio = currentVolume / maxVolume;
		soundIds.put(0, soundPool.load(this, R.raw.metronome1, PRIORITY));
		soundIds.put(1, soundPool.load(this, R.raw.metronome2, PRIORITY));
	}


	private void playSound(int sound) {
		soundPool.play(soundIds.get(sound), volumeRatio, volumeRatio,
				PRIORITY, 0, 1f);
	}


	@Override
	public void onDestroy()
	{
		// Unregistering before the release keeps events from playing into a released SoundPool.
		EventBusHelper.unregister(this);
		soundPool.release();
		super.onDestroy();
	}


	@Nullable
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}


	public void onEventBackgroundThread(MetronomeEvent event)
	{
		playSound(event.getBeat() == 1 ? 0 : 1);
	}
}
