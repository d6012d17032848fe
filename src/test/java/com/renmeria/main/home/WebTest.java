package com.renmeria.main.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.renmeria.R;
import com.renmeria.constants.AppConstants;
import com.renmeria.main.activity.WebActivity;
import com.renmeria.main.person.SettingActivity;
import com.renmeria.util.IntentNavigator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** W1, W4: the settings screen's about page (in-app web) and rating link (external app). */
@RunWith(RobolectricTestRunner.class)
public class WebTest {

    private SettingActivity settings;

    @Before
    public void openSettings() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentNavigator.startActivityOf(host, SettingActivity.class);   // as MyFragment's settings button does
        settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aboutOpensInAppWebPageWithItsUrl() {
        settings.findViewById(R.id.about_us_ll).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, next).setup().get();
        assertEquals(AppConstants.ABOUT_URL, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void rateOpensExternalViewIntent() {
        settings.findViewById(R.id.comment_on_the_musicians_ll).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals(AppConstants.APP_STORE_URL, next.getDataString());
    }
}
