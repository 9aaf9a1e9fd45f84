package com.torderio.ap.vmo.ui.fragment.makeup;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torderio.ap.vmo.databinding.FragmentPageRootBinding;
import com.torderio.ap.vmo.ui.fragment.BaseFragment;
import com.torderio.ap.vmo.ui.makeup.MakeUpActivity;
import com.torderio.prefact.CameraInstances;
import com.torderio.prefact.PerfectApplyUtil;
import com.torderio.prefact.PhotoInstances;
import com.torderio.prefact.SurfaceHolderCallback;
import com.renvivel.perfectlib.MakeupCam;

/**
 * The makeup engine's page inside MakeUpActivity. Type 1 (a photo) puts the photo in
 * fragment_make_up_photo and applies makeup to it through PhotoInstances; the camera types (2
 * photo, 3 video) run the live camera through CameraInstances. The activity creates this page only
 * once the SDK is initialized, since both engines refuse to start before that.
 */
public class PerfectCameraFragment extends BaseFragment {

    private FragmentPageRootBinding binding;
    private int makeUpType = 2;
    private CameraInstances cameraInstances;
    private PhotoInstances photoInstances;
    private PerfectApplyUtil prefectUtil;

    public void setMakeUpType(int makeUpType) {
        this.makeUpType = makeUpType;
    }

    public int getMakeUpType() {
        return makeUpType;
    }

    /**
     * Null until the engine of this page is ready.
     */
    public PerfectApplyUtil getPrefectUtil() {
        return prefectUtil;
    }

    public PhotoInstances getPhotoInstances() {
        return photoInstances;
    }

    /**
     * The white cover that flashes when a photo is taken.
     */
    public View getAnimationView() {
        return binding.viewTakePic;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPageRootBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * The page's view is in the activity by now, which PhotoInstances looks its views up in.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MakeUpActivity activity = (MakeUpActivity) getActivity();
        if (makeUpType == 1) {
            photoInstances = new PhotoInstances(activity);
            prefectUtil = new PerfectApplyUtil(photoInstances, activity);
            Bitmap bitmap = BitmapFactory.decodeFile(activity.mImageOriginalPath);
            photoInstances.setImageBitmap(bitmap);
            if (bitmap != null) {
                prefectUtil.detectFace(bitmap, new FaceDetected(activity));
            }
        } else {
            cameraInstances = new CameraInstances(view, new CameraCreated(activity));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (cameraInstances != null && cameraInstances.makeupCam != null) {
            cameraInstances.onStarted();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (cameraInstances != null && cameraInstances.makeupCam != null) {
            cameraInstances.onResumed();
            openCamera();
        }
    }

    @Override
    public void onPause() {
        if (cameraInstances != null && cameraInstances.makeupCam != null) {
            // 2: stop the camera
            cameraInstances.cameraHandler.sendEmptyMessage(2);
            cameraInstances.onPaused();
        }
        super.onPause();
    }

    /**
     * 1: open the selected camera, 3: start its preview, on the camera thread.
     */
    private void openCamera() {
        cameraInstances.cameraHandler.obtainMessage(1, SurfaceHolderCallback.cameraId, 0).sendToTarget();
        cameraInstances.cameraHandler.sendEmptyMessage(3);
    }

    @Override
    public void onStop() {
        if (cameraInstances != null && cameraInstances.makeupCam != null) {
            cameraInstances.onStopped();
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        if (cameraInstances != null && cameraInstances.makeupCam != null) {
            cameraInstances.destroy();
        }
        if (photoInstances != null) {
            photoInstances.destroy(() -> { });
        }
        super.onDestroyView();
    }

    /**
     * Face found: looks can be applied to the photo.
     */
    private static class FaceDetected implements PerfectApplyUtil.DetectFaceCallBack {
        private final MakeUpActivity activity;

        FaceDetected(MakeUpActivity activity) {
            this.activity = activity;
        }

        @Override
        public void success() {
            activity.isDectFaceSuccess = true;
            activity.onEngineReady();
        }

        @Override
        public void failed() {
            activity.isDectFaceSuccess = false;
            activity.onEngineReady();
        }
    }

    /**
     * The camera engine exists: its lifecycle catches up with the page's and the activity is told.
     * The camera is open while the page is resumed.
     */
    private class CameraCreated implements MakeupCam.CreateCallback {
        private final MakeUpActivity activity;

        CameraCreated(MakeUpActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(MakeupCam makeupCam) {
            prefectUtil = new PerfectApplyUtil(cameraInstances, activity);
            cameraInstances.onCreated();
            if (isResumed()) {
                cameraInstances.onStarted();
                cameraInstances.onResumed();
                openCamera();
            }
            activity.onEngineReady();
        }

        @Override
        public void onFailure(Throwable throwable) {
            activity.onEngineFailed(throwable);
        }
    }
}
