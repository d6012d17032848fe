/*
 * Centralizes screen navigation: each public method builds an explicit Intent for one target
 * screen, often logs an analytics event through ShareManager first, and starts it from the given
 * Activity, sometimes finishing the caller. Many routes go through the shared helpers at the
 * bottom, startActivityOf and startActivityWithExtras, which pass string extras as alternating
 * key/value pairs. routePushIntent maps a push message's type code onto these routes, while the
 * EventBus helpers post fragment-switch events instead of starting activities. The only state the
 * class holds is the two public type codes read by openUrlByType.
 */
package com.renmeria.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.renmeria.constants.AppConstants;
import com.renmeria.eventbus.EventBusHelper;
import com.renmeria.eventbus.event.GoToHomeFragment;
import com.renmeria.eventbus.event.GoToMusicalLibraryFragment;
import com.renmeria.main.MusicalLibrary.MusicalDetailActivity;
import com.renmeria.main.MusicalLibrary.MusicalLibraryListActivity;
import com.renmeria.main.MusicalLibrary.MusicalSpecificationActivity;
import com.renmeria.main.activity.SelectUserActivity;
import com.renmeria.main.activity.WebActivity;
import com.renmeria.main.course.ChaptersActivity;
import com.renmeria.main.course.SectionPlayActivity;
import com.renmeria.main.course.SectionsActivity;
import com.renmeria.main.course.SwitchInstrumenActivity;
import com.renmeria.main.explore.ExploreDetailActivity;
import com.renmeria.main.explore.ExploreDetailLongGraphicActivity;
import com.renmeria.main.home.MainActivity;
import com.renmeria.main.login.LoginActivity;
import com.renmeria.main.logo.AdvertActivity;
import com.renmeria.main.logo.LoginLogoActivity;
import com.renmeria.main.logo.UpdateLogoActivity;
import com.renmeria.main.message.MyMessageActivity;
import com.renmeria.main.person.BindAccountActivity;
import com.renmeria.main.person.OtherPersonActivity;
import com.renmeria.main.pitch.GuitarTeachingActivity;
import com.renmeria.main.pitch.MetronomeActivity;
import com.renmeria.main.pitch.PitchTunerActivity;
import com.renmeria.main.register.RegisterTelephoneActivity;
import com.renmeria.main.search.SearchActivity;
import com.renmeria.main.topic.TopicExploreActivity;
import com.renmeria.model.MusicalInstrumentIdModel;
import com.renmeria.model.SyllabusModel;
import com.renmeria.photo.BrowseImageActivity;
import com.renmeria.youmeng.ShareManager;

import java.util.ArrayList;

/**
 * 页面跳转工具类。
 */
public class IntentNavigator {

    /**
     * 处理推送消息 Intent，按 msgType 跳转到对应页面。
     *
     * @param activity     当前 Activity
     * @param intent       收到的 Intent（含 msgType, instrumentId, accountId, streamId, contentType, subjectUrl）
     */
    public static void routePushIntent(Activity activity, Intent intent) {
        // Without extras there is nothing to route, so the method returns before the launch event
        // is logged.
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        // The launch event is logged for every intent that has extras, even when the type below
        // turns out empty or matches no branch.
        ShareManager.trackEvent(AppConstants.EVENT_APP_LAUNCH);
        Bundle extras = intent.getExtras();
        // The raw msgType extra goes through SharedPrefsHelper.getPushEntry, and routing uses what
        // that returns; an empty result stops here.
        String msgType = SharedPrefsHelper.getPushEntry(extras.getString("msgType"));
        if (StringUtils.isEmpty(msgType)) {
            return;
        }
        // Each branch reads only the extras its target needs, and a missing extra arrives as null
        // from getString. A type matching none of the five codes does nothing further.
        if ("1001".equals(msgType)) {
            String id = extras.getString("instrumentId");
            // startMusicalDetail prefixes "", so a missing instrumentId reaches the detail screen
            // as the text "null" rather than as a null extra.
            startMusicalDetail(activity, id);
        } else if ("2001".equals(msgType)) {
            String id = extras.getString("accountId");
            startOtherPerson(activity, id);
        } else if ("3001".equals(msgType)) {
            String id = extras.getString("streamId");
            String type = extras.getString("contentType");
            // contentType is compared as text, so the constant is turned into a String. A push of
            // this type with no contentType extra opens the regular detail page.
            if ((AppConstants.TYPE_LONG_GRAPHIC + "").equals(type)) {
                startExploreDetailLongGraphic(activity, id);
            } else {
                startExploreDetail(activity, id);
            }
        } else if ("3003".equals(msgType)) {
            String url = extras.getString("subjectUrl");
            startWeb(activity, url);
        } else if ("4007".equals(msgType)) {
            // MainActivity is started and the current activity finished first. Then a
            // GoToHomeFragment event is posted on the event bus for whichever subscriber handles
            // it.
            startMainAndFinish(activity);
            postGoToHome();
        }
    }

    // ---- 常用跳转方法 ----

    public static void startMusicalSpecification(Activity activity, String instrumentId, ArrayList<ArrayList<MusicalInstrumentIdModel.DetailsBean>> detailsBeanList) {
        // A null list is replaced by an empty one so the target always finds the extra. Intent has
        // no plain ArrayList overload, so putExtra stores the nested list through the Serializable
        // overload.
        if (detailsBeanList == null) {
            detailsBeanList = new ArrayList<>();
        }
        ShareManager.trackEvent(AppConstants.EVENT_CLICK_INSTRUMENT_FULL_DETAIL, "instrumentId", instrumentId);
        Intent intent = new Intent(activity, MusicalSpecificationActivity.class);
        intent.putExtra(MusicalSpecificationActivity.EXTRA_DETAILS_LIST, detailsBeanList);
        activity.startActivity(intent);
    }

    public static void startSectionPlay(Activity activity, String sectionId) {


        Intent intent = new Intent(activity, SectionPlayActivity.class);
        intent.putExtra(SectionPlayActivity.sectionIdKey, sectionId);
        activity.startActivity(intent);
    }

    public static void startSections(Activity activity, String chapterId) {


        Intent intent = new Intent(activity, SectionsActivity.class);
        intent.putExtra(SectionsActivity.CHAPTER_ID_EXTRA, chapterId);
        activity.startActivity(intent);
    }

    public static void startSectionsWithChapter(Activity activity, SyllabusModel.ResultBean.SyllabusBean.ChaptersBean chaptersBean) {


        Intent intent = new Intent(activity, SectionsActivity.class);
        intent.putExtra(SectionsActivity.CHAPTER_ID_EXTRA, chaptersBean);
        activity.startActivity(intent);
    }

    public static void startUpdateLogo(Activity activity, boolean isFinish) {


        Intent intent = new Intent(activity, UpdateLogoActivity.class);
        activity.startActivity(intent);
        // With isFinish the caller is closed right after the start, so Back from the update screen
        // does not return to it.
        if (isFinish) {
            activity.finish();
        }
    }

    public static void startChapters(Activity activity, String syllabusId) {



        Intent intent = new Intent(activity, ChaptersActivity.class);
        intent.putExtra(ChaptersActivity.EXTRA_SYLLABUS_ID, syllabusId);
        activity.startActivity(intent);
    }

    public static void startAdvert(Activity activity, boolean isFinish) {

        Intent intent = new Intent(activity, AdvertActivity.class);
        activity.startActivity(intent);
        // Same finish rule as startUpdateLogo.
        if (isFinish) {
            activity.finish();
        }
    }

    /**
     * Lets callers apply the same finish flag without starting anything.
     */
    public static void finishIfNeeded(Activity activity, boolean isFinish) {
        if (isFinish) {
            activity.finish();
        }
    }

    /**
     * 通用 startActivityForResult 封装。
     */
    public static void startForResult(Activity activity, Class<?> targetClass, int requestCode) {
        // No extras are attached; the result comes back to the caller's onActivityResult under
        // requestCode.
        Intent intent = new Intent(activity, targetClass);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startSelectUser(Activity activity) {
        startActivityOf(activity, SelectUserActivity.class);
    }

    public static void startSearch(Activity activity) {


        Intent intent = new Intent(activity, SearchActivity.class);
        activity.startActivity(intent);
    }

    public static void startTopicExplore(Activity activity, String topicName) {


        // When the caller already is a TopicExploreActivity nothing is started and topicName is
        // ignored, so that screen never opens another copy of itself through this method.
        if (!(activity instanceof TopicExploreActivity)) {
            Intent intent = new Intent(activity, TopicExploreActivity.class);
            intent.putExtra(TopicExploreActivity.topicNameKey, topicName);
            activity.startActivity(intent);
        }
    }

    public static void startExploreDetail(Activity activity, String streamId) {
        ShareManager.trackEvent(AppConstants.EVENT_CLICK_FEED_DETAIL, "streamId", streamId);
        // "" + streamId turns a null id into the text "null" instead of a null extra; the
        // long-graphic and instrument detail routes below do the same.
        startActivityWithExtras(activity, ExploreDetailActivity.class, ExploreDetailActivity.EXTRA_STREAM_ID, "" + streamId);
    }

    public static void startExploreDetailLongGraphic(Activity activity, String streamId) {
        ShareManager.trackEvent(AppConstants.EVENT_CLICK_FEED_DETAIL, "streamId", streamId);
        startActivityWithExtras(activity, ExploreDetailLongGraphicActivity.class, ExploreDetailLongGraphicActivity.streamIdExtra, "" + streamId);
    }

    public static void startMusicalDetail(Activity activity, String instrumentId) {
        ShareManager.trackEvent(AppConstants.EVENT_CLICK_INSTRUMENT_DETAIL, "instrumentId", instrumentId);
        startActivityWithExtras(activity, MusicalDetailActivity.class, MusicalDetailActivity.INSTRUMENT_ID_EXTRA, "" + instrumentId);
    }

    // ---- EventBus 便捷方法 ----

    public static void postGoToHome() {
        EventBusHelper.post(new GoToHomeFragment());
    }

    public static void postGoToMusicalLibrary() {
        EventBusHelper.post(new GoToMusicalLibraryFragment());
    }

    public static void startMusicalLibraryList(Activity activity, String brandId, String categoryId) {


        Intent intent = new Intent(activity, MusicalLibraryListActivity.class);
        intent.putExtra(MusicalLibraryListActivity.brandIdExtraKey, brandId);
        intent.putExtra(MusicalLibraryListActivity.categoryIdExtraKey, categoryId);
        activity.startActivity(intent);
    }

    public static void startBindAccount(Activity activity, boolean showBack) {

        Intent intent = new Intent(activity, BindAccountActivity.class);
        intent.putExtra(BindAccountActivity.showBackExtra, showBack);
        activity.startActivity(intent);
    }

    public static void startLoginAndFinish(Activity activity) {


        // startLogin logs its click event and starts the login screen before the caller is
        // finished, so the caller is still a valid context when the intent is sent.
        startLogin(activity);
        activity.finish();
    }

    public static void startRegisterAndFinish(Activity activity) {


        // Same order as startLoginAndFinish, with the register click event.
        startRegisterTelephone(activity);
        activity.finish();
    }

    public static void startRegisterTelephone(Activity activity) {
        ShareManager.trackEvent(AppConstants.EVENT_CLICK_REGISTER);
        startActivityOf(activity, RegisterTelephoneActivity.class);
    }

    public static void startLogin(Activity activity) {
        ShareManager.trackEvent(AppConstants.EVENT_CLICK_LOGIN);
        startActivityOf(activity, LoginActivity.class);
    }

    public static void startMyMessage(Activity activity) {
        ShareManager.trackEvent(AppConstants.EVENT_CLICK_MESSAGE);
        // The message click is logged before the permission check, so it is recorded even when
        // PermissionUtils.hasPermission is false and no screen opens.
        if (PermissionUtils.hasPermission(activity)) {
            startActivityOf(activity, MyMessageActivity.class);
        }
    }

    public static void startGuitarTeaching(Activity activity) {
        startActivityOf(activity, GuitarTeachingActivity.class);
    }

    public static void startMetronome(Activity activity) {
        ShareManager.trackEvent(AppConstants.EVENT_CLICK_METRONOME);
        startActivityOf(activity, MetronomeActivity.class);
    }

    public static void startPitchTuner(Activity activity, String instrument) {
        // type only feeds the analytics event: guitar gives 1, bass 2, ukulele 3, and any other
        // value, null included, stays at 1. The instrument string itself goes to the tuner
        // unchanged, so passing the bass constant logs type "2" and sends the bass constant as the
        // extra.
        int type = 1;
        if (PitchTunerActivity.INSTRUMENT_GUITAR.equals(instrument)) {
            type = 1;
        } else if (PitchTunerActivity.INSTRUMENT_BASS.equals(instrument)) {
            type = 2;
        } else if (PitchTunerActivity.INSTRUMENT_UKULELE.equals(instrument)) {
            type = 3;
        }
        ShareManager.trackEvent(AppConstants.EVENT_CLICK_TUNING, "type", "" + type);
        startActivityWithExtras(activity, PitchTunerActivity.class, PitchTunerActivity.EXTRA_INSTRUMENT, instrument);
    }

    public static void startLoginLogo(Activity activity) {
        ShareManager.trackEvent(AppConstants.EVENT_CLICK_HOME_LOGIN);
        // The login logo screen replaces the caller, which is finished after the start.
        startActivityOfAndFinish(activity, LoginLogoActivity.class);
    }

    public static void startOtherPerson(Activity activity, String accountId) {
        ShareManager.trackEvent(AppConstants.EVENT_CLICK_PROFILE);
        // From a profile page the new profile starts and the current one finishes, so moving
        // between profiles does not build up profile pages on the back stack.
        if (activity instanceof OtherPersonActivity) {
            startActivityWithExtrasAndFinish(activity, OtherPersonActivity.class, OtherPersonActivity.accountIdKey, accountId);
        } else {
            startActivityWithExtras(activity, OtherPersonActivity.class, OtherPersonActivity.accountIdKey, accountId);
        }
    }

    public static void startOtherPersonByNickname(Activity activity, String nickname) {
        ShareManager.trackEvent(AppConstants.EVENT_CLICK_PROFILE);
        // Same rule as startOtherPerson, but the profile is identified by nickname under its own
        // key.
        if (activity instanceof OtherPersonActivity) {
            startActivityWithExtrasAndFinish(activity, OtherPersonActivity.class, OtherPersonActivity.nicknameKey, nickname);
        } else {
            startActivityWithExtras(activity, OtherPersonActivity.class, OtherPersonActivity.nicknameKey, nickname);
        }
    }

    public static void startMainAndFinish(Activity activity) {
        startActivityOfAndFinish(activity, MainActivity.class);
    }

    public static void startMain(Activity activity) {
        startActivityOf(activity, MainActivity.class);
    }

    public static boolean isMainActivityVisible() {
        // Reads a static flag kept by MainActivity; this class only reads it and never changes it.
        return MainActivity.activityVisible;
    }

    public static void startBrowseImage(Context context, ArrayList<String> imageUrlList) {


        // Opens the viewer at the first image, with no names.
        startBrowseImageFull(context, 0, imageUrlList, null);
    }

    public static void startBrowseImageAt(Context context, int position, ArrayList<String> imageUrlList) {
        startBrowseImageFull(context, position, imageUrlList, null);
    }

    public static void startBrowseImageFull(Context context, int position, ArrayList<String> imageUrlList, ArrayList<String> imageNameList) {
        Intent intent = new Intent(context, BrowseImageActivity.class);
        intent.putStringArrayListExtra(BrowseImageActivity.EXTRA_IMAGE_URL_LIST, imageUrlList);
        // Names are added only when a list is given, while the position is always put, so
        // startBrowseImage hands the viewer position 0.
        if (imageNameList != null) {
            intent.putStringArrayListExtra(BrowseImageActivity.EXTRA_IMAGE_NAME_LIST, imageNameList);
        }
        intent.putExtra(BrowseImageActivity.EXTRA_IMAGE_POSITION, position);
        context.startActivity(intent);
    }

    public static void openUrlExternal(Activity activity, String url) {
        // An empty url or a null activity does nothing, and nothing is logged. The URL goes to
        // whichever app handles ACTION_VIEW for its scheme; if none does, startActivity throws
        // ActivityNotFoundException.
        if (!StringUtils.isEmpty(url) && activity != null) {
            ShareManager.trackEvent(AppConstants.EVENT_CLICK_URL, "url", url);
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        }
    }

    /**
     * Type codes for openUrlByType; it compares type to these fields by value.
     */
    public static int TYPE_ARTICLE = 1;
    public static int TYPE_INSTRUMENT = 2;

    public static void openUrlByType(Activity activity, String id, int type) {
        // Any type other than the two codes leaves url empty, and startWeb then does nothing.
        String url = "";
        // Any type other than TYPE_ARTICLE or TYPE_INSTRUMENT leaves url empty, and startWeb then does
        // nothing.
        if (type == TYPE_ARTICLE) {
            url = PermissionUtils.buildArticleUrl(id);
        } else if (type == TYPE_INSTRUMENT) {
            // Only the instrument id gets the "" prefix, so a null id becomes the text "null"
            // before the URL is built, while a null article id is passed on as null.
            url = PermissionUtils.buildInstrumentUrl("" + id);
        }
        startWeb(activity, url);
    }

    public static void startWeb(Activity activity, String url) {


        // An empty URL skips both the click event and the screen.
        if (!StringUtils.isEmpty(url)) {
            ShareManager.trackEvent(AppConstants.EVENT_CLICK_URL, "url", url);
            startActivityWithExtras(activity, WebActivity.class, WebActivity.WEB_URL_EXTRA, url);
        }
    }

    public static void startSwitchInstrument(Activity activity) {


        startActivityOf(activity, SwitchInstrumenActivity.class);
    }

    // ---- 通用辅助方法 ----

    public static void startActivityOf(Activity activity, Class<?> targetClass) {
        // A plain explicit intent with no extras or flags; the caller stays on the back stack.
        Intent intent = new Intent(activity, targetClass);
        activity.startActivity(intent);
    }

    public static void startActivityOfAndFinish(Activity activity, Class<?> targetClass) {
        startActivityOf(activity, targetClass);
        // The target starts before the caller finishes, so the caller is still a valid context
        // when the intent is sent.
        activity.finish();
    }

    /**
     * extras 按 key、value 交替排列。
     */
    public static void startActivityWithExtras(Activity activity, Class<?> targetClass, String... extras) {
        Intent intent = new Intent(activity, targetClass);
        // Extras alternate key then value, so ("a","1","b","2") puts a=1 and b=2. With an odd
        // count the last key has no value and extras[i + 1] throws ArrayIndexOutOfBoundsException
        // after the earlier pairs are put, so nothing starts; with no extras the target starts
        // bare.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        activity.startActivity(intent);
    }

    public static void startActivityWithExtrasAndFinish(Activity activity, Class<?> targetClass, String... extras) {
        startActivityWithExtras(activity, targetClass, extras);
        // Same start-then-finish order as startActivityOfAndFinish, so an exception from an odd
        // extras count also leaves the caller open.
        activity.finish();
    }
}
