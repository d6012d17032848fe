/*
 * Exposes AppModule.provideMainThreadScheduler as a Dagger Factory and turns a null scheduler into
 * a NullPointerException at lookup time.
 */
package com.renmeria.main.pitch.di;

import dagger.internal.Factory;

import rx.Scheduler;

public final class MainThreadSchedulerFactory implements Factory<Scheduler>
{
	private final AppModule module;

	public MainThreadSchedulerFactory(AppModule module)
	{
		// Checked only when assertions are enabled.
		assert module != null;
		this.module = module;
	}

	@Override
	public Scheduler get()
	{
		Scheduler scheduler = module.provideMainThreadScheduler();
		if (scheduler == null)
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		return scheduler;
	}

	public static Factory<Scheduler> create(AppModule module)
	{
		return new MainThreadSchedulerFactory(module);
	}
}
