/*
 * Creates a MetronomeEngine with its no-argument constructor and then injects its scheduler field.
 * Nothing is cached, so each get returns a separate engine with its own timer and beat state.
 */
package com.renmeria.main.pitch.metronome;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class MetronomeEngineFactory implements Factory<MetronomeEngine>
{
	private final MembersInjector<MetronomeEngine> membersInjector;

	public MetronomeEngineFactory(MembersInjector<MetronomeEngine> membersInjector)
	{
		assert membersInjector != null;
		this.membersInjector = membersInjector;
	}

	@Override
	public MetronomeEngine get()
	{
		MetronomeEngine instance = new MetronomeEngine();
		// Injection follows construction, so the scheduler is still null while the constructor
		// runs.
		membersInjector.injectMembers(instance);
		return instance;
	}

	public static Factory<MetronomeEngine> create(MembersInjector<MetronomeEngine> membersInjector) {
		return new MetronomeEngineFactory(membersInjector);
	}
}
