/*
 * Album list screen that loads image buckets through ImageHelper, shows them in a grid, and on a
 * tap opens ImageGridActivity with that bucket's images and finishes itself. It also decodes an
 * add-picture bitmap into a static field, and closes when a ClossImageGridActivity event arrives.
 */
package com.renmeria.photo.imagephoto;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renmeria.R;
import com.renmeria.base.BaseActiviy;
import com.renmeria.eventbus.event.ClossImageGridActivity;
import com.renmeria.photo.imagephoto.Imagephotohelper.BucketAdapter;
import com.renmeria.photo.imagephoto.Imagephotohelper.ImageBucket;
import com.renmeria.photo.imagephoto.Imagephotohelper.ImageHelper;
import com.renmeria.util.PermissionUtils;
import com.renmeria.util.ToastUtils;

import java.io.Serializable;
import java.util.List;

public class TestPicActivity extends BaseActiviy {
    private LinearLayout actionBarLeft;
    public static final String EXTRA_IMAGE_LIST = "imagelist";

    List<ImageBucket> buckets;
    GridView gridView;
    BucketAdapter bucketAdapter;
    ImageHelper imageHelper;

    /**
     * Static bitmap decoded in loadBuckets from the unfocused add-picture icon; other classes can
     * read it through the class.
     */
    public static Bitmap addPicBitmap = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_bucket);
        imageHelper = ImageHelper.getInstance();
        imageHelper.init(getApplicationContext());
        registerEventBus();
        // A failure while loading is logged and shown as the 相册打开失败 toast, and initViews still
        // runs afterwards.
        try {
            loadBuckets();
        } catch (Exception e) {
            PermissionUtils.logException("TestPicActivity 异常", e);
            ToastUtils.show("相册打开失败");
        }
        initViews();
    }

    private void loadBuckets() {
        buckets = imageHelper.loadBuckets(false);
        // Decoded only after loadBuckets returns, so a failure there leaves addPicBitmap
        // unchanged.
        addPicBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_addpic_unfocused);
    }

    private void initViews() {
        actionBarLeft = (LinearLayout) findViewById(R.id.ll_action_bar_left);
        actionBarLeft.setOnClickListener(new View.OnClickListener() {
            @Instrumented
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                TestPicActivity.this.finish();
            }
        });

        gridView = (GridView) findViewById(R.id.gridview);
        bucketAdapter = new BucketAdapter(this, buckets);
        gridView.setAdapter(bucketAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Instrumented
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                Intent intent = new Intent(TestPicActivity.this, ImageGridActivity.class);
                // The bucket's image list is cast to Serializable so it can travel as the extra
                // under ImageGridActivity's key; the cast throws at runtime if that list type is
                // not serializable.
                intent.putExtra(ImageGridActivity.EXTRA_IMAGE_LIST, (Serializable) buckets.get(position).images);
                startActivity(intent);
                // This screen finishes after starting the grid, and ImageGridActivity's back
                // button starts a new one.
                finish();
            }
        });
    }

    /**
     * Handler for the ClossImageGridActivity event that ImageGridActivity's right action bar
     * posts; it closes this screen.
     */
    public void onEventMainThread(ClossImageGridActivity event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
