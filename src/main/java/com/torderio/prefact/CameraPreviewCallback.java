/*
 * Feeds camera preview frames into MakeupCam and scales the preview views to fill their parent.
 * The constructor reads the preview size once and posts the view scaling to the main thread. Each
 * non-null frame is wrapped with that fixed size and flagged as first only once.
 */
package com.torderio.prefact;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.torderio.ap.vmo.MainApplication;
import com.renvivel.perfectlib.CameraFrame;

public class CameraPreviewCallback implements Camera.PreviewCallback
{
    private final int previewWidth;
    private final int previewHeight;
    private boolean isFirstFrame=true;
    private final CameraInstances mCameraInstances;

    CameraPreviewCallback(final CameraInstances makeUpActivity, Camera camera)
    {
        mCameraInstances = makeUpActivity;
        Camera.Size cameraSize = camera.getParameters().getPreviewSize();
        previewWidth = cameraSize.width;
        previewHeight = cameraSize.height;
        // View scale must be set on the main thread, while this constructor may run elsewhere.
        new Handler(Looper.getMainLooper()).post(() -> updateCameraContainerToFitAspectRatio(
                makeUpActivity.cameraSurfaceView,
                makeUpActivity.comparisonView,
                previewWidth,
                previewHeight
        ));
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera)
    {
        // Null buffers are dropped, so isFirstFrame stays true until a real frame arrives.
        if (data == null)
        {
            return;
        }
        mCameraInstances.makeupCam.sendCameraBuffer(new CameraFrame(data, previewWidth, previewHeight,isFirstFrame));
        isFirstFrame=false;
    }

    private static void updateCameraContainerToFitAspectRatio(View surface, View surface1, int width, int height)
    {
        final View parent = (View) surface.getParent();
        final int parentWidth = parent.getWidth();
        final int parentHeight = parent.getHeight();
        // make width the longer side and height the shorter one
        if (width <= height)
        {
            int longer = height;
            height = width;
            width = longer;
        }
        // For a 640x480 preview in a 1080x1920 parent: scalHeight = 640*1080/480 = 1440 and rate =
        // 1920/1440 ≈ 1.33, so both views grow by a third; a rate of 1 or less, including an
        // unmeasured parent of height 0, leaves them unscaled.
        final int scalHeight = width * parentWidth / height;
        float rate = (float) parentHeight / scalHeight;
        Log.e(MainApplication.appTag,"rate:"+rate);
        if(rate>1){
            surface.setScaleX(rate);
            surface.setScaleY(rate);
            surface1.setScaleX(rate);
            surface1.setScaleY(rate);
        }
    }
}
