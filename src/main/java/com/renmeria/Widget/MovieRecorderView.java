/*
 * Combines a camera preview and a video recorder. When the surface is created, the chosen camera
 * is opened, configured, previewed and unlocked for MediaRecorder. startRecording reopens the
 * camera, then prepares and starts a recorder writing MP4 to FileUtils.getRecordVideoPath.
 * stopRecording releases the recorder and notifies the listener only if recording had begun.
 * Destroying the surface stops recording and releases the camera. camera, parameters,
 * mediaRecorder and recording are shared state read and written across all these steps.
 */
package com.renmeria.Widget;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.LinearLayout;

import com.renmeria.R;
import com.renmeria.util.DeviceUtils;
import com.renmeria.util.FileUtils;
import com.renmeria.util.Logger;

import java.io.IOException;
import java.util.List;

/**
 * 录制视频的相机控件：SurfaceView预览，MediaRecorder录制到 FileUtils.getRecordVideoPath()
 */
public class MovieRecorderView extends LinearLayout implements MediaRecorder.OnErrorListener {

    /**
     * Called from stopRecording, once per recording that actually started.
     */
    public interface RecordListener {
        void onRecordEnd();
    }

    private RecordListener listener;
    private MediaRecorder mediaRecorder;
    // 1 为后置摄像头，0 为前置摄像头
    private int cameraFacing = 1;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private Camera camera;
    /**
     * Last parameters read from the camera; both configureParameters and setFlashMode overwrite
     * it.
     */
    private Camera.Parameters parameters = null;
    /**
     * True from a successful startRecording until the next stopRecording. It gates the onRecordEnd
     * callback.
     */
    private boolean recording = false;

    /**
     * Wanted size in pixels, in the landscape order cameras report. It also sets the recorder's
     * video size and the view's aspect ratio.
     */
    private int previewWidth = 640;
    private int previewHeight = 480;

    public MovieRecorderView(Context context) {
        this(context, null);
    }

    public MovieRecorderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MovieRecorderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.moive_recorder_view, this);
        surfaceView = (SurfaceView) findViewById(R.id.surfaceview);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(new SurfaceCallback());
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Sizes the surface from the screen width here, before any camera is opened.
        adjustPreviewSize();
    }

    public boolean isFrontCamera() {
        return cameraFacing == 0;
    }

    /**
     * 只接受 torch 和 off
     */
    public boolean setFlashMode(String value) {
        // Returns false when there is no camera, when reading parameters throws, or when the mode
        // is neither of the two accepted values.
        boolean applied = false;
        if (camera != null) {
            try {
                // Read fresh so only the flash mode changes on top of the camera's current
                // settings.
                parameters = camera.getParameters();
            } catch (Exception e) {
                return applied;
            }
            if (parameters != null) {
                if (Camera.Parameters.FLASH_MODE_TORCH.equals(value) || Camera.Parameters.FLASH_MODE_OFF.equals(value)) {
                    parameters.setFlashMode(value);
                    camera.setParameters(parameters);
                    applied = true;
                }
            }
        }
        return applied;
    }

    /**
     * The preview is portrait, so the landscape ratio is flipped: height = width * 640 / 480. A
     * 1080-pixel-wide screen gives 1440.
     */
    private void adjustPreviewSize() {
        int width = DeviceUtils.getScreenWidth();
        // 竖屏 4:3 的预览区域
        int height = (int) (width * (previewWidth * 1.0f / previewHeight));
        LayoutParams params = (LayoutParams) surfaceView.getLayoutParams();
        params.width = width;
        params.height = height;
        surfaceView.setLayoutParams(params);
    }

    /**
     * 前后摄像头切换
     */
    public void switchCamera() {
        // Toggles between 1 (back) and 0 (front). openCamera then releases the current camera and
        // opens the other.
        cameraFacing = (cameraFacing == 0) ? 1 : 0;
        openCamera();
    }

    private boolean openCamera() {
        boolean opened = false;
        try {
            // Any camera already held is released first, so each call ends with a freshly opened
            // camera or with none.
            if (camera != null) {
                releaseCamera();
            }
            if (cameraFacing == 1) {
                camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
            } else {
                camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
            }
            if (camera != null) {
                configureParameters();
                // Turns the preview 90 degrees so the landscape sensor image shows upright in
                // portrait.
                camera.setDisplayOrientation(90);
                camera.setPreviewDisplay(surfaceHolder);
                camera.startPreview();
                // 解锁后MediaRecorder才能使用摄像头
                camera.unlock();
                opened = true;
            }
        } catch (Exception e) {
            Logger.error("MovieRecorderView openCamera e=" + e);
            // On any failure the partly set-up camera is released, leaving camera null and
            // returning false.
            releaseCamera();
        }
        return opened;
    }

    private void configureParameters() {
        parameters = camera.getParameters();
        List<Camera.Size> previewSizeList = parameters.getSupportedPreviewSizes();
        int optWidth = previewWidth;
        int optHeight = previewHeight;
        boolean found = false;
        // Searched only when more than one size is listed. With exactly one size, the fallback
        // below picks it.
        if (previewSizeList != null && previewSizeList.size() > 1) {
            for (Camera.Size size : previewSizeList) {
                if (size.width == optWidth && size.height == optHeight) {
                    found = true;
                    break;
                }
            }
        }
        // 找不到期望的尺寸则取第一个支持的尺寸
        if (!found && previewSizeList != null && previewSizeList.size() > 0) {
            optWidth = previewSizeList.get(0).width;
            optHeight = previewSizeList.get(0).height;
        }
        // If the list is null or empty, the wanted 640x480 is set unchanged.
        parameters.setPreviewSize(optWidth, optHeight);
        parameters.set("orientation", "portrait");
        parameters.setPreviewFormat(ImageFormat.NV21);
        parameters.setPictureFormat(ImageFormat.JPEG);
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Continuous focus is set only when the camera lists it as supported.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        camera.setParameters(parameters);
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            // Takes the camera back from MediaRecorder after openCamera's unlock, then releases
            // it.
            camera.lock();
            camera.release();
            camera = null;
        }
    }

    private void prepareAndStartRecorder() throws IOException {
        mediaRecorder = new MediaRecorder();
        if (camera != null) {
            mediaRecorder.setCamera(camera);
        }
        mediaRecorder.setOnErrorListener(this);
        mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
        // MediaRecorder requires sources before the output format, and the format before encoders,
        // size and output file. Otherwise it throws IllegalStateException.
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        // Records at the wanted 640x480, not at whatever preview size configureParameters chose.
        mediaRecorder.setVideoSize(previewWidth, previewHeight);
        mediaRecorder.setVideoFrameRate(30);
        // 1024 * 1024 = 1,048,576 bits per second.
        mediaRecorder.setVideoEncodingBitRate(1024 * 1024);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        // 保证竖着拍摄的视频方向正确
        mediaRecorder.setOrientationHint(cameraFacing == 1 ? 90 : 270);
        // 新录制的视频覆盖上一次的文件
        FileUtils.deleteFileOrDir(FileUtils.getRecordVideoPath());
        mediaRecorder.setOutputFile(FileUtils.getRecordVideoPath());
        mediaRecorder.prepare();
        // Any exception from prepare or start propagates to startRecording.
        mediaRecorder.start();
    }

    /**
     * 开始录制视频
     *
     * @return 是否成功开始录制
     */
    public boolean startRecording(RecordListener recordListener) {
        this.listener = recordListener;
        boolean started = false;
        try {
            // Recording starts only on a freshly opened and unlocked camera. If opening fails,
            // false is returned and no recorder is created.
            if (openCamera()) {
                prepareAndStartRecorder();
                recording = true;
                started = true;
            }
        } catch (Exception ex) {
            Logger.error("MovieRecorderView startRecording Exception e=" + ex);
            // A failed prepare or start releases the recorder, but the camera opened above stays
            // open.
            releaseRecorder();
        }
        return started;
    }

    /**
     * 停止录制，释放MediaRecorder，摄像头继续预览
     */
    public void stopRecording() {
        if (mediaRecorder != null) {
            // Detached first so onError is not called on a recorder that is being stopped.
            mediaRecorder.setOnErrorListener(null);
            mediaRecorder.setPreviewDisplay(null);
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                // 没有录到有效数据时 stop 会抛出异常
                Logger.error("MovieRecorderView stop e=" + e);
            }
        }
        // Runs even when stop threw, so mediaRecorder always ends up null here.
        releaseRecorder();
        // Only recordings that started are reported, so calls from surfaceDestroyed with no
        // recording notify nobody.
        if (recording) {
            recording = false;
            if (listener != null) {
                listener.onRecordEnd();
            }
        }
    }

    private void releaseRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.setOnErrorListener(null);
            try {
                mediaRecorder.release();
            } catch (Exception e) {
                Logger.error("MovieRecorderView release e=" + e);
            }
        }
        mediaRecorder = null;
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        try {
            if (mr != null) {
                // Reset returns the recorder to idle. The recording flag and listener are left as
                // they are.
                mr.reset();
            }
        } catch (Exception e) {
            Logger.error("MovieRecorderView onError e=" + e);
        }
    }

    private class SurfaceCallback implements SurfaceHolder.Callback {

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // The camera opens here, once the surface exists, so setPreviewDisplay has a real
            // surface to attach to.
            openCamera();
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Recording is stopped before the camera is released, since the recorder is using it.
            stopRecording();
            releaseCamera();
        }
    }
}
