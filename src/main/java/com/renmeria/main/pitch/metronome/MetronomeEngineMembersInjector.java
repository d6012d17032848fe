/*
 * Sets MetronomeEngine's package-private scheduler field from a Provider, which DaggerAppComponent
 * backs with the single new-thread scheduler. It throws NullPointerException for a null target.
 */
package com.renmeria.main.pitch.metronome;

import dagger.MembersInjector;

import javax.inject.Provider;

import rx.Scheduler;

public final class MetronomeEngineMembersInjector implements MembersInjector<MetronomeEngine>
{
	private final Provider<Scheduler> schedulerProvider;

	public MetronomeEngineMembersInjector(Provider<Scheduler> schedulerProvider)
	{
		assert schedulerProvider != null;
		this.schedulerProvider = schedulerProvider;
	}

	@Override
	public void injectMembers(MetronomeEngine instance)
	{
		if (instance == null)
			throw new NullPointerException("Cannot inject members into a null reference");

		// This must run before the engine's first start, because its interval timer is created on
		// this scheduler.
		instance.scheduler = schedulerProvider.get();
	}


	public static MembersInjector<MetronomeEngine> create(Provider<Scheduler> schedulerProvider) {
		return new MetronomeEngineMembersInjector(schedulerProvider);
	}
}
