/*
 * Drives the launch flow under Robolectric: LogoActivity picks the landing, the upgrade guide or
 * the advert from stored prefs and the fetched config, and push extras are routed to the matching
 * screens. The helpers read Robolectric's record of started activities (started, next), fire
 * clicks, and advance the main looper's clock so timed steps such as the two-second wait and the
 * advert countdown run without real sleeping. Tests that need the advert or push entries call
 * loadConfig first. It blocks until the fetched config is stored in SharedPrefsHelper. Prefs are
 * written before each activity is built, because the expected route depends on them at setup.
 */
package com.renmeria.main.logo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.renmeria.R;
import com.renmeria.TestSupport;
import com.renmeria.constants.AppConstants;
import com.renmeria.eventbus.EventBusHelper;
import com.renmeria.eventbus.event.GoToExploreNews;
import com.renmeria.eventbus.event.GoToHomeFragment;
import com.renmeria.eventbus.event.GoToMusicalLibraryFragment;
import com.renmeria.eventbus.event.UserLoginSuccessEvent;
import com.renmeria.main.MusicalLibrary.MusicalDetailActivity;
import com.renmeria.main.MusicalLibrary.MusicalLibraryFragment;
import com.renmeria.main.activity.WebActivity;
import com.renmeria.main.course.TeachingFragment;
import com.renmeria.main.explore.ExploreDetailActivity;
import com.renmeria.main.explore.ExploreDetailLongGraphicActivity;
import com.renmeria.main.explore.ExploreFragment;
import com.renmeria.main.home.HomeFragment;
import com.renmeria.main.home.MainActivity;
import com.renmeria.main.login.LoginActivity;
import com.renmeria.main.person.MyFragment;
import com.renmeria.main.person.OtherPersonActivity;
import com.renmeria.main.register.RegisterTelephoneActivity;
import com.renmeria.model.ConfigureModel;
import com.renmeria.network.Api;
import com.renmeria.util.DeviceUtils;
import com.renmeria.util.IntentNavigator;
import com.renmeria.util.SharedPrefsHelper;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Splash routing, first-run landing, upgrade guide, launch advert, push routing; the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void firstRunOpensMainUnderLoginLanding() {
        // A true first-run flag must route to the login landing, whatever version is stored.
        SharedPrefsHelper.putValue("IS_FIRST_STAR_TAPP", true);
        Activity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        // MainActivity is started before the landing, so the landing opens on top of the main
        // screen.
        assertEquals("[" + MainActivity.class.getName() + ", " + LoginLogoActivity.class.getName() + "]", started(logo));
        assertTrue(logo.isFinishing());
        // The defaults passed to getValue (true, -9) differ from the expected values, so these
        // checks pass only if the launch actually wrote the first-run flag and the version code.
        assertFalse((Boolean) SharedPrefsHelper.getValue("IS_FIRST_STAR_TAPP", true));
        assertEquals(DeviceUtils.getVersionCode(), SharedPrefsHelper.getValue("APP_VERSION", -9));
    }

    @Test
    public void upgradeShowsGuideAndNormalStartWaitsForAdvert() throws Exception {
        // Loading the config first supplies the advert that the normal start later opens.
        loadConfig();
        SharedPrefsHelper.putValue("IS_FIRST_STAR_TAPP", false);
        // A stored version one below the current one marks an upgrade: with version code 10, 9 is
        // stored and the guide is expected.
        SharedPrefsHelper.putValue("APP_VERSION", DeviceUtils.getVersionCode() - 1);
        Activity upgrade = Robolectric.buildActivity(LogoActivity.class).setup().get();
        assertEquals("[" + MainActivity.class.getName() + ", " + UpdateLogoActivity.class.getName() + "]", started(upgrade));

        // This static field keeps its value across launches in the same JVM, so it is set
        // explicitly before the normal start.
        MainActivity.activityVisible = false;
        Activity normal = Robolectric.buildActivity(LogoActivity.class).setup().get();
        // 1900 ms is still inside the two-second delay. The next 200 ms brings the clock to 2100
        // ms, past it, and the delayed starts have then run.
        idle(1900);
        assertNull("waits two seconds", next(normal));
        idle(200);
        assertEquals("the config holds an advert",
                "[" + MainActivity.class.getName() + ", " + AdvertActivity.class.getName() + "]", started(normal));
        assertTrue(normal.isFinishing());
    }

    @Test
    public void pushRoutesByMessageType() throws Exception {
        loadConfig();
        SharedPrefsHelper.putValue("IS_FIRST_STAR_TAPP", false);
        SharedPrefsHelper.putValue("APP_VERSION", DeviceUtils.getVersionCode());
        Intent launch = new Intent().putExtra("msgType", "1001").putExtra("instrumentId", "7");
        Activity logo = Robolectric.buildActivity(LogoActivity.class, launch).setup().get();
        // getNextStartedActivity returns and removes the most recent start first, so the detail
        // intent comes out before MainActivity.
        Intent detail = shadowOf(logo).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next(logo));
        assertEquals(MusicalDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("7", detail.getStringExtra(MusicalDetailActivity.INSTRUMENT_ID_EXTRA));

        // A bare Activity host keeps each routed start separate from the logo's records. Each push
        // call then reads back only the start it caused.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Type 2001 opens the other-person screen and passes accountId through under its key.
        assertEquals("9", push(host, "msgType", "2001", "accountId", "9").getStringExtra(OtherPersonActivity.accountIdKey));
        // Type 2005 with the long-graphic content type opens the long-graphic detail. Type 3001
        // with content type 1 below opens the regular detail.
        assertEquals(ExploreDetailLongGraphicActivity.class.getName(),
                push(host, "msgType", "2005", "streamId", "3", "contentType", "" + AppConstants.TYPE_LONG_GRAPHIC).getComponent().getClassName());
        assertEquals(ExploreDetailActivity.class.getName(),
                push(host, "msgType", "3001", "streamId", "3", "contentType", "1").getComponent().getClassName());
        // Type 3003 hands the subjectUrl extra to the web screen unchanged.
        assertEquals("http://x/h5", push(host, "msgType", "3003", "subjectUrl", "http://x/h5").getStringExtra(WebActivity.WEB_URL_EXTRA));
        assertEquals(MainActivity.class.getName(), push(host, "msgType", "4007").getComponent().getClassName());
        // No start is recorded for an unrouted type, so push returns null.
        assertNull("unknown type opens nothing", push(host, "msgType", "9999"));
    }

    @Test
    public void landingLoadsConfigAndOffersLoginRegisterWechatAndBrowse() throws Exception {
        // Clearing the stored config forces the landing to fetch it itself, and the wait below
        // sees only that fetch.
        SharedPrefsHelper.saveObject("confing_infor", null);
        Activity landing = Robolectric.buildActivity(LoginLogoActivity.class).setup().get();
        TestSupport.waitFor("config saved", new Callable<Boolean>() {
            public Boolean call() {
                return SharedPrefsHelper.getObject("confing_infor", ConfigureModel.class) != null;
            }
        });
        // The image and video bases are built from the API root passed in as a system property.
        String api = System.getProperty("renmeria.api");
        assertEquals(api + "/files/image/", AppConstants.IMAGE_BASE_URL);
        assertEquals(api + "/files/video/", AppConstants.VIDEO_BASE_URL);
        assertEquals("1", SharedPrefsHelper.getConfigVersion());

        click(landing, R.id.login_logo_tv);
        assertEquals(LoginActivity.class.getName(), next(landing));
        click(landing, R.id.regist_logo_tv);
        assertEquals(RegisterTelephoneActivity.class.getName(), next(landing));
        click(landing, R.id.weixin_logo_ll);
        ShadowDialog.getLatestDialog().cancel();   // WeChat's authorization, cancelled
        assertNull("a cancelled WeChat sign-in opens nothing", next(landing));
        assertFalse(landing.isFinishing());
        // Browsing without an account closes the landing. The earlier failed sign-in left it open.
        click(landing, R.id.casual_look_logo_ll);
        assertTrue(landing.isFinishing());
        // A fresh landing shows that a login event posted on the bus, not a click on this screen,
        // is what closes it.
        Activity signedIn = Robolectric.buildActivity(LoginLogoActivity.class).setup().get();
        EventBusHelper.post(new UserLoginSuccessEvent());
        assertTrue("a login from any screen closes the landing", signedIn.isFinishing());
    }

    @Test
    public void upgradeGuideShowsBeginOnLastPage() {
        Activity guide = Robolectric.buildActivity(UpdateLogoActivity.class).setup().get();
        View begin = guide.findViewById(R.id.begin_bt);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
        // Four pages, indexes 0 to 3. The begin button stays hidden until index 3, the last page,
        // is current.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(View.GONE, begin.getVisibility());
        pager.setCurrentItem(3);
        assertEquals(View.VISIBLE, begin.getVisibility());
        begin.performClick();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void advertCountsDownSkipsAndOpensLink() throws Exception {
        loadConfig();
        Activity ad = Robolectric.buildActivity(AdvertActivity.class).setup().get();
        // Tapping the image opens the advert's link from the config as an ACTION_VIEW intent.
        click(ad, R.id.image_iv);
        Intent link = shadowOf(ad).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(System.getProperty("renmeria.api") + "/h5/ad1", link.getDataString());
        // After 2500 ms the 3 s countdown is still running. Another 700 ms reaches 3200 ms, and it
        // has finished.
        idle(2500);
        assertFalse(ad.isFinishing());
        idle(700);
        assertTrue("finishes after the 3 s countdown", ad.isFinishing());

        Activity skipped = Robolectric.buildActivity(AdvertActivity.class).setup().get();
        // Tapping the countdown view skips the rest of the wait.
        click(skipped, R.id.countDownView);
        assertTrue(skipped.isFinishing());
    }

    @Test
    public void mainScreenTabsPublishButtonAndEvents() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Parallel arrays: clicking tabs[i] must show fragments[i].
        int[] tabs = {R.id.main_tab_home_tv, R.id.main_tab_explore_tv, R.id.main_tab_library_tv,
                R.id.main_tab_course_tv, R.id.main_tab_my_tv};
        Class<?>[] fragments = {HomeFragment.class, ExploreFragment.class, MusicalLibraryFragment.class,
                TeachingFragment.class, MyFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            click(main, tabs[i]);
            assertEquals(fragments[i], shown(main).getClass());
        }
        EventBusHelper.post(new GoToHomeFragment());
        // Idling runs anything the event handling queued on the main looper before the shown tab
        // is checked.
        idle(0);
        assertEquals(HomeFragment.class, shown(main).getClass());
        EventBusHelper.post(new GoToMusicalLibraryFragment());
        idle(0);
        assertEquals(MusicalLibraryFragment.class, shown(main).getClass());
        EventBusHelper.post(new GoToExploreNews());
        idle(0);
        assertEquals(ExploreFragment.class, shown(main).getClass());

        click(main, R.id.main_tab_release_iv);   // logged out: the login, not the chooser
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Once logged in, the same button opens the chooser dialog instead of the login.
        TestSupport.login(TestSupport.USER_1);
        click(main, R.id.main_tab_release_iv);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.relase_image_iv));
    }

    /**
     * Scans the tab container for the fragment that is not hidden. It fails if more than one is
     * showing, and returns null if none is.
     */
    private static Fragment shown(MainActivity main) {
        Fragment visible = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.main_tab_content_fl && !f.isHidden()) {
                assertNull("one tab at a time", visible);
                visible = f;
            }
        }
        return visible;
    }

    /**
     * Extras come in key/value pairs, a key at each even index and its value next, so the count
     * must be even or extras[i + 1] goes out of bounds.
     */
    private static Intent push(Activity host, String... extras) {
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        IntentNavigator.routePushIntent(host, intent);
        // Returns the intent routePushIntent started, or null when it started none.
        return shadowOf(host).getNextStartedActivity();
    }

    /** The config (push entries, the advert) as the app fetches it at start. */
    private static void loadConfig() throws Exception {
        // Requests the config for this version code and the android platform.
        Api.fetchConfig(DeviceUtils.getVersionCode() + "", "android");
        TestSupport.waitFor("config", new Callable<Boolean>() {
            public Boolean call() {
                // A stored home advert list shows that the fetch result has been saved.
                return SharedPrefsHelper.getHomeAdList() != null;
            }
        });
    }

    /** The activities started, in start order. */
    private static String started(Activity activity) {
        // next yields the newest start first, so addFirst restores start order. Main then landing
        // come out as landing, then main, and end up as [main, landing].
        java.util.LinkedList<String> names = new java.util.LinkedList<String>();
        // The loop drains every recorded start, so a later next on the same activity returns null.
        for (String name; (name = next(activity)) != null; ) {
            names.addFirst(name);
        }
        return names.toString();
    }

    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Null means no started activity is left to read.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // A zero-length idle runs what the click queued without moving the clock.
        idle(0);
    }

    private static void idle(long millis) {
        // Moves the main looper's clock forward by millis and runs each task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
