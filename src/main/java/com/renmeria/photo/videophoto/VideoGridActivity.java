/*
 * Shows the videos of one media folder in a grid and turns a tap into a hand-off to
 * ReleasVideoActivity. onCreate reads the folder name from the BUCKET_NAME_KEY extra. queryVideos
 * asks MediaStore for that folder's video paths, newest first, and populateGrid copies them into
 * VideoItem objects for VideoGridAdapter before the cursor is closed. A tap checks the file size,
 * saves a thumbnail and starts the release screen with the thumbnail and video paths, while a long
 * press plays the video in an external viewer. Choosing a video, or pressing the right action bar
 * button, posts ClossVideoTestPicActivity; VideoTestPicActivity handles that event by finishing,
 * so the folder list closes too.
 */
package com.renmeria.photo.videophoto;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renmeria.R;
import com.renmeria.base.BaseActiviy;
import com.renmeria.eventbus.EventBusHelper;
import com.renmeria.eventbus.event.ClossVideoTestPicActivity;
import com.renmeria.main.release.ReleasAudioActivity;
import com.renmeria.main.release.ReleasVideoActivity;
import com.renmeria.photo.videophoto.adapter.VideoFileUtil;
import com.renmeria.photo.videophoto.adapter.VideoGridAdapter;
import com.renmeria.photo.videophoto.adapter.VideoItem;
import com.renmeria.util.FileUtils;
import com.renmeria.util.IntentNavigator;
import com.renmeria.util.ResourceHelper;
import com.renmeria.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;

public class VideoGridActivity extends BaseActiviy {

    /**
     * Extra key under which VideoTestPicActivity passes the folder display name.
     */
    public static final String BUCKET_NAME_KEY = "bucketName";
    private final String dataColumn = MediaStore.Video.Media.DATA;
    /**
     * Paths copied out of the cursor; the adapter is built on this list, so the grid does not need
     * the cursor to stay open.
     */
    private ArrayList<VideoItem> items;
    private int dataColumnIndex;
    private VideoGridAdapter adapter;
    private GridView gridView;
    private Cursor cursor;

    private TextView titleText;
    private TextView endText;
    private LinearLayout leftLayout;
    private LinearLayout rightLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_grid);

        initViews();
        String bucketName = getIntent().getStringExtra(BUCKET_NAME_KEY);
        queryVideos(bucketName);
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.tv_action_bar_cent_title);
        titleText.setText("视频");
        rightLayout = (LinearLayout) findViewById(R.id.ll_action_bar_rigth);
        rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The right button closes the folder list through the event and then closes this
                // grid, going back past both screens.
                VdsAgent.onClick(this, v);
                EventBusHelper.post(new ClossVideoTestPicActivity());
                finish();
            }
        });
        endText = (TextView) findViewById(R.id.tv_image_grid_end);
        endText.setVisibility(View.GONE);
        leftLayout = (LinearLayout) findViewById(R.id.ll_action_bar_left);
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The left button closes only this grid and leaves the folder list open.
                finish();
            }
        });

        gridView = (GridView) findViewById(R.id.gridview);
        gridView.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // 短按视频
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                VideoItem videoItem = adapter.getVideoItem(position);
                String path = videoItem.path.toString();
                // Files above VideoFileUtil.MAX_VIDEO_SIZE are rejected with a toast that shows
                // the actual formatted size, and nothing else happens.
                if (VideoFileUtil.getFileSize(new File(path), true) > VideoFileUtil.MAX_VIDEO_SIZE) {
                    ToastUtils.showToast("视频最大不能超过 30MB\n 当前大小为 " + FileUtils.getFileSizeFormatted(path));
                } else {
                    // The close event is posted before the thumbnail is made, so the folder list
                    // closes even when thumbnail extraction fails and the user sees only the
                    // failure toast here.
                    EventBusHelper.post(new ClossVideoTestPicActivity());
                    Bitmap videoThumb = FileUtils.getVideoThumb(path);
                    if (videoThumb == null) {
                        ToastUtils.showToast("资源加载失败,请重新选择");
                    } else {
                        // The thumbnail is written to a file so its path, not the bitmap, travels
                        // as an extra; extras are passed as key and value pairs, and this grid
                        // finishes after starting the release screen.
                        String videoThumbPath = FileUtils.saveBitmapToHead(videoThumb);
                        IntentNavigator.startActivityWithExtrasAndFinish(getCurrentActivity(), ReleasVideoActivity.class,
                                ReleasAudioActivity.IMAGE_TYPE_EXTRA, "TYPE_FILE_PATH",
                                ReleasAudioActivity.IMAGE_SRC_EXTRA, videoThumbPath,
                                ReleasVideoActivity.VIDEO_FILE_PATH_EXTRA, path);
                    }
                }
            }
        });

        // 长按视频
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                VideoItem videoItem = adapter.getVideoItem(position);
                String path = videoItem.path;
                File file = new File(path);

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file), "video/*");
                startActivity(intent);
                // Returning true consumes the long press, so releasing it does not run the path
                // click.
                return true;
            }
        });

    }

    /**
     * Returns the adapter, which stays null when the folder had no videos or the query failed.
     */
    public VideoGridAdapter getAdapter() {
        return adapter != null ? adapter : null;
    }

    private void queryVideos(String bucketName) {
        try {
            String selection = MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " = ?";
            // String.valueOf turns a missing extra into the text "null", so the query then matches
            // only a folder with that literal name instead of failing.
            String[] selectionArgs = {String.valueOf(bucketName)};

            // DATA supplies the file path read in populateGrid; ordering by DATE_TAKEN descending
            // puts the newest video first in the grid.
            String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media._ID};
            cursor = getCurrentActivity().getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    projection, selection, selectionArgs,
                    MediaStore.Video.Media.DATE_TAKEN + " DESC");

            populateGrid();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void populateGrid() {

        int count = cursor.getCount();
        if (count > 0) {
            // The column index is looked up by name once; DATA is in the projection, so the lookup
            // resolves.
            dataColumnIndex = cursor.getColumnIndex(dataColumn);
            cursor.moveToFirst();
            items = new ArrayList<VideoItem>();
            // Every row is read by absolute position; with a count of 3, rows 0, 1 and 2 are read,
            // and each path is wrapped in a VideoItem with false as its second argument.
            for (int i = 0; i < count; i++) {
                cursor.moveToPosition(i);
                String path = cursor.getString(dataColumnIndex);
                items.add(new VideoItem(path, false));
            }

            adapter = new VideoGridAdapter(getCurrentActivity(), items, true);
            // Gives the adapter a back reference to this activity.
            adapter.activity = this;
            gridView.setAdapter(adapter);

        } else {
            // With no rows the adapter is never created, so getAdapter returns null.
            ToastUtils.showToast(ResourceHelper.getStringRes(R.string.no_media_file_available));
        }


    }
}
