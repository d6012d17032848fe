/*
 * Robolectric tests that drive the tuner, the metronome engine, tap tempo, section download,
 * course progress and the upload path, then check what the user would see or what gets stored.
 * Input is faked at the edges. The shadow microphone plays a synthetic sine, play() puts a
 * one-section chapter in shared prefs, and the download base URL points at the stub server named
 * by the renmeria.api system property. Time moves through idle() on the main looper, through an
 * RxJava TestScheduler, or by polling with waitFor. The event bus and AppConstants.VIDEO_BASE_URL
 * are shared statics, so each test that changes them undoes the change in finally.
 */
package com.renmeria.main.pitch;

import static com.renmeria.TestSupport.toast;
import static com.renmeria.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.renmeria.R;
import com.renmeria.TestSupport;
import com.renmeria.Widget.MusicTunerView;
import com.renmeria.constants.AppConstants;
import com.renmeria.eventbus.EventBusHelper;
import com.renmeria.eventbus.event.MetronomeEvent;
import com.renmeria.eventbus.event.SectionCodeChangeEvent;
import com.renmeria.main.course.SectionPlayActivity;
import com.renmeria.main.pitch.metronome.MetronomeEngine;
import com.renmeria.main.pitch.metronome.MetronomeEngineFactory;
import com.renmeria.main.pitch.metronome.MetronomeEngineMembersInjector;
import com.renmeria.main.release.ReleasAudioActivity;
import com.renmeria.model.SyllabusModel.ResultBean.SyllabusBean.ChaptersBean;
import com.renmeria.upload.QiNiuUploader;
import com.renmeria.upload.UploadResultHandler;
import com.renmeria.util.FileUtils;
import com.renmeria.util.PermissionUtils;
import com.renmeria.util.SharedPrefsHelper;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Provider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;

import rx.Scheduler;
import rx.schedulers.TestScheduler;

/** Rules under the tuner, metronome, section download, course progress and upload jobs. */
@RunWith(RobolectricTestRunner.class)
public class MediaRulesTest {

    /**
     * Subscriber registered through EventBusHelper. Each onEvent overload appends to its own list,
     * so a test can compare a whole arrival sequence as a string such as "[1, 2, 3, 4, 1]".
     */
    public static class Events {
        public final List<Integer> beats = new ArrayList<Integer>(), scores = new ArrayList<Integer>();

        public void onEvent(MetronomeEvent e) {
            beats.add(e.getBeat());
        }

        public void onEvent(SectionCodeChangeEvent e) {
            scores.add(e.getCode());
        }
    }

    /**
     * Checks the quiet tone first: in auto mode the A2 under the level gate is never reported, so
     * the label stays on the first string D3. Readings are then fed by hand through
     * onPitchDetected. 156 Hz is 10 Hz from D3's 146 Hz and leaves the label black, while 146.6
     * Hz, 0.6 Hz off, marks it blue. The needle is drawn after each reading before the colour is
     * read.
     */
    @Test
    public void tunerIgnoresAHumAndCallsAStringInTuneOnlyWhenTheNeedleCentres() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        final AtomicInteger reads = microphone(110, 40);   // A2 at about -59 dB, under the recorder's -50 dB gate
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PitchTunerActivity.class)
                .putExtra(PitchTunerActivity.EXTRA_INSTRUMENT, PitchTunerActivity.INSTRUMENT_GUITAR);
        ActivityController<PitchTunerActivity> controller = Robolectric.buildActivity(PitchTunerActivity.class, open).setup();
        try {
            PitchTunerActivity tuner = controller.get();
            MusicTunerView needle = (MusicTunerView) tuner.findViewById(R.id.musicTunerView);
            TextView d3 = (TextView) tuner.findViewById(R.id.D3);
            // Enters auto mode, where the tuner listens to the microphone. The same control is
            // clicked again before the readings are fed by hand.
            tuner.findViewById(R.id.select_auto_ll).performClick();
            // reads counts buffer fills, so the wait below proves the recorder has really pulled
            // new frames since auto mode began.
            final int from = reads.get();
            waitFor("frames heard", () -> reads.get() >= from + 4);
            // Runs any UI update the detector posted before the label is read.
            idle(0);
            assertEquals("D3", ((TextView) tuner.findViewById(R.id.pitch_name_tv)).getText().toString());
            tuner.findViewById(R.id.select_auto_ll).performClick();
            frame(needle, false);   // the opening swing ends
            tuner.onPitchDetected("D3", -10, 156);   // D3 is 146 Hz
            frame(needle, true);
            // Opaque black: a reading 10 Hz off does not mark the string.
            assertEquals(0xFF000000, d3.getCurrentTextColor());
            tuner.onPitchDetected("D3", -10, 146.6);
            frame(needle, true);
            // Marked colour once the reading is within 0.6 Hz of the target.
            assertEquals(0xFF45C1FF, d3.getCurrentTextColor());
            tuner.findViewById(R.id.G3).performClick();
            idle(100);
            assertEquals("a string in tune stays marked", 0xFF45C1FF, d3.getCurrentTextColor());
            // The newly chosen G3 starts unmarked while D3 keeps its mark.
            assertEquals(0xFF000000, ((TextView) tuner.findViewById(R.id.G3)).getCurrentTextColor());
        } finally {
            // Ends the activity lifecycle even when an assertion fails, so no tuner stays open
            // into the next test.
            controller.pause().stop().destroy();
        }
    }

    /**
     * Drives MetronomeEngine directly on a TestScheduler, so ticks fire only inside advanceTimeBy.
     * The intervals in the comments fit 60000 / bpm, scaled by 3/4 once the meter is 3/4: 600,
     * then 450, then 500 × 3/4 = 375 ms.
     */
    @Test
    public void metronomeWrapsAtTheMeterAndTakesChangesAtTheNextTick() {
        final TestScheduler clock = new TestScheduler();
        Provider<Scheduler> newThread = () -> clock;   // in place of the "newThread" scheduler DaggerAppComponent injects
        // Builds the engine through its factory and members injector, the same path the dependency
        // graph takes, so the engine gets the test clock.
        MetronomeEngine engine = MetronomeEngineFactory.create(MetronomeEngineMembersInjector.create(newThread)).get();
        Events events = new Events();
        EventBusHelper.register(events);
        try {
            engine.toggle();   // 100 bpm in 4/4: 600 ms
            // Five intervals give five ticks. The fifth is 1, so the first tick comes one interval
            // after toggle and the count wraps after 4.
            clock.advanceTimeBy(600 * 5, TimeUnit.MILLISECONDS);
            assertEquals("[1, 2, 3, 4, 1]", events.beats.toString());
            engine.setMeter(3, 4);   // as the meter buttons do: 450 ms, bars of 3
            // After the meter change the count carries on from 1 to 2, 3 and then wraps to 1, with
            // no restart at the change.
            engine.setBeatCycle(3);
            clock.advanceTimeBy(450 * 4, TimeUnit.MILLISECONDS);
            assertEquals("[1, 2, 3, 4, 1, 2, 3, 1, 2]", events.beats.toString());
            engine.setBpm(120);   // 375 ms, from the next tick on
            // The tick already scheduled keeps its old 450 ms interval, so 375 ms later nothing
            // new has fired and the list still holds 9 beats.
            clock.advanceTimeBy(375, TimeUnit.MILLISECONDS);
            assertEquals(9, events.beats.size());
            // 75 ms more completes that 450 ms tick (beat 3). The next tick is the first on 375 ms
            // (beat 1).
            clock.advanceTimeBy(75 + 375, TimeUnit.MILLISECONDS);
            assertEquals("[3, 1]", events.beats.subList(9, 11).toString());
            engine.toggle();   // stop, start
            engine.toggle();
            clock.advanceTimeBy(375, TimeUnit.MILLISECONDS);
            // After stop and start the first tick is 1, not the continuation of the old bar.
            assertEquals("a restart begins the bar", 1, (int) events.beats.get(11));
        } finally {
            EventBusHelper.unregister(events);
        }
    }

    /**
     * Runs in real time because the tap interval is measured from real taps. 240 bpm means taps at
     * least 60000 / 240 = 250 ms apart, so an immediate second tap is dropped. A 400 ms gap gives
     * at most 60000 / 400 = 150 bpm, and the idling overhead only lowers it, hence the range
     * check.
     */
    @Test
    public void tapTempoIgnoresTapsFasterThanTheTopTempo() throws Exception {
        ActivityController<MetronomeActivity> controller = Robolectric.buildActivity(MetronomeActivity.class).setup();
        try {
            MetronomeActivity metronome = controller.get();
            TextView bpm = (TextView) metronome.findViewById(R.id.metronome_bpm_tv);
            View tap = metronome.findViewById(R.id.metronome_tap_btn);
            tap.performClick();
            idle(50);
            String before = bpm.getText().toString();
            tap.performClick();   // at once: faster than 240 bpm
            idle(50);
            // Unchanged reading: the too-fast tap was discarded.
            assertEquals(before, bpm.getText().toString());
            Thread.sleep(400);
            tap.performClick();
            idle(50);
            int tapped = Integer.parseInt(bpm.getText().toString());
            assertTrue("tapped " + tapped, tapped > 40 && tapped <= 150);
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void failedSectionDownloadOrBrokenPackageEndsInTheFailureBranch() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Base URL of the stub server, which serves the /files/ paths the two cases point at.
        String api = System.getProperty("renmeria.api");
        String videoBase = AppConstants.VIDEO_BASE_URL;
        try {
            AppConstants.VIDEO_BASE_URL = api + "/files/video/";   // the server has no package 990001/1: 404
            // Puts a leftover zip where the download for section 990001, version 1 lands, so the
            // test can see that a failed download deletes it.
            File stale = new File(FileUtils.getInstructionalVideoDir() + "/990001/1/1.zip");
            stale.getParentFile().mkdirs();
            Files.write(stale.toPath(), "left by an earlier try".getBytes("UTF-8"));
            final SectionPlayActivity missing = play(990001);
            waitFor("download failure", () -> "下载失败请重新进入".equals(toast()));
            assertFalse("a failed download leaves no file", stale.exists());
            // The player was never given a video URI, so playback did not start.
            assertNull(shadowOf((VideoView) missing.findViewById(R.id.vv_play)).getVideoURIString());
            // A failed download keeps the screen open for another try, unlike a broken package,
            // which closes it below.
            assertFalse(missing.isFinishing());

            AppConstants.VIDEO_BASE_URL = api + "/files/image/";   // answers an image, not a zip
            final SectionPlayActivity broken = play(990002);
            waitFor("broken package closes the screen", () -> broken.isFinishing());
            // The image arrives but cannot be read as a package, so the readme parse-failure toast
            // shows and the screen finishes.
            assertEquals("readme文件损坏，解析失败", toast());
        } finally {
            AppConstants.VIDEO_BASE_URL = videoBase;
        }
    }

    /**
     * Logs in and waits until login has synced the progress map, so score() has a map to read. The
     * random id falls in 900000..999998, since (int)(Math.random() * 99999) yields 0..99998, which
     * keeps runs on the same server from meeting stored scores.
     */
    @Test
    public void sectionProgressKeepsTheBestScore() throws Exception {
        PermissionUtils.clearUserData();
        TestSupport.login("13800000003");
        waitFor("progress synced at login", () -> SharedPrefsHelper.getCourseProgress() != null);
        final int section = 900000 + (int) (Math.random() * 99999);
        Events events = new Events();
        EventBusHelper.register(events);
        try {
            SharedPrefsHelper.updateSectionProgress(section, 60);
            waitFor("60 stored", () -> "60".equals(score(section)));
            // 40 after 60 is lower and must not be stored; 90 then replaces 60.
            SharedPrefsHelper.updateSectionProgress(section, 40);
            SharedPrefsHelper.updateSectionProgress(section, 90);
            waitFor("90 stored", () -> "90".equals(score(section)));
            // Gives the refused 40 time to show up if it were stored.
            TestSupport.settle(300);
            assertEquals("90", score(section));
            // Only stored changes post a SectionCodeChangeEvent: 60 and 90, not the refused 40.
            assertEquals("[60, 90]", events.scores.toString());
        } finally {
            EventBusHelper.unregister(events);
        }
    }

    @Test
    public void failedUploadsNeverReachThePublishStep() throws Exception {
        PermissionUtils.clearUserData();   // the server refuses upload tokens
        // The cover is a URL with an empty source, so publishing goes straight to asking for an
        // upload token.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ReleasAudioActivity.class)
                .putExtra(ReleasAudioActivity.IMAGE_TYPE_EXTRA, "TYPE_URL").putExtra(ReleasAudioActivity.IMAGE_SRC_EXTRA, "");
        Activity release = Robolectric.buildActivity(ReleasAudioActivity.class, open).setup().get();
        ((EditText) release.findViewById(R.id.release_edit_et)).setText("练习录音");
        release.findViewById(R.id.right_toolbar_ll).performClick();
        waitFor("refusal", () -> "发布失败".equals(toast()));
        // On refusal the latest dialog is closed and the screen stays open for another try.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(release.isFinishing());

        // Calls QiNiuUploader directly with a bogus token on an empty temp file. complete records
        // the response and then hands over to the base handler, which must not reach onComplete on
        // a failed response.
        File file = File.createTempFile("take", ".amr");
        final ResponseInfo[] answer = {null};
        final boolean[] completed = {false};
        // The nanoTime key keeps each run's upload key distinct.
        QiNiuUploader.getInstance().upload(file.getPath(), "k" + System.nanoTime(), "not-a-token", new UploadResultHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject json) {
                answer[0] = info;
                super.complete(key, info, json);
            }

            @Override
            public void onComplete(String key, ResponseInfo info, JSONObject json) {
                completed[0] = true;
            }
        }, null);
        waitFor("QiNiu answer", () -> answer[0] != null);
        assertFalse(answer[0].isOK());
        assertFalse(completed[0]);
    }

    /**
     * Installs a shadow microphone that plays a sine of the given frequency and peak amplitude at
     * 44.1 kHz. n counts samples across calls, so each buffer continues the wave where the last
     * one stopped. At 110 Hz one period is 44100 / 110 ≈ 401 samples. Each read bumps the returned
     * counter and sleeps 2 ms to pace the recorder thread. An interrupt returns -1 to end the
     * read.
     */
    private static AtomicInteger microphone(final double hz, final double amplitude) {
        final AtomicInteger reads = new AtomicInteger();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            long n;

            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++, n++) {
                    data[offset + i] = (short) (amplitude * Math.sin(2 * Math.PI * hz * n / 44100.0));
                }
                reads.incrementAndGet();
                try {
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    return -1;
                }
                return size;
            }
        });
        return reads;
    }

    /** One frame as the framework would run it after the needle's swing: Robolectric itself doesn't draw. */
    private static void frame(MusicTunerView needle, boolean draw) {
        // Idles past the needle's scroll duration plus a 50 ms margin, then calls computeScroll,
        // as the framework would before a draw, so the scroller reaches its end position.
        idle(MusicTunerView.scrollDuration + 50);
        needle.computeScroll();
        needle.computeScroll();
        if (draw) {
            // Draws onto an off-screen bitmap of the view's size. Bitmap.createBitmap rejects a
            // zero width or height, so the needle must already be laid out.
            needle.draw(new Canvas(Bitmap.createBitmap(needle.getWidth(), needle.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    /** The section player on a one-section chapter, as SectionsActivity opens it. */
    private static SectionPlayActivity play(int sectionId) {
        // Gson's fromJson on a String reads leniently, which accepts the unquoted names. The
        // single section has version 1, matching the version folder of the leftover zip in the
        // download test.
        SharedPrefsHelper.setCurrentChapter(new Gson().fromJson(
                "{chapterId:9900,sections:[{sectionId:" + sectionId + ",version:1,sectionType:101}]}", ChaptersBean.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SectionPlayActivity.class)
                .putExtra(SectionPlayActivity.sectionIdKey, "" + sectionId);
        return Robolectric.buildActivity(SectionPlayActivity.class, intent).setup().get();
    }

    private static String score(int section) {
        // Scores are kept as strings keyed by the section id as a string. A section with nothing
        // stored reads as null.
        return SharedPrefsHelper.getCourseProgress().getCourcesProgressStringMap().get("" + section);
    }

    private static void idle(long millis) {
        // Advances the main looper's clock by millis and runs every task that comes due; 0 runs
        // only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
