/*
 * Metronome screen whose controls all end in calls on the injected MetronomeEngine. The seek bar
 * and the tap button both go through changeBpm, which keeps the bpm field, the engine and the
 * display in step. The meter group sets the engine's meter from a fixed table. The engine reports
 * start and stop through the Listener callback, which sets a running flag on the UI thread, and
 * beat events are shown only while that flag is set. onCreate injects before wiring anything, and
 * onDestroy releases the listener, the engine run, the tap subscription and the service in turn.
 */
package com.renmeria.main.pitch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.renmeria.R;
import com.renmeria.application.MyMusicHomeApp;
import com.renmeria.base.BaseToolBarActivity;
import com.renmeria.eventbus.event.MetronomeEvent;
import com.renmeria.main.pitch.functions.BpmToIntervalMapper;
import com.renmeria.main.pitch.functions.FloatToIntRounder;
import com.renmeria.main.pitch.functions.RangeFilter;
import com.renmeria.main.pitch.metronome.MetronomeEngine;
import com.renmeria.main.pitch.services.AudioService;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.TimeInterval;
import rx.subjects.PublishSubject;

/**
 * 节拍器：速度（拖动或连续点按测速）、拍号、开始/停止。节拍声由AudioService播放
 */
public class MetronomeActivity extends BaseToolBarActivity implements MetronomeEngine.Listener {
    /**
     * Tempo range. The seek bar's progress 0 to 200 maps to 40 to 240 by adding MIN_BPM, and tap
     * intervals outside these tempos are dropped.
     */
    private static final int MIN_BPM = 40;
    private static final int MAX_BPM = 240;
    /**
     * 拍号单选按钮依次对应的 每小节拍数/以几分音符为一拍
     */
    private static final int[][] METERS = {{2, 4}, {3, 4}, {4, 4}, {6, 8}};

    /**
     * Injected fields stay null until the inject call in onCreate.
     */
    @Inject
    MetronomeEngine metronomeEngine;
    @Inject
    @Named("mainThread")
    Scheduler mainThreadScheduler;
    @Inject
    @Named("immediate")
    Scheduler immediateScheduler;
    /**
     * Clock used to time the taps.
     */
    @Inject
    @Named("newThread")
    Scheduler newThreadScheduler;

    private TextView bpmView;
    private TextView beatView;
    private SeekBar bpmSeekBar;
    private Button startButton;
    /**
     * 与MetronomeEngine的初始值相同：100拍/分，4/4拍
     */
    private int bpm = 100;
    private int beatsPerMeasure = 4;
    /**
     * Each tap-button click is pushed here; only the time each item arrives is used, not its
     * value.
     */
    private PublishSubject<Object> taps = PublishSubject.create();
    private Subscription tapSubscription;
    /**
     * Written only on the UI thread in onRunningChanged and read in onEventMainThread, so both
     * work from the same value.
     */
    private boolean running = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_metronome);
        // Must come before setListener and before the tap pipeline uses the schedulers, which are
        // null until injected.
        MyMusicHomeApp.getInstance().getAppComponent().inject(this);
        initLeftButton();
        setCenterTitle(getString(R.string.metronome));
        // Lets this activity receive MetronomeEvent in onEventMainThread.
        registerEventBus();
        // Matched by stopService in onDestroy.
        startService(new Intent(this, AudioService.class));
        metronomeEngine.setListener(this);

        bpmView = (TextView) findViewById(R.id.metronome_bpm_tv);
        beatView = (TextView) findViewById(R.id.metronome_beat_tv);
        bpmSeekBar = (SeekBar) findViewById(R.id.metronome_bpm_sb);
        startButton = (Button) findViewById(R.id.metronome_start_btn);
        bpmSeekBar.setMax(MAX_BPM - MIN_BPM);
        // Runs after the view lookups because it writes to both views; the starting 100 bpm puts
        // the bar at progress 60.
        showBpm();

        bpmSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // showBpm's own setProgress also reaches this callback with fromUser false; the
                // check keeps that from calling changeBpm again.
                if (fromUser) {
                    changeBpm(progress + MIN_BPM);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        ((RadioGroup) findViewById(R.id.metronome_meter_rg)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Turns the checked id into the button's position in the group and uses that
                // position as the METERS row.
                int[] meter = METERS[group.indexOfChild(group.findViewById(checkedId))];
                beatsPerMeasure = meter[0];
                metronomeEngine.setMeter(meter[0], meter[1]);
                metronomeEngine.setBeatCycle(meter[0]);
            }
        });

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The labels are not changed here; they follow when the engine calls
                // onRunningChanged.
                metronomeEngine.toggle();
            }
        });

        // 连续点按：两次点按的间隔即一拍的时长，超出速度范围的间隔不算
        findViewById(R.id.metronome_tap_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                taps.onNext(v);
            }
        });
        // timeInterval stamps each tap with the time since the previous one on the new-thread
        // clock. RangeFilter gets the bounds 60000/240 = 250 ms and 60000/40 = 1500 ms, the beat
        // lengths at the fastest and slowest tempos. observeOn then moves the result to the main
        // thread before changeBpm touches any views.
        tapSubscription = taps.timeInterval(newThreadScheduler)
                .filter(new RangeFilter(60000 / MAX_BPM, 60000 / MIN_BPM))
                .map(new Func1<TimeInterval<Object>, Integer>() {
                    @Override
                    public Integer call(TimeInterval<Object> timeInterval) {
                        return (int) timeInterval.getIntervalInMilliseconds();
                    }
                })
                // 60000/x 也把每拍毫秒数换回每分钟拍数
                .map(new BpmToIntervalMapper())
                .map(new FloatToIntRounder())
                .observeOn(mainThreadScheduler)
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer tappedBpm) {
                        // Taps 500 ms apart give 60000/500 = 120 bpm.
                        changeBpm(tappedBpm);
                    }
                });
    }

    /**
     * Does no range check of its own: the seek bar can only give 40 to 240, and taps are filtered
     * to that range.
     */
    private void changeBpm(int newBpm) {
        bpm = newBpm;
        metronomeEngine.setBpm(bpm);
        showBpm();
    }

    private void showBpm() {
        bpmView.setText(String.valueOf(bpm));
        // Set from code, so the seek bar listener ignores it.
        bpmSeekBar.setProgress(bpm - MIN_BPM);
    }

    @Override
    public void onRunningChanged(final boolean running) {
        // The engine may call this from its timer thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The outer class is named because the parameter shadows the field.
                MetronomeActivity.this.running = running;
                startButton.setText(running ? R.string.metronome_stop : R.string.metronome_start);
                if (!running) {
                    // Clears the last beat so a stopped metronome shows no count.
                    beatView.setText("");
                }
            }
        });
    }

    /**
     * Shows the beat as, e.g., "3 / 4" for the third beat in 4/4, using beatsPerMeasure from the
     * last meter chosen.
     */
    public void onEventMainThread(MetronomeEvent event) {
        // 停止前由计时线程发出、停止后才到达的一拍不显示
        if (!running) {
            return;
        }
        beatView.setText(event.getBeat() + " / " + beatsPerMeasure);
    }

    @Override
    protected void onDestroy() {
        // Detached first, so the engine no longer holds this activity as its listener when it
        // stops below.
        metronomeEngine.setListener(null);
        metronomeEngine.stopIfRunning();
        // Ends the tap pipeline so no tempo change arrives after destroy.
        tapSubscription.unsubscribe();
        stopService(new Intent(this, AudioService.class));
        super.onDestroy();
    }
}
