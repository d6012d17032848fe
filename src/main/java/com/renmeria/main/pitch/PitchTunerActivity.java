/*
 * Tuning screen for guitar, bass or ukulele. onCreate reads the instrument from the launching
 * intent, inflates the matching string layout and points currentModels at that string set.
 * Choosing a radio button shows that string's target pitch on the MusicTunerView and plays a
 * reference sample. Pitches reported through PitchListener move the view, and in auto mode they
 * also pick the nearest string. Recording starts in onResume once the audio permission is held and
 * stops in onPause by joining the recording thread. One MediaPlayer is reused for every sample and
 * is released in onDestroy.
 */
package com.renmeria.main.pitch;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renmeria.R;
import com.renmeria.Widget.MusicTunerView;
import com.renmeria.Widget.MyRadioGroup;
import com.renmeria.base.BaseToolBarActivity;
import com.renmeria.model.PitchModel;
import com.renmeria.pitchUtils.detection.PitchListener;
import com.renmeria.pitchUtils.recording.AudioRecorder;
import com.renmeria.util.PermissionUtils;
import com.renmeria.util.ResourceHelper;

public class PitchTunerActivity extends BaseToolBarActivity implements ActivityCompat.OnRequestPermissionsResultCallback, PitchListener {

    public static String INSTRUMENT_BASS = "Bass";
    public static String INSTRUMENT_GUITAR = "Guitar";
    public static String INSTRUMENT_UKULELE = "Ukulele";
    /**
     * The library tab's electric piano, drum and effector entries; no string set of their own, so
     * they open the bass layout like any unmatched value.
     */
    public static String TYPE_ELECTRIC_PIANO = "ElectricPiano";
    public static String TYPE_DRUM = "Drum";
    public static String TYPE_EFFECTOR = "Effector";

    /**
     * Intent extra key read in onCreate; a missing extra yields null, which matches none of the
     * instrument names and so falls through to the bass layout.
     */
    public static String EXTRA_INSTRUMENT = "Bass";

    private MediaPlayer mediaPlayer;
    private MusicTunerView musicTunerView;
    /**
     * currentModels is one of the other three arrays, chosen in onCreate; the radio listener
     * indexes it by position, so reordering an array changes which string each button shows.
     */
    private PitchModel[] guitarModels, bassModels, ukuleleModels, currentModels;
    private PitchModel selectedModel;
    private RelativeLayout tunerLayout;
    private ViewStub tunerStub;
    private MyRadioGroup radioGroup;
    private RadioButton selectedRadioButton, secondRadioButton;
    private final int defaultValue = 0;
    /**
     * Set to true either by checkPermission or by the permission callback; it is never set back to
     * false.
     */
    private boolean hasAudioPermission = false;
    private String instrument = INSTRUMENT_GUITAR;
    private Thread recordingThread;
    /**
     * selectModel clears this only after calling check, so a listener call made during that first
     * check still sees true: the first-string cases play no sample, and onInTune does nothing
     * until a string has been chosen.
     */
    private boolean noModelSelected = true;
    private TextView pitchNameView;
    private double lastPitch = 0;
    private boolean autoMode = false;
    /**
     * True only around the check made inside selectNearestModel, so the radio listener can tell
     * that check apart from a user tap.
     */
    private boolean autoSelecting = false;
    private LinearLayout autoLayout;
    private PitchModel fallbackModel;
    private ImageView autoImageView;

    /**
     * Pitches are whole-number values of the string notes, for example A2 at 110 and E2 at 82; the
     * array order must match the indices used in the radio listener.
     */
    public PitchTunerActivity() {
        guitarModels = new PitchModel[]{
                new PitchModel("D3", 146, R.id.D3),
                new PitchModel("G3", 196, R.id.G3),
                new PitchModel("A2", 110, R.id.A2),
                new PitchModel("B3", 246, R.id.B3),
                new PitchModel("E2", 82, R.id.E2),
                new PitchModel("E4", 329, R.id.E4)};

        bassModels = new PitchModel[]{
                new PitchModel("G2", 98, R.id.G2),
                new PitchModel("D2", 73, R.id.D2),
                new PitchModel("A1", 55, R.id.A1),
                new PitchModel("E1", 41, R.id.E1)};

        // The ukulele set has E4 at index 1, which is why the shared E4 case picks a different
        // index for this instrument.
        ukuleleModels = new PitchModel[]{
                new PitchModel("C4", 261, R.id.C4),
                new PitchModel("E4", 329, R.id.E4),
                new PitchModel("G4", 392, R.id.G4),
                new PitchModel("A4", 440, R.id.A4)
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pitch_tuner_activity);

        musicTunerView = (MusicTunerView) findViewById(R.id.musicTunerView);
        pitchNameView = (TextView) findViewById(R.id.pitch_name_tv);

        instrument = getIntent().getStringExtra(EXTRA_INSTRUMENT);

        setupToolbar();

        // Only one stub is inflated, so only the string buttons of that instrument exist;
        // showModel and onInTune look their buttons up by id in that inflated layout.
        if (INSTRUMENT_BASS.equals(instrument)) {
            tunerStub = (ViewStub) findViewById(R.id.viewstub_tuner_bess);
            tunerStub.inflate();
            currentModels = bassModels;
        } else if (INSTRUMENT_GUITAR.equals(instrument)) {
            tunerStub = (ViewStub) findViewById(R.id.viewstub_tuner_guitar);
            tunerStub.inflate();
            currentModels = guitarModels;
        } else if (INSTRUMENT_UKULELE.equals(instrument)) {
            tunerStub = (ViewStub) findViewById(R.id.viewstub_tuner_ukulele);
            tunerStub.inflate();
            currentModels = ukuleleModels;
        } else {
            tunerStub = (ViewStub) findViewById(R.id.viewstub_tuner_bess);
            tunerStub.inflate();
            currentModels = bassModels;
        }

        radioGroup = (MyRadioGroup) findViewById(R.id.radioGroup);

        radioGroup.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {

                // A user tap leaves auto mode. A check made by selectNearestModel sets
                // autoSelecting first, so auto mode stays on.
                if (autoMode && !autoSelecting) {
                    autoMode = false;
                    autoImageView.setImageResource(R.mipmap.auto_normal);
                }

                // Each case maps a button id to a position in currentModels, for example G2 is
                // bass index 0 with a target of 98. The first string of each set (D3, G2, C4)
                // plays its sample only once a model has been selected.
                switch (checkedId) {
                    case R.id.D3:
                        showModel(currentModels[0]);
                        if (!noModelSelected) playSound("d3.mp3");
                        break;
                    case R.id.G3:
                        showModel(currentModels[1]);
                        playSound("g3.mp3");
                        break;
                    case R.id.A2:
                        showModel(currentModels[2]);
                        playSound("a2.mp3");
                        break;
                    case R.id.B3:
                        showModel(currentModels[3]);
                        playSound("b3.mp3");
                        break;
                    case R.id.E2:
                        showModel(currentModels[4]);
                        playSound("e2.mp3");
                        break;
                    case R.id.E4:
                        // E4 is a shared id: ukulele uses index 1 and guitar uses index 5. Under
                        // the bass layout no model changes, but the sample still plays.
                        if (INSTRUMENT_UKULELE.equals(instrument)) {
                            showModel(currentModels[1]);
                        } else if (INSTRUMENT_GUITAR.equals(instrument)) {
                            showModel(currentModels[5]);
                        }
                        playSound("e4.mp3");
                        break;
                    case R.id.G2:
                        showModel(currentModels[0]);
                        if (!noModelSelected) playSound("g2.mp3");
                        break;
                    case R.id.D2:
                        showModel(currentModels[1]);
                        playSound("d2.mp3");
                        break;
                    case R.id.A1:
                        showModel(currentModels[2]);
                        playSound("a1.mp3");
                        break;
                    case R.id.E1:
                        showModel(currentModels[3]);
                        playSound("e1.mp3");
                        break;
                    case R.id.C4:
                        showModel(currentModels[0]);
                        if (!noModelSelected) playSound("c4.mp3");
                        break;
                    case R.id.G4:
                        showModel(currentModels[2]);
                        playSound("g4.mp3");
                        break;
                    case R.id.A4:
                        showModel(currentModels[3]);
                        playSound("a4.mp3");
                        break;
                }
            }
        });
        // Starts on the first string of the set, for example D3 at 146 for guitar.
        selectModel(currentModels[0]);

        musicTunerView.setMusicTunerViewListener(new MusicTunerView.OnTunerListener() {
            @Override
            public void onInTune() {
                // Marking the model as ok keeps the highlight colour from being overwritten,
                // because showModel only recolours models that are not ok.
                if(selectedModel != null && !noModelSelected) {
                    playSound("tunerok.mp3");
                    ((RadioButton) findViewById(selectedModel.getViewId())).setTextColor(ResourceHelper.getColorRes(R.color.c_45c1ff));
                    selectedModel.setOk(true);
                }
            }
        });

        autoLayout = (LinearLayout) findViewById(R.id.select_auto_ll);
        autoImageView = (ImageView) findViewById(R.id.select_auto_iv);

        autoLayout.setOnClickListener(new View.OnClickListener() {
            @Instrumented
            @Override
            public void onClick(View v) {
                com.growingio.android.sdk.agent.VdsAgent.onClick(this, v);
                // The click already arrives on the UI thread, so runOnUiThread runs this toggle at
                // once.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!autoMode) {
                            autoMode = true;
                            autoImageView.setImageResource(R.mipmap.auto_pressed);
                        } else {
                            autoMode = false;
                            autoImageView.setImageResource(R.mipmap.auto_normal);
                        }
                    }
                });

            }
        });
    }

    /**
     * Posts the change to the UI thread, so it runs after whatever the caller does next if the
     * caller is not on that thread.
     */
    private void showModel(final PitchModel model) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The button being left is set back to white unless its string has already been
                // tuned.
                if (selectedRadioButton != null && selectedModel != null && !selectedModel.isOk()) {
                    selectedRadioButton.setTextColor(ResourceHelper.getColorRes(R.color.white));
                }

                selectedModel = model;
                musicTunerView.setStandardSize(selectedModel.getPitchNumber());
                // The offset argument uses integer halving, for example E2 at 82 gives
                // randomInt(41).
                musicTunerView.setCurrentPitchSize(selectedModel.getPitchNumber() + PermissionUtils.randomInt(selectedModel.getPitchNumber() / 2));
                pitchNameView.setText(selectedModel.getName());

                // Remembered so the next showModel call can reset this button's colour.
                selectedRadioButton = (RadioButton) findViewById(selectedModel.getViewId());

                if (!selectedModel.isOk()) {
                    selectedRadioButton.setTextColor(ResourceHelper.getColorRes(R.color.black));
                }

            }
        });
    }

    /**
     * Sets selectedModel immediately; showModel, reached through the listener, sets it again once
     * its runnable runs.
     */
    public void selectModel(PitchModel model) {
        radioGroup.check(model.getViewId());
        selectedModel = model;
        noModelSelected = false;
    }

    private void setupToolbar() {
        setToolbarBackgroundColor(ResourceHelper.getColorRes(R.color.c_1affffff));
        initLeftButton();
        setCenterTitle(getResources().getString(R.string.tuner));
    }

    /**
     * Only pitch is used; noteName and volume are ignored. The work is posted because it updates
     * views.
     */
    @Override
    public void onPitchDetected(String noteName, double volume, final double pitch) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                musicTunerView.setCurrentPitchSize((float) pitch);
                if (autoMode) {

                    selectNearestModel(pitch);

                }
            }

        });
    }

    private void selectNearestModel(double pitch) {

        if (currentModels != null) {

            // Pick the model whose pitch is closest; on a tie the earlier one wins
            PitchModel nearestModel = currentModels[0];
            // Gaps are cut to whole numbers. For example, a guitar pitch of 101.7 gives 8 for A2
            // (110) and 19 for E2 (82), so A2 is chosen. Because of the cut, gaps of 8.3 and 8.9
            // tie, and the earlier model keeps its place.
            int minGap = (int) Math.abs(pitch - nearestModel.getPitchNumber());

            for (PitchModel model : currentModels) {

                final int gap = (int) Math.abs(pitch - model.getPitchNumber());

                if (gap < minGap) {

                    minGap = gap;
                    nearestModel = model;
                }

            }
            // If the pitch lies outside the chosen model's min/max range, the selection is left
            // unchanged.
            if (pitch <= nearestModel.getMaxPitchNumber() && pitch >= nearestModel.getMinPitchNumber()) {
                showModel(nearestModel);
                final PitchModel nearest = nearestModel;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The flag brackets the check so that the listener, if it runs during
                        // check, keeps auto mode on; playSound also stays silent there because
                        // autoMode is true.
                        autoSelecting = true;
                        radioGroup.check(nearest.getViewId());
                        autoSelecting = false;
                    }
                });
            }

        }

    }

    @Override
    protected void onPause() {
        // Recording is stopped before the base pause runs, so no capture runs while the activity
        // is paused.
        stopRecording();
        super.onPause();
    }

    @Override
    protected void onResume() {
        startRecording();
        super.onResume();
    }

    private void stopRecording() {

        // Asks the recorder to stop first; join then waits on the calling thread until the
        // recording thread has finished, so the next startRecording cannot overlap it.
        AudioRecorder.stopRecording();

        try {
            if (recordingThread != null) {
                recordingThread.join();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            System.exit(-1);
        }
    }

    private void startRecording() {

        // requestPermissions returns without waiting for the answer, so on a first launch the flag
        // is still false and startRecordingThread starts nothing on this pass.
        checkPermission();
        AudioRecorder.init(this);
        startRecordingThread();
    }

    private void checkPermission() {
        int result = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.RECORD_AUDIO);
        // Result values other than granted or denied are ignored.
        switch (result) {
            case PackageManager.PERMISSION_GRANTED:
                hasAudioPermission = true;
                break;
            case PackageManager.PERMISSION_DENIED:
                ActivityCompat.requestPermissions(PitchTunerActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, 0);
                break;
        }
    }

    private void startRecordingThread() {

        if (hasAudioPermission) {
            recordingThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
                    // The thread lasts as long as this call runs; stopRecording waits on it with
                    // join.
                    AudioRecorder.startRecording();
                }
            });
            recordingThread.start();
        } else {
            // Without the permission nothing is recorded; the next onResume checks again.
            return;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            // Request code 0 matches the one used in checkPermission; a denial leaves the flag
            // unchanged.
            case 0:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    hasAudioPermission = true;
                }
                return;
        }
    }

    private void playSound(String name) {

        // In auto mode, only the in-tune chime is played; string samples are muted.
        if (autoMode && !"tunerok.mp3".equals(name)) {
            return;
        }

        try {
            AssetFileDescriptor afd = getCurrentActivity().getAssets().openFd(name);
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            } else {
                // reset returns the reused player to its idle state so a new data source can be
                // set.
                mediaPlayer.reset();
            }
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // setDataSource has already been given the descriptor, so the asset descriptor can be
            // closed here.
            afd.close();
            mediaPlayer.prepare();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    musicTunerView.setStart(false);
                    mediaPlayer.start();
                }
            });
            // When a sample ends, the recorder is reset and setStart(true) is called on the tuner
            // view.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    AudioRecorder.reset();
                    musicTunerView.setStart(true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stop is called only while the player is playing; release then frees the player whatever
        // its state.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
        }
    }
}
