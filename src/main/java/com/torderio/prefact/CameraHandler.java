/*
 * Drives the legacy android.hardware.Camera on the looper given to the constructor. handleMessage
 * maps message codes to private methods, so opening, previewing, restarting, recording and
 * exposure changes all run on that one thread. startCamera opens the camera, routes frames to a
 * CameraPreviewCallback through an offscreen SurfaceTexture and tells makeupCam the facing,
 * orientation and preview size; a START_PREVIEW message must follow for frames to flow. Recording
 * is handed to makeupCam, with hasRecordingVideo marking whether a recording is under way.
 * focusOnTouch, onFocus and setExposureCompensation can also be called directly, and they use the
 * same camera field.
 */
package com.torderio.prefact;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.MotionEvent;

import com.torderio.ap.vmo.MainApplication;
import com.torderio.ap.vmo.util.ScreenUtils;
import com.renvivel.perfectlib.CameraView;
import com.renvivel.perfectlib.MakeupCam;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CameraHandler extends Handler {

    private static final String TAG = "MakeUpActivity";

    /**
     * Codes read from Message.what. START_CAMERA and RESTART_CAMERA carry the camera id in arg1.
     * START_RECORDING carries the path in obj and the bit rate and frame rate in arg1 and arg2.
     * STOP_RECORDING carries a callback in obj. EXPOSURE_COMPENSATION carries a progress value in
     * arg1, where 50 means no change.
     */
    static final int START_CAMERA = 1;
    static final int STOP_CAMERA = 2;
    static final int START_PREVIEW = 3;
    static final int RESTART_CAMERA = 4;
    static final int START_RECORDING = 5;
    static final int STOP_RECORDING = 6;
    static final int EXPOSURE_COMPENSATION = 7;


    /**
     * Video recording.
     */
    private volatile boolean hasRecordingVideo;
    /**
     * Kept so stopRecording can hand the path to its callback and to the media scanner.
     */
    private String videoPath;

    /**
     * Null when no camera is open; both stopCamera and a failed startCamera reset it to null.
     */
    private Camera camera;
    private SurfaceTexture surfaceTexture;
    /**
     * Must be set before focusOnTouch is called, because calculateTapArea divides by this view's
     * width and height.
     */
    public CameraView cameraSurfaceView;
    private final CameraInstances mCameraInstances;

    /**
     * Every message posted to this handler runs on the given looper, which keeps camera calls in
     * order.
     */
    CameraHandler( final  CameraInstances cameraInstances, final Looper looper) {
        super(looper);

        mCameraInstances = cameraInstances;
    }

    public void setCameraSurfaceView(final CameraView cameraSurfaceView) {
        this.cameraSurfaceView = cameraSurfaceView;
    }

    @Override
    public void handleMessage(final Message msg) {
        switch(msg.what) {
            case START_CAMERA:
                startCamera(msg.arg1);
                break;
            case STOP_CAMERA:
                stopCamera();
                break;
            case START_PREVIEW:
                startPreview();
                break;
            case RESTART_CAMERA:
                restartCamera(msg.arg1);
                break;
            case START_RECORDING:
                startRecording((String) msg.obj, msg.arg1, msg.arg2);
                break;
            case STOP_RECORDING:
                stopRecording((PerfectApplyUtil.RecordingCallBack) msg.obj);
                break;
            case EXPOSURE_COMPENSATION:
                setExposureCompensation(msg.arg1);
            default:
                break;
        }
    }

    private void startCamera(final int cameraId) {
        try {
            // Camera.open can throw, for example when another client holds the camera; the catch
            // below releases whatever was opened.
            camera = Camera.open(cameraId);
            if (camera != null) {
                // Screen height is passed as the width and screen width as the height, matching
                // the 90-degree display rotation set next; the size is applied only when the
                // camera lists that exact pair.
                tryToSetPreviewSize(camera, ScreenUtils.getScreenHeight(MainApplication.getInstance().getApplicationContext()),
                        ScreenUtils.getScreenWidth(MainApplication.getInstance().getApplicationContext()));
                camera.setDisplayOrientation(90);
                camera.setPreviewCallback(new CameraPreviewCallback(mCameraInstances, camera));

                // The preview needs a target even though frames are read through the preview
                // callback; stopCamera releases this texture.
                surfaceTexture = new SurfaceTexture(10);
                camera.setPreviewTexture(surfaceTexture);// Use dummy surface.

                final Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(cameraId, cameraInfo);
                // The size is read back after tryToSetPreviewSize, so makeupCam gets the size
                // actually in effect, whether or not the screen size matched.
                final Camera.Size previewSize = camera.getParameters().getPreviewSize();
                mCameraInstances.makeupCam.onCameraOpened(cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT,
                        cameraInfo.orientation,
                        previewSize.width, previewSize.height);
                tryToSetAutoFocus(camera);
            }// end if camera not null.

        } catch (final Throwable throwable) {
            // Catching Throwable covers errors as well as exceptions; the camera is released and
            // nulled so later messages see no camera.
            Log.e(TAG, "[startCamera] with error.", throwable);
            if (camera != null) {
                camera.release();
                camera = null;
            }
        }
    }


    /**
     * With no exact match the parameters are left untouched, and the camera keeps its current
     * preview size.
     */
    private void tryToSetPreviewSize(final Camera camera, final int width, final int height) {
        final Camera.Parameters params = camera.getParameters();
        final List<Camera.Size> supportedPreviewSizes = params.getSupportedPreviewSizes();
        for (final Camera.Size size : supportedPreviewSizes) {
            if (width == size.width && height == size.height) {
                params.setPreviewSize(width, height);
                camera.setParameters(params);
                return;
            }
        }
    }

    //根据进度设置曝光度
    public void setExposureCompensation(int progress) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (parameters == null) {
            return;
        }
        // Maps progress 0..100 linearly onto -max..+max. With a max of 12, progress 75 gives
        // (25/50)*12 = 6, progress 0 gives -12, and progress 51 gives 0.24, which the cast
        // truncates to 0.
        int value = (int) (((progress - 50) / 50f) * parameters.getMaxExposureCompensation());
        parameters.setExposureCompensation(value);
        try {
            camera.setParameters(parameters);
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Among sizes within 0.05 of the target width/height ratio, picks the one whose height is
     * closest to the target height. For a 1920x1080 target, 1440x1080 (ratio 1.33) is skipped and
     * 1920x1080 wins with a difference of 0. A null or empty list yields null.
     */
    private Camera.Size getOptimalPreviewSize(final List<Camera.Size> sizes, final int width, final int height) {
        final double ASPECT_TOLERANCE = 0.05;
        final double targetRatio = (double) width / height;
        if (sizes == null) {
            return null;
        }

        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        final int targetHeight = height;

        // Try to find an size match aspect ratio and size
        for (final Camera.Size size : sizes) {
            final double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) continue;
            // The strict comparison keeps the first of several equally close sizes.
            if (Math.abs(size.height - targetHeight) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - targetHeight);
            }
        }

        // Cannot find the one match the aspect ratio, ignore the requirement
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (final Camera.Size size : sizes) {
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }
        }

        return optimalSize;
    }

    private void tryToSetAutoFocus(final Camera camera) {
        Camera.Parameters cameraParameters = camera.getParameters();
        final List<String> focusModes = cameraParameters.getSupportedFocusModes();
        // AUTO is preferred over CONTINUOUS_PICTURE. setParameters still runs when neither is
        // supported, which reapplies the parameters unchanged.
        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            Log.d("[tryToSetAutoFocus]", "set focus mode: Camera.Parameters.FOCUS_MODE_AUTO");
        } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            Log.d("[tryToSetAutoFocus]", "set focus mode: Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE");
        } else {
            Log.d("[tryToSetAutoFocus]", "not supported.");
        }
        camera.setParameters(cameraParameters);
    }

    /**
     * Stops the preview before releasing the texture, then detaches the callback so no frame
     * reaches CameraPreviewCallback after release. With no open camera this does nothing.
     */
    private void stopCamera() {
        Log.d(TAG, "[stopCamera]");
        if (camera != null) {
            camera.stopPreview();
            if (surfaceTexture != null) {
                surfaceTexture.release();
            }
            surfaceTexture = null;
            try {
                camera.setPreviewTexture(null);
            } catch (final IOException ioException) {
                Log.e(TAG, "setPreviewTexture", ioException);
            }
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

    private void startPreview() {
        Log.d(TAG, "[startPreview]");
        if (camera != null) {
            try {
                camera.startPreview();
                Log.d(TAG, "[startPreview] start preview done");
                // One autofocus pass runs right after the preview starts. A failure in either call
                // is only logged, and the camera stays open.
                camera.autoFocus(autoFocusCallback);
                Log.d(TAG, "[startPreview] auto focus done");
            } catch (final Throwable throwable) {
                Log.e(TAG, "[startPreview]", throwable);
            }
        }
    }

    /**
     * Closes any open camera, then opens cameraId with the preview running, all within one
     * message, so no other message can run in between.
     */
    private void restartCamera(final int cameraId) {
        Log.d(TAG, "[restartCamera]");
        stopCamera();
        startCamera(cameraId);
        startPreview();
    }

    public boolean isHasRecordingVideo() {
        return hasRecordingVideo;
    }

    private void startRecording(final String videoPath, final int bitRate, final int frameRate) {
        // Ignored while a recording is running, when no camera is open, or when RECORD_AUDIO is
        // not granted; in that last case videoPath has already been overwritten.
        if (hasRecordingVideo) {
            return;
        }
        if (camera != null) {
            this.videoPath = videoPath;
            final Camera.Size previewSize = camera.getParameters().getPreviewSize();
            // 检查是否有 永久授予录音权限了
            if (ActivityCompat.checkSelfPermission(MainApplication.getInstance(),
                    Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // The flag is set before makeupCam starts. onFailure clears it, which lets a later
            // start proceed and makes stopRecording report failure.
            hasRecordingVideo = true;
            mCameraInstances.makeupCam.startRecording(videoPath, previewSize.height, previewSize.width, bitRate, frameRate, new MakeupCam.VideoCallback() {
                @Override
                public void onFrameEncoded(long presentationTimeUs) {
                    Log.d(TAG, "onFrameEncoded=" + presentationTimeUs);
                }

                @Override
                public void onFailure(Throwable throwable) {
                    Log.e(TAG, "onFailure startRecording, throwable=" + throwable);
                    hasRecordingVideo = false;
                }
            });
        }
    }

    /**
     * Without RECORD_AUDIO this returns before stopping makeupCam, leaving the flag set and never
     * calling the callback.
     */
    private void stopRecording(final PerfectApplyUtil.RecordingCallBack recordingCallBack) {
        // 检查是否有 永久授予权限了
        if (ActivityCompat.checkSelfPermission(MainApplication.getInstance(),
                Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mCameraInstances.makeupCam.stopRecording();
        Log.d(TAG, "Stop video recording.");

        // On success the callback is posted to the UI thread of the content view's Activity. On
        // failure it runs directly on this handler's thread with a null argument.
        if (hasRecordingVideo) {
            if (recordingCallBack != null) {
                ((Activity) mCameraInstances.contentView.getContext()).runOnUiThread(() -> {
                    // videoPath is read when the posted task runs, not when it is posted.
                    String path = CameraHandler.this.videoPath;
                    recordingCallBack.success(path);
                });
            }
            // Scanning registers the new file so media apps can list it.
            MediaScannerConnection.scanFile(mCameraInstances.applicationContext, new String[]{videoPath}, null, null);
        } else {
            if (recordingCallBack != null) {
                recordingCallBack.failed(null);
            }
        }

        // Cleared in both branches, so the next START_RECORDING is accepted.
        hasRecordingVideo = false;
    }

    /**
     * Only logs the result of the pass started in startPreview.
     */
    private final Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(final boolean success, final Camera camera) {
            Log.d("MakeUpActivity", "[Camera.AutoFocusCallback] success=" + success);
        }
    };

    // 点击屏幕 是否自动对焦

    private int focusAreaSize = 300;

    /**
     * Cancels any focus pass in progress, then focuses and meters on a square around the tap with
     * weight 1000. Metering is set only when the camera supports metering areas, and failures are
     * printed and ignored. The empty callback means nothing reacts when focusing ends.
     */
    public void focusOnTouch(MotionEvent event) {
        if (camera != null) {
            camera.cancelAutoFocus();
            Rect focusRect = calculateTapArea(event.getX(), event.getY(), 1f);
            Camera.Parameters parameters = null;
            try {
                parameters = camera.getParameters();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (parameters != null) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                List<Camera.Area> focusAreas = new ArrayList<>();
                focusAreas.add(new Camera.Area(focusRect, 1000));
                parameters.setFocusAreas(focusAreas);

                if (parameters.getMaxNumMeteringAreas() > 0) {
                    List<Camera.Area> meteringAreas = new ArrayList<>();
                    meteringAreas.add(new Camera.Area(focusRect, 1000));
                    parameters.setMeteringAreas(meteringAreas);
                }
                try {
                    camera.setParameters(parameters);
                    camera.autoFocus(new Camera.AutoFocusCallback() {
                        @Override
                        public void onAutoFocus(boolean success, Camera camera) {

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
    }

    /**
     * Builds a square of 300*coefficient px around the tap, kept inside the view bounds, and maps it
     * to camera area coordinates, -1000..1000.
     */
    private Rect calculateTapArea(float x, float y, float coefficient) {
        int areaSize = Float.valueOf(focusAreaSize * coefficient).intValue();
        int centerX = (int) x;
        int centerY = (int) y;
        // Clamping keeps the square inside the view. In a 1080-wide view, a tap at x=1000 gives
        // 1000-150 = 850, which is clamped to 1080-300 = 780.
        int left = clamp(centerX - areaSize / 2, 0, cameraSurfaceView.getWidth() - areaSize);
        int top = clamp(centerY - areaSize / 2, 0, cameraSurfaceView.getHeight() - areaSize);
        RectF rectF = new RectF(left, top, left + areaSize, top + areaSize);
        Matrix matrix = new Matrix();
        // Scaling by 2000/size and shifting by -1000 maps view pixels to the camera's -1000..1000
        // range. For a width of 1080, left 780 becomes 780*2000/1080-1000 = 444.4, rounded to 444,
        // and right 1080 becomes 1000.
        matrix.setScale(2000f / cameraSurfaceView.getWidth(), 2000f / cameraSurfaceView.getHeight());
        matrix.postTranslate(-1000f, -1000f);
        matrix.mapRect(rectF);
        return new Rect(Math.round(rectF.left), Math.round(rectF.top), Math.round(rectF.right), Math.round(rectF.bottom));
    }

    /**
     * Expects p already in camera area coordinates, -1000..1000. When the camera supports no focus
     * areas, it just runs a plain autofocus. It returns false when reading or applying parameters
     * fails, and otherwise returns the result of focus.
     */
    protected boolean onFocus(Point p, Camera.AutoFocusCallback callback) {
        if (camera == null) {
            return false;
        }
        Camera.Parameters parameters = null;
        try {
            parameters = camera.getParameters();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        //不支持设置自定义聚焦，则使用自动聚焦，返回
        if (parameters.getMaxNumFocusAreas() <= 0) {
            return focus(callback);
        }

        Log.i("MakeUpActivity", "onCameraFocus:" + p.x + "," + p.y);

        List<Camera.Area> areas = new ArrayList<Camera.Area>();
        // Builds a 600-wide square around p, cut off at the borders. p.x = 900 gives right 1200,
        // which is clipped to 1000, so the area spans 600..1000.
        int left = p.x - 300;
        int top = p.y - 300;
        int right = p.x + 300;
        int bottom = p.y + 300;
        left = left < -1000 ? -1000 : left;
        top = top < -1000 ? -1000 : top;
        right = right > 1000 ? 1000 : right;
        bottom = bottom > 1000 ? 1000 : bottom;
        areas.add(new Camera.Area(new Rect(left, top, right, bottom), 100));
        parameters.setFocusAreas(areas);
        try {
            camera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return focus(callback);
    }

    /**
     * Relies on the caller having checked that the camera is not null; onFocus does this before
     * calling. Any exception from autoFocus becomes false.
     */
    private boolean focus(Camera.AutoFocusCallback callback) {
        try {
            camera.autoFocus(callback);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * max is tested first, so when max is below min the result is max.
     */
    private int clamp(int x, int min, int max) {
        if (x > max) {
            return max;
        }
        if (x < min) {
            return min;
        }
        return x;
    }
}
