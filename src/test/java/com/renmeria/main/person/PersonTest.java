/*
 * Checks the personal tab, profiles, follow and fan lists, recommendations and messages against
 * the stub server, using helpers shared from ExploreFeedTest. Each test first shapes server state
 * through api, which sends a request and returns the parsed JSON. It then builds the screen, polls
 * with waitFor until the lists reflect that state, and often re-reads the server to confirm what a
 * tap changed. newUser leaves the new account as the current user, as the reads of
 * SharedPrefsHelper.getUserInfo right after it show. PermissionUtils.clearUserData signs out, and
 * TestSupport.login signs in again.
 */
package com.renmeria.main.person;

import static com.renmeria.TestSupport.toast;
import static com.renmeria.TestSupport.waitFor;
import static com.renmeria.main.explore.ExploreFeedTest.api;
import static com.renmeria.main.explore.ExploreFeedTest.clickDialog;
import static com.renmeria.main.explore.ExploreFeedTest.fragment;
import static com.renmeria.main.explore.ExploreFeedTest.newUser;
import static com.renmeria.main.explore.ExploreFeedTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renmeria.R;
import com.renmeria.TestSupport;
import com.renmeria.main.explore.FeedItemHolder;
import com.renmeria.main.explore.RecommendFollowListActivity;
import com.renmeria.main.home.MainActivity;
import com.renmeria.main.login.LoginActivity;
import com.renmeria.main.message.MyMessageActivity;
import com.renmeria.model.ConfigureModel;
import com.renmeria.util.IntentNavigator;
import com.renmeria.util.PermissionUtils;
import com.renmeria.util.SharedPrefsHelper;

import java.time.Duration;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The 我的 tab, profiles, follow lists and messages against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class PersonTest {

    @Test
    public void meTabPromptsLoginThenListsMyPostsAndFavourites() throws Exception {
        // Creates one post and favourites post 1 and instrument 1 as this user. The data is kept
        // when clearUserData signs out, so the tab first shows its login prompt.
        String phone = newUser();
        api("POST", "/userv2/article", "contentType=1&contentText=t-feed 我的动态");
        api("POST", "/userv2/article/favorite/1", "");
        api("POST", "/userv2/instrument/favorite/1", "");
        PermissionUtils.clearUserData();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_my_tv).performClick();
        // Idling lets the tab switch finish before the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        final MyFragment me = fragment(main, MyFragment.class);
        assertEquals(View.VISIBLE, me.noLoginLl.getVisibility());
        me.loginTv.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Logging back in with the same phone makes the tab load the data created above.
        TestSupport.login(phone);
        final RecyclerView list = me.pullTorefreshrecyclerView.getRecyclerView();
        // exploreList holds one post while the row is read at position 1, so the list places
        // another row ahead of the posts at position 0.
        waitFor("my posts", () -> me.exploreList.size() == 1 && row(list, 1) != null);
        assertEquals("t-feed 我的动态", ((FeedItemHolder) row(list, 1)).contentTv.getText().toString());
        assertEquals(SharedPrefsHelper.getUserInfo().getNickname(), me.headHolder.nameTv.getText().toString());
        // The collection tab swaps exploreList for favourite posts, which is why stream 1,
        // favourited above, is expected.
        me.headHolder.collectionTv.performClick();
        waitFor("favourite posts", () -> me.exploreList.size() == 1 && me.exploreList.get(0).getStreamId() == 1);
        // The instruments tab fills musicalList instead, with instrument 1 favourited earlier.
        me.headHolder.musicalLl.performClick();
        waitFor("favourite instruments", () -> me.musicalList.size() == 1 && me.musicalList.get(0).getInstrumentId() == 1);
    }

    @Test
    public void meTabLoadsMorePostsAndAnEmptyTabShowsNone() throws Exception {
        newUser();
        // 21 posts overflow a 20-item first page by one, so a second page holds exactly 1.
        for (int i = 0; i < 21; i++) {
            api("POST", "/userv2/article", "contentType=1&contentText=t-feed+" + i);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_my_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final MyFragment me = fragment(main, MyFragment.class);
        final RecyclerView list = me.pullTorefreshrecyclerView.getRecyclerView();
        waitFor("first page", () -> me.exploreList.size() == 20);
        // Scrolling far past the end triggers loading the next page, which appends to the list.
        list.scrollBy(0, 1000000);
        waitFor("second page appended", () -> me.exploreList.size() == 21);
        // A new user has no favourite posts, so the tab empties the list.
        me.headHolder.collectionTv.performClick();
        waitFor("no favourite posts", () -> me.exploreList.isEmpty());
    }

    @Test
    public void otherProfileByIdAndNicknameWithFollowToggle() throws Exception {
        newUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The profile's posts load only once the config that the main screen fetches is kept.
        waitFor("config", () -> SharedPrefsHelper.getObject(SharedPrefsHelper.CONFIG_INFO_KEY, ConfigureModel.class) != null);
        // The stub's account 4 has its newest post as stream 5, which the first stream must match.
        IntentNavigator.startOtherPerson(main, "4");
        final OtherPersonActivity bass = start(main);
        waitFor("profile and posts", () -> bass.headHolder != null && bass.streams.size() > 0);
        assertEquals(nickname("4"), bass.headHolder.nameTv.getText().toString());
        assertEquals("5", bass.streams.get(0).getStreamId() + "");
        // The fan count is captured before following, so the check below can expect one more.
        final String fans = bass.headHolder.fansNumberTv.getText().toString();
        bass.headHolder.attentionTv.performClick();
        waitFor("followed", () -> "已关注".equals(bass.headHolder.attentionTv.getText().toString()));
        assertEquals(Integer.parseInt(fans) + 1, Integer.parseInt(bass.headHolder.fansNumberTv.getText().toString()));
        // After the follow the server reports relation 1, and 0 after the unfollow.
        assertEquals(1, api("GET", "/userv2/profile/4", null).getJSONObject("result").getInt("relation"));
        shadowOf(Looper.getMainLooper()).idle();
        // Unfollowing asks for confirmation first, which clickDialog accepts.
        bass.headHolder.attentionTv.performClick();
        clickDialog("确定");
        waitFor("unfollowed", () -> "关注".equals(bass.headHolder.attentionTv.getText().toString()));
        assertEquals(0, api("GET", "/userv2/profile/4", null).getJSONObject("result").getInt("relation"));

        // The nickname lookup is given with a leading @, the form the navigator receives.
        IntentNavigator.startOtherPersonByNickname(main, "@" + nickname("3"));
        final OtherPersonActivity mia = start(main);
        waitFor("profile by nickname", () -> mia.headHolder != null);
        assertEquals(nickname("3"), mia.headHolder.nameTv.getText().toString());

        // An unknown nickname shows a toast, and the screen finishes within 1100 ms after it.
        IntentNavigator.startOtherPersonByNickname(main, "@没有这个人");
        final OtherPersonActivity nobody = start(main);
        waitFor("unknown user toast", () -> "该用户不存在".equals(toast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(nobody.isFinishing());
    }

    @Test
    public void followingListUnfollowRemovesRowAndFansListFollows() throws Exception {
        newUser();
        // Following 4 and then 5 gives the list two rows, with 4 at position 0.
        api("POST", "/userv2/relation/follow/4", "");
        api("POST", "/userv2/relation/follow/5", "");
        String myId = SharedPrefsHelper.getUserInfo().getAccountId();
        final Activity following = list(FollowListActivity.class, myId);
        final RecyclerView rows = list(following);
        waitFor("following", () -> rows.getAdapter().getItemCount() == 2 && row(rows, 1) != null);
        assertEquals(nickname("4"), text(rows, 0, R.id.name_tv));
        assertEquals("已关注", text(rows, 0, R.id.follow_tv));
        // Unfollowing from the list removes that row, so account 5 moves up to position 0.
        row(rows, 0).itemView.findViewById(R.id.follow_tv).performClick();
        waitFor("unfollowed row removed", () -> rows.getAdapter().getItemCount() == 1);
        assertEquals(nickname("5"), text(rows, 0, R.id.name_tv));
        assertEquals(0, api("GET", "/userv2/profile/4", null).getJSONObject("result").getInt("relation"));
        // Tapping a row opens that user's profile with their account id.
        row(rows, 0).itemView.findViewById(R.id.main_ll).performClick();
        Intent person = shadowOf(following).getNextStartedActivity();
        assertEquals("5", person.getStringExtra(OtherPersonActivity.accountIdKey));

        // The server's own fan list for account 2 sets the expected count and first row.
        JSONArray fans = api("GET", "/userv2/relation/followers/2", null).getJSONObject("result").getJSONArray("data");
        final Activity fansOf2 = list(FansFollowListActivity.class, "2");
        final RecyclerView fanRows = list(fansOf2);
        waitFor("fans", () -> fanRows.getAdapter().getItemCount() == fans.length() && row(fanRows, 0) != null);
        assertEquals(fans.getJSONObject(0).getString("nickname"), text(fanRows, 0, R.id.name_tv));
        assertEquals("关注", text(fanRows, 0, R.id.follow_tv));
        // Following a fan from the list flips the label and the server relation to 1.
        row(fanRows, 0).itemView.findViewById(R.id.follow_tv).performClick();
        waitFor("followed", () -> "已关注".equals(text(fanRows, 0, R.id.follow_tv)));
        assertEquals(1, api("GET", "/userv2/profile/" + fans.getJSONObject(0).getString("accountId"), null).getJSONObject("result").getInt("relation"));
    }

    @Test
    public void recommendedUsersComeFromServer() throws Exception {
        newUser();
        // The expected row count comes straight from the server's recommendation call.
        JSONArray server = api("GET", "/userv2/recommend/profile?size=20", null).getJSONObject("result").getJSONArray("data");
        Activity a = Robolectric.buildActivity(RecommendFollowListActivity.class).setup().get();
        final RecyclerView rows = list(a);
        waitFor("recommended", () -> rows.getAdapter().getItemCount() == server.length() && row(rows, 0) != null);
        assertEquals(server.getJSONObject(0).getString("nickname"), text(rows, 0, R.id.name_tv));
    }

    @Test
    public void messagesFromFollowLikeCommentAppearAndDelete() throws Exception {
        // The first user posts, then a second user follows, likes and comments on that post. The
        // first user then signs back in to read the messages.
        String phone = newUser();
        String me = SharedPrefsHelper.getUserInfo().getAccountId();
        String post = api("POST", "/userv2/article", "contentType=1&contentText=t-feed 消息动态").getJSONObject("result").getString("streamId");
        newUser();
        String other = SharedPrefsHelper.getUserInfo().getNickname();
        api("POST", "/userv2/relation/follow/" + me, "");
        api("POST", "/userv2/article/like/" + post, "");
        api("POST", "/userv2/article/comment", "streamId=" + post + "&commentText=t-feed 消息评论");
        PermissionUtils.clearUserData();
        TestSupport.login(phone);

        MyMessageActivity a = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        final RecyclerView rows = list(a);
        // Rows 0 to 2 hold the comment, like and follow in the reverse of the order they were
        // made.
        waitFor("messages", () -> rows.getAdapter().getItemCount() == 4 && row(rows, 3) != null);
        assertEquals(other + " 评论了你的动态: t-feed 消息评论", text(rows, 0, R.id.subject_detail_tv));
        assertEquals("t-feed 消息动态", text(rows, 0, R.id.reply_text_tv));
        assertEquals(other + " 赞了你的动态", text(rows, 1, R.id.subject_detail_tv));
        assertEquals(other + " 关注了你", text(rows, 2, R.id.subject_detail_tv));
        assertEquals("关注", text(rows, 2, R.id.follow_tv));

        // A long press and confirm deletes the message, and both the list and the server drop to
        // 3.
        row(rows, 0).itemView.findViewById(R.id.system_message_ll).performLongClick();
        clickDialog("确定");
        waitFor("deleted", () -> rows.getAdapter().getItemCount() == 3);
        assertEquals(3, api("GET", "/userv2/msgbox", null).getJSONObject("result").getJSONArray("data").length());
    }

    /**
     * Builds the profile screen from the last recorded start, so it must follow a navigator call.
     */
    private static OtherPersonActivity start(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(OtherPersonActivity.class, intent).setup().get();
    }

    /**
     * The account id goes under FollowListActivity's key, also for FansFollowListActivity.
     */
    private static Activity list(Class<? extends Activity> cls, String accountId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra(FollowListActivity.accountIdExtra, accountId);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * The rows live in the RecyclerView inside the pull-to-refresh view.
     */
    private static RecyclerView list(Activity a) {
        return ((com.renmeria.pulltorefreshrecyclerview.PullToRefreshRecyclerView) a.findViewById(R.id.pullTorefreshrecyclerView)).getRecyclerView();
    }

    /**
     * Nicknames are read from the server so the assertions do not depend on fixed seed names.
     */
    private static String nickname(String accountId) throws Exception {
        return api("GET", "/userv2/profile/" + accountId, null).getJSONObject("result").getString("nickname");
    }

    /**
     * row returns null for an unbound position, so callers wait for the row before reading its
     * text.
     */
    private static String text(RecyclerView rows, int position, int id) {
        return ((TextView) row(rows, position).itemView.findViewById(id)).getText().toString();
    }
}
