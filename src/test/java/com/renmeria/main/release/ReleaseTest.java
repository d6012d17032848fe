/*
 * Robolectric tests for publishing: the chooser dialog, text, image, audio and video posts,
 * recording, the local-video, topic, user and album pickers. Post tests log in, fill the screen,
 * tap the toolbar button and wait for the screen to finish. They then read the newest post back
 * from the stub server with latestPost and fetch each uploaded file by its key, comparing bytes
 * with assertUploaded. Pickers read rows from a fake media-store cursor set up by mediaStore.
 * await mixes real sleeps with main-looper idling so Volley and QiNiu callbacks from other threads
 * can reach the UI. PhotoSelection.selectedImages is a static list, cleared around the tests that
 * use it.
 */
package com.renmeria.main.release;

import static com.renmeria.TestSupport.find;
import static com.renmeria.TestSupport.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.renmeria.R;
import com.renmeria.TestSupport;
import com.renmeria.eventbus.EventBusHelper;
import com.renmeria.eventbus.event.GoToExploreNews;
import com.renmeria.eventbus.event.SelecetPhotoComplete;
import com.renmeria.main.activity.SelectUserActivity;
import com.renmeria.main.home.ReleaseDialog;
import com.renmeria.main.release.audio.AudioActivity;
import com.renmeria.main.release.video.VideoActivity;
import com.renmeria.map.SelectLocationActivity;
import com.renmeria.photo.imagephoto.ImageGridActivity;
import com.renmeria.photo.imagephoto.Imagephotohelper.ImageItem2;
import com.renmeria.photo.imagephoto.Imagephotohelper.PhotoSelection;
import com.renmeria.photo.imagephoto.TestPicActivity;
import com.renmeria.photo.videophoto.VideoGridActivity;
import com.renmeria.photo.videophoto.VideoTestPicActivity;
import com.renmeria.util.BitmapUtils;
import com.renmeria.util.FileUtils;
import com.renmeria.util.IntentNavigator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/** Publishing, the image picker. Publishing checks the post and the uploaded files on the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseTest {

    /** A real 1x1 PNG. */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    /**
     * Counts GoToExploreNews events delivered on the main thread; one successful publish should
     * post exactly one.
     */
    public static class ExploreNewsCounter {
        public int count;

        public void onEventMainThread(GoToExploreNews event) {
            count++;
        }
    }

    @Test
    public void chooserOpensEachPublishScreen() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        int[] icons = {R.id.relase_audio_iv, R.id.relase_video_iv, R.id.relase_image_iv, R.id.relase_local_video_iv};
        Class<?>[] screens = {AudioActivity.class, VideoActivity.class, ReleaseImageActivity.class, VideoTestPicActivity.class};
        for (int i = 0; i < icons.length; i++) {
            ReleaseDialog.show(host);
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(icons[i]).performClick();
            await("the chosen screen", () -> shadowOf(host).peekNextStartedActivity() != null);   // after the exit animation
            // getNextStartedActivity consumes the intent, so the next round's peek sees only the
            // screen that round started.
            assertEquals(screens[i].getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void textPostIsPublishedAndEmptyPostRefused() throws Exception {
        TestSupport.login(TestSupport.USER_1);
        ExploreNewsCounter events = new ExploreNewsCounter();
        EventBusHelper.register(events);
        try {
            final Activity release = Robolectric.buildActivity(ReleaseImageActivity.class).setup().get();
            click(release, R.id.right_toolbar_ll);
            assertEquals("内容不能为空", toast());
            assertFalse(release.isFinishing());

            // nanoTime makes the text unique, so the newest post on the server is shown to be this
            // run's.
            String text = "今天练琴 " + System.nanoTime();
            ((EditText) release.findViewById(R.id.release_edit_et)).setText(text);
            click(release, R.id.release_location_ll);   // a place picked, then 不显示位置
            // Hands the location pick back as if SelectLocationActivity had returned a place name
            // and coordinates.
            shadowOf(release).receiveResult(shadowOf(release).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                    .putExtra(SelectLocationActivity.EXTRA_LOCATION_NAME, "星光琴行").putExtra(SelectLocationActivity.EXTRA_LOCATION_LATLNG, "116.4104,39.9142"));
            click(release, R.id.location_deleter_iv);
            click(release, R.id.right_toolbar_ll);
            await("published", finishing(release));
            JSONObject content = latestPost();
            assertEquals(text, content.getString("contentText"));
            assertEquals(1, content.getInt("contentType"));
            assertEquals(0, content.getJSONArray("contentResources").length());
            assertEquals("", content.getString("geoText"));
            assertEquals(1, events.count);
        } finally {
            EventBusHelper.unregister(events);
        }
    }

    @Test
    public void imagePostUploadsToQiniuThenPublishes() throws Exception {
        TestSupport.login(TestSupport.USER_1);
        final Activity release = Robolectric.buildActivity(ReleaseImageActivity.class).setup().get();
        File photo = file("photo.png", PNG);
        PhotoSelection.selectedImages.clear();   // as the album grid's "完成" leaves it
        PhotoSelection.selectedImages.add(new ImageItem2(BitmapUtils.decodeFile(photo.getPath()), photo.getPath(), null));
        EventBusHelper.post(new SelecetPhotoComplete());
        idle(0);
        assertEquals(2, ((GridView) release.findViewById(R.id.gridview_gv)).getAdapter().getCount());

        ((EditText) release.findViewById(R.id.release_edit_et)).setText("新琴到了");
        click(release, R.id.right_toolbar_ll);
        await("published", finishing(release));
        JSONObject content = latestPost();
        assertEquals("新琴到了", content.getString("contentText"));
        assertEquals(1, content.getJSONArray("contentResources").length());
        assertUploaded(content, 1, "image", PNG);
        // Empties the static selection so later tests start with no photos.
        PhotoSelection.selectedImages.clear();
    }

    @Test
    public void recordingStartsAndASilentMicrophoneAbortsIt() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity audio = Robolectric.buildActivity(AudioActivity.class).setup().get();
        View record = audio.findViewById(R.id.conter_ibut);
        click(audio, R.id.conter_ibut);
        assertFalse("recording: the button waits for the 5 s minimum", record.isEnabled());
        assertFalse(audio.isFinishing());
        idle(1200);   // the recorder reports no level six times in a row
        assertEquals("录音失败,请查看是否有录音权限", toast());
        assertTrue(audio.isFinishing());
    }

    @Test
    public void audioPostUploadsRecordingAndCover() throws Exception {
        TestSupport.login(TestSupport.USER_1);
        byte[] recording = ("#!AMR\n" + System.nanoTime()).getBytes("UTF-8");
        writeTo(new File(FileUtils.getAudioRecordPath()), recording);
        File cover = file("cover.png", PNG);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentNavigator.startActivityWithExtras(host, ReleasAudioActivity.class,
                ReleasAudioActivity.IMAGE_TYPE_EXTRA, "TYPE_FILE_PATH", ReleasAudioActivity.IMAGE_SRC_EXTRA, cover.getPath());
        Activity release = Robolectric.buildActivity(ReleasAudioActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ((EditText) release.findViewById(R.id.release_edit_et)).setText("练习录音");
        click(release, R.id.right_toolbar_ll);
        await("published", finishing(release));
        JSONObject content = latestPost();
        assertEquals(2, content.getInt("contentType"));
        assertUploaded(content, 2, "audio", recording);
        assertUploaded(content, 1, "image", PNG);
    }

    @Test
    public void videoPostUploadsVideoAndCover() throws Exception {
        TestSupport.login(TestSupport.USER_1);
        byte[] video = new byte[600 * 1024];   // above the 512 KB threshold: QiNiu's chunked upload
        new java.util.Random(3).nextBytes(video);
        File videoFile = file("clip.mp4", video);
        File cover = file("thumb.png", PNG);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentNavigator.startActivityWithExtras(host, ReleasVideoActivity.class,
                ReleasVideoActivity.IMAGE_TYPE_EXTRA, "TYPE_FILE_PATH", ReleasVideoActivity.IMAGE_SRC_EXTRA, cover.getPath(),
                ReleasVideoActivity.VIDEO_FILE_PATH_EXTRA, videoFile.getPath());
        Activity release = Robolectric.buildActivity(ReleasVideoActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        click(release, R.id.right_toolbar_ll);
        await("published", finishing(release));
        JSONObject content = latestPost();
        assertEquals(3, content.getInt("contentType"));
        assertUploaded(content, 3, "video", video);
        assertUploaded(content, 1, "image", PNG);
    }

    @Test
    public void localVideoPickerRefusesVideosOver30MB() throws Exception {
        File small = file("small.mp4", new byte[2048]);
        File big = new File(small.getParent(), "big.mp4");
        RandomAccessFile sparse = new RandomAccessFile(big, "rw");
        sparse.setLength(31L * 1024 * 1024);
        sparse.close();
        mediaStore(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Arrays.asList("bucket_id", "bucket_display_name", "_data"),
                new Object[][]{{7, "Camera", big.getPath()}, {7, "Camera", small.getPath()}});
        ShadowMediaMetadataRetriever.addFrame(small.getPath(), 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));

        Activity buckets = Robolectric.buildActivity(VideoTestPicActivity.class).setup().get();
        GridView bucketGrid = (GridView) buckets.findViewById(R.id.gridview);
        assertEquals(1, bucketGrid.getAdapter().getCount());
        bucketGrid.performItemClick(null, 0, 0);
        Intent open = shadowOf(buckets).getNextStartedActivity();
        assertEquals("Camera", open.getStringExtra(VideoGridActivity.BUCKET_NAME_KEY));

        Activity grid = Robolectric.buildActivity(VideoGridActivity.class, open).setup().get();
        GridView videoGrid = (GridView) grid.findViewById(R.id.gridview);
        videoGrid.performItemClick(null, 0, 0);
        idle(0);
        assertTrue(toast().startsWith("视频最大不能超过 30MB"));
        assertNull(shadowOf(grid).getNextStartedActivity());
        videoGrid.performItemClick(null, 1, 1);
        idle(0);
        Intent publish = shadowOf(grid).getNextStartedActivity();
        assertEquals(ReleasVideoActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals(small.getPath(), publish.getStringExtra(ReleasVideoActivity.VIDEO_FILE_PATH_EXTRA));
        assertTrue(new File(publish.getStringExtra(ReleasVideoActivity.IMAGE_SRC_EXTRA)).isFile());
        assertTrue("the bucket list closes too", buckets.isFinishing());
    }

    @Test
    public void topicPickedFromHotListOrSearch() throws Exception {
        Activity release = Robolectric.buildActivity(ReleaseImageActivity.class).setup().get();
        click(release, R.id.release_topic_ll);
        ShadowActivity.IntentForResult pick = shadowOf(release).getNextStartedActivityForResult();
        Activity topics = Robolectric.buildActivity(SelectTopicActivity.class, pick.intent).setup().get();
        await("hot topics", shows(topics, "每日练习"));
        clickText(topics, "每日练习");
        assertTrue(topics.isFinishing());
        shadowOf(release).receiveResult(pick.intent, shadowOf(topics).getResultCode(), shadowOf(topics).getResultIntent());
        assertEquals("#每日练习#", ((EditText) release.findViewById(R.id.release_edit_et)).getText().toString());

        // A second picker built from the same request intent, so the search starts from a fresh
        // hot list.
        final Activity search = Robolectric.buildActivity(SelectTopicActivity.class, pick.intent).setup().get();
        await("hot topics", shows(search, "现场演出"));   // the hot list's answer, before any search
        ((EditText) search.findViewById(R.id.search_et)).setText("合成");
        click(search, R.id.search_start_tv);
        await("search result", new Callable<Boolean>() {   // the results replace the hot list
            public Boolean call() throws Exception {
                return shows(search, "合成器").call() && !shows(search, "现场演出").call();
            }
        });
        String fresh = "话题" + System.nanoTime();
        ((EditText) search.findViewById(R.id.search_et)).setText(fresh);
        click(search, R.id.search_start_tv);
        await("keyword offered as a new topic", shows(search, fresh));
        clickText(search, fresh);
        assertEquals(fresh, shadowOf(search).getResultIntent().getStringExtra(SelectTopicActivity.TOPIC_KEY));
    }

    @Test
    public void userPickedFromFollowingOrSearch() throws Exception {
        TestSupport.login(TestSupport.USER_1);
        Activity release = Robolectric.buildActivity(ReleaseImageActivity.class).setup().get();
        EditText text = (EditText) release.findViewById(R.id.release_edit_et);
        text.setText("你好@");
        ShadowActivity.IntentForResult pick = shadowOf(release).getNextStartedActivityForResult();
        assertEquals(SelectUserActivity.class.getName(), pick.intent.getComponent().getClassName());
        Activity users = Robolectric.buildActivity(SelectUserActivity.class, pick.intent).setup().get();
        await("followed users", shows(users, "鼓手阿杰"));
        clickText(users, "鼓手阿杰");
        shadowOf(release).receiveResult(pick.intent, shadowOf(users).getResultCode(), shadowOf(users).getResultIntent());
        assertEquals("你好@鼓手阿杰 ", text.getText().toString());

        final Activity search = Robolectric.buildActivity(SelectUserActivity.class, pick.intent).setup().get();
        await("followed users", shows(search, "鼓手阿杰"));
        ((EditText) search.findViewById(R.id.search_et)).setText("Mia");
        click(search, R.id.search_start_tv);
        await("search result", new Callable<Boolean>() {   // the results replace the followed users
            public Boolean call() throws Exception {
                return shows(search, "键盘手Mia").call() && !shows(search, "鼓手阿杰").call();
            }
        });
        clickText(search, "键盘手Mia");
        assertEquals("键盘手Mia ", shadowOf(search).getResultIntent().getStringExtra(SelectUserActivity.USER_NICKNAME_KEY));
    }

    @Test
    public void albumPickerSelectsAtMostNine() throws Exception {
        PhotoSelection.selectedImages.clear();
        Object[][] rows = new Object[10][];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = new Object[]{"" + i, "1", "Camera", file("p" + i + ".png", PNG).getPath()};
        }
        mediaStore(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Arrays.asList("_id", "bucket_id", "bucket_display_name", "_data"), rows);
        Activity release = Robolectric.buildActivity(ReleaseImageActivity.class).setup().get();

        Activity album = Robolectric.buildActivity(TestPicActivity.class).setup().get();
        ((GridView) album.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
        Activity grid = Robolectric.buildActivity(ImageGridActivity.class, shadowOf(album).getNextStartedActivity()).setup().get();
        GridView gridView = (GridView) grid.findViewById(R.id.gridview);
        assertEquals(10, gridView.getAdapter().getCount());
        for (int i = 0; i < 10; i++) {
            // getView with no convertView builds a fresh row bound to item i; tapping its image
            // selects that photo.
            gridView.getAdapter().getView(i, null, gridView).findViewById(R.id.grid_image_iv).performClick();
        }
        idle(0);
        assertEquals("最多选择9张图片", toast());
        TextView done = (TextView) grid.findViewById(R.id.tv_image_grid_end);
        assertEquals("完成(9)", done.getText().toString());
        done.performClick();
        idle(0);
        assertEquals(9, PhotoSelection.selectedImages.size());
        assertEquals("nine photos and the add tile", 10, ((GridView) release.findViewById(R.id.gridview_gv)).getAdapter().getCount());
        PhotoSelection.selectedImages.clear();
    }

    // ---- helpers ----

    /** The device's media store holding these rows (in place of Robolectric's own media provider). */
    static void mediaStore(android.net.Uri uri, List<String> columns, Object[][] rows) {
        // Clears any provider under the media authority, so queries on uri are answered by this
        // cursor and return exactly these rows.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(columns);
        cursor.setResults(rows);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(uri, cursor);
    }

    /** The newest post on the stub server (its content). */
    static JSONObject latestPost() throws Exception {
        // Asks the server for page 0 with one item of the newest articles and returns the first
        // item's content object.
        JSONObject page = new JSONObject(new String(get("/userv2/article/new?page=0&size=1"), "UTF-8"));
        return page.getJSONObject("result").getJSONArray("data").getJSONObject(0).getJSONObject("content");
    }

    /** The post names one resource of this type, and the file stored under its key is the one picked. */
    static void assertUploaded(JSONObject content, int type, String kind, byte[] expected) throws Exception {
        // Collects the resource keys of the given type and requires exactly one. It then downloads
        // /files/kind/key from the stub server and requires the bytes to equal the source.
        JSONArray resources = content.getJSONArray("contentResources");
        List<String> keys = new ArrayList<String>();
        for (int i = 0; i < resources.length(); i++) {
            if (resources.getJSONObject(i).getInt("type") == type) {
                keys.add(resources.getJSONObject(i).getString("resource"));
            }
        }
        assertEquals("one resource of type " + type + " in " + resources, 1, keys.size());
        assertArrayEquals(expected, get("/files/" + kind + "/" + keys.get(0)));
    }

    static byte[] get(String path) throws Exception {
        // Reads the whole response body from the stub server in 8 KB chunks.
        InputStream in = new URL(System.getProperty("renmeria.api") + path).openStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    static File file(String name, byte[] data) throws Exception {
        // Files go to the app cache directory under a fixed name, so a repeated name overwrites
        // the earlier file.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        writeTo(f, data);
        return f;
    }

    static void writeTo(File f, byte[] data) throws Exception {
        // Creates missing parent folders, such as those of the fixed recording path.
        f.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(f);
        out.write(data);
        out.close();
    }

    /**
     * Returns a check that is evaluated again on every await round.
     */
    static Callable<Boolean> finishing(final Activity activity) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        };
    }

    static Callable<Boolean> shows(final Activity activity, final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // True once any view under the decor view shows the text, so it also reflects list
                // rows laid out later.
                return find(activity.getWindow().getDecorView(), text) != null;
            }
        };
    }

    /** Taps the list row showing this text, as a finger would. */
    static void clickText(Activity activity, String text) {
        // The text is expected to be showing. The loop climbs from the matched view to the first
        // ancestor with a click listener, normally the list row, and taps that.
        View v = find(activity.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle(0);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(0);
    }

    /** Lets Volley, QiNiu and the list layouts (frame callbacks) run until cond holds. */
    static void await(String what, Callable<Boolean> cond) throws Exception {
        // Allows 15 s in real time. Each round sleeps 5 ms so worker threads make progress, then
        // idles the main looper 10 ms so their posted callbacks and layouts run.
        long deadline = System.currentTimeMillis() + 15000;
        while (!cond.call()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            Thread.sleep(5);
            idle(10);
        }
    }

    static void idle(long millis) {
        // Advances the main looper's clock by millis and runs the tasks that come due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
