/*
 * Robolectric tests for the tuner, metronome and guitar-teaching screens, each opened through
 * IntentNavigator the way the app opens it. The host activity captures the started intent, and the
 * screen is built from that intent. The tuner tests replace the microphone with a loud 110 Hz sine
 * and poll with TestSupport.waitFor until detection reaches the UI. The metronome test runs in
 * real time, waiting for beat labels, and checks that AudioService was started.
 */
package com.renmeria.main.pitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.renmeria.R;
import com.renmeria.TestSupport;
import com.renmeria.main.pitch.services.AudioService;
import com.renmeria.util.IntentNavigator;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;

/** Tuner, metronome and guitar teaching. */
@RunWith(RobolectricTestRunner.class)
public class PitchTest {

    @Test
    public void tunerDetectsTheStringPlayedAndFollowsStringButtons() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        playAString();
        ActivityController<PitchTunerActivity> controller = openGuitarTuner();
        try {
            final Activity tuner = controller.get();
            final TextView name = (TextView) tuner.findViewById(R.id.pitch_name_tv);
            // Gives the tuner time to react to the tone, so the D3 check shows manual mode
            // ignoring it rather than detection not having run yet.
            TestSupport.settle(300);
            assertEquals("manual mode keeps the first string", "D3", name.getText().toString());

            tuner.findViewById(R.id.select_auto_ll).performClick();
            TestSupport.waitFor("A2 detected", new Callable<Boolean>() {
                public Boolean call() {
                    return name.getText().toString().equals("A2") && ((RadioButton) tuner.findViewById(R.id.A2)).isChecked();
                }
            });

            tuner.findViewById(R.id.G3).performClick();
            TestSupport.settle(300);
            assertEquals("a tapped string ends auto mode", "G3", name.getText().toString());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void tunerAsksForTheMicrophoneAndListensOnceAllowed() throws Exception {
        playAString();
        ActivityController<PitchTunerActivity> controller = openGuitarTuner();
        try {
            final Activity tuner = controller.get();
            assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(tuner).getLastRequestedPermission().requestedPermissions[0]);
            assertFalse(tuner.isFinishing());

            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
            // Cycles through onPause and onResume after the grant; detection is checked only after
            // this resume.
            controller.pause().resume();
            tuner.findViewById(R.id.select_auto_ll).performClick();
            TestSupport.waitFor("A2 detected", new Callable<Boolean>() {
                public Boolean call() {
                    return ((TextView) tuner.findViewById(R.id.pitch_name_tv)).getText().toString().equals("A2");
                }
            });
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** The guitar tuner, started as the app starts it. */
    private static ActivityController<PitchTunerActivity> openGuitarTuner() {
        // IntentNavigator starts screens from an activity, so a bare host is built. Its next
        // started intent, with the instrument extra the navigator set, builds the tuner.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentNavigator.startPitchTuner(host, PitchTunerActivity.INSTRUMENT_GUITAR);
        return Robolectric.buildActivity(PitchTunerActivity.class, shadowOf(host).getNextStartedActivity()).setup();
    }

    /** The microphone hears the A string, 110 Hz, at 44.1 kHz. */
    private static void playAString() {
        // Peak amplitude 8000 out of the 16-bit range, far above the quiet 40 used in
        // MediaRulesTest. The 10 ms sleep per buffer paces the recorder thread, and n carries the
        // phase across buffers.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            long n;

            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++, n++) {
                    data[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * 110 * n / 44100.0));
                }
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    return -1;
                }
                return size;
            }
        });
    }

    @Test
    public void metronomeBeatsUntilStopped() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentNavigator.startMetronome(host);
        ActivityController<MetronomeActivity> controller =
                Robolectric.buildActivity(MetronomeActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        try {
            Activity metronome = controller.get();
            Intent service = shadowOf(metronome).getNextStartedService();
            assertEquals(AudioService.class.getName(), service.getComponent().getClassName());
            final TextView beat = (TextView) metronome.findViewById(R.id.metronome_beat_tv);
            metronome.findViewById(R.id.metronome_start_btn).performClick();
            TestSupport.waitFor("first beat", new Callable<Boolean>() {
                public Boolean call() {
                    return beat.getText().toString().equals("1 / 4");
                }
            });
            TestSupport.waitFor("second beat", new Callable<Boolean>() {
                public Boolean call() {
                    return beat.getText().toString().equals("2 / 4");
                }
            });
            metronome.findViewById(R.id.metronome_start_btn).performClick();
            // Waits long enough that a tick still pending after stop would have updated the label.
            TestSupport.settle(800);
            assertEquals("", beat.getText().toString());
            assertEquals(metronome.getString(R.string.metronome_start),
                    ((TextView) metronome.findViewById(R.id.metronome_start_btn)).getText().toString());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void guitarTeachingOpens() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentNavigator.startGuitarTeaching(host);
        Activity teaching = Robolectric.buildActivity(GuitarTeachingActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertFalse(teaching.isFinishing());
        assertEquals(teaching.getString(R.string.guitar_teaching),
                ((TextView) teaching.findViewById(R.id.center_toolbar_tv)).getText().toString());
    }
}
