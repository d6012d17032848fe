/*
 * Fills the injectable fields of a MetronomeActivity in a fixed order: the base-class injector
 * runs first, then one value is taken from each of four providers and written straight into the
 * activity's fields. The constructor and the static create factory only store the injector and
 * providers, and nothing is read from them until injectMembers runs. Each provider feeds one field
 * in the order listed: presenterProvider fills metronomeEngine, ioSchedulerProvider fills
 * mainThreadScheduler, uiSchedulerProvider fills immediateScheduler and
 * computationSchedulerProvider fills newThreadScheduler.
 */
package com.renmeria.main.pitch;

import com.renmeria.base.BaseToolBarActivity;
import com.renmeria.main.pitch.metronome.MetronomeEngine;

import dagger.MembersInjector;

import javax.inject.Provider;

import rx.Scheduler;

/**
 * Dagger members injector for MetronomeActivity. It fills the base class fields, then the
 * metronomeEngine and three schedulers.
 */
public final class MetronomeActivityMembersInjector implements MembersInjector<MetronomeActivity> {
  private final MembersInjector<BaseToolBarActivity> baseInjector;
  private final Provider<MetronomeEngine> presenterProvider;
  private final Provider<Scheduler> ioSchedulerProvider;
  private final Provider<Scheduler> uiSchedulerProvider;
  private final Provider<Scheduler> computationSchedulerProvider;

  public MetronomeActivityMembersInjector(
      MembersInjector<BaseToolBarActivity> baseInjector,
      Provider<MetronomeEngine> presenterProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider,
      Provider<Scheduler> computationSchedulerProvider) {
    // These asserts only run when the JVM has assertions enabled; otherwise a null argument is
    // stored as is and only fails later, when injectMembers calls it.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert ioSchedulerProvider != null;
    this.ioSchedulerProvider = ioSchedulerProvider;
    assert uiSchedulerProvider != null;
    this.uiSchedulerProvider = uiSchedulerProvider;
    assert computationSchedulerProvider != null;
    this.computationSchedulerProvider = computationSchedulerProvider;
  }

  @Override
  public void injectMembers(MetronomeActivity instance) {
    // A null target fails before any provider is asked for a value, so no provider is called for
    // nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass fields come first, so the subclass fields are set on an activity whose base
    // part is already filled.
    baseInjector.injectMembers(instance);
    // get is called again on every injection; whether each call gives a new object or a shared one
    // depends on how the provider was bound.
    instance.metronomeEngine = presenterProvider.get();
    instance.mainThreadScheduler = ioSchedulerProvider.get();
    instance.immediateScheduler = uiSchedulerProvider.get();
    instance.newThreadScheduler = computationSchedulerProvider.get();
  }

  /**
   * Static factory with the same arguments as the constructor, in the same order.
   */
  public static MembersInjector<MetronomeActivity> create(
      MembersInjector<BaseToolBarActivity> baseInjector,
      Provider<MetronomeEngine> presenterProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider,
      Provider<Scheduler> computationSchedulerProvider) {
    return new MetronomeActivityMembersInjector(baseInjector, presenterProvider, ioSchedulerProvider, uiSchedulerProvider, computationSchedulerProvider);
  }
}
