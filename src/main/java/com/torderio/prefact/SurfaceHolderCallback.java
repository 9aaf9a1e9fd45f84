/*
 * Forwards surface lifecycle events to the camera handler owned by a CameraInstances, passing the
 * selected camera id when the surface is created.
 */
package com.torderio.prefact;

import android.hardware.Camera;
import android.view.SurfaceHolder;

public class SurfaceHolderCallback implements SurfaceHolder.Callback {
	
	private final CameraInstances mCameraInstances;

	/**
	 * Returns the id of the first camera with the requested facing, or 0 when none matches, for
	 * example when the front camera is requested on a device with only a back camera.
	 */
	private static int getCameraId (int facing) {
		int numberOfCameras = Camera.getNumberOfCameras();
		Camera.CameraInfo info = new Camera.CameraInfo();
		for (int id = 0; id < numberOfCameras; id++) {
			Camera.getCameraInfo(id, info);
			if (info.facing == facing) {
				return id;
			}
		}
		return 0;//default value is 0
	}

	/**
	 * Computed once when the class loads; cameraId is static, so a change made through any
	 * instance applies to every later surface creation.
	 */
	public static final int FRONT_CAMERA_ID = getCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT);
	public static final int BACK_CAMERA_ID = getCameraId(Camera.CameraInfo.CAMERA_FACING_BACK);
	public static int cameraId = FRONT_CAMERA_ID;
	
	public SurfaceHolderCallback(CameraInstances mCameraInstances){
		this.mCameraInstances = mCameraInstances;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// surface created: START_CAMERA, arg1 carries the camera id
		mCameraInstances.cameraHandler.obtainMessage(CameraHandler.START_CAMERA, cameraId, 0).sendToTarget();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// message 3: surface changed
		mCameraInstances.cameraHandler.sendEmptyMessage(3);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// message 2: surface destroyed
		mCameraInstances.cameraHandler.sendEmptyMessage(2);
	}
}
