/*
 * Drives the search screen and the topic page under Robolectric from a blank, logged-out host
 * activity, reading results from views the stub server's answers fill. Each test calls
 * IntentNavigator on the host, takes the intent it started and builds the target activity from
 * that intent. Results arrive off the main thread, so assertions wait on child or item counts
 * through waitFor instead of reading at once. The topic test logs in partway through, then follows
 * the join button through the release dialog into the image editor.
 */
package com.renmeria.main.search;

import static com.renmeria.TestSupport.texts;
import static com.renmeria.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.renmeria.R;
import com.renmeria.TestSupport;
import com.renmeria.main.MusicalLibrary.MusicalDetailActivity;
import com.renmeria.main.login.LoginActivity;
import com.renmeria.main.topic.TopicExploreActivity;
import com.renmeria.pulltorefreshrecyclerview.PullToRefreshRecyclerView;
import com.renmeria.util.IntentNavigator;
import com.renmeria.util.PermissionUtils;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** User and instrument search, and the topic page, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Plain activity used only as the starting context; screens are launched from it and their
     * intents read back through its shadow.
     */
    private Activity host;

    @Before
    public void loggedOut() {
        // Clearing user data makes every test start logged out, which the join check in the topic
        // test depends on.
        PermissionUtils.clearUserData();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void searchesUsersThenInstruments() throws Exception {
        IntentNavigator.startSearch(host);
        // The intent recorded on the host is replayed into SearchActivity, so the screen gets the
        // extras the navigator set.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // texts ends each label with a bar, hence the trailing "|"; the tab order matches pager
        // indexes 0 and 1 used by list below.
        assertEquals("用户|乐器|", texts(search.findViewById(R.id.pagerslidingtabstrip)));
        ViewPager pager = search.findViewById(R.id.viewpager_vp);
        // Both lists are taken before any search, so the same RecyclerView objects can be polled
        // across queries; this needs both pages attached as pager children.
        RecyclerView users = list(pager, 0);
        RecyclerView instruments = list(pager, 1);
        ((EditText) search.findViewById(R.id.edit_et)).setText("手");
        search.findViewById(R.id.search_ll).performClick();
        waitFor("users", () -> users.getChildCount() == 3);
        assertEquals("吉他手小林|鼓手阿杰|键盘手Mia|", names(users));
        // Runs the main-looper tasks left by the first search before the keyword changes.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) search.findViewById(R.id.edit_et)).setText("fender");
        search.findViewById(R.id.search_ll).performClick();
        // The second keyword matches no user, so the user list drops to zero children, showing
        // that a new search replaces the old rows.
        waitFor("no user", () -> users.getChildCount() == 0);
        pager.setCurrentItem(1);
        waitFor("instruments", () -> instruments.getChildCount() == 2);
        assertEquals("Stratocaster  American Professional II|Precision Bass  Player|", names(instruments));
        // Clicking the second row's main layout must start the detail screen with that row's
        // instrument id, "9".
        instruments.getChildAt(1).findViewById(R.id.main_ll).performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(MusicalDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9", next.getStringExtra(MusicalDetailActivity.INSTRUMENT_ID_EXTRA));
    }

    @Test
    public void searchAfterTheScreenIsRecreatedShowsResults() throws Exception {
        IntentNavigator.startSearch(host);
        // recreate() destroys and rebuilds the activity before the search, so the search runs on a
        // rebuilt pager and fragments.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(host).getNextStartedActivity()).setup().recreate().get();
        // Looked up on the recreated instance; views found before recreate belong to the destroyed
        // one.
        RecyclerView users = list((ViewPager) search.findViewById(R.id.viewpager_vp), 0);
        ((EditText) search.findViewById(R.id.edit_et)).setText("手");
        search.findViewById(R.id.search_ll).performClick();
        waitFor("users", () -> users.getChildCount() == 3);
    }

    @Test
    public void topicPageShowsInfoAndPostsAndJoinNeedsLogin() throws Exception {
        IntentNavigator.startTopicExplore(host, "每日练习");
        TopicExploreActivity topic = Robolectric.buildActivity(TopicExploreActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        TextView count = topic.findViewById(R.id.count_tv);
        // The count text starts with "共" only once the topic info has loaded, so this wait marks
        // that request done.
        waitFor("topic info", () -> count.getText().toString().startsWith("共"));
        assertEquals("每日练习", ((TextView) topic.findViewById(R.id.topic_name_tv)).getText().toString());
        RecyclerView posts = ((PullToRefreshRecyclerView) topic.findViewById(R.id.pullTorefreshrecyclerView)).getRecyclerView();
        // Strips every non-digit to get the post count; a text of "共12" gives 12.
        int n = Integer.parseInt(count.getText().toString().replaceAll("\\D", ""));
        assertTrue(n >= 2);
        // The adapter holds one item beyond the posts, so with n = 2 the wait is for 3 items.
        waitFor("posts", () -> posts.getAdapter().getItemCount() == n + 1);
        // A view holder exists only for a laid-out row, so position 1 is scrolled into view before
        // its text is read.
        posts.scrollToPosition(1);
        waitFor("post row", () -> posts.findViewHolderForAdapterPosition(1) != null);
        assertTrue(texts(posts).contains("#每日练习#"));
        // Still logged out here, so join must open LoginActivity.
        topic.findViewById(R.id.join_bn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(topic).getNextStartedActivity().getComponent().getClassName());
        TestSupport.login(TestSupport.USER_1);
        topic.findViewById(R.id.join_bn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog release = ShadowDialog.getLatestDialog();
        assertTrue(release.isShowing());
        release.findViewById(R.id.relase_image_iv).performClick();
        // The editor starts after an animation, so each poll advances the looper 10 ms and only
        // peeks, leaving the intent for getNextStartedActivity below.
        waitFor("the image editor", () -> {   // opened when the exit animation ends
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return shadowOf(topic).peekNextStartedActivity() != null;
        });
        Intent next = shadowOf(topic).getNextStartedActivity();
        // The editor class is taken from the intent and built with it, so its extras can prefill
        // the topic tag checked next.
        Activity editor = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        assertEquals("#每日练习#", ((EditText) editor.findViewById(R.id.release_edit_et)).getText().toString().trim());
    }

    /** The result list of the search tab at this index. */
    private static RecyclerView list(ViewPager pager, int tab) {
        // Relies on pager children being in tab order; the pull-to-refresh wrapper holds the
        // RecyclerView with the rows.
        return ((PullToRefreshRecyclerView) pager.getChildAt(tab).findViewById(R.id.pullTorefreshrecyclerView)).getRecyclerView();
    }

    /**
     * Joins the name_tv text of each attached child row with a trailing "|"; rows not laid out are
     * not counted.
     */
    private static String names(RecyclerView rv) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.append(((TextView) rv.getChildAt(i).findViewById(R.id.name_tv)).getText()).append('|');
        }
        return out.toString();
    }
}
