/*
 * Exposes AppModule.provideContext as a Dagger Factory and rejects a null result with
 * NullPointerException before any consumer sees it.
 */
package com.renmeria.main.pitch.di;

import android.content.Context;

import dagger.internal.Factory;

public final class ContextFactory implements Factory<Context>
{
	private final AppModule module;

	public ContextFactory(AppModule module)
	{
		// Checked only when assertions are enabled.
		assert module != null;
		this.module = module;
	}

	@Override
	public Context get() {
		Context context = module.provideContext();
		if (context == null)
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		return context;
	}

	public static Factory<Context> create(AppModule module) {
		return new ContextFactory(module);
	}
}
