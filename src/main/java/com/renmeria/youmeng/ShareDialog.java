package com.renmeria.youmeng;

import android.app.Activity;
import android.content.Intent;

import com.renmeria.util.StringUtils;

/**
 * Shares through Android's share sheet: the title, text and link go to the app the user picks.
 * The image is not attached.
 */
public class ShareDialog {

    public static void show(Activity activity, String title, String text, String url, String imageUrl) {
        StringBuilder content = new StringBuilder();
        if (!StringUtils.isEmpty(title)) {
            content.append(title).append("\n");
        }
        if (!StringUtils.isEmpty(text)) {
            content.append(text).append("\n");
        }
        content.append(url);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, content.toString());
        activity.startActivity(Intent.createChooser(intent, "分享到"));
    }

    public static void share(Activity activity, String title, String desc, String url, String imageUrl) {
        show(activity, title, desc, url, imageUrl);
    }
}
