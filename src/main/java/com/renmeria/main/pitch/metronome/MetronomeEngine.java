/*
 * Drives a metronome: an RxJava interval on the injected scheduler fires once per beat, and each
 * tick posts a MetronomeEvent with the beat number through EventBusHelper. configure, setMeter and
 * setBpm only store a new interval and flag it as pending; the next tick publishes it on
 * intervals() and restarts the timer at that period. stopSubject ends whichever tick subscription
 * is active, and the engine's monitor guards the state shared with the tick thread.
 */
package com.renmeria.main.pitch.metronome;

import com.renmeria.eventbus.EventBusHelper;
import com.renmeria.eventbus.event.MetronomeEvent;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

public class MetronomeEngine
{
	public static final int DEFAULT_DELAY_MS = 500;

	@Inject @Named("newThread")
	Scheduler scheduler;

	public interface Listener
	{
		void onRunningChanged(boolean running);
	}

	private Listener listener;

	private int bpm, intervalMs, beatsPerMeasure, beatUnit, beatCycle,
			beatCount = 0, tickCount = 0;
	/**
	 * Empty until the first tick after a pending change; after that it replays the latest interval
	 * to new subscribers.
	 */
	private BehaviorSubject<Integer> intervalSubject = BehaviorSubject.create();
	private PublishSubject<Object> stopSubject = PublishSubject.create();

	private boolean pendingTempoChange = false;
	private boolean running = false;


	@Inject
	public MetronomeEngine()
	{
		bpm = 100;
		beatsPerMeasure = 4;
		beatUnit = 4;
		beatCycle = beatsPerMeasure;

		// Gives 600 ms (60000 / 100 × 4/4), left pending until a tick.
		configure(bpm, beatsPerMeasure, beatUnit);
	}


	/**
	 * Emits the new interval on intervals(), then restarts the timer so the new period is used.
	 */
	private void updateInterval(int intervalMs)
	{
		this.intervalMs = intervalMs;
		intervalSubject.onNext(this.intervalMs);
		restartTimer();
	}


	public synchronized void configure(int bpm, int beatsPerMeasure, int beatUnit)
	{
		// Any zero argument leaves all settings unchanged.
		if (bpm == 0 || beatsPerMeasure == 0 || beatUnit == 0)
			return;

		this.bpm = bpm;
		this.beatsPerMeasure = beatsPerMeasure;
		this.beatUnit = beatUnit;

		// Beat interval in milliseconds, scaled by the meter's ratio
		this.intervalMs = (int) (60000d / this.bpm *
				(1d * this.beatsPerMeasure / this.beatUnit));

		// For example, 120 bpm in 6/8 gives 500 × 0.75 = 375 ms, which is used after the next
		// tick.
		this.pendingTempoChange = true;
	}


	public void setMeter(int beatsPerMeasure, int beatUnit)
	{
		configure(this.bpm, beatsPerMeasure, beatUnit);
	}


	public void setBpm(int bpm)
	{
		configure(bpm, this.beatsPerMeasure, this.beatUnit);
	}


	public synchronized void setBeatCycle(int beatCycle)
	{
		this.beatCycle = beatCycle;

		restartTimer();
	}


	public Observable<Integer> intervals()
	{
		return intervalSubject;
	}


	public synchronized void toggle()
	{
		if (running)
			stop();
		else start();
	}


	private synchronized void start()
	{
		running = true;
		if (listener != null)
			listener.onRunningChanged(true);

		// Ticks until stopSubject emits
		Observable.interval(intervalMs, TimeUnit.MILLISECONDS, scheduler).
				takeUntil(stopSubject).
				subscribe(new Action1<Long>() {
					@Override
					public void call(Long tickCount) {
						synchronized (MetronomeEngine.this) {
							// Drops a tick that was already in flight when stop ran.
							if (!running)
								return;

							beatCount++;

							EventBusHelper.post(new MetronomeEvent(beatCount));

							// The beat is posted before wrapping, so beatCycle 4 yields beats 1,
							// 2, 3, 4, 1.
							if (beatCount >= beatCycle)
								beatCount = 0;

							if (pendingTempoChange) {
								pendingTempoChange = false;
								// Restarts from inside the tick, so the listener hears
								// onRunningChanged(true) again, on the scheduler's thread.
								updateInterval(intervalMs);
							}
						}
					}
				});
	}


	private synchronized void stop()
	{
		stopSubject.onNext(null);
		// Resetting here makes a later start count from beat 1.
		beatCount = 0;

		running = false;
		if (listener != null)
			listener.onRunningChanged(false);
	}


	public synchronized void stopIfRunning()
	{
		if (running)
			stop();
	}


	private synchronized void restartTimer()
	{
		if (running) {
			// Ends the current tick subscription before starting a new one
			stopSubject.onNext(null);
			start();
		}
	}


	public void setListener(Listener listener)
	{
		this.listener = listener;
	}
}
