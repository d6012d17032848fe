/*
 * Fills AudioService's injected field. It first delegates to the Service supertype injector, then
 * sets audioManager from the provider, and it rejects a null target with NullPointerException.
 */
package com.renmeria.main.pitch.services;

import android.app.Service;
import android.media.AudioManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AudioServiceMembersInjector implements MembersInjector<AudioService>
{
	private final MembersInjector<Service> serviceInjector;
	private final Provider<AudioManager> audioManagerProvider;

	public AudioServiceMembersInjector(MembersInjector<Service> serviceInjector,
									   Provider<AudioManager> audioManagerProvider) {
		assert serviceInjector != null;
		this.serviceInjector = serviceInjector;
		// Assertions run only with -ea; otherwise a null provider fails later, inside
		// injectMembers.
		assert audioManagerProvider != null;
		this.audioManagerProvider = audioManagerProvider;
	}

	@Override public void injectMembers(AudioService instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// Supertype fields go first; DaggerAppComponent supplies a no-op injector here.
		serviceInjector.injectMembers(instance);
		instance.audioManager = audioManagerProvider.get();
	}

	public static MembersInjector<AudioService> create(
			MembersInjector<Service> serviceInjector,
			Provider<AudioManager> audioManagerProvider) {
		return new AudioServiceMembersInjector(serviceInjector, audioManagerProvider);
	}
}
