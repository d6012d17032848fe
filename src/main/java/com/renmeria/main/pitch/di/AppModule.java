/*
 * Supplies the app-wide bindings: the application as Context, three RxJava schedulers told apart
 * by their @Named qualifiers, and the system AudioManager. Each is marked @Singleton, so a
 * component keeps one of each.
 */
package com.renmeria.main.pitch.di;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import rx.Scheduler;
import rx.schedulers.Schedulers;

@Module
public class AppModule
{
	private final Application application;

	public AppModule(Application application)
	{
		this.application = application;
	}


	@Provides @Singleton
	Context provideContext() {
		return application;
	}


	@Provides @Singleton @Named("mainThread")
	Scheduler provideMainThreadScheduler() {
		// Runs work on the Android main looper, where views may be touched.
		return rx.android.schedulers.AndroidSchedulers.mainThread();
	}


	@Provides @Singleton @Named("newThread")
	Scheduler provideNewThreadScheduler() {
		// Gives each scheduled piece of work its own new thread.
		return Schedulers.newThread();
	}


	@Provides @Singleton @Named("immediate")
	Scheduler provideImmediateScheduler() {
		// Runs actions synchronously on the calling thread.
		return Schedulers.immediate();
	}


	@Provides @Singleton
	AudioManager provideAudioManager() {
		return (AudioManager) application.getSystemService(
				Context.AUDIO_SERVICE);
	}
}
