/*
 * Hosts a camera preview and records it to an MP4 file, using the legacy Camera API together with
 * MediaRecorder. The constructor inflates a layout holding a SurfaceView and sizes it to the
 * screen width. While autoControlCamera is true, the surface callbacks open the camera when the
 * surface appears and release it when it goes away. startRecord reopens the camera and then
 * prepares and starts the recorder. stopAndRelease tears down the recorder, then the camera.
 * Everything shares the camera, parameters, mediaRecorder and cameraFacing fields, and the camera
 * must be previewing and unlocked before the recorder is bound to it.
 */
package com.renmeria.Widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.LinearLayout;

import com.renmeria.R;
import com.renmeria.util.DeviceUtils;
import com.renmeria.util.FileUtils;
import com.renmeria.util.Logger;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;

/**
 * 自定义相机类
 */
public class MovieRecorderView2222222 extends LinearLayout implements MediaRecorder.OnErrorListener
{
    private RecordingListener listener;
    /**
     * Created lazily by prepareAndStartRecorder and set back to null by releaseRecorder.
     */
    private MediaRecorder mediaRecorder;
    // 1 为后置摄像头，0 为前置摄像头
    private int cameraFacing = 1;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private Camera camera;
    /**
     * Cached by configureParameters and refreshed by setFlashMode; while it is null, toggleFlash
     * returns false without touching the camera.
     */
    protected Camera.Parameters parameters = null;

    // 实际的预览尺寸
    private int previewWidth = 640;
    /**
     * These 640x480 values are the wanted preview size, the recorded video size and the aspect
     * ratio of the on-screen surface.
     */
    private int previewHeight = 480;
    /**
     * When true, the surface callbacks open and release the camera; nothing in this class changes
     * it.
     */
    private boolean autoControlCamera = true;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public MovieRecorderView2222222(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.moive_recorder_view,
                this);
        surfaceView = (SurfaceView) findViewById(R.id.surfaceview);

        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(new SurfaceCallback());
        // Push buffers are required for camera preview surfaces on older Android versions and are
        // ignored on newer ones.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        adjustPreviewSize();
    }

    public MovieRecorderView2222222(final Context context) {
        this(context, null);
    }

    public MovieRecorderView2222222(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public boolean isFrontCamera() {
        return cameraFacing == 0;
    }

    /**
     * The flash is switched off if the cached mode is non-empty and not "off"; a null or empty
     * mode, or "off", requests torch. The result is true whenever parameters exist and nothing
     * throws, whatever setFlashMode returns.
     */
    public boolean toggleFlash() {
        boolean toggled = false;
        try {
            if (parameters != null) {
                String flashMode = parameters.getFlashMode();
                if (!TextUtils.isEmpty(flashMode) && !Camera.Parameters.FLASH_MODE_OFF.equals(flashMode)) {
                    setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                } else {
                    setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                }
                toggled = true;
            }
        } catch (Exception e) {
            Log.e("Yixia", "toggleFlashMode", e);
        }
        return toggled;
    }

    /**
     * Re-reads the parameters from the camera so the cache matches the device. Only torch and off
     * are applied, yet any other value still returns true once the parameters were read. It
     * returns false when no camera is open or getParameters throws.
     */
    public boolean setFlashMode(String value) {
        Logger.error("aaaaaaaaa");
        boolean applied = false;
        if (camera != null) {
            try {
                parameters = camera.getParameters();
            } catch (Exception e) {
                return applied;
            }
            if (parameters == null) {
                Logger.error("aaaaaaaaa   parameters==null");
            }
            if (parameters != null && camera != null) {
                Logger.error("bbbbbbbbb   value=" + value);
                if (Camera.Parameters.FLASH_MODE_TORCH.equals(value) || Camera.Parameters.FLASH_MODE_OFF.equals(value)) {
                    parameters.setFlashMode(value);
                    Logger.error("cccccccccc   value=" + value);
                    // setParameters can throw a RuntimeException that is not caught here;
                    // toggleFlash catches it.
                    camera.setParameters(parameters);
                    Logger.error("ddddddddd");
                }
                applied = true;
            }
        } else {
            Logger.error("aaaaaaaaa   mCamera==null");
        }
        return applied;
    }

    /**
     * Height is screen width times 640/480 because the display is rotated to portrait, so the long
     * side runs vertically; for example, 1080 gives 1440. The cast expects the SurfaceView to sit
     * in a LinearLayout.
     */
    private void adjustPreviewSize() {
        int width = DeviceUtils.getScreenWidth();
        int height = (int) (width * (previewWidth * 1.0f / previewHeight));
        LayoutParams params = (LayoutParams) surfaceView.getLayoutParams();
        params.width = width;
        params.height = height;
        surfaceView.setLayoutParams(params);
    }

    /**
     * Flipping the facing before openCamera makes the reopened camera use the other lens.
     * openCamera also releases the old camera. Recording is not restarted here.
     */
    public void switchCamera() {
        cameraFacing = (cameraFacing == 0) ? 1 : 0;

        stopRecorder();
        releaseRecorder();
        openCamera();
    }

    //构建Camera对象
    private boolean openCamera() {
        // Returns true only once a camera is opened, configured, previewing and unlocked; any
        // exception releases the camera and gives false.
        Logger.error("initCamera");
        boolean opened = false;
        try {
            // 先释放上一个
            if (camera != null) {
                // The old camera is released first so the device is free for Camera.open.
                releaseCamera();
            }
            if (cameraFacing == 1) {
                //获取Camera实例
                camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
                // The hint is only set here when a recorder already exists; prepareAndStartRecorder sets
                // the same hint itself.
                if (mediaRecorder != null) {
                    //Camera里面做的处理，将生成的视频图片保持90°旋转，保证生成的视频图片横向，且与竖向拍摄一致
                    mediaRecorder.setOrientationHint(90);
                }
            } else {
                camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
                if (mediaRecorder != null) {
                    // Front-camera frames need the opposite rotation to the back camera's 90
                    // degrees.
                    mediaRecorder.setOrientationHint(270);
                }
            }
            if (camera != null) {
                configureParameters();

                //将camera视频回馈顺时针旋转90度
                camera.setDisplayOrientation(90);
                // setPreviewDisplay can throw IOException, which the catch below handles by
                // releasing the camera.
                camera.setPreviewDisplay(surfaceHolder);
                camera.startPreview();
                Logger.error("unlock 11111111");
                // Unlocking hands the camera to the media process, which MediaRecorder.setCamera
                // requires. releaseCamera calls lock again before release.
                camera.unlock();
                Logger.error("unlock 2222222222");
                opened = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            releaseCamera();
        }
        return opened;
    }

    /**
     * Picks 640x480 if the device lists it, else the first supported size, then sets formats and
     * focus and restarts preview.
     */
    private void configureParameters(){
        if(camera != null) {
            parameters = camera.getParameters();
            List<Camera.Size> previewSizeList = parameters.getSupportedPreviewSizes();
            //先获取期望的宽高
            int optWidth = previewWidth;
            int optHeight = previewHeight;
            Boolean isFind = false;
            //循环一遍获得的支持的预览分辨率来寻找期望分辨率
            if(previewSizeList.size() > 1){
                // The search runs only when more than one size is listed; with a single size the
                // fallback below picks it anyway. For example, [1280x720, 640x480] keeps 640x480,
                // while [1280x720, 320x240] falls back to 1280x720.
                for(Camera.Size size : previewSizeList){
                    Logger.error("cur.width=" + size.width + "   cur.height=" + size.height);
                    if(size.width == optWidth && size.height == optHeight){
                        isFind = true;
                        break;
                    }
                }
            }

            //判断是否可以根据期望值找到合适预览大小
            if(!isFind){//找不到则取第一个支持的尺寸
                optWidth = previewSizeList.get(0).width;
                optHeight = previewSizeList.get(0).height;
            }
            parameters.setPreviewSize(optWidth, optHeight);
            parameters.set("orientation", "portrait");
            parameters.setPreviewFormat(ImageFormat.NV21);
            parameters.setPictureFormat(ImageFormat.JPEG);
            //设置为连续聚焦
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                // Continuous-picture focus is set only where supported; otherwise the default
                // focus mode stays.
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            camera.setParameters(parameters);

            camera.startPreview();
            // In continuous focus mode, cancelAutoFocus resumes continuous focusing instead of
            // holding a locked focus.
            camera.cancelAutoFocus();
        }
    }

    /**
     * Lock takes the camera back from the recorder before release. Nulling the field turns later
     * calls into no-ops and lets openCamera create a new camera.
     */
    private void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.lock();
            camera.release();
            camera = null;
        }
    }

    // 准备录制视频的进程
    private void prepareAndStartRecorder(){
        // The recorder is created only once; each call resets it and setCamera binds whatever
        // camera is open at that moment.
        if (mediaRecorder == null) {
            mediaRecorder = new MediaRecorder();
        }
        // reset returns a reused recorder to its idle state so the setters below are legal again.
        mediaRecorder.reset();
        if (camera != null) {
            // setCamera needs the unlocked camera that openCamera leaves behind.
            mediaRecorder.setCamera(camera);
        }
         mediaRecorder.setOnErrorListener(this);
         mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
         // MediaRecorder's state order applies: sources must come before setOutputFormat, and
         // encoders, size, frame rate and bitrate after it; reordering throws
         // IllegalStateException.
         mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
         mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
         mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
         mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
         mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
         // The video size is always 640x480, even when configureParameters fell back to another
         // preview size.
         mediaRecorder.setVideoSize(previewWidth, previewHeight);
         mediaRecorder.setVideoFrameRate(30);
         // 1024*1024 gives 1,048,576 bits per second.
         mediaRecorder.setVideoEncodingBitRate(1024 * 1024);
         mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        if(cameraFacing == 1){
            //Camera里面做的处理，将生成的视频图片保持90°旋转，保证生成的视频图片横向，且与竖向拍摄一致
            mediaRecorder.setOrientationHint(90);
        }else{
            mediaRecorder.setOrientationHint(270);
        }
        // The previous file at the same path is deleted, so each recording replaces the last.
        FileUtils.deleteFileOrDir(FileUtils.getRecordVideoPath());
        mediaRecorder.setOutputFile(FileUtils.getRecordVideoPath());
         // Recording starts as soon as prepare succeeds. An IOException is printed and passed on
         // to startRecord, as other exceptions are, so it reports the failure.
         try {
             mediaRecorder.prepare();
             //打开开始录制
             mediaRecorder.start();
         } catch (IOException e) {
             e.printStackTrace();
             throw new IllegalStateException(e);
         }
    }

    /**
     * 开始录制视频
     *
     * @return 是否成功录制了
     */
    public boolean startRecord(RecordingListener recordingListener) {
        // Reopens the camera on every call. The result reports whether the camera opened and the
        // recorder started; any exception from either makes it false.
        this.listener = recordingListener;
        boolean cameraOpened = false;
        try {
            cameraOpened = openCamera();
            prepareAndStartRecorder();
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.error("MovieRecorderView  record  Exception e" + ex.getMessage());
            cameraOpened = false;
        }
        // When openCamera returns false without throwing, the recorder is still prepared and
        // started, but the result is false.
        return cameraOpened;
    }

    /**
     * 格式化文件大小
     */
    private String formatSize(long size) {
        // Non-positive sizes print raw, e.g. "0 B". Otherwise digitGroups is floor(log base 1024).
        // For example, 1536 gives log10(1536)/log10(1024) ≈ 1.06, so group 1, and 1536/1024
        // formats as "1.5 KB".
        String hrSize = null;

        final DecimalFormat dec = new DecimalFormat("#,##0.##");

        if (size <= 0) {
            hrSize = size + " B";
        } else {
            final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
            final int digitGroups = (int) (Math.log10(size) / Math.log10(1024));

            hrSize = dec.format(size / Math.pow(1024d, digitGroups)) + " " + units[digitGroups];
        }

        return hrSize;
    }

    private String formatSize(final File file) {
        return formatSize(file.length());
    }

    // 停止录制
    public void stopAndRelease() {
        // The recorder is stopped and released before the camera, so it no longer holds the camera
        // when releaseCamera locks and frees it.
        stopRecorder();
        releaseRecorder();
        releaseCamera();
    }

    public void stopRecorder() {
        if (mediaRecorder != null) {
            // Detaching the listener and preview first keeps onError from firing during stop.
            mediaRecorder.setOnErrorListener(null);
            mediaRecorder.setPreviewDisplay(null);
            try {
                // stop throws a RuntimeException when recording never started or produced no data;
                // each case is printed and swallowed. The recorder is not released here.
                mediaRecorder.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void releaseRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.setOnErrorListener(null);
            try {
                // Failures are printed and swallowed so the field below is still cleared.
                mediaRecorder.release();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Nulled even if release threw, so the next prepareAndStartRecorder builds a fresh recorder.
        mediaRecorder = null;
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        try {
            if (mr != null) {
                // Resets the failing recorder to idle; a later prepareAndStartRecorder configures
                // it from scratch.
                mr.reset();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback type stored by startRecord.
     */
    public interface RecordingListener{
        void onRecordEnd();
    }

    /**
     * Ties the camera's lifetime to the preview surface.
     */
    private class SurfaceCallback implements SurfaceHolder.Callback {

        @Override
        public void surfaceChanged(final SurfaceHolder holder, final int format, final int width, final int height) {

        }

        @Override
        public void surfaceCreated(final SurfaceHolder holder) {
            if (autoControlCamera) {
                try {
                    // Opening on surface creation shows the preview before any recording;
                    // startRecord reopens the camera regardless.
                    openCamera();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void surfaceDestroyed(final SurfaceHolder holder) {
            if (autoControlCamera) {
                // The camera is freed when the surface goes away; the recorder is left as it is.
                releaseCamera();
            }
        }

    }
}
