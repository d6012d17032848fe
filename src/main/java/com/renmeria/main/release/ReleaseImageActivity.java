/*
 * Lets the user compose an image post. A grid shows the picked photos followed by an add tile:
 * tapping the tile starts picking or camera capture, and tapping a photo opens the browser. Photos
 * come from PhotoSelection.selectedImages, and refreshPhotos rebuilds the grid list from it after
 * capture, after browsing, or on the photo-complete event, always putting the add tile last. On
 * send, one upload token is fetched per photo and each photo is uploaded with its token. Each
 * completed upload advances the loading dialog, and reaching the final step publishes. The post
 * text, location, resources list, tokens and cover key are fields inherited from the base release
 * activity.
 */
package com.renmeria.main.release;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.GridView;

import com.renmeria.R;
import com.renmeria.adapter.PhotoGridAdapter;
import com.renmeria.constants.AppConstants;
import com.renmeria.dialog.LoadingDialog;
import com.renmeria.eventbus.event.SelecetPhotoComplete;
import com.renmeria.model.SubjectContentResourcesModel;
import com.renmeria.network.ApiResponseListener;
import com.renmeria.photo.imagephoto.Imagephotohelper.ImageItem2;
import com.renmeria.photo.imagephoto.Imagephotohelper.ImagePickHelper;
import com.renmeria.photo.imagephoto.Imagephotohelper.PhotoSelection;
import com.renmeria.photo.imagephoto.PhotoBrowseActivity;
import com.renmeria.upload.QiNiuUploader;
import com.renmeria.upload.UploadResultHandler;
import com.renmeria.util.BitmapUtils;
import com.renmeria.util.FileUtils;
import com.renmeria.util.KeyboardUtil;
import com.renmeria.util.ResourceHelper;
import com.renmeria.util.StringUtils;
import com.renmeria.util.ToastUtils;
import com.qiniu.android.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import android.graphics.Color;

/**
 * 图片动态
 */
public class ReleaseImageActivity extends BaseReleaseActivity {

    /**
     * Backing list of the grid adapter. After initMediaView its last entry is always defaultPhoto,
     * so the photo count and the add tile's position are both size minus one.
     */
    private List<ImageItem2> photos = new ArrayList<>();
    private GridView gridView;
    private ImageItem2 defaultPhoto;
    private PhotoGridAdapter photoAdapter;
    /**
     * Item for the photo being captured. It is set when the add tile is tapped and read again by
     * the permission and activity results, so those depend on that tap having happened first.
     */
    private ImageItem2 selectedPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onEventMainThread receive SelecetPhotoComplete.
        registerEventBus();
        setRelationVisible(false);
        // The tag is sent with the token request through getRequestTag.
        setRequestTag("REQUEST_TAG_RELEASEIMAGEACTIVITY");
    }

    /**
     * Sets up the send button. A fetchImageTokens needs text or at least one photo. With photos, it first asks
     * for one upload token per photo and publishes once all uploads finish. Text-only posts
     * publish straight away.
     */
    @Override
    public void initSendButton() {
        setRightText(ResourceHelper.getStringRes(R.string.send_out), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = getPhotoCount();
                if (StringUtils.isEmpty(releaseEditEt.getText().toString()) && count <= 0) {
                    ToastUtils.showToast("\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a");
                } else {
                    LoadingDialog.show(getCurrentActivity());
                    if (count > 0) {
                        // The count is sent as a string and sets how many upload tokens come back
                        // in uploadListener.
                        QiNiuUploader.getInstance().fetchImageTokens(count + "", getRequestTag(), uploadListener, volleyErrorListener);
                    } else {
                        startPublish();
                    }
                }
            }
        });
    }

    /**
     * 接收七牛的token个数；发布的时候发送多少个
     *
     * @return
     */
    private int getPhotoCount() {
        // Leaves out the trailing add tile. Two photos plus the tile give a size of 3 and a count
        // of 2; the tile alone gives 0.
        return photos == null && photos.size() == 1 ? 0 : photos.size() - 1;
    }

    @Override
    public void initMediaView() {
        ViewStub viewStub = (ViewStub) findViewById(R.id.image_viewstub);
        // Inflating the stub creates the grid, so the grid lookup below must come after it.
        viewStub.inflate();
        // 列表末尾的添加图片项
        Bitmap img = BitmapFactory.decodeResource(getResources(), R.mipmap.jia);
        // The add tile has an empty path and sits last in photos, and the click handler uses that
        // position to tell it apart from real photos.
        defaultPhoto = new ImageItem2(img, "", "");
        photos.add(defaultPhoto);
        gridView = (GridView) findViewById(R.id.gridview_gv);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        photoAdapter = new PhotoGridAdapter(getCurrentActivity(), photos);
        gridView.setAdapter(photoAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last position is always the add tile. With two photos, position 2 opens the
                // pick dialog, and positions 0 and 1 open the browser.
                if (position == photos.size() - 1) {
                    KeyboardUtil.hideKeyboard(getCurrentActivity());
                    // A fresh item with no bitmap gets the path the capture is written to;
                    // onActivityResult later decodes the image back from this path.
                    selectedPhoto = new ImageItem2(null, FileUtils.getAudioHeadPath(), "");
                    ImagePickHelper.showPickDialog(getCurrentActivity(), selectedPhoto.getPath());
                } else {
                    Intent photoViewIntent = new Intent(getCurrentActivity(), PhotoBrowseActivity.class);
                    // The browser receives the tapped index. Its return triggers refreshPhotos, so
                    // any change it made to the shared selection shows up here.
                    photoViewIntent.putExtra("ID", position);
                    startActivityForResult(photoViewIntent, PhotoBrowseActivity.REQUEST_CODE);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == AppConstants.REQUEST_CODE_CAMERA_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Starts the capture once permission is granted, writing to the path of the item
                // created by the add-tile tap.
                ImagePickHelper.captureImage(currentActivity, ImagePickHelper.cameraRequestCode, selectedPhoto.getPath());
            } else {
                ToastUtils.showToast(getCurrentActivity(), ResourceHelper.getStringRes(R.string.permission_denied));
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 发布动态
     */
    private ApiResponseListener uploadListener = new ApiResponseListener() {

        @Override
        public void onSuccess(JSONObject response) {
            super.onSuccess(response);
            // Cleared so a repeated send does not keep entries from an earlier attempt.
            resources.clear();
            qiniuTokens = QiNiuUploader.getInstance().parseTokens(response);
            final int count = getPhotoCount();
            // The key of the first token becomes the cover key.
            coverKey = qiniuTokens.get(0).getKey();
            for (int uploadIndex = 0; uploadIndex < count; uploadIndex++) {
                // Token i is paired with photo i, so resources keep the same order as the grid.
                resources.add(new SubjectContentResourcesModel(qiniuTokens.get(uploadIndex).getType(), qiniuTokens.get(uploadIndex).getKey()));
                uploadResource(photos.get(uploadIndex).getPath(), qiniuTokens.get(uploadIndex).getKey(), qiniuTokens.get(uploadIndex).getToken(),
                        new UploadResultHandler() {
                            @Override
                            public void onComplete(String dataKey, ResponseInfo info, JSONObject originJsonData) {
                                super.onComplete(dataKey, info, originJsonData);
                                int currentProgress = LoadingDialog.getProgress();
                                int totalMAxProgress = LoadingDialog.getMax();
                                // Integer division: with a max of 100 and 3 photos, step is 33 and
                                // the progress goes 33, 66, 99.
                                int step = totalMAxProgress / count;
                                int resultProgress = currentProgress + step;
                                // Publishing is decided by the dialog's progress, not by a
                                // counter. Starting from 0, the third of three completions reaches
                                // 99, which equals step times count, so the post is sent once.
                                if (resultProgress == step * count) {
                                    //防止进度条不到位
                                    LoadingDialog.setProgress(totalMAxProgress - 1);
                                    startPublish();
                                } else {
                                    LoadingDialog.setProgress(resultProgress);
                                }
                            }
                        }, null);
            }
        }

        @Override
        public void onFailure(JSONObject error) {
            super.onFailure(error);
            // If the token request fails, a toast is shown and the dialog closed, and no upload is
            // started.
            ToastUtils.showToast("\u53d1\u5e03\u5931\u8d25");
            LoadingDialog.dismiss();
        }
    };

    /**
     * Publishes with type "1". For a text-only fetchImageTokens the resources list is empty.
     */
    private void startPublish() {
        publishRelease("1", releaseEditEt.getText().toString(), locationLatLng, locationName, resources);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == PhotoBrowseActivity.REQUEST_CODE) {
            // Coming back from the browser, the grid is rebuilt whatever the result code.
            refreshPhotos();
        }
        if (requestCode == ImagePickHelper.cameraRequestCode && resultCode == Activity.RESULT_OK) {
            // Only an item that still has no bitmap is processed, so a second result for an item
            // already handled is ignored.
            if (selectedPhoto.getBitmap() == null) {
                Bitmap bitmap = BitmapUtils.decodeFile(selectedPhoto.getPath());
                // The decoded image is saved under a new name built from the current thread's
                // running time in milliseconds, and the item then points at that copy.
                String newPath = FileUtils.getBitmapPath(SystemClock
                        .currentThreadTimeMillis() + "head.jpg");
                BitmapUtils.saveBitmap(bitmap, newPath);
                selectedPhoto.setBitmap(bitmap);
                selectedPhoto.setPath(newPath);
                // Adding to the shared selection before refreshPhotos is what makes the new photo
                // appear, since the grid is rebuilt only from PhotoSelection.
                PhotoSelection.add(selectedPhoto);
                refreshPhotos();
            }
        }
    }

    private void refreshPhotos() {
        // Clearing and re-adding keeps the adapter's list the same object while putting
        // defaultPhoto after all selected images.
        photos.clear();
        photos.addAll(PhotoSelection.selectedImages);
        photos.add(defaultPhoto);
        photoAdapter.setImages(photos);
    }

    public void onEventMainThread(SelecetPhotoComplete event) {
        refreshPhotos();
    }

}
