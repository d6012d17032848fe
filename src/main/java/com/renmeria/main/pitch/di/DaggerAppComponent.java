/*
 * Builds the component's graph once, in the constructor, by chaining the module-backed factories
 * into providers and member injectors, then serves inject and metronomeEngine calls from them.
 * Scheduler and AudioManager providers are wrapped in ScopedProvider, so each component computes
 * them once and reuses them. The engine provider is not wrapped, so every metronomeEngine() call
 * and every activity injection gets a fresh engine. Creation goes through Builder, which refuses
 * to build without an AppModule.
 */
package com.renmeria.main.pitch.di;

import android.media.AudioManager;

import com.renmeria.main.pitch.MetronomeActivity;
import com.renmeria.main.pitch.MetronomeActivityMembersInjector;
import com.renmeria.main.pitch.metronome.MetronomeEngine;
import com.renmeria.main.pitch.metronome.MetronomeEngineFactory;
import com.renmeria.main.pitch.metronome.MetronomeEngineMembersInjector;
import com.renmeria.main.pitch.services.AudioService;
import com.renmeria.main.pitch.services.AudioServiceMembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import rx.Scheduler;

public final class DaggerAppComponent implements AppComponent
{
  private Provider<Scheduler> newThreadSchedulerProvider;
  private MembersInjector<MetronomeEngine> metronomeEngineMembersInjector;
  private Provider<MetronomeEngine> metronomeEngineProvider;
  private Provider<Scheduler> mainThreadSchedulerProvider;
  private Provider<Scheduler> immediateSchedulerProvider;
  private MembersInjector<MetronomeActivity> metronomeActivityInjector;
  private Provider<AudioManager> audioManagerProvider;
  private MembersInjector<AudioService> audioServiceInjector;

  private DaggerAppComponent(Builder builder)
  {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder()
  {
    return new Builder();
  }

  /**
   * Order matters because each field is created only after the providers it takes: the new-thread
   * scheduler comes before the engine injector, and the engine provider before the activity
   * injector. Swapping lines would hand a still-null field on.
   */
  private void initialize(final Builder builder)
  {
    this.newThreadSchedulerProvider = dagger.internal.ScopedProvider.create(NewThreadSchedulerFactory.create(builder.appModule));
    this.metronomeEngineMembersInjector = MetronomeEngineMembersInjector.create(newThreadSchedulerProvider);
    this.metronomeEngineProvider = MetronomeEngineFactory.create(metronomeEngineMembersInjector);
    this.mainThreadSchedulerProvider = dagger.internal.ScopedProvider.create(MainThreadSchedulerFactory.create(builder.appModule));
    this.immediateSchedulerProvider = dagger.internal.ScopedProvider.create(ImmediateSchedulerFactory.create(builder.appModule));
    // noOp() is passed for the superclass step, so nothing above MetronomeActivity is injected.
    this.metronomeActivityInjector = MetronomeActivityMembersInjector.create(MembersInjectors.noOp(), metronomeEngineProvider, mainThreadSchedulerProvider, immediateSchedulerProvider, newThreadSchedulerProvider)
        ;
    this.audioManagerProvider = dagger.internal.ScopedProvider.create(AudioManagerFactory.create(builder.appModule));
    this.audioServiceInjector = AudioServiceMembersInjector.create(MembersInjectors.noOp(), audioManagerProvider)
        ;
  }

  @Override
  public void inject(MetronomeActivity activity)
  {
    metronomeActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(AudioService service)
  {
    audioServiceInjector.injectMembers(service);
  }

  @Override
  public MetronomeEngine metronomeEngine()
  {
    // Each call runs MetronomeEngineFactory.get, which constructs and injects a new engine.
    return metronomeEngineProvider.get();
  }

  public static final class Builder
  {
    private AppModule appModule;

    private Builder()
    {
    }

    public AppComponent build()
    {
      // Without the module, none of the scheduler, Context or AudioManager factories could be
      // built.
      if (appModule == null)
      {
        throw new IllegalStateException("appModule must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule)
    {
      if (appModule == null)
      {
        throw new NullPointerException("appModule");
      }
      this.appModule = appModule;
      return this;
    }
  }

}
