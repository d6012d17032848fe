/*
 * Walks the app's screens breadth-first from the launch intent. start() builds each activity
 * through Robolectric, lets queued work run, records the screen, and queues every intent with a
 * component that the screen started, up to 16 recorded screens. show prints the visible texts
 * through dump and saves a screenshot; idle lets network answers and delayed posts land before a
 * screen is recorded. main runs the same test outside a test runner and turns its result into the
 * exit status.
 */
package com.renmeria;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start program. TestApp (robolectric.properties) starts the stub server and points the app at
 * it (system property renmeria.api); this launches the manifest's LAUNCHER activity, then every activity the app starts from there, as
 * Android would. Prints each screen's visible texts and writes target/screens/NN-Name.png.
 *   mvn -B test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    /**
     * The main screen's tabs are clicked in this order, and each click counts as one recorded
     * screen.
     */
    static final int[] TABS = {R.id.main_tab_explore_tv, R.id.main_tab_library_tv, R.id.main_tab_course_tv,
            R.id.main_tab_my_tv, R.id.main_tab_home_tv};

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launch.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        // The exit status is 0 only when every test passed, so a script can check it.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Deque<Intent> pending = new ArrayDeque<Intent>();
        pending.add(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        int shown = 0;
        // Intents are not deduplicated, so this cap ends the walk even when screens start each
        // other in a cycle; the tab screens also count toward it.
        while (!pending.isEmpty() && shown < 16) {
            Intent intent = pending.poll();
            // The class comes from the intent's explicit component; intents without a component
            // are never queued.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() drives create, start, post-create, resume and visible, so the window has
            // views to dump and draw.
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            idle(2500);
            show(activity, ++shown);
            if (activity instanceof com.renmeria.main.home.MainActivity) {
                // The tab bar: each tab's fragment, as a user tapping through them sees it.
                for (int tab : TABS) {
                    activity.findViewById(tab).performClick();
                    idle(1500);
                    show(activity, ++shown);
                }
            }
            // Drains every intent the activity and its tabs started; an intent without a component
            // is dropped because no class can be built from it.
            for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null) {
                    pending.add(next);
                }
            }
        }
    }

    /** Lets the main looper and the app's worker threads (Volley, the splash delay) run. */
    static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Each round advances the looper's clock by 50 ms and runs what is due, then sleeps 50
            // ms so other threads progress in real time; idle(2500) makes about 50 rounds.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    static void show(Activity activity, int index) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        dump(root);
        // A window that has not been measured has zero size, and a bitmap cannot be created with a
        // zero dimension, so such screens are only dumped.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));   // a first frame starts the images' fade-in ...
            idle(500);
            root.draw(new Canvas(bitmap));   // ... which this one shows finished
            // The index is zero-padded to two digits so the files sort in visit order, e.g.
            // 03-MainActivity.png.
            File out = new File(String.format("target/screens/%02d-%s.png", index, activity.getClass().getSimpleName()));
            out.getParentFile().mkdirs();
            FileOutputStream fos = new FileOutputStream(out);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } finally {
                fos.close();
            }
            System.out.println("   screenshot " + out.getPath());
        }
    }

    static void dump(View v) {
        // A view that is not visible skips its whole subtree, so only what a user would see gets
        // printed.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("   text: " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i));
            }
        }
    }
}
