/*
 * Walks the course tab through syllabus, chapters, sections and section playback under Robolectric
 * against the stub server, and checks progress sync. Each screen is built from the intent the
 * previous click started, popped from the launcher's shadow. The chapters and sections helpers log
 * in when needed, open the course tab and click through to the first syllabus and chapter.
 * Playback tests grant storage permissions before building the play screen and end a video by
 * calling the shadow's completion listener directly. Each test starts from cleared user data, so
 * progress is checked on screen and in stored course progress.
 */
package com.renmeria.main.course;

import static com.renmeria.TestSupport.texts;
import static com.renmeria.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.renmeria.R;
import com.renmeria.TestSupport;
import com.renmeria.dialog.LoadProgressDialogManager;
import com.renmeria.download.ProgressListener;
import com.renmeria.download.TaskLauncher;
import com.renmeria.main.explore.ExploreFeedTest;
import com.renmeria.main.home.MainActivity;
import com.renmeria.main.login.LoginActivity;
import com.renmeria.network.Api;
import com.renmeria.network.ApiResponseListener;
import com.renmeria.util.FileUtils;
import com.renmeria.util.PermissionUtils;
import com.renmeria.util.SharedPrefsHelper;

import java.io.File;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Course tab, syllabus, chapters, sections, section playback and progress sync against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class CourseTest {

    @Before
    public void loggedOut() {
        // Clears stored user data, so a tap on a syllabus row first leads to the login screen.
        PermissionUtils.clearUserData();
    }

    @Test
    public void courseTabShowsSyllabusPagerAndSwitchInstrument() throws Exception {
        MainActivity main = courseTab();
        // The tab strip holds exactly one text, the single course tab.
        assertEquals("课程|", texts(main.findViewById(R.id.psts_teach_pageslidingtab)));
        main.findViewById(R.id.tv_fragment_teaching_switch_instrument).performClick();
        assertEquals(SwitchInstrumenActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void syllabusListFromServerAndTapNeedsLogin() throws Exception {
        MainActivity main = courseTab();
        View row = syllabusRow(main);
        assertEquals("吉他入门30天|吉他手小林|吉他｜难度 入门｜课时 2｜推荐周期 30天|", texts(row));
        row.findViewById(R.id.ll_course_main).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        TestSupport.login(TestSupport.USER_1);
        // After login, the same row opens the chapters screen for syllabus "1".
        row.findViewById(R.id.ll_course_main).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ChaptersActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra(ChaptersActivity.EXTRA_SYLLABUS_ID));
    }

    @Test
    public void chaptersShowSummaryAndStartOpensSections() throws Exception {
        ChaptersActivity chapters = chapters();
        // The chapters screen has two tabs, a summary and the course.
        assertEquals("简介|课程|", texts(chapters.findViewById(R.id.psts_chapters_pageslidingtab)));
        assertTrue(texts(chapters.findViewById(R.id.lay_fragment_chapters_summary_root)).contains("课程简介|从认识吉他到弹唱第一首歌。"));
        ViewPager pages = chapters.findViewById(R.id.viewpager);
        assertEquals(2, pages.getAdapter().getCount());
        assertTrue(texts(pages).contains("认识吉他|吉他的构造、持琴姿势与调音。"));
        // The start button in the pager's first child view opens the sections of chapter 101.
        pages.getChildAt(0).findViewById(R.id.start_bn).performClick();
        Intent next = shadowOf(chapters).getNextStartedActivity();
        assertEquals(SectionsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra(SectionsActivity.CHAPTER_ID_EXTRA));
    }

    @Test
    public void sectionListOpensSectionPlay() throws Exception {
        SectionsActivity sections = sections();
        RecyclerView rv = sections.findViewById(R.id.rcyv_activity_sections);
        waitFor("sections", () -> rv.getChildCount() == 3);
        assertTrue(texts(rv).startsWith("吉他的构造|持琴姿势|空弦练习|"));
        // The second row opens play for section 10102.
        rv.getChildAt(1).findViewById(R.id.ll_course_main).performClick();
        Intent next = shadowOf(sections).getNextStartedActivity();
        assertEquals(SectionPlayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("10102", next.getStringExtra(SectionPlayActivity.sectionIdKey));
    }

    @Test
    public void playingSectionDownloadsUnzipsPlaysAndPostsProgress() throws Exception {
        SectionsActivity sections = sections();
        RecyclerView rv = sections.findViewById(R.id.rcyv_activity_sections);
        waitFor("sections", () -> rv.getChildCount() == 3);
        TextView rate = sections.findViewById(R.id.tv_activity_sections_title);
        // No section has been played yet, so completion starts at 0%.
        assertEquals("完成度0%", rate.getText().toString());
        rv.getChildAt(0).findViewById(R.id.ll_course_main).performClick();
        // Both storage permissions are granted before the play screen is created, so it finds them
        // held when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SectionPlayActivity play = Robolectric.buildActivity(SectionPlayActivity.class, shadowOf(sections).getNextStartedActivity()).setup().get();
        VideoView video = play.findViewById(R.id.vv_play);
        // Polls until the video address is set, which happens once the section's package is ready
        // to play.
        waitFor("video", () -> shadowOf(video).getVideoURIString() != null);
        File dir = new File(FileUtils.getInstructionalVideoDir() + "/10101/1");
        assertEquals(dir + "/section10101.mp4", shadowOf(video).getVideoURIString());
        // A README file next to a non-empty video shows that the downloaded archive was unpacked
        // into the section's folder.
        assertTrue(new File(dir, "README").isFile() && new File(dir, "section10101.mp4").length() > 0);
        assertTrue(video.isPlaying());
        // Calling the completion listener stands in for the video reaching its end, which starts
        // the progress update.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        // One of three sections is done, and 100 / 3 ≈ 33 gives 33%.
        waitFor("progress saved and announced", () -> "完成度33%".equals(rate.getText().toString()));
    }

    @Test
    public void nextSectionEndsAtTheChaptersLastSection() throws Exception {
        ExploreFeedTest.newUser();   // its own progress, which the other tests don't see
        SectionsActivity sections = sections();
        RecyclerView rv = sections.findViewById(R.id.rcyv_activity_sections);
        waitFor("sections", () -> rv.getChildCount() == 3);
        rv.getChildAt(1).findViewById(R.id.ll_course_main).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SectionPlayActivity play = Robolectric.buildActivity(SectionPlayActivity.class, shadowOf(sections).getNextStartedActivity()).setup().get();
        VideoView video = play.findViewById(R.id.vv_play);
        // String.valueOf turns a missing address into "null", so the poll fails instead of
        // throwing before playback starts.
        waitFor("second section", () -> String.valueOf(shadowOf(video).getVideoURIString()).endsWith("section10102.mp4"));
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        // Finishing a middle section shows a dialog whose 下一节 button loads the chapter's next
        // section in the same player.
        TestSupport.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "下一节").performClick();
        waitFor("last section", () -> String.valueOf(shadowOf(video).getVideoURIString()).endsWith("section10103.mp4"));
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        // After the chapter's last section, the dialog offers 完成 instead.
        assertNotNull(TestSupport.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "完成"));
    }

    @Test
    public void aDownloadDialogOpenedWhileAnotherIsUpKeepsItsProgress() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ProgressListener download = TaskLauncher.createProgressListener(host, false, false, null);
        download.onStart("first");
        download.onStart("second");   // the first dialog is dismissed, and its dismissal arrives later
        // Delivers the first dialog's delayed dismissal; the second dialog must stay up through
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        download.onProgress(50);
        // The progress reaches the dialog that is still showing, not the one that was dismissed.
        assertEquals(50, LoadProgressDialogManager.getInstance().getPercent());
        assertTrue(LoadProgressDialogManager.getInstance().isShowing());
        // The manager is reached through getInstance, so the dialog is dismissed here rather than
        // left showing.
        LoadProgressDialogManager.getInstance().dismiss();
    }

    @Test
    public void progressSyncsFromServerAtLogin() throws Exception {
        courseTab();   // the syllabus list is stored: login then refreshes the progress
        TestSupport.login("13800000004");
        // The login sync stores a progress object once the server answers.
        waitFor("first sync", () -> SharedPrefsHelper.getCourseProgress() != null);
        final boolean[] posted = {false};
        // Posts 80 for section 10201 straight to the server, outside any screen.
        Api.postCourseProgress("10201", 80, "", new ApiResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                posted[0] = true;
            }
        });
        waitFor("progress posted", () -> posted[0]);
        // Local user data is cleared before logging in again, so the check below looks for the
        // value the login sync brings back from the server.
        PermissionUtils.clearUserData();
        TestSupport.login("13800000004");
        waitFor("progress synced", () -> SharedPrefsHelper.getCourseProgress() != null
                && "80".equals(SharedPrefsHelper.getCourseProgress().getCourcesProgressStringMap().get("10201")));
    }

    /**
     * Builds the main screen, switches to the course tab, moves the clock on for the tab's layout
     * and waits for the syllabus row.
     */
    private static MainActivity courseTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_course_tv).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        syllabusRow(main);
        return main;
    }

    private static View syllabusRow(Activity main) throws Exception {
        RecyclerView rv = main.findViewById(R.id.rcv_course_recycle);
        // The stub server's syllabus list has one entry, so the wait is for exactly one row.
        waitFor("syllabus", () -> rv.getChildCount() == 1);
        return rv.getChildAt(0);
    }

    /** Logged in (as USER_1 unless a test logged in first), from the course tab into the first syllabus. */
    private static ChaptersActivity chapters() throws Exception {
        if (!PermissionUtils.isLoggedIn()) {
            TestSupport.login(TestSupport.USER_1);
        }
        MainActivity main = courseTab();
        syllabusRow(main).findViewById(R.id.ll_course_main).performClick();
        ChaptersActivity chapters = Robolectric.buildActivity(ChaptersActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Moves the clock on so the chapters pager lays out its pages before tests read them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return chapters;
    }

    /** The first chapter's sections, opened with its 开始 button. */
    private static SectionsActivity sections() throws Exception {
        ChaptersActivity chapters = chapters();
        ((ViewPager) chapters.findViewById(R.id.viewpager)).getChildAt(0).findViewById(R.id.start_bn).performClick();
        return Robolectric.buildActivity(SectionsActivity.class, shadowOf(chapters).getNextStartedActivity()).setup().get();
    }
}
