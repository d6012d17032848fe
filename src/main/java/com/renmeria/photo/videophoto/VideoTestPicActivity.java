/*
 * Lists the device's video folders and opens VideoGridActivity for the folder that is tapped.
 * loadBuckets reads every video row from MediaStore, counts that row's folder with a second query
 * per row, and keeps one BucketItem per distinct entry for BucketAdapter. The screen registers
 * with the event bus in onCreate. onEventMainThread finishes it when VideoGridActivity posts
 * ClossVideoTestPicActivity.
 */
package com.renmeria.photo.videophoto;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renmeria.R;
import com.renmeria.base.BaseActiviy;
import com.renmeria.eventbus.event.ClossVideoTestPicActivity;
import com.renmeria.photo.videophoto.adapter.BucketAdapter;
import com.renmeria.photo.videophoto.adapter.BucketItem;
import com.renmeria.util.PermissionUtils;

import java.util.ArrayList;

public class VideoTestPicActivity extends BaseActiviy {
    public static String learnCode = "learnNcode";

    /**
     * The column order here fixes the index constants below: 0 is the bucket id, 1 the display
     * name and 2 the file path.
     */
    private final String[] projection = {"bucket_id",
            "bucket_display_name", "_data",};

    private BucketAdapter adapter;
    private Cursor cursor;
    private GridView gridView;

    private final int bucketIdIndex = 0;
    private final int bucketNameIndex = 1;
    private final int dataIndex = 2;

    private TextView titleText;
    private LinearLayout leftLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_bucket);
        // Registering before anything else lets the close event from the grid screen reach
        // onEventMainThread.
        registerEventBus();

        initViews();
        try {
            // Any exception while loading is logged, so the screen still opens, with an empty
            // grid.
            loadBuckets();
        } catch (Exception e) {
            PermissionUtils.logException("VideoTestPicActivity 初始化异常", e);
        }

    }

    private void initViews() {
        leftLayout = (LinearLayout) findViewById(R.id.ll_action_bar_left);
        titleText = (TextView) findViewById(R.id.tv_action_bar_cent_title);
        titleText.setText("选择视频");
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        gridView = (GridView) findViewById(R.id.gridview);
    }

    private void loadBuckets() {
        cursor = getCurrentActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, null, null,
                MediaStore.Video.Media.DATE_TAKEN + " DESC");
        ArrayList<BucketItem> buckets = new ArrayList<BucketItem>();
        try {
            // Rows come newest first, and each one triggers countBucketItems; a folder with 3
            // videos is counted 3 times, and each count returns 3.
            while (cursor.moveToNext()) {
                int id = cursor.getInt(bucketIdIndex);
                String name = cursor.getString(bucketNameIndex);
                String path = cursor.getString(dataIndex);
                int count = countBucketItems(name);
                BucketItem entry = new BucketItem(id, name,
                        path, count);
                // Duplicates are filtered with ArrayList.contains, which relies on
                // BucketItem.equals; an entry is added and logged only when no equal entry is
                // already in the list.
                if (!buckets.contains(entry)) {
                    buckets.add(entry);
                    Log.i("BucketGridAdapter", "BucketVideoFragment--buffer|" + buckets.size() + "--entry|" + entry.bucketName + "---------|" + entry.count);
                }
            }

            // The choice uses the cursor's row count rather than the size of the deduplicated
            // list; with no rows, a no-media toast is shown through VdsAgent.
            if (cursor.getCount() > 0) {
                adapter = new BucketAdapter(this, buckets, true);
                adapter.activity = this;
                gridView.setAdapter(adapter);

            } else {
                Toast toast = Toast.makeText(getCurrentActivity(), getCurrentActivity().getString(R.string.no_media_file_available), Toast.LENGTH_SHORT);
                if (!(toast instanceof Toast)) {
                    toast.show();
                } else {
                    VdsAgent.showToast(toast);
                }
            }

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @Instrumented
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    VdsAgent.onItemClick(this, parent, view, position, id);
                    BucketItem bucketItem = (BucketItem) parent.getItemAtPosition(position);
                    Intent intent = new Intent(getCurrentActivity(), VideoGridActivity.class);
                    // Only the display name is passed on, and VideoGridActivity queries by that
                    // name, so folders that share a display name show up together.
                    intent.putExtra(VideoGridActivity.BUCKET_NAME_KEY, bucketItem.bucketName);
                    startActivity(intent);
                }
            });

        } finally {
            // The cursor is closed in finally, after the list has been built from it.
            cursor.close();
        }
    }

    /**
     * Counts the videos whose folder display name equals bucketName by querying only _ID and
     * reading the row count; a null name becomes the text "null" through String.valueOf.
     */
    private int countBucketItems(String bucketName) {
        String selection = MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " = ?";
        String[] selectionArgs = {String.valueOf(bucketName)};
        String[] idProjection = {MediaStore.Video.Media._ID};
        Cursor cursor = getCurrentActivity().getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, idProjection,
                selection, selectionArgs, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public BucketAdapter getAdapter() {
        // Stays null when the query found no rows or loading failed before the adapter was set.
        return adapter != null ? adapter : null;
    }

    /**
     * 关闭选择视频界面
     * @param event
     */
    public void onEventMainThread(ClossVideoTestPicActivity event) {
        // Runs on the ClossVideoTestPicActivity event that VideoGridActivity posts, so picking a
        // video closes the folder list as well.
        finish();
    }
}
