/*
 * Grid screen that lists the images of one album passed in the intent, where the user ticks photos
 * and confirms. The adapter gets the image list and the handler; its select-change callback
 * updates the done label, and message 0 on the handler shows the nine-image limit toast.
 * Confirming copies PhotoSelection.tempSelected over PhotoSelection.selectedImages and posts
 * SelecetPhotoComplete. The right action bar posts ClossImageGridActivity, the left one reopens
 * TestPicActivity, and every exit finishes this screen.
 */
package com.renmeria.photo.imagephoto;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.renmeria.eventbus.EventBusHelper;
import com.renmeria.eventbus.event.ClossImageGridActivity;
import com.renmeria.eventbus.event.SelecetPhotoComplete;
import com.renmeria.photo.imagephoto.Imagephotohelper.ImageAdapter;
import com.renmeria.photo.imagephoto.Imagephotohelper.ImageHelper;
import com.renmeria.photo.imagephoto.Imagephotohelper.ImageItem;
import com.renmeria.photo.imagephoto.Imagephotohelper.PhotoSelection;

import java.util.List;

/**
 * 这个是显示一个文件夹里面的所有图片时的界面
 */
public class ImageGridActivity extends BaseActiviy {
    /**
     * Key under which the caller puts a serializable List of ImageItem.
     */
    public static final String EXTRA_IMAGE_LIST = "imagelist";
    private LinearLayout actionBarRight;
    private LinearLayout actionBarLeft;
    private TextView doneButton;

    /**
     * Count of already committed selections, read once in onCreate and used as the base of the
     * done label.
     */
    private int selectedCount = 0;
    List<ImageItem> imageItems;
    GridView gridView;
    ImageAdapter adapter;
    ImageHelper imageHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_grid);
        imageHelper = ImageHelper.getInstance();
        imageHelper.init(getApplicationContext());
        imageItems = (List<ImageItem>) getIntent().getSerializableExtra(EXTRA_IMAGE_LIST);
        // Read before initViews so the label and the select-change callback start from the
        // committed count.
        selectedCount = PhotoSelection.selectedImages.size();
        initViews();
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Only what 0 is handled, and it shows the at-most-9-images toast; any other code
                // is ignored.
                case 0:
                    Toast t = Toast.makeText(ImageGridActivity.this, "最多选择9张图片", Toast.LENGTH_SHORT);
                    if (t instanceof Toast) {
                        VdsAgent.showToast(t);
                    } else {
                        t.show();
                    }
                    break;
            }
        }
    };

    private void initViews() {

        actionBarRight = (LinearLayout) findViewById(R.id.ll_action_bar_rigth);
        actionBarRight.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Posts the close event before finishing, so a TestPicActivity that receives it
                // closes as well.
                EventBusHelper.post(new ClossImageGridActivity());

                ImageGridActivity.this.finish();
            }
        });

        doneButton = (TextView) findViewById(R.id.tv_image_grid_end);
        doneButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Whatever its prior value, the flag ends false.
                if (PhotoSelection.hasUncommittedChanges) {
                    PhotoSelection.hasUncommittedChanges = false;
                }

                // Clear followed by addAll replaces the committed list with the working list in
                // the same order, keeping the same list object that PhotoBrowseActivity reads.
                PhotoSelection.selectedImages.clear();
                PhotoSelection.selectedImages.addAll(PhotoSelection.tempSelected);
                EventBusHelper.post(new SelecetPhotoComplete());
                ImageGridActivity.this.finish();
            }
        });

        actionBarLeft = (LinearLayout) findViewById(R.id.ll_action_bar_left);
        actionBarLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Back leads to the album list by starting a new TestPicActivity and finishing
                // this one.
                Intent intent = new Intent(ImageGridActivity.this, TestPicActivity.class);
                startActivity(intent);
                ImageGridActivity.this.finish();
            }
        });

        gridView = (GridView) findViewById(R.id.gridview);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new ImageAdapter(this, imageItems, handler);
        gridView.setAdapter(adapter);
        // With nothing committed, the button keeps its layout text until the first change.
        if (selectedCount != 0) {
            doneButton.setText("完成(" + selectedCount + ")");
        }
        adapter.setOnSelectChangeListener(new ImageAdapter.OnSelectChangeListener() {
            @Override
            public void onSelectChanged(int len) {
                // len is added to the count read in onCreate; 3 committed plus len 2 shows 完成(5).
                doneButton.setText("完成(" + (selectedCount + len) + ")");
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                VdsAgent.onItemClick(this, parent, view, position, id);
                // A tap only refreshes the grid rows here; no selection happens in this listener.
                adapter.notifyDataSetChanged();
            }

        });

    }
}
