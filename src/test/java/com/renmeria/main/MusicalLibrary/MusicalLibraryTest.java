/*
 * Drives the instrument library screens under Robolectric against the stub server, by clicking
 * views and then checking either the next started intent or what a screen shows once the server
 * answers. The framework does not launch activities here. A helper pops the next started intent
 * from the launching activity's shadow, asserts its target class and builds that activity from the
 * intent, so a click must come before each open or expect. Server answers arrive off the main
 * thread, so checks poll through TestSupport.waitFor. The run helper only moves the main looper's
 * clock on, for delayed posts and layout.
 */
package com.renmeria.main.MusicalLibrary;

import static com.renmeria.TestSupport.find;
import static com.renmeria.TestSupport.texts;
import static com.renmeria.TestSupport.settle;
import static com.renmeria.TestSupport.toast;
import static com.renmeria.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.renmeria.R;
import com.renmeria.TestSupport;
import com.renmeria.main.activity.FullScreenAcitity;
import com.renmeria.main.home.MainActivity;
import com.renmeria.main.pitch.PitchTunerActivity;
import com.renmeria.main.login.LoginActivity;
import com.renmeria.model.ConfigureModel;
import com.renmeria.network.Api;
import com.renmeria.photo.BrowseImageActivity;
import com.renmeria.pulltorefreshrecyclerview.PullToRefreshRecyclerView;
import com.renmeria.util.IntentNavigator;
import com.renmeria.util.PermissionUtils;
import com.renmeria.util.SharedPrefsHelper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Library tab, instrument list, detail, comments, versions and specifications against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class MusicalLibraryTest {

    /**
     * Plain activity used as the launcher for IntentNavigator calls; its shadow records the
     * intents that open and detail pop and build screens from.
     */
    private Activity host;

    /**
     * Each test starts with stored user data cleared, so favourite, comment and delete actions
     * first meet the login check, and with the server config fetched and stored as a launch screen
     * would leave it.
     */
    @Before
    public void loggedOutWithConfig() throws Exception {
        PermissionUtils.clearUserData();
        Api.fetchConfig("0", "android");   // as the launch screens do
        // Polls until the stored config reads back as a ConfigureModel; after 15 seconds waitFor
        // fails the test instead of letting it run on without config.
        waitFor("config", () -> SharedPrefsHelper.getObject(SharedPrefsHelper.CONFIG_INFO_KEY, ConfigureModel.class) != null);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void libraryTabOpensBrandAndCategoryLists() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_library_tv).performClick();
        // Moves the clock on so the tab switch and the library page's first layout finish before
        // its views are clicked.
        run(100);
        main.findViewById(R.id.hot_brand_ll_1).performClick();
        // getNextStartedActivity removes the intent it returns, so each expect consumes exactly
        // the intent of the click just before it.
        expect(main, MusicalLibraryListActivity.brandIdExtraKey, "1");
        // Lets queued work from the previous click run before the next click starts another
        // activity.
        settle(20);
        main.findViewById(R.id.beth_ll).performClick();
        expect(main, MusicalLibraryListActivity.categoryIdExtraKey, "6");
        settle(20);
        main.findViewById(R.id.drum_ll).performClick();   // the drum entry opens the tuner
        assertEquals(PitchTunerActivity.TYPE_DRUM,
                shadowOf(main).getNextStartedActivity().getStringExtra(PitchTunerActivity.EXTRA_INSTRUMENT));
        RecyclerView rv = main.findViewById(R.id.rv);
        // Scrolls far enough that the list head leaves the screen, which the index bar needs
        // before it appears.
        rv.scrollBy(0, 400);   // the index bar shows once the list is scrolled past its head
        run(100);
        View bar = main.findViewById(R.id.indexBar);   // letters B C F G I K M P R T Y: touch M
        // Eleven letters share the bar's height and M is the seventh (index 6), so y = height ×
        // 6.5 / 11 hits the middle of its slot; for example, a 220 px bar gives y = 130, inside
        // M's slot of 120 to 140.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 6.5f / 11, 0));
        // The hint changes as soon as the touch is handled, but the list jump still needs the
        // looper to run, which the next step provides.
        assertEquals("M", ((TextView) main.findViewById(R.id.tvSideBarHint)).getText().toString());
        run(100);
        // After the jump, the first visible row should be the first brand filed under M, so it is
        // found by position through the layout manager and not as child 0.
        View martin = rv.getLayoutManager().findViewByPosition(((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals("Martin", ((TextView) martin.findViewById(R.id.name_tv)).getText().toString());
        martin.findViewById(R.id.item_ll).performClick();
        expect(main, MusicalLibraryListActivity.brandIdExtraKey, "6");
    }

    @Test
    public void instrumentListSortsAndFiltersByBrand() throws Exception {
        IntentNavigator.startMusicalLibraryList(host, "", "1");
        MusicalLibraryListActivity list = open(MusicalLibraryListActivity.class, host);
        RecyclerView rv = list(list);
        // Waits for the four rows the server returns before the list is sorted.
        waitFor("guitars", () -> rv.getAdapter().getItemCount() == 4);
        list.findViewById(R.id.sort_ll).performClick();
        // Clicks the third entry of the sort popup's list.
        pickInPopup(2);   // 价格从高到低
        // name gives "" while row 0 is not laid out, so the check just fails and polls again
        // during the reload instead of throwing.
        waitFor("sorted", () -> name(rv, 0).startsWith("814ce"));
        // Lets the sort's reload and popup dismissal finish before the brand popup is opened and
        // read through popup().
        settle(20);
        list.findViewById(R.id.brand_ll).performClick();
        ((AdapterView<?>) popup().findViewById(R.id.gridview)).performItemClick(null, 0, 0);   // Fender
        // The grid choice only takes effect on confirm, after which a single Fender row is
        // expected.
        popup().findViewById(R.id.sure_btn).performClick();
        waitFor("Fender only", () -> rv.getAdapter().getItemCount() == 1);
        assertEquals("Stratocaster  American Professional II", name(rv, 0));
    }

    @Test
    public void favouriteStarNeedsLogin() throws Exception {
        IntentNavigator.startMusicalLibraryList(host, "7", "");
        MusicalLibraryListActivity list = open(MusicalLibraryListActivity.class, host);
        RecyclerView rv = list(list);
        // Requires a laid-out child as well as the adapter count, because the steps that follow
        // read the row through getChildAt(0).
        waitFor("Taylor", () -> rv.getAdapter().getItemCount() == 1 && rv.getChildCount() == 1);
        TextView count = rv.getChildAt(0).findViewById(R.id.like_tv);
        // The starting count is kept so the server's increment can be checked as text; for
        // example, 12 becomes "13".
        int before = Integer.parseInt(count.getText().toString());
        rv.getChildAt(0).findViewById(R.id.like_ll).performClick();
        // While logged out, the star opens LoginActivity and leaves the count unchanged.
        assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // Signs in through the API directly, so the list screen stays open and the same row can be
        // clicked again.
        TestSupport.login(TestSupport.USER_1);
        settle(20);
        rv.getChildAt(0).findViewById(R.id.like_ll).performClick();
        waitFor("favourited", () -> count.getText().toString().equals("" + (before + 1)));
    }

    @Test
    public void detailShowsInstrumentRelatedPostsAndComments() throws Exception {
        MusicalDetailActivity detail = detail("1");
        TextView comments = detail.findViewById(R.id.comment_number_tv);
        waitFor("comments", () -> comments.getText().toString().startsWith("精彩评论 ("));
        RecyclerView list = list(detail);
        waitFor("related posts", () -> list.getAdapter().getItemCount() >= 3);
        // Joins the comment and specification sections so one assertion covers a comment text and
        // a specification value.
        String all = texts(detail.findViewById(R.id.comment_nsrv)) + texts(detail.findViewById(R.id.specifications_nsrv));
        assertTrue(all, all.contains("音色很通透，推荐！") && all.contains("桤木"));
        assertEquals("3张图片", ((TextView) detail.findViewById(R.id.shoew_iamge_number_tv)).getText().toString());
        // texts of the price's parent yields a single entry ending in "|", so the label and the
        // price must sit in that parent's one text view.
        assertEquals("厂商指导价：￥12800|", texts((View) detail.findViewById(R.id.price_tv).getParent()));
        // A row has no view holder until it is laid out, so the list is scrolled and then polled
        // before row 1 is read.
        list.scrollToPosition(1);
        waitFor("post row", () -> list.findViewHolderForAdapterPosition(1) != null);
        assertTrue(texts(list.findViewHolderForAdapterPosition(1).itemView).contains("新入手的 Strat"));
    }

    @Test
    public void detailCommentAndFavouriteNeedLogin() throws Exception {
        MusicalDetailActivity detail = detail("2");
        detail.findViewById(R.id.comment_button_ll).performClick();
        // Logged out, the comment button leads to the login screen instead of opening the input.
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        TestSupport.login(TestSupport.USER_1);
        settle(20);
        detail.findViewById(R.id.comment_button_ll).performClick();
        settle(20);
        // Sending with an empty input must show the app's empty-content toast and post nothing.
        detail.findViewById(R.id.write_comments_send_tv).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.content_cannot_be_empty), toast());
        // The nanoTime suffix makes the text unique, so finding it proves this post appeared
        // rather than an older comment.
        String text = "双线圈真厚 " + System.nanoTime();
        ((EditText) detail.findViewById(R.id.write_comments_et)).setText(text);
        settle(20);
        detail.findViewById(R.id.write_comments_send_tv).performClick();
        waitFor("comment shown", () -> texts(detail.findViewById(R.id.comment_nsrv)).contains(text));
        detail.findViewById(R.id.collection_button_ll).performClick();
        waitFor("favourite", () -> starPressed(detail));
        // A new detail screen for the same id reloads from the server, so the checks there show
        // the comment and favourite were stored and not only drawn locally.
        MusicalDetailActivity again = detail("2");
        waitFor("stored on the server", () -> texts(again.findViewById(R.id.comment_nsrv)).contains(text) && starPressed(again));
    }

    /**
     * Compares the resource the star's drawable was created from, as the shadow recorded it, with
     * the pressed star image.
     */
    private static boolean starPressed(Activity detail) {
        return shadowOf(((ImageView) detail.findViewById(R.id.collection_iv)).getDrawable()).getCreatedFromResId() == R.mipmap.nav_star_pressed1;
    }

    @Test
    public void allCommentsPostAndDeleteOwn() throws Exception {
        MusicalDetailActivity detail = detail("5");
        detail.findViewById(R.id.show_all_comment_iv).performClick();
        MusicalCommentListActivity all = open(MusicalCommentListActivity.class, detail);
        RecyclerView rv = list(all);
        waitFor("comments", () -> texts(rv).contains("入门数码钢琴首选"));
        // Signs in as a second seeded user once the list is loaded, so the top comment belongs to
        // someone else.
        TestSupport.login("13800000002");
        rv.getChildAt(0).findViewById(R.id.comment_root_view_ll).performClick();   // someone else's: reply, no delete
        // No dialog at all has been shown in this test, which shows that tapping another user's
        // comment offers no delete.
        assertEquals(null, ShadowDialog.getLatestDialog());
        run(10);
        String text = "我也想买 " + System.nanoTime();
        ((EditText) all.findViewById(R.id.write_comments_et)).setText(text);
        all.findViewById(R.id.write_comments_send_tv).performClick();
        // A new comment is expected as the top row, and the check polls until the reloaded list
        // shows it there.
        waitFor("posted", () -> rv.getChildCount() > 0 && texts(rv.getChildAt(0)).contains(text));
        rv.getChildAt(0).findViewById(R.id.comment_root_view_ll).performClick();
        clickInDialog("删除");
        // Moves the clock on so the work the first dialog's choice posts runs before the
        // confirmation dialog is searched.
        run(400);
        clickInDialog("确定");
        // Passes only once the reloaded list no longer holds the text, after the server has
        // removed the comment.
        waitFor("deleted on the server", () -> !texts(rv).contains(text));
    }

    @Test
    public void chooseVersionReturnsPosition() throws Exception {
        MusicalDetailActivity detail = detail("1");
        detail.findViewById(R.id.version_change_ll).performClick();
        // The request's intent is kept so that receiveResult can hand the result back to the
        // request that started it.
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        MusicalSelctVersionActivity versions = Robolectric.buildActivity(MusicalSelctVersionActivity.class, pick).setup().get();
        RecyclerView rv = list(versions);
        waitFor("versions", () -> rv.getChildCount() == 2);
        assertTrue("list and toolbar shown", rv.isShown() && versions.findViewById(R.id.toolbar_main_ll).isShown());
        rv.getChildAt(1).findViewById(R.id.main_ll).performClick();
        // Tapping a version row finishes the picker with the result code the detail screen
        // expects.
        assertTrue(versions.isFinishing());
        assertEquals(MusicalDetailActivity.SELECT_VERSION_RESULT_CODE, shadowOf(versions).getResultCode());
        // Delivers the picker's result and data to the detail screen, as the framework would on
        // return.
        shadowOf(detail).receiveResult(pick, shadowOf(versions).getResultCode(), shadowOf(versions).getResultIntent());
        settle(20);
        // The second row (index 1) was chosen, so the detail screen now shows that version's name.
        assertEquals("奥林匹克白", ((TextView) detail.findViewById(R.id.version_tv)).getText().toString());
    }

    @Test
    public void fullSpecsShowGroupsWithConfigLabels() throws Exception {
        MusicalDetailActivity detail = detail("1");
        detail.findViewById(R.id.show_all_specifications_iv).performClick();
        MusicalSpecificationActivity specs = open(MusicalSpecificationActivity.class, detail);
        settle(20);
        String all = texts(specs.findViewById(R.id.prefixbrandslist_nselv));
        // Both group titles and values must appear in the expanded list's joined texts.
        for (String s : new String[]{"基本参数", "琴身", "桤木", "电子部分", "拾音器", "单单单"}) {
            assertTrue(s + " in " + all, all.contains(s));
        }
    }

    @Test
    public void galleryBrowsesImagesWithCounterAndColour() throws Exception {
        MusicalDetailActivity detail = detail("1");
        detail.findViewById(R.id.shoew_iamge_rl).performClick();
        BrowseImageActivity browse = open(BrowseImageActivity.class, detail);
        TextView number = browse.findViewById(R.id.photo_number);
        // The counter is 1-based over the three images, followed by the current image's colour
        // name.
        assertEquals("1/3 日落色", number.getText() + " " + ((TextView) browse.findViewById(R.id.photo_name)).getText());
        ((ViewPager) browse.findViewById(R.id.pager)).setCurrentItem(2);
        // Moving the pager to index 2 shows the third image, so the counter should read 3/3 after
        // the looper runs.
        run(100);
        assertEquals("3/3 奥林匹克白", number.getText() + " " + ((TextView) browse.findViewById(R.id.photo_name)).getText());
    }

    @Test
    public void fullScreenVideoSavesPosition() throws Exception {
        MusicalDetailActivity detail = detail("8");   // related: the minilogue video post
        RecyclerView list = list(detail);
        // Detail 8 has exactly one related post after the item at position 0, so the list holds
        // two items.
        waitFor("related post", () -> list.getAdapter().getItemCount() == 2);
        list.scrollToPosition(1);
        waitFor("post row", () -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_video_full).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        ActivityController<FullScreenAcitity> full = Robolectric.buildActivity(FullScreenAcitity.class, next).setup();
        VideoView video = full.get().findViewById(R.id.vv_play);
        // The video address is built from the API base in the renmeria.api system property plus
        // the post's file path.
        assertEquals(System.getProperty("renmeria.api") + "/files/video/post_3.mp4", shadowOf(video).getVideoURIString());
        assertTrue(video.isPlaying());
        video.seekTo(42000);   // played on to 0:42
        // Pausing the full-screen activity stores the current position, 42000 ms after the seek,
        // which is read back below.
        full.pause();
        assertEquals(42000, PermissionUtils.getCurrentPlayTime());
    }

    /** Opens the detail screen as IntentNavigator does and waits for the server's detail. */
    private MusicalDetailActivity detail(String id) throws Exception {
        IntentNavigator.startMusicalDetail(host, id);
        MusicalDetailActivity detail = open(MusicalDetailActivity.class, host);
        waitFor("detail", () -> ((TextView) detail.findViewById(R.id.fender_name_tv)).getText().length() > 0);
        return detail;
    }

    /**
     * Pops the next started intent, checks its target and builds that screen through its full
     * lifecycle from the intent.
     */
    private static <T extends Activity> T open(Class<T> cls, Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /**
     * Used only for the instrument list screen: checks that the next intent opens it with the
     * given extra.
     */
    private static void expect(Activity from, String key, String value) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(MusicalLibraryListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(value, next.getStringExtra(key));
    }

    /**
     * Each screen under test wraps its list in the same pull-to-refresh view, so one id works on
     * all of them.
     */
    private static RecyclerView list(Activity a) {
        return ((PullToRefreshRecyclerView) a.findViewById(R.id.pullTorefreshrecyclerView)).getRecyclerView();
    }

    /** Runs the main looper with its clock moved on (delayed posts, layout frames). */
    private static void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Content of the latest popup window that the application's shadow recorded.
     */
    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static void pickInPopup(int position) {
        ((AdapterView<?>) popup().findViewById(R.id.listview_lv)).performItemClick(null, position, 0);
    }

    /**
     * Waits until the latest dialog shows a non-input text view equal to the label, then clicks
     * it; only the most recent dialog is searched.
     */
    private static void clickInDialog(String label) throws Exception {
        waitFor(label, () -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label) != null);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label).performClick();
    }

    /**
     * Returns "" while row i is not laid out, which lets polling checks fail quietly instead of
     * throwing.
     */
    private static String name(RecyclerView rv, int i) {
        View row = rv.getLayoutManager().findViewByPosition(i);
        return row == null ? "" : ((TextView) row.findViewById(R.id.name_tv)).getText().toString();
    }
}
