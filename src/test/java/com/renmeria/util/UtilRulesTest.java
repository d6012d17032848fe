/*
 * Robolectric tests that feed fixed inputs to StringUtils, DateUtils and the topic picker, then
 * compare what the user would see or what gets stored. Each validation case passes one refused
 * value and expects both a false result and the matching toast. The link case builds clickable
 * post text, fires spans by offset and reads which screen each one started from the activity
 * shadow. The history case seeds five saved topics and drives SelectTopicActivity through two
 * create-to-destroy cycles. Each cycle waits on the main looper until the wanted row is bound
 * before the saved list is read back.
 */
package com.renmeria.util;

import static com.renmeria.TestSupport.toast;
import static com.renmeria.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.renmeria.R;
import com.renmeria.main.person.OtherPersonActivity;
import com.renmeria.main.release.SelectTopicActivity;
import com.renmeria.main.topic.TopicExploreActivity;
import com.renmeria.model.TopicModel;
import com.renmeria.pulltorefreshrecyclerview.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The input, text, time and history rules the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    @Test
    public void phoneCodeAndPasswordChecksRefuseWithTheirPrompt() {
        // A bare Activity is enough here; it only supplies the resources for the two password
        // prompts.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        refused(StringUtils.isValidPhone(""), "手机号不能为空");
        // Ten digits is not empty, so the refusal must come from the format check, with its own
        // prompt.
        refused(StringUtils.isValidPhone("1380000000"), "请输入正确的手机号码");
        refused(StringUtils.isValidCode(""), "验证码不能为空");
        // A letter among digits gets past the empty check and reaches the format prompt.
        refused(StringUtils.isValidCode("12345a"), "请输入正确的验证码");
        refused(StringUtils.isValidPassword(""), a.getString(R.string.password_can_not_be_empty));
        // Seventeen characters is refused with the second prompt rather than the empty one.
        refused(StringUtils.isValidPassword("12345678901234567"), a.getString(R.string.pleaseenter_a_password));
    }

    @Test
    public void postTextLinksUrlMentionAndTopicEachToItsScreen() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] wholeClicks = {0};
        TextView view = new TextView(a);
        // The text holds an @bob inside the URL, a real mention @Mia, the topic #每日练习# and plain
        // words outside every link.
        String text = "听 http://x.cn/u/@bob 和 @Mia #每日练习# 吧";
        StringUtils.setClickableTextWithColor(a, "#333333", view, text, new View.OnClickListener() {
            public void onClick(View v) {
                wholeClicks[0]++;
            }
        });
        assertEquals("url, mention, topic, whole text; @bob in the url not linked again", 4, ((Spanned) view.getText()).getSpans(0, text.length(), ClickableSpan.class).length);
        // At the URL's first character both the URL span and the whole-text span cover the offset,
        // so the URL span must come first for tap to pick it.
        Intent url = tap(a, view, text.indexOf("http"));
        assertEquals(Intent.ACTION_VIEW, url.getAction());
        assertEquals("http://x.cn/u/@bob", url.getDataString());
        // The +1 puts the offset strictly inside the mention rather than on its boundary.
        Intent person = tap(a, view, text.indexOf("@Mia") + 1);
        assertEquals(OtherPersonActivity.class.getName(), person.getComponent().getClassName());
        // The nickname extra keeps its @ prefix.
        assertEquals("@Mia", person.getStringExtra(OtherPersonActivity.nicknameKey));
        Intent topic = tap(a, view, text.indexOf("练习"));
        assertEquals(TopicExploreActivity.class.getName(), topic.getComponent().getClassName());
        // The topic extra keeps both # marks.
        assertEquals("#每日练习#", topic.getStringExtra(TopicExploreActivity.topicNameKey));
        // The character 吧 lies in no link, so only the whole-text span is there, and it should
        // call the listener exactly once.
        tap(a, view, text.indexOf("吧"));
        assertEquals(1, wholeClicks[0]);
    }

    @Test
    public void timeAgoRoundsUpEachUnit() {
        long now = System.currentTimeMillis();
        String[] expected = {"刚刚", "30秒前", "2分钟前", "1小时前", "6小时前", "1天前", "4天前", "1月前", "1年前"};
        // Each offset pairs with the text above it: 5 s in the future gives 刚刚, 30.5 s gives 30秒前,
        // 90 s gives 2分钟前, 59.5 min gives 1小时前, 5.5 h gives 6小时前, 23.5 h gives 1天前, 3.5 days gives
        // 4天前, 45 days gives 1月前 and 400 days gives 1年前.
        long[] ago = {-5000, 30500, 90000, 3570000, 19800000, 84600000, 302400000, 45L * 86400000, 400L * 86400000};
        for (int i = 0; i < ago.length; i++) {
            assertEquals(expected[i], DateUtils.formatTimeAgo(now - ago[i]));
        }
    }

    @Test
    public void topicHistoryKeepsFiveNewestFirstWithoutRepeats() throws Exception {
        ArrayList<TopicModel> old = new ArrayList<TopicModel>();
        for (int i = 1; i <= 5; i++) {
            TopicModel t = new TopicModel();
            t.setTopicId("h" + i);
            t.setTopicName("旧话题" + i);
            old.add(t);
        }
        // The five entries, 旧话题1 to 旧话题5 in that order, are saved before any picker opens, so the
        // picker starts from a full history.
        SharedPrefsHelper.saveList(SharedPrefsHelper.topicHistoryListPrefix, old);
        pickTopic("旧话题3");
        pickTopic("每日练习");
        List<String> names = new ArrayList<String>();
        for (TopicModel t : SharedPrefsHelper.loadList(SharedPrefsHelper.topicHistoryListPrefix, TopicModel.class)) {
            names.add(t.getTopicName());
        }
        // Picking 旧话题3 moves it to the front, giving 3,1,2,4,5. Picking 每日练习 then puts it in front
        // and drops 旧话题5, the oldest, to keep five.
        assertEquals("[每日练习, 旧话题3, 旧话题1, 旧话题2, 旧话题4]", names.toString());
    }

    // ---- helpers ----

    private static void refused(boolean accepted, String prompt) {
        // The prompt is used as the failure message, so a failure shows which check let the value
        // through.
        assertFalse(prompt, accepted);
        assertEquals(prompt, toast());
    }

    /** A tap at this offset as LinkMovementMethod handles it (the first clickable span there); returns the screen started. */
    private static Intent tap(Activity a, TextView view, int offset) {
        ((Spanned) view.getText()).getSpans(offset, offset, ClickableSpan.class)[0].onClick(view);
        // The shadow hands over the next started intent and consumes it, so every tap reads only
        // its own screen.
        return shadowOf(a).getNextStartedActivity();
    }

    /** Opens the topic picker as the publish screen does and taps the row of this topic; closing it saves the history. */
    private static void pickTopic(final String name) throws Exception {
        ActivityController<SelectTopicActivity> c = Robolectric.buildActivity(SelectTopicActivity.class).setup();
        // The picker's private topicList is read live, so rows that are added after setup show up
        // in the loop below.
        final List<TopicModel> rows = ReflectionHelpers.getField(c.get(), "topicList");
        final RecyclerView list = ((PullToRefreshRecyclerView) c.get().findViewById(R.id.pullTorefreshrecyclerView)).getRecyclerView();
        final int[] at = {-1};
        waitFor(name, () -> {
            for (int i = 0; i < rows.size(); i++) {
                // If the name appears more than once, the last match wins, because at[0] is
                // overwritten.
                if (name.equals(rows.get(i).getTopicName())) {
                    at[0] = i;
                    list.scrollToPosition(i);
                }
            }
            // Idling runs the pending layout, so the holder of the row that was scrolled to can be
            // found.
            shadowOf(Looper.getMainLooper()).idle();
            return at[0] >= 0 && list.findViewHolderForAdapterPosition(at[0]) != null;
        });
        list.findViewHolderForAdapterPosition(at[0]).itemView.findViewById(R.id.item_ll).performClick();
        // Work posted by the click has to run before the screen is closed.
        shadowOf(Looper.getMainLooper()).idle();
        c.pause().stop().destroy();
    }
}
