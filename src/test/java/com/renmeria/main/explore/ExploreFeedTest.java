/*
 * Tests the 发现 tab of MainActivity: its two sub-tabs, the 最新 and 关注 feeds and the actions on a
 * feed card, against the stub HTTP server whose base URL comes from the renmeria.api system
 * property. The public static helpers are shared with ExploreDetailTest. newUser registers and
 * logs in through api, api sends raw requests carrying the app's stored session id, and post reads
 * one post back. row and card reach list rows by adapter position, forcing a layout so the holder
 * exists, and clickDialog presses an entry in the latest dialog. Each test checks the screen and
 * then asks the server whether the change reached it.
 */
package com.renmeria.main.explore;

import static com.renmeria.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.renmeria.R;
import com.renmeria.TestSupport;
import com.renmeria.constants.AppConstants;
import com.renmeria.main.home.MainActivity;
import com.renmeria.main.login.LoginActivity;
import com.renmeria.main.person.OtherPersonActivity;
import com.renmeria.stubserver.StubServer;
import com.renmeria.util.PermissionUtils;
import com.renmeria.util.SharedPrefsHelper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Random;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The 发现 tab of MainActivity against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ExploreFeedTest {

    @Test
    public void exploreTabHasNewestAndFollowSubTabs() throws Exception {
        // Sub-tab 0 is 最新 and 1 is 关注; clicking a tab label moves the ViewPager to that index and
        // back.
        MainActivity main = openExplore();
        ViewGroup strip = tabs(main);
        assertEquals("最新", ((TextView) strip.getChildAt(0)).getText().toString());
        assertEquals("关注", ((TextView) strip.getChildAt(1)).getText().toString());
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager_vp);
        assertEquals(0, pager.getCurrentItem());
        strip.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        strip.getChildAt(0).performClick();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void newestFeedShowsServersPostsAndLikeNeedsLogin() throws Exception {
        // Logged out on purpose, so the like tap below must lead to login and leave the server
        // unchanged.
        PermissionUtils.clearUserData();
        final MainActivity main = openExplore();
        // size=1 asks for the newest post only; the feed's first card must show the same author
        // and text.
        final JSONObject newest = api("GET", "/userv2/article/new?size=1", null).getJSONObject("result").getJSONArray("data").getJSONObject(0);
        final ExploreNewestFragment feed = fragment(main, ExploreNewestFragment.class);
        TestSupport.waitFor("newest feed", () -> card(feed, 0) != null);
        FeedItemHolder first = card(feed, 0);
        assertEquals(newest.getJSONObject("profile").getString("nickname"), first.userNameTv.getText().toString());
        assertEquals(newest.getJSONObject("content").getString("contentText"), first.contentTv.getText().toString());
        // More than one loaded post shows the feed is not limited to the single post fetched
        // above.
        assertTrue(feed.subjectList.size() > 1);

        first.likeLayout.performClick();
        // A logged-out like opens LoginActivity instead of sending a like.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Gives any request 100 ms before the server's like count is compared with the count read
        // before the tap.
        TestSupport.settle(100);
        assertEquals(newest.getJSONObject("counter").getInt("likes"), post(newest.getString("streamId")).getJSONObject("counter").getInt("likes"));
    }

    @Test
    public void followFeedShowsFollowedPostsElseRecommendsOrPromptsLogin() throws Exception {
        // A fresh user follows nobody, so after following account 4 every post in the follow feed
        // must be by account 4.
        newUser();
        // An empty form still makes api send a body, of zero bytes.
        api("POST", "/userv2/relation/follow/4", "");
        MainActivity main = openExplore();
        tabs(main).getChildAt(1).performClick();
        final ExploreFollowFragment follow = fragment(main, ExploreFollowFragment.class);
        TestSupport.waitFor("followed posts", () -> card(follow, 0) != null);
        // Hidden while there are posts; the same layout serves as the empty prompt and the
        // logged-out prompt below.
        assertEquals(View.GONE, follow.noLoginLl.getVisibility());
        for (int i = 0; i < follow.subjectList.size(); i++) {
            assertEquals("4", follow.subjectList.get(i).getProfile().getAccountId());
        }
        // 取消关注 from the card menu drops that author's posts; with none left the empty prompt shows
        card(follow, 0).moreSelectIv.performClick();
        // Unfollowing the only followed author leaves the feed empty, so the prompt shows 去关注更多
        // and leads to RecommendFollowListActivity.
        clickDialog("取消关注");
        TestSupport.waitFor("empty prompt", () -> follow.noLoginLl.getVisibility() == View.VISIBLE);
        assertEquals("去关注更多", follow.loginTv.getText().toString());
        // relation 0 in the server's profile confirms the unfollow reached it.
        assertEquals(0, api("GET", "/userv2/profile/4", null).getJSONObject("result").getInt("relation"));
        follow.loginTv.performClick();
        assertEquals(RecommendFollowListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Logging out while the fragment is open switches the same prompt to 登录 within a 50 ms
        // settle, without reopening the tab; its button then opens LoginActivity.
        PermissionUtils.clearUserData();
        TestSupport.settle(50);
        assertEquals(View.VISIBLE, follow.noLoginLl.getVisibility());
        assertEquals("登录", follow.loginTv.getText().toString());
        follow.loginTv.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Steps run in order on two cards: card 0 is the user's own new post and card 1 someone
     * else's, whose like, menu and tap actions are each checked against the server.
     */
    @Test
    public void feedCardActions() throws Exception {
        // Appending the phone number from newUser makes the text unique, so card 0 and later its
        // removal can be recognized by text.
        String text = "t-feed 自己的动态 " + newUser();
        final String mine = api("POST", "/userv2/article", "contentType=1&contentText=" + text).getJSONObject("result").getString("streamId");
        final MainActivity main = openExplore();
        final ExploreNewestFragment feed = fragment(main, ExploreNewestFragment.class);
        // Waiting for card 1 means both cards are bound; the new post is the newest, so it sits at
        // position 0.
        TestSupport.waitFor("feed", () -> card(feed, 1) != null);
        assertEquals(text, card(feed, 0).contentTv.getText().toString());
        final String other = "" + feed.subjectList.get(1).getStreamId();
        String author = feed.subjectList.get(1).getProfile().getAccountId();
        // Like count before any tap; like then unlike must move it to likes+1 and back, e.g. 5 to
        // 6 to 5.
        final int likes = post(other).getJSONObject("counter").getInt("likes");

        card(feed, 1).likeLayout.performClick();
        TestSupport.waitFor("like shown", () -> card(feed, 1).likeTv.getText().toString().equals("" + (likes + 1)));
        assertTrue(post(other).getBoolean("isLike"));
        card(feed, 1).likeLayout.performClick();
        TestSupport.waitFor("unlike shown", () -> card(feed, 1).likeTv.getText().toString().equals("" + likes));
        assertEquals(likes, post(other).getJSONObject("counter").getInt("likes"));

        card(feed, 1).moreSelectIv.performClick();
        clickDialog("收藏");
        TestSupport.waitFor("favourite stored", () -> post(other).getBoolean("isFavorite"));
        card(feed, 1).moreSelectIv.performClick();
        clickDialog("关注");
        // relation 1 on the author's profile inside the post shows the 关注 entry followed them.
        TestSupport.waitFor("follow stored", () -> post(other).getJSONObject("profile").getInt("relation") == 1);
        card(feed, 1).moreSelectIv.performClick();
        clickDialog("举报");
        TestSupport.waitFor("report toast", () -> "举报成功".equals(toast()));

        card(feed, 1).rootLayout.performClick();
        // getNextStartedActivity takes the oldest started intent off the shadow's queue, so this
        // reads the detail intent and the next call the profile intent.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ExploreDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(other, detail.getStringExtra(ExploreDetailActivity.EXTRA_STREAM_ID));
        card(feed, 1).headImageRoot.performClick();
        Intent person = shadowOf(main).getNextStartedActivity();
        assertEquals(OtherPersonActivity.class.getName(), person.getComponent().getClassName());
        assertEquals(author, person.getStringExtra(OtherPersonActivity.accountIdKey));

        // own post: the menu offers 删除, which asks to confirm and then deletes it everywhere
        card(feed, 0).moreSelectIv.performClick();
        clickDialog("删除");
        // Lets 400 ms of queued main-thread work run before the confirmation dialog is looked up
        // as the latest dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        clickDialog("确定");
        TestSupport.waitFor("own post removed", () -> !card(feed, 0).contentTv.getText().toString().equals(text));
        // The server now answers the deleted id with rspcode 40404.
        assertEquals(40404, api("GET", "/userv2/article/" + mine, null).getInt("rspcode"));
    }

    /**
     * Checks that binding a row that is playing a video to a non-video post stops the player.
     */
    @Test
    public void aVideoCardReboundToAnImagePostStopsItsVideo() throws Exception {
        final ExploreNewestFragment feed = fragment(openExplore(), ExploreNewestFragment.class);
        TestSupport.waitFor("feed", () -> card(feed, 0) != null);
        int video = 0;
        // The loops below scan subjectList for the first post of type TYPE_3 and the first of
        // TYPE_1; without either they run past the end and throw IndexOutOfBoundsException.
        int image = 0;
        while (feed.subjectList.get(video).getContent().getContentType() != AppConstants.TYPE_3) video++;
        while (feed.subjectList.get(image).getContent().getContentType() != AppConstants.TYPE_1) image++;
        FeedItemHolder card = card(feed, video);
        card.itemView.findViewById(R.id.iv_video_start_iv).performClick();
        // Once started, the player is the first child of vv_play_fl.
        VideoView player = (VideoView) ((ViewGroup) card.itemView.findViewById(R.id.vv_play_fl)).getChildAt(0);
        assertTrue(player.isPlaying());
        // player still refers to the VideoView created for the video post, so isPlaying shows
        // whether this bind stopped it.
        feed.adapter.onBindViewHolder(card, image);   // the row recycled for an image post, as the list scrolls
        assertFalse(player.isPlaying());
    }

    // ---- helpers ----

    /** MainActivity (launched as LogoActivity would) with the 发现 tab selected. */
    public static MainActivity openExplore() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_explore_tv).performClick();
        // The 50 ms settle lets the tab switch's posted work run before tests look up fragments.
        TestSupport.settle(50);
        return main;
    }

    static ViewGroup tabs(MainActivity main) {
        // The strip's first child holds the tab labels; tests index it 0 for 最新 and 1 for 关注.
        return (ViewGroup) ((ViewGroup) main.findViewById(R.id.pagerslidingtabstrip)).getChildAt(0);
    }

    /**
     * Searches the activity's fragments and one level of each one's child fragments, returning the
     * first instance of cls in list order; deeper nesting is not searched, and no match throws
     * AssertionError rather than returning null.
     */
    public static <T extends Fragment> T fragment(MainActivity main, Class<T> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
            for (Fragment tab : f.getChildFragmentManager().getFragments()) {
                if (cls.isInstance(tab)) {
                    return cls.cast(tab);
                }
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    static FeedItemHolder card(ExploreSubjectFragment feed, int position) {
        // Casts, so the position must hold a FeedItemHolder; a null from row passes through.
        return (FeedItemHolder) row(feed.pullTorefreshrecyclerView.getRecyclerView(), position);
    }

    /** The row at an adapter position, scrolled into view; null while not shown. */
    public static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // Idling first runs posted main-thread work such as adapter updates, so the count check
        // sees the latest data.
        shadowOf(Looper.getMainLooper()).idle();
        if (!list.isShown() || list.getAdapter() == null || list.getAdapter().getItemCount() <= position) {
            // Returning null rather than throwing lets waitFor poll this until the row exists.
            return null;
        }
        // scrollToPosition only requests a layout; the measure and layout calls run it at once at
        // the list's current size, so the holder for position is created and bound before the
        // lookup.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Clicks the entry with this text in the latest AlertView. */
    public static void clickDialog(String text) throws Exception {
        // Expects the dialog content to hold one container whose children are all TextViews; any
        // other child before the match throws ClassCastException.
        ViewGroup box = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        box = (ViewGroup) box.getChildAt(0);
        for (int i = 0; i < box.getChildCount(); i++) {
            if (((TextView) box.getChildAt(i)).getText().toString().equals(text)) {
                box.getChildAt(i).performClick();
                // The 50 ms settle lets the click's posted work, such as a follow-up dialog or
                // request, run before the caller continues.
                TestSupport.settle(50);
                return;
            }
        }
        throw new AssertionError("no " + text + " in dialog");
    }

    public static JSONObject post(String streamId) throws Exception {
        // Sent as the app's logged-in user, so fields such as isLike, isFavorite and
        // profile.relation are as that user sees them.
        return api("GET", "/userv2/article/" + streamId, null).getJSONObject("result");
    }

    /** Registers and logs in a fresh user; returns its phone number. */
    public static String newUser() throws Exception {
        // 10000000 plus nextInt(89999999), 0 to 89999998, gives 10000000 to 99999998, always eight
        // digits, so with 139 the number has 11 digits.
        String phone = "139" + (10000000 + new Random().nextInt(89999999));
        api("GET", "/sms/code/register?telephone=" + phone, null);
        // Registration needs the SMS code; StubServer.lastSmsCode returns the one recorded for
        // this number by the request above.
        api("POST", "/userv2/register", "telephone=" + phone + "&password=" + TestSupport.PASSWORD + "&code=" + StubServer.lastSmsCode(phone));
        // Clearing first drops any earlier user so login starts logged out.
        PermissionUtils.clearUserData();
        TestSupport.login(phone);
        return phone;
    }

    /** Asks the stub server directly, as the logged-in user (to set up or check server state). */
    public static JSONObject api(String method, String path, String form) throws Exception {
        // Each call opens a new connection on the renmeria.api base; the stored session id goes in
        // a sessionId header, so requests act as whoever the app has logged in.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("renmeria.api") + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("sessionId", SharedPrefsHelper.getSessionId());
        // A form makes this send a UTF-8 request body; calls with null send none.
        if (form != null) {
            c.setDoOutput(true);
            OutputStream out = c.getOutputStream();
            out.write(form.getBytes("UTF-8"));
            out.close();
        }
        // HttpURLConnection's getInputStream throws IOException for a status of 400 or above, so
        // only success statuses are parsed; application errors arrive as rspcode in the JSON.
        InputStream in = c.getInputStream();
        // The \A delimiter matches only at the start of input, so next() returns the whole body as
        // one token.
        return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
    }
}
