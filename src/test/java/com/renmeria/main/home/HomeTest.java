/*
 * Tests the home tab of MainActivity against the stub server's seeded home data: the list items,
 * the header's banner and grid, where each card leads, and the toolbar and follow buttons with and
 * without login. @Before clears the login, loads the config that holds the card routes, opens
 * MainActivity and waits for the list's eight items, so each test starts from the same logged-out
 * list. Rows are reached by adapter position through row, views inside them through the
 * depth-first first search, and expect checks the next activity MainActivity started.
 */
package com.renmeria.main.home;

import static com.renmeria.TestSupport.texts;
import static com.renmeria.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.renmeria.R;
import com.renmeria.TestSupport;
import com.renmeria.main.MusicalLibrary.MusicalDetailActivity;
import com.renmeria.main.MusicalLibrary.MusicalLibraryFragment;
import com.renmeria.main.MusicalLibrary.MusicalLibraryListActivity;
import com.renmeria.main.activity.WebActivity;
import com.renmeria.main.explore.ExploreDetailActivity;
import com.renmeria.main.explore.ExploreDetailLongGraphicActivity;
import com.renmeria.main.login.LoginActivity;
import com.renmeria.main.message.MyMessageActivity;
import com.renmeria.main.person.OtherPersonActivity;
import com.renmeria.main.pitch.MetronomeActivity;
import com.renmeria.main.pitch.PitchTunerActivity;
import com.renmeria.main.search.SearchActivity;
import com.renmeria.model.ConfigureModel;
import com.renmeria.network.Api;
import com.renmeria.util.PermissionUtils;
import com.renmeria.util.SharedPrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home tab of MainActivity against the stub server's home data. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Set by openHome before each test, with list.
     */
    private MainActivity main;
    private RecyclerView list;

    @Before
    public void openHome() throws Exception {
        PermissionUtils.clearUserData();
        Api.fetchConfig("0", "android");   // the card routes come from the config a start before left
        // The config arrives asynchronously and is stored under CONFIG_INFO_KEY; waiting here
        // keeps MainActivity from opening before the routes are stored.
        waitFor("config", () -> SharedPrefsHelper.getObject(SharedPrefsHelper.CONFIG_INFO_KEY, ConfigureModel.class) != null);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first RecyclerView found inside the pull-to-refresh view is the home list.
        list = first(main.findViewById(R.id.pullTorefreshrecyclerView), RecyclerView.class);
        waitFor("home list", () -> list.getAdapter().getItemCount() == 8);   // header + 7 seeded rows
    }

    @Test
    public void homeListShowsServerItems() throws Exception {
        StringBuilder seen = new StringBuilder();
        // Positions 1 to 7 are the seeded rows; position 0 is the header, checked in its own test.
        for (int i = 1; i < 8; i++) {
            seen.append(texts(row(i)));
        }
        String all = seen.toString();
        for (String s : new String[]{"新入手的 Strat，音色太棒了", "吉他手小林", "Fender Stratocaster", "键盘手Mia", "合成器爱好者", "音乐节阵容公布"}) {
            // The message names the missing string and all the collected text, so a failure shows
            // what did render.
            assertTrue(s + " in " + all, all.contains(s));
        }
    }

    @Test
    public void headerShowsBannerAndGrid() throws Exception {
        View head = row(0);
        waitFor("banner", () -> first(head, ViewPager.class).getAdapter() != null);
        // Three banner pages and four grid labels in fixed order; the expected value shows texts
        // ending each label with '|'.
        assertEquals(3, first(head, ViewPager.class).getAdapter().getCount());
        assertEquals("调音器|节拍器|乐器库|贝斯调音|", texts(first(head, GridView.class)));
    }

    @Test
    public void tappingHomeCardsRoutesByType() throws Exception {
        View head = row(0);
        GridView grid = first(head, GridView.class);
        // The grid's children exist only once it lays out, so four child views must be there
        // before indexes 0 to 3 are clicked.
        waitFor("grid", () -> grid.getChildCount() == 4);
        // Each click is followed by expect, which consumes the next started intent, so each check
        // sees only the activity that click started and the order of clicks matters.
        grid.getChildAt(0).findViewById(R.id.item_ll).performClick();
        expect(PitchTunerActivity.class, PitchTunerActivity.EXTRA_INSTRUMENT, PitchTunerActivity.INSTRUMENT_GUITAR);
        grid.getChildAt(1).findViewById(R.id.item_ll).performClick();
        expect(MetronomeActivity.class, null, null);
        row(1).findViewById(R.id.main_ll).performClick();
        expect(ExploreDetailLongGraphicActivity.class, ExploreDetailLongGraphicActivity.streamIdExtra, "4");
        // Rows 2, 4 and 6 hold horizontal lists; inner clicks the first card of each.
        inner(row(2)).performClick();
        expect(MusicalDetailActivity.class, MusicalDetailActivity.INSTRUMENT_ID_EXTRA, "1");
        row(3).findViewById(R.id.main_rl).performClick();
        expect(ExploreDetailActivity.class, ExploreDetailActivity.EXTRA_STREAM_ID, "1");
        inner(row(4)).performClick();
        expect(OtherPersonActivity.class, OtherPersonActivity.accountIdKey, "1");
        row(5).findViewById(R.id.image_iv).performClick();
        expect(MusicalLibraryListActivity.class, MusicalLibraryListActivity.brandIdExtraKey, "2");
        inner(row(6)).performClick();
        expect(MusicalLibraryListActivity.class, MusicalLibraryListActivity.categoryIdExtraKey, "1");
        row(7).findViewById(R.id.main_ll).performClick();
        // The expected URL is built on the renmeria.api base, so the link from the config follows
        // that property.
        expect(WebActivity.class, WebActivity.WEB_URL_EXTRA, System.getProperty("renmeria.api") + "/h5/news1");
        grid.getChildAt(2).findViewById(R.id.item_ll).performClick();   // 4004: switch to the library tab
        // This grid entry opens no activity; the last fragment in MainActivity's manager must
        // become a MusicalLibraryFragment instead.
        waitFor("library tab", () -> !main.getSupportFragmentManager().getFragments().isEmpty()
                && main.getSupportFragmentManager().getFragments().get(main.getSupportFragmentManager().getFragments().size() - 1) instanceof MusicalLibraryFragment);
    }

    @Test
    public void toolbarMessageNeedsLoginAndSearchOpens() throws Exception {
        View left = main.findViewById(R.id.left_toolbar_ll);
        // Logged out, the message button leads to LoginActivity while search opens without login;
        // after logging in USER_1 the same button opens MyMessageActivity.
        left.performClick();
        expect(LoginActivity.class, null, null);
        TestSupport.settle(20);   // the toolbar's SafeClickListener takes one click per main-loop turn
        main.findViewById(R.id.right_toolbar_ll).performClick();
        expect(SearchActivity.class, null, null);
        TestSupport.login(TestSupport.USER_1);
        TestSupport.settle(20);
        left.performClick();
        expect(MyMessageActivity.class, null, null);
    }

    @Test
    public void followFromHomeUserCard() throws Exception {
        RecyclerView cards = first(row(4), RecyclerView.class);
        // The user cards are laid out after the row, so more than one child must exist before
        // index 1 is used.
        waitFor("user cards", () -> cards.getChildCount() > 1);
        cards.getChildAt(1).findViewById(R.id.follow_tv).performClick();   // seeded user 3
        // Logged out, follow first leads to login; after login the same button follows and its
        // text turns to 取消关注.
        expect(LoginActivity.class, null, null);
        TestSupport.login(TestSupport.USER_1);
        TestSupport.settle(20);
        cards.getChildAt(1).findViewById(R.id.follow_tv).performClick();
        waitFor("card shows the new relation", () -> "取消关注".equals(
                ((TextView) cards.getChildAt(1).findViewById(R.id.follow_tv)).getText().toString()));
    }

    /** The next activity MainActivity started is cls, with the given string extra (if key is set). */
    private void expect(Class<?> cls, String key, String value) {
        // Consumes the intent, so a later expect sees the next start or null.
        Intent next = shadowOf(main).getNextStartedActivity();
        // Comparing against null turns a missing start into an assertion failure naming the class
        // instead of a NullPointerException.
        assertEquals(cls.getName(), next == null ? null : next.getComponent().getClassName());
        if (key != null) {
            assertEquals(value, next.getStringExtra(key));
        }
    }

    /** The home list row at this adapter position, scrolled into view. */
    private View row(int position) throws Exception {
        // Unlike ExploreFeedTest.row, this forces no layout and relies on waitFor polling until
        // the scrolled-to holder exists.
        list.scrollToPosition(position);
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first card of a row's horizontal list. */
    private static View inner(View row) throws Exception {
        RecyclerView rv = first(row, RecyclerView.class);
        // The inner list's cards appear after the row itself, hence the wait.
        waitFor("inner cards", () -> rv.getChildCount() > 0);
        return rv.getChildAt(0).findViewById(R.id.main_ll);
    }

    /**
     * Pre-order depth-first search: v itself, then each child in index order, so the first match
     * is the outermost, then leftmost; null when nothing matches.
     */
    static <T> T first(View v, Class<T> cls) {
        if (cls.isInstance(v)) {
            return cls.cast(v);
        }
        // The instanceof check in the loop condition ends the loop at once for views that are not
        // ViewGroups.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = first(((ViewGroup) v).getChildAt(i), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
