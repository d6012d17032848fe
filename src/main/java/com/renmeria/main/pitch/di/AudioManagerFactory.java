/*
 * Wraps AppModule.provideAudioManager as a Dagger Factory and turns a null result into a
 * NullPointerException, so users of this binding never receive null.
 */
package com.renmeria.main.pitch.di;

import android.media.AudioManager;

import dagger.internal.Factory;

public final class AudioManagerFactory implements Factory<AudioManager>
{
	private final AppModule module;

	public AudioManagerFactory(AppModule module)
	{
		// Checked only when assertions are enabled.
		assert module != null;
		this.module = module;
	}

	@Override
	public AudioManager get() {
		AudioManager manager = module.provideAudioManager();
		if (manager == null)
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		return manager;
	}

	public static Factory<AudioManager> create(AppModule module) {
		return new AudioManagerFactory(module);
	}
}
