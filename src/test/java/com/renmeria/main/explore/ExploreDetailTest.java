/*
 * Drives the two post detail screens under Robolectric against the stub server, comparing what
 * each screen shows with the server's JSON and checking that taps change server state. Each test
 * logs in a fresh user through ExploreFeedTest.newUser, builds the activity with a stream id extra
 * through open, and polls with waitFor before reading views. Server state is read back through
 * ExploreFeedTest.api (post and the local comments helper), so assertions see the server's data
 * and not only the list. In both screens the list keeps the post header at adapter position 0,
 * with comments from position 1.
 */
package com.renmeria.main.explore;

import static com.renmeria.TestSupport.toast;
import static com.renmeria.TestSupport.waitFor;
import static com.renmeria.main.explore.ExploreFeedTest.api;
import static com.renmeria.main.explore.ExploreFeedTest.clickDialog;
import static com.renmeria.main.explore.ExploreFeedTest.newUser;
import static com.renmeria.main.explore.ExploreFeedTest.post;
import static com.renmeria.main.explore.ExploreFeedTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.renmeria.R;
import com.renmeria.TestSupport;
import com.renmeria.main.person.OtherPersonActivity;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Post detail screens, started with the Intents IntentNavigator builds. */
@RunWith(RobolectricTestRunner.class)
public class ExploreDetailTest {

    /**
     * The steps run in order on post 1 and depend on each other: the reply added here is the own
     * comment deleted below. server is fetched once, so its length is the comment count before any
     * change.
     */
    @Test
    public void postDetailCommentsReplyDeleteLikeFavourite() throws Exception {
        newUser();
        final ExploreDetailActivity a = open(ExploreDetailActivity.class, ExploreDetailActivity.EXTRA_STREAM_ID, "1");
        final RecyclerView list = a.pullTorefreshrecyclerView.getRecyclerView();
        final JSONArray server = comments("1");
        // Waits for the header plus every server comment, e.g. 3 comments give 4 items, and for
        // row 0 to be laid out so the head holder can be read.
        waitFor("post and comments", () -> list.getAdapter().getItemCount() == server.length() + 1 && row(list, 0) != null);
        FeedItemHolder head = (FeedItemHolder) row(list, 0);
        assertEquals(post("1").getJSONObject("content").getString("contentText"), head.contentTv.getText().toString());
        // getSpans with start and end both one past the '@' returns the spans covering that
        // character. The first ClickableSpan is the mention link, and its onClick starts
        // OtherPersonActivity with the full mention, '@' included, as the nickname.
        String text = head.contentTv.getText().toString();   // a tap on "@鼓手阿杰" of "@鼓手阿杰 一起排练 好吗？"
        ((Spanned) head.contentTv.getText()).getSpans(text.indexOf("@") + 1, text.indexOf("@") + 1, ClickableSpan.class)[0].onClick(head.contentTv);
        assertEquals("@鼓手阿杰", shadowOf(a).getNextStartedActivity().getStringExtra(OtherPersonActivity.nicknameKey));
        // Row 1 shows entry 0 of the server's list, so the list keeps the server's order.
        assertEquals(server.getJSONObject(0).getString("commentText"), comment(list, 1).contentView.getText().toString());

        // reply to another user's comment
        String other = server.getJSONObject(0).getJSONObject("profile").getString("nickname");
        // Tapping another user's comment puts the screen into reply mode for that comment before
        // send fills and submits the input.
        comment(list, 1).commentRootView.performClick();
        send(a, "t-feed 回复");
        // One item more than before, with the new reply inserted at position 1 ahead of the old
        // first comment.
        waitFor("reply shown", () -> list.getAdapter().getItemCount() == server.length() + 2);
        assertEquals("回复 " + other + ": t-feed 回复", comment(list, 1).contentView.getText().toString());
        // server still holds the list fetched before the reply, so its entry 0 is the comment
        // replied to. A fresh fetch puts the reply at index 0, with that commenter as
        // replyAccountId.
        assertEquals(server.getJSONObject(0).getString("accountId"), comments("1").getJSONObject(0).getString("replyAccountId"));

        // delete own comment: 删除, then confirm
        comment(list, 1).commentRootView.performClick();
        // Position 1 now holds the test user's own reply, so its menu offers 删除.
        clickDialog("删除");
        // Lets 400 ms of queued main-thread work run before the confirmation dialog is looked up
        // as the latest dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        clickDialog("确定");
        waitFor("reply removed", () -> list.getAdapter().getItemCount() == server.length() + 1);
        // The server count is back to the original length, so the reply was deleted on the server
        // and not only removed from the list.
        assertEquals(server.length(), comments("1").length());

        // Like count read before the tap; the header's like text must then show exactly one more.
        final int likes = post("1").getJSONObject("counter").getInt("likes");
        ((FeedItemHolder) row(list, 0)).likeLayout.performClick();
        waitFor("like", () -> ((FeedItemHolder) row(list, 0)).likeTv.getText().toString().equals("" + (likes + 1)));
        assertTrue(post("1").getBoolean("isLike"));
        ((FeedItemHolder) row(list, 0)).moreSelectIv.performClick();
        // 收藏 comes from the menu opened by the head's more icon; the wait polls the server until
        // the post is marked favourite.
        clickDialog("收藏");
        waitFor("favourite", () -> post("1").getBoolean("isFavorite"));
    }

    /**
     * Two separate checks: an empty comment is refused locally, and a stream id the server lacks
     * closes the screen.
     */
    @Test
    public void detailRefusesEmptyCommentAndClosesOnMissingPost() throws Exception {
        newUser();
        final ExploreDetailActivity a = open(ExploreDetailActivity.class, ExploreDetailActivity.EXTRA_STREAM_ID, "3");
        waitFor("post", () -> a.pullTorefreshrecyclerView.getRecyclerView().getAdapter().getItemCount() > 1);
        int before = comments("3").length();
        // Sending an empty string must not reach the server. After a 300 ms settle the toast is
        // the empty-content message and the server's comment count is unchanged.
        send(a, "");
        TestSupport.settle(300);
        assertEquals(a.getString(R.string.content_cannot_be_empty), toast());
        assertEquals(before, comments("3").length());

        final ExploreDetailActivity gone = open(ExploreDetailActivity.class, ExploreDetailActivity.EXTRA_STREAM_ID, "999999");
        waitFor("missing toast", () -> "这个已经没有了,看看别的?".equals(toast()));
        // The screen closes some time after the toast; 1100 ms of main-looper time is enough for
        // that close to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(gone.isFinishing());
    }

    @Test
    public void longGraphicDetailRendersRichContentAndTakesComments() throws Exception {
        newUser();
        final ExploreDetailLongGraphicActivity a = open(ExploreDetailLongGraphicActivity.class, ExploreDetailLongGraphicActivity.streamIdExtra, "4");
        final ExploreDetailLongGraphicHeadHolder head = a.headHolder;
        // The head is filled from the post's contentRich blocks, and four child views in
        // dynamicAddLl mark it as done.
        waitFor("head", () -> head.dynamicAddLl.getChildCount() == 4);
        assertEquals("2024 入门电吉他横评", head.longIamgeTextTitleTv.getText().toString());
        assertEquals("乐器评测君", head.longIamgeTextUserNameTv.getText().toString());
        JSONArray rich = post("4").getJSONObject("content").getJSONArray("contentRich");
        // Child 0 is a plain TextView holding the first rich block's text, while child 1 is an
        // inflated card read through its name_tv.
        assertEquals(rich.getJSONObject(0).getJSONObject("data").getString("text"), ((TextView) head.dynamicAddLl.getChildAt(0)).getText().toString());
        assertEquals("Fender Stratocaster", ((TextView) head.dynamicAddLl.getChildAt(1).findViewById(R.id.name_tv)).getText().toString());
        final int count = comments("4").length();
        final RecyclerView list = a.pullToRefreshRecyclerView.getRecyclerView();
        // As on the other screen, the list holds the head row plus one row per comment.
        waitFor("comments", () -> list.getAdapter().getItemCount() == count + 1);
        assertEquals("精彩评论 (" + count + ")", head.commentNumberTv.getText().toString());

        // commentButtonLl opens the input before send writes and submits it.
        a.commentButtonLl.performClick();
        send(a, "t-feed 长文评论");
        waitFor("comment shown", () -> list.getAdapter().getItemCount() == count + 2);
        // The header counter moves from n to n+1 with the list, e.g. 精彩评论 (2) becomes 精彩评论 (3).
        assertEquals("精彩评论 (" + (count + 1) + ")", head.commentNumberTv.getText().toString());
        assertEquals("t-feed 长文评论", comments("4").getJSONObject(0).getString("commentText"));
        // A successful send leaves the input empty.
        assertFalse(a.writeCommentsEt.getText().length() > 0);
    }

    private static <T extends android.app.Activity> T open(Class<T> cls, String key, String streamId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra(key, streamId);
        // setup() takes the activity through create, start, resume and visible, so its views are
        // attached when this returns; key names the extra each screen reads its stream id from.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static CommentViewHolder comment(RecyclerView list, int position) {
        return (CommentViewHolder) row(list, position);
    }

    /**
     * Works for both detail screens because both use these view ids. Idling after setText lets
     * work posted by the text change run before the send click.
     */
    private static void send(android.app.Activity a, String text) {
        ((TextView) a.findViewById(R.id.write_comments_et)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.write_comments_send_tv).performClick();
    }

    private static JSONArray comments(String streamId) throws Exception {
        // Reads up to 50 comments from result.data; the tests treat index 0 as the newest.
        return api("GET", "/userv2/article/comment?size=50&streamId=" + streamId, null).getJSONObject("result").getJSONArray("data");
    }
}
