/*
 * Declares the singleton-scoped object graph built from AppModule, which hands out metronome
 * engines and fills the injected fields of the activity and audio service.
 */
package com.renmeria.main.pitch.di;

import com.renmeria.main.pitch.MetronomeActivity;
import com.renmeria.main.pitch.metronome.MetronomeEngine;
import com.renmeria.main.pitch.services.AudioService;

import javax.inject.Singleton;

@Singleton
@dagger.Component(modules = AppModule.class)
public interface AppComponent
{
	MetronomeEngine metronomeEngine();

	void inject(MetronomeActivity activity);
	void inject(AudioService service);
}
