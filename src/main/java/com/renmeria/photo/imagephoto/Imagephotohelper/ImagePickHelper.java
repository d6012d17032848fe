/*
 * Static helpers for getting a picture into the app: an action sheet that checks permissions and
 * then either launches the camera or opens TestPicActivity, plus direct launchers for the gallery
 * picker, the camera and the system crop screen. Each launcher uses startActivityForResult, so the
 * calling Activity gets the result under the request code it passed, or under cameraRequestCode
 * for the sheet's camera entry. saveBitmap writes a bitmap as a JPEG to a FileUtils path.
 * clearSelection resets the selection held in PhotoSelection's static fields.
 */
package com.renmeria.photo.imagephoto.Imagephotohelper;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.renmeria.R;
import com.renmeria.constants.AppConstants;
import com.renmeria.photo.imagephoto.TestPicActivity;
import com.renmeria.util.FileUtils;
import com.renmeria.util.IntentNavigator;
import com.renmeria.util.PermissionUtils;
import com.renmeria.util.ResourceHelper;
import com.renmeria.util.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImagePickHelper {
    public static final int REQUEST_CODE = 9;
    /**
     * Request code the action sheet's camera entry passes to captureImage; it is a public
     * non-final static, so reassigning it changes the code that later camera results arrive with.
     */
    public static int cameraRequestCode = 0x36A;

    /**
     * Empties the shared PhotoSelection list and zeroes its counter together so the two stay
     * consistent.
     */
    public static void clearSelection() {
        PhotoSelection.selectedImages.clear();
        PhotoSelection.selectedCount = 0;
    }

    /**
     * 选择图片资源的方式
     *
     * @param mContext
     */
    public static void showPickDialog(final Activity mContext, final String imagePath) {
        String actionOne = ResourceHelper.getStringRes(R.string.photograph);
        String actionTwo = ResourceHelper.getStringRes(R.string.select_from_photo);
        String[] actionArray = {actionOne, actionTwo};

        AlertView alertView = new AlertView(ResourceHelper.getStringRes(R.string.upload_picture), null,
                ResourceHelper.getStringRes(R.string.cancel), null, actionArray, mContext, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object obj, int position) {
                // Both entries need storage permission first; when requestPermission returns false
                // the tap ends with nothing launched, and the user has to choose an entry again.
                if (!PermissionUtils.requestPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, AppConstants.REQUEST_CODE_WRITE_STORAGE_PERMISSION)) {
                    return;
                }
                if (position == 0) {
                    // The camera entry also needs camera permission; only after both checks pass
                    // does it launch capture, writing to imagePath.
                    if (!PermissionUtils.requestPermission(mContext, Manifest.permission.CAMERA, AppConstants.REQUEST_CODE_CAMERA_PERMISSION)) {
                        return;
                    }
                    captureImage(mContext, cameraRequestCode, imagePath);
                }
                // Position 1 is the gallery entry; it opens TestPicActivity instead of calling
                // pickFromGallery.
                if (position == 1) {
                    IntentNavigator.startActivityOf(mContext, TestPicActivity.class);
                }
            }
        });
        alertView.show();
    }

    /**
     * 相册选择图片
     *
     * @param mContext
     * @param requestCode
     */
    public static void pickFromGallery(Activity mContext, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        mContext.startActivityForResult(intent, requestCode);
    }

    /**
     * 拍照
     */
    public static void captureImage(Activity mContext, int requestCode, String path) {
        try {
            Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // EXTRA_OUTPUT makes the camera write the full image to path, so the caller reads that
            // file afterwards.
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
            mContext.startActivityForResult(intentFromCapture, requestCode);
        } catch (Exception e) {
            PermissionUtils.logException("拍照 异常", e);
            ToastUtils.showToast("请打开拍照权限");
        }
    }

    /**
     * 裁剪图片
     */
    public static void cropImage(Activity mContext, Uri uri, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");

        // Requests a 1:1 crop scaled to 150 by 150 pixels; return-data asks for the cropped bitmap
        // inside the result intent rather than in a file.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        mContext.startActivityForResult(intent, requestCode);
    }

    /**
     * 保存图片
     *
     * @param bitmap 图片
     * @param name   名字
     */
    public static void saveBitmap(Bitmap bitmap, String name) {
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(FileUtils.getPhotographPath(name));
            // Quality 100 keeps the JPEG at maximum quality; if the file cannot be opened the
            // error is only printed, so no file is written and the caller gets no signal.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // Flushing and closing in finally releases the file handle even if compress throws.
            if (fOut != null) {
                try {
                    fOut.flush();
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
