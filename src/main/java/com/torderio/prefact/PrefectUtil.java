/*
 * Drives one makeup session, either on a live camera or on a still photo, chosen by which
 * constructor is used; the unused instance stays null. Looks, SKUs and effect clears go to the
 * makeup SDK, and each success re-applies the skin-smoothing strength stored in preferences. A
 * loading indicator is shown through MakeUpViewController and hidden from the SDK callbacks, with
 * the isShowDialog flag deciding whether a delayed SKU loading message still shows. Captured or
 * given bitmaps are saved as JPEG files in the cache directory by SavePhotoTask, whose result goes
 * to the most recently stored TakePictureCallBack. Camera switching and exposure go as messages to
 * the camera handler.
 */
package com.torderio.prefact;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.makeup.MakeUpViewController;
import com.torderio.ap.vmo.model.product.ProductCategory;
import com.torderio.ap.vmo.ui.makeup.MakeUpActivity;
import com.torderio.ap.vmo.util.DensityUtil;
import com.torderio.ap.vmo.util.PreferencesUtil;
import com.torderio.ap.vmo.util.StringUtils;
import com.torderio.ap.vmo.util.ThreadPoolUtils;
import com.torderio.ap.vmo.util.ToastPresenter;
import com.renvivel.mcsdk.CacheStrategy;
import com.renvivel.mcsdk.ErrorCode;
import com.renvivel.mcsdk.MakeupCam;
import com.renvivel.mcsdk.MakeupEffect;
import com.renvivel.mcsdk.MakeupEffectID;
import com.renvivel.mcsdk.PhotoEditor;
import com.renvivel.mcsdk.ProductID;
import com.renvivel.mcsdk.SKUSetting;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PrefectUtil {
    private static final String TAG = "PrefectUtil";

    /**
     * Mode codes kept in type; CAMERA and PHOTO only need to differ from each other.
     */
    private static final int CAMERA = 2;
    private static final int PHOTO = 1;
    /**
     * Same value as the default 60 that setCameraSkinSmooth and setPhotoSkinSmooth use when no
     * smooth_strength preference is stored.
     */
    public static final int SKIN_STRENGTH = 60;

    /**
     * Message codes read in handler.handleMessage from msg.what; they share the number space of
     * that one Handler only.
     */
    private static final int CLEAR_CAMERA_EFFECT = 3;
    private static final int DIALOG_LOOK = 1;//Look
    private static final int DIALOG_SKU = 2;//sku

    //PHOTO(图片) 或 CAMERA(相机)模式
    private int type;

    /**
     * Set only in camera mode; photo-mode instances leave it null, so camera-only methods need a
     * camera-mode instance.
     */
    private CameraInstances mCameraInstances;
    private Context mContext;
    private PhotoInstances mPhotoInstances;

    private ToastPresenter toastPresenter;

    /**
     * When true, SavePhotoTask saves bitmaps without cropping; saveBitmapInLocal sets it and
     * takePicture resets it to false.
     */
    private boolean isPhoto;

    /**
     * Gate for the delayed DIALOG_SKU message: showDialogDelayed sets it, and any apply callback
     * that clears it within 300 ms keeps the loading indicator from appearing.
     */
    private boolean isShowDialog = true;


    /**
     * Only the latest callback is kept, so a second takePicture or saveBitmapInLocal before the
     * first save finishes makes SavePhotoTask report to the newer caller.
     */
    private TakePictureCallBack takePictureCallBack;

    /**
     * Built with no Looper, so it runs on the looper of the thread that creates this object;
     * worker threads post here to touch the UI.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int uid = msg.what;
            if (uid == DIALOG_LOOK) {
                MakeUpViewController.showLoading();
            } else if (uid == DIALOG_SKU) {
                if (isShowDialog) {
                    MakeUpViewController.showLoading();
                }
            } else if (uid == CLEAR_CAMERA_EFFECT) {
                // Runs after clearAllEffectsCamera to put the stored smoothing strength back on
                // the camera.
                setCameraSkinSmooth();
            }
        }

    };


    /**
     * Camera mode; mPhotoInstances stays null.
     */
    public PrefectUtil(CameraInstances cameraInstances, Context context) {
        this.mCameraInstances = cameraInstances;
        this.mContext = context;
        this.type = CAMERA;
        toastPresenter = new ToastPresenter(mContext);
    }

    /**
     * Photo mode; mCameraInstances stays null.
     */
    public PrefectUtil(PhotoInstances photoInstances, Context context) {
        this.mPhotoInstances = photoInstances;
        this.mContext = context;
        this.type = PHOTO;
        toastPresenter = new ToastPresenter(mContext);
    }

    /**
     * Look(妆效)
     */
    public void applyLook(String lookId) {
        if (type == CAMERA) {
            if (mCameraInstances != null && mCameraInstances.makeupCam != null) {
                // With CACHE_FIRST_THEN_UPDATE, the look is fetched through the SDK's
                // download-and-apply call under that cache strategy.
                mCameraInstances.makeupCam.downloadAndApplyLook(lookId, CacheStrategy.CACHE_FIRST_THEN_UPDATE, new MakeupCam.DownloadAndApplyCallback() {
                    @Override
                    public void onSuccess() {
                        showLookToast();
                        setCameraSkinSmooth();
                        // Also stops a pending DIALOG_SKU message from showing loading after this
                        // look has landed.
                        isShowDialog = false;
                        MakeUpViewController.hideLoading();
                    }

                    @Override
                    public void onFailure(ErrorCode errorCode) {
                        showErrorToast(errorCode);
                        MakeUpViewController.hideLoading();
                    }

                    @Override
                    public void downloadProgress(double progress) {
                        // Each progress report posts DIALOG_LOOK, so loading is shown (again)
                        // during the download and hidden in onSuccess or onFailure.
                        handler.sendEmptyMessage(DIALOG_LOOK);
                    }
                });
            }
        } else if (type == PHOTO) {
            // Requires mContext to be a MakeUpActivity and face detection to have succeeded;
            // otherwise nothing is applied and no callback or loading occurs.
            if (mPhotoInstances != null && ((MakeUpActivity) mContext).isDectFaceSuccess) {
                mPhotoInstances.applyLook(lookId, new PhotoEditor.DownloadAndApplyCallback() {

                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        showLookToast();
                        mPhotoInstances.getLookIntensities();
                        setPhotoSkinSmooth();
                        isShowDialog = false;
                        MakeUpViewController.hideLoading();
                    }

                    @Override
                    public void onFailure(ErrorCode errorCode) {
                        showErrorToast(errorCode);
                        MakeUpViewController.hideLoading();
                    }

                    @Override
                    public void downloadProgress(double progress) {
                        handler.sendEmptyMessage(DIALOG_LOOK);
                    }

                    @Override
                    public void applyProgress(double progress) {

                    }

                });
            }
        }

    }

    /**
     * Starts a 300 ms timer on a worker thread, then posts DIALOG_SKU; for example, an SKU applied
     * in 200 ms clears isShowDialog first, so no loading flashes.
     */
    private void showDialogDelayed() {
        isShowDialog = true;
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }


                handler.sendEmptyMessage(DIALOG_SKU);
            }

        });
    }

    /**
     * 设置磨皮强度
     */
    public void setSkinSmoothStrength(int smoothStrength) {
        // Any mode other than CAMERA takes the photo path.
        if (type == CAMERA) {
            setCameraSmoothStrength(smoothStrength);
        } else {
            setPhotoSkinSmoothStrength(smoothStrength);
        }
    }

    /**
     * 相机设置磨皮强度
     */
    public void setCameraSkinSmooth() {
        // Reads key smooth_strength, falling back to 60 when it was never stored.
        int intentyValue = PreferencesUtil.getIntFromPreferences("smooth_strength", 60);
        setCameraSmoothStrength(intentyValue);
    }

    /**
     * 相机设置磨皮
     */

    public void setCameraSmoothStrength(int smoothStrength) {
        // Runs on a ThreadPoolUtils worker and needs mCameraInstances and its makeupCam to be
        // non-null, which holds only in camera mode.
        ThreadPoolUtils.execute(() -> mCameraInstances.makeupCam.setSkinSmoothStrength(smoothStrength));
    }

    /**
     * 图片模式下按保存的值设置磨皮强度
     */
    public void setPhotoSkinSmooth() {
        int intentyValue = PreferencesUtil.getIntFromPreferences("smooth_strength", 60);
        setPhotoSkinSmoothStrength(intentyValue);
    }

    /**
     * 图片模式下设置磨皮系数
     */
    public void setPhotoSkinSmoothStrength(int smoothStrength) {
        // Photo mode with no photo instance silently ignores the strength.
        if (mPhotoInstances != null) {
            mPhotoInstances.setSkinSmoothStrength(smoothStrength);
        }
    }

    /**
     * SKU
     */
    public void applySku(String brandCode, String seriesCode, String shadeCode) {
        // Started before the mode branch so that a slow apply in either mode shows loading after
        // 300 ms.
        showDialogDelayed();
        if (type == PHOTO) {
            if (mPhotoInstances != null) {
                mPhotoInstances.applySku(brandCode, seriesCode, shadeCode, new PhotoEditor.ApplyCallback() {

                    @Override
                    public void progress(double v) {

                    }

                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        isShowDialog = false;
                        setPhotoSkinSmooth();
                        MakeUpViewController.hideLoading();
                        // Syncs the seek bar to the applied SKU's intensity only after the photo
                        // was updated.
                        setSkuIntensitiesSeekBar();
                    }

                    @Override
                    public void onFailure(ErrorCode errorCode) {
                        showErrorToast(errorCode);
                        isShowDialog = false;
                        MakeUpViewController.hideLoading();
                    }
                });
            }
        } else if (type == CAMERA) {
            // The shade code is passed only when it is not blank; otherwise the setting is built
            // from brand and series alone.
            SKUSetting skuSetting = StringUtils.isNotBlank(shadeCode) ? new SKUSetting(brandCode, seriesCode, shadeCode) : new SKUSetting(brandCode, seriesCode);
            if (mCameraInstances != null && mCameraInstances.makeupCam != null) {
                mCameraInstances.makeupCam.downloadAndApplySku(skuSetting, CacheStrategy.CACHE_FIRST_THEN_UPDATE, new MakeupCam.Callback() {
                    @Override
                    public void onSuccess() {
                        setCameraSkinSmooth();
                        isShowDialog = false;
                        MakeUpViewController.hideLoading();
                    }

                    @Override
                    public void onFailure(ErrorCode errorCode) {
                        showErrorToast(errorCode);
                        isShowDialog = false;
                        MakeUpViewController.hideLoading();
                    }
                });
            } else {
                // Nothing is applied here, so clearing the flag keeps the delayed DIALOG_SKU
                // message from showing loading that no callback would hide.
                isShowDialog = false;
            }
        }
    }

    /**
     * Applies several SKUs at once on the camera, re-applies smoothing, then fetches product IDs
     * and hands them on; getProductIdsCallBack must be non-null and is called only on success,
     * never on failure or in photo mode.
     */
    public void appSkuList(List<SKUSetting> skuSettingList, GetProductIdsCallBack getProductIdsCallBack) {
        if (mCameraInstances != null && mCameraInstances.makeupCam != null) {
            mCameraInstances.makeupCam.applySkus(skuSettingList, new MakeupCam.Callback() {
                @Override
                public void onSuccess() {
                    setCameraSkinSmooth();
                    getProductIds(productIds -> {
                        getProductIdsCallBack.productIds(productIds);
                    });
                }

                @Override
                public void onFailure(ErrorCode errorCode) {

                }
            });
        }
    }

    /**
     * 图片模式下按 SKU 强度同步 Seekbar（眼影除外）
     */
    public void setSkuIntensitiesSeekBar() {
        // Requires mContext to be a MakeUpActivity with a non-blank productCategory other than
        // EYESHADOW, and a non-null mPhotoInstances.
        if (mContext != null && StringUtils.isNotBlank(((MakeUpActivity) mContext).productCategory) && !((MakeUpActivity) mContext).productCategory.equals(ProductCategory.EYESHADOW.name())) {
            mPhotoInstances.getSkuIntensities(new PhotoInstances.skuIntentiesCallBack() {
                @Override
                public void getSkuIntenties(int intenties) {
                    ((MakeUpActivity) mContext).setPhotoSeekProgress(intenties);
                }
            });
        }
    }

    /**
     * Shows the apply_sku_fail text, followed by the error code's enum ordinal in brackets when
     * one is given; ordinal 3 gives the text plus "[3]". Used for look failures as well as SKU
     * failures.
     */
    private void showErrorToast(ErrorCode errorCode) {
        if (mContext != null) {
            if (toastPresenter == null) {
                toastPresenter = new ToastPresenter(mContext);
            }
            String errorMessage = mContext.getResources().getString(R.string.apply_sku_fail);
            if (errorCode != null) {
                errorMessage = errorMessage + "[" + errorCode.ordinal() + "]";
            }
            toastPresenter.showShortToast(errorMessage);
        }
    }

    /**
     * Shows the selected look's name only when mContext is a MakeUpActivity whose lookSelected is
     * set.
     */
    private void showLookToast() {
        if (mContext != null) {
            if (toastPresenter == null) {
                toastPresenter = new ToastPresenter(mContext);
            }
            if (((MakeUpActivity) mContext).lookSelected != null) {
                toastPresenter.showLookCenterShortToast(((MakeUpActivity) mContext).lookSelected.getName());
            }

        }
    }


    /**
     * 清空图片修容只有图片生效
     */
    public void clearAllEffectsPhoto(ClearPhotoEffects clearPhotoEffects) {
        // Loading is shown before the editor check and hidden from the editor's callbacks.
        MakeUpViewController.showLoading();
        if (mPhotoInstances != null && mPhotoInstances.photoEditor != null) {
            mPhotoInstances.photoEditor.clearAllEffects(new PhotoEditor.ApplyCallback() {

                @Override
                public void progress(double v) {

                }

                @Override
                public void onSuccess(Bitmap bitmap) {
                    // The caller gets the cleared bitmap before the stored smoothing strength is
                    // applied again.
                    if (clearPhotoEffects != null) {
                        clearPhotoEffects.success(bitmap);
                    }
                    setPhotoSkinSmooth();
                    MakeUpViewController.hideLoading();
                }

                @Override
                public void onFailure(ErrorCode errorCode) {
                    if (clearPhotoEffects != null) {
                        clearPhotoEffects.failed();
                    }
                    MakeUpViewController.hideLoading();
                }
            });
        }
    }

    /**
     * 相机清除所有修容只有相机生效
     */
    public void clearAllEffectsCamera(Handler result) {
        // Only does work in camera mode.
        if (mCameraInstances != null && mCameraInstances.makeupCam != null) {
            ThreadPoolUtils.execute(new Runnable() {
                @Override
                public void run() {
                    // clearAllEffects runs on the worker thread; after it returns, the own handler
                    // restores smoothing and then the caller's handler gets what=305.
                    mCameraInstances.makeupCam.clearAllEffects();
                    handler.sendEmptyMessage(CLEAR_CAMERA_EFFECT);
                    result.sendEmptyMessage(305);
                }
            });
        }
    }

    /**
     * 清除单个效果
     */
    public void clearEffect(MakeupEffect effect, ClearPhotoEffects clearPhotoEffects) {
        // Photo mode returns the new bitmap; camera mode has no bitmap and reports success(null).
        if (type == PHOTO) {
            //图片效果
            if (mPhotoInstances != null && mPhotoInstances.photoEditor != null) {
                mPhotoInstances.photoEditor.clearEffect(effect, new PhotoEditor.ApplyCallback() {
                    @Override
                    public void progress(double v) {

                    }

                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        if (clearPhotoEffects != null) {
                            clearPhotoEffects.success(bitmap);
                        }
                        setPhotoSkinSmooth();
                        MakeUpViewController.hideLoading();
                    }

                    @Override
                    public void onFailure(ErrorCode errorCode) {
                        if (clearPhotoEffects != null) {
                            clearPhotoEffects.failed();
                        }
                        MakeUpViewController.hideLoading();
                    }
                });
            }
        } else if (type == CAMERA) {
            //相机效果
            if (mCameraInstances != null && mCameraInstances.makeupCam != null) {
                mCameraInstances.makeupCam.clearEffect(effect, new MakeupCam.Callback() {
                    @Override
                    public void onSuccess() {
                        if (clearPhotoEffects != null) {
                            // Camera clears have no result image, so success receives null here.
                            clearPhotoEffects.success(null);
                        }

                        setCameraSkinSmooth();
                        MakeUpViewController.hideLoading();
                    }

                    @Override
                    public void onFailure(ErrorCode errorCode) {
                        MakeUpViewController.hideLoading();
                        if (clearPhotoEffects != null) {
                            clearPhotoEffects.failed();
                        }
                    }
                });
            }
        }

    }

    /**
     * success may receive null when the clear happened in camera mode.
     */
    public interface ClearPhotoEffects {
        void success(Bitmap bitmap);

        void failed();
    }

    /**
     * Maps six categories to SDK effects, LIPCOLOR to LIPSTICK and EYESHADOW to EYE_SHADOW, and
     * returns null for any other category; a null category throws NullPointerException from the
     * switch.
     */
    public static MakeupEffect getEffectByCategory(ProductCategory category) {
        MakeupEffect effect = null;
        switch (category) {
            case FOUNDATION:
                effect = MakeupEffect.FOUNDATION;
                break;

            case EYELINER:
                effect = MakeupEffect.EYELINER;
                break;

            case LIPCOLOR:
                effect = MakeupEffect.LIPSTICK;
                break;

            case EYELASHES:
                effect = MakeupEffect.EYELASHES;
                break;

            case BLUSH:
                effect = MakeupEffect.BLUSH;
                break;

            case EYESHADOW:
                effect = MakeupEffect.EYE_SHADOW;
                break;

            default:
                break;
        }
        return effect;
    }

    /**
     * Photo mode asks the editor asynchronously, while camera mode runs the camera's blocking
     * getEffectIDs on the AsyncTask pool; either way the callback receives the list, or null on a
     * photo failure.
     */
    public void getEffectIDs(GetEffectIdsCallBack getEffectIdsCallBack) {
        if (type == PHOTO) {
            mPhotoInstances.photoEditor.getEffectIDs(new PhotoEditor.EffectIDCallback() {
                @Override
                public void onSuccess(List<MakeupEffectID> list) {
                    if (list != null) {
                        Log.e(TAG, "Current Effect IDs=" + Arrays.toString(list.toArray()));
                    }
                    if (getEffectIdsCallBack != null) {
                        getEffectIdsCallBack.effectIds(list);
                    }
                }


                @Override
                public void onFailure(ErrorCode errorCode) {
                    if (getEffectIdsCallBack != null) {
                        getEffectIdsCallBack.effectIds(null);
                    }
                }
            });
        } else if (type == CAMERA) {
            GetEffectIdsTask getEffectIdsTask = new GetEffectIdsTask();
            getEffectIdsTask.setGetEffectIdsCallBack(getEffectIdsCallBack);
            getEffectIdsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Inner task that reads mCameraInstances of the enclosing object; doInBackground runs on a
     * pool thread and onPostExecute on the main thread.
     */
    class GetEffectIdsTask extends AsyncTask<Void, Void, List<MakeupEffectID>> {
        private GetEffectIdsCallBack mGetEffectIdsCallBack;

        public void setGetEffectIdsCallBack(GetEffectIdsCallBack getEffectIdsCallBack) {
            mGetEffectIdsCallBack = getEffectIdsCallBack;
        }

        @Override
        protected List<MakeupEffectID> doInBackground(Void... voids) {
            return mCameraInstances.makeupCam.getEffectIDs();
        }

        @Override
        protected void onPostExecute(List<MakeupEffectID> makeupEffectIDs) {
            super.onPostExecute(makeupEffectIDs);
            if (makeupEffectIDs != null) {
                Log.e(TAG, "Current Effect IDs=" + Arrays.toString(makeupEffectIDs.toArray()));
            }
            if (mGetEffectIdsCallBack != null) {
                mGetEffectIdsCallBack.effectIds(makeupEffectIDs);
            }
        }
    }

    /**
     * Any mode other than PHOTO uses the camera, so mCameraInstances must be set there; on failure
     * the callback receives null.
     */
    public void getProductIds(GetProductIdsCallBack getProductIdsCallBack) {
        if (type == PHOTO) {
            mPhotoInstances.photoEditor.getProductIDs(new PhotoEditor.ProductIDCallback() {
                @Override
                public void onSuccess(List<ProductID> list) {
                    if (list != null) {
                        Log.e(TAG, "Current ProductID IDs=" + Arrays.toString(list.toArray()));
                    }
                    if (getProductIdsCallBack != null) {
                        getProductIdsCallBack.productIds(list);
                    }
                }

                @Override
                public void onFailure(ErrorCode errorCode) {
                    if (getProductIdsCallBack != null) {
                        getProductIdsCallBack.productIds(null);
                    }
                }
            });
        } else {
            mCameraInstances.makeupCam.getProductIDs(new MakeupCam.ProductIDCallback() {
                @Override
                public void onSuccess(List<ProductID> list) {
                    if (list != null) {
                        Log.e(TAG, "Current ProductID IDs=" + Arrays.toString(list.toArray()));
                    }
                    if (getProductIdsCallBack != null) {
                        getProductIdsCallBack.productIds(list);
                    }
                }

                @Override
                public void onFailure(ErrorCode errorCode) {
                    if (getProductIdsCallBack != null) {
                        getProductIdsCallBack.productIds(null);
                    }
                }
            });
        }
    }

    /**
     * Photo mode only; delegates to the photo instance.
     */
    public Bitmap getBitmap() {
        return mPhotoInstances.getBitmap();
    }

    public interface DetectFaceCallBack {
        void success();

        void failed();
    }

    /**
     * Photo mode only; applyLook in photo mode depends on the detection result through the
     * activity.
     */
    public void detectFace(DetectFaceCallBack detectFaceCallBack) {
        mPhotoInstances.detectFace(detectFaceCallBack);
    }

    /**
     * The recording methods below need camera mode.
     */
    public boolean isRecording() {
        return mCameraInstances.isRecording();
    }

    public void startRecording() {
        mCameraInstances.startRecording();
    }

    public void stopRecording(RecordingCallBack recordingCallBack) {
        mCameraInstances.stopRecording(recordingCallBack);
    }

    /**
     * 拍照
     */
    public void takePicture(View view, TakePictureCallBack takePictureCallBack) {
        this.takePictureCallBack = takePictureCallBack;
        // The capture runs on the camera's effect executor, not on the caller's thread.
        mCameraInstances.effectExecutor.execute(() -> {
            // An original, unprocessed bitmap is requested only for the front camera.
            final boolean needOriginal = (SurfaceHolderCallback.cameraId == SurfaceHolderCallback.FRONT_CAMERA_ID);
            isPhoto = false;
            // PictureTakenCallback gets the same front-camera flag as the SDK call, so it forwards
            // the original bitmap only when one was requested, effectResult first and
            // originalResult second. isPhoto is reset so SavePhotoTask applies the crop rule.
            mCameraInstances.makeupCam.takePicture(needOriginal, true, false, true, new PictureTakenCallback(needOriginal, takePictureCallBack));
        });
    }

    /**
     * Fades the view in and out over 500 ms, from alpha 0 through 1 back to 0.
     */
    private void takePictureAnimation(View view) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", 0F, 1F, 0F);
        objectAnimator.setDuration(500);
        objectAnimator.start();
    }

    class PictureTakenCallback implements MakeupCam.PictureCallback {
        protected final boolean needOriginal;
        protected final TakePictureCallBack takePictureCallBack;

        PictureTakenCallback(boolean needOriginal, TakePictureCallBack takePictureCallBack) {
            this.needOriginal = needOriginal;
            this.takePictureCallBack = takePictureCallBack;
        }

        @Override
        public void onPictureTaken(Bitmap originalResult, Bitmap effectResult) {
            // Loading is shown here and hidden in SavePhotoTask.onPostExecute.
            MakeUpViewController.showLoading();
            if (needOriginal) {
                // Effect bitmap first, so files.get(0) is the effect image and files.get(1) the
                // original.
                new SavePhotoTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, effectResult, originalResult);
            } else {
                new SavePhotoTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, effectResult);
            }
        }

        @Override
        public void onFailure(Throwable error) {
            // Failure is reported without the loading indicator having been shown.
            if (takePictureCallBack != null) {
                takePictureCallBack.failed(error);
            }
        }
    }

    class SavePhotoTask extends AsyncTask<Bitmap, Void, SavePhotoResult> {

        /**
         * Each bitmap is saved to its own cache file named by the shared date format; the result
         * fails as a whole if any save fails, and only successful files are listed.
         */
        @Override
        protected SavePhotoResult doInBackground(Bitmap... bitmaps) {
            final SavePhotoResult r = new SavePhotoResult();

            r.success = true;
            for (Bitmap bitmap : bitmaps) {
                final String timeToken = CameraInstances.DATE_FORMAT.get().format(System.currentTimeMillis());
                final File file = new File(mContext.getCacheDir(), timeToken + ".jpg");
                boolean success;
                // Saved uncropped when isPhoto is set or the width exceeds 1.2 times the height; a
                // 1920x1080 bitmap (1920 > 1296) is kept whole, while a 1080x1920 one is cropped
                // at the bottom.
                if (isPhoto || bitmap.getWidth() > bitmap.getHeight() * 1.2) {
                    // isHorizontal is set only for wider-than-tall images on the uncropped path.
                    if (bitmap.getWidth() > bitmap.getHeight()) {
                        r.isHorizontal = true;
                    }
                    success = compressBitmap(bitmap, file);
                } else {
                    success = compressBitmap(cropPicture(bitmap), file);
                }
                if (success) {
                    r.files.add(file);
                }
                // Starts true, so one failed file turns the overall result false even if others
                // were saved.
                r.success &= success;
            }
            return r;
        }

        /**
         * Writes JPEG at quality 100, closes the stream through try-with-resources and asks the
         * media scanner to index the file; any exception returns false.
         */
        private boolean compressBitmap(Bitmap bitmap, File file) {
            try (FileOutputStream fos = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                MediaScannerConnection.scanFile(mContext, new String[]{file.getAbsolutePath()}, null, null);
            } catch (Exception ex) {
                Log.e(TAG, "compressBitmap failed", ex);
                return false;
            }
            return true;
        }

        /**
         * Removes a 90 dp strip from the bottom; if bottomMarginPx is 270, a 1080x1920 bitmap
         * becomes 1080x1650. The bitmap must be taller than the margin, since createBitmap rejects
         * a height of zero or less.
         */
        private Bitmap cropPicture(Bitmap bitmap) {
            int bottomMarginPx = DensityUtil.dp2px(mContext, 90F);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight() - bottomMarginPx, new Matrix(), true);
        }

        /**
         * Runs on the main thread, so hiding loading and the callbacks happen on the UI thread.
         */
        @Override
        protected void onPostExecute(SavePhotoResult result) {
            MakeUpViewController.hideLoading();
            if (result.success) {

                // A successful result saved every bitmap, so at least one file is present.
                String captureUrl = result.files.get(0).getAbsolutePath();
                String originalUrl = "";
                if (result.files.size() > 1) {
                    originalUrl = result.files.get(1).getAbsolutePath();
                }
                ArrayList<String> paths = new ArrayList<>();
                paths.add(captureUrl);
                // The list always has two entries; the second is an empty string when no original
                // was saved.
                paths.add(originalUrl);
                if (takePictureCallBack != null) {
                    takePictureCallBack.success(paths);
                }
                if (mCameraInstances != null) {
                    // The capture is reported to the caller before START_PREVIEW goes to the camera
                    // handler.
                    mCameraInstances.cameraHandler.obtainMessage(CameraHandler.START_PREVIEW).sendToTarget();
                }
            } else {
                if (takePictureCallBack != null) {
                    // Failed saves report a null throwable; the cause is only in the log.
                    takePictureCallBack.failed(null);
                }
            }
        }
    }

    class SavePhotoResult {
        boolean success; // overall result
        final List<File> files = new ArrayList<>();
        boolean isHorizontal = false;
    }

    /**
     * isPhoto persists after this call, so later saves skip the crop until takePicture resets it.
     */
    public void saveBitmapInLocal(Bitmap bitmap, boolean isPhoto, TakePictureCallBack takePictureCallBack) {
        this.takePictureCallBack = takePictureCallBack;
        this.isPhoto = isPhoto;
        MakeUpViewController.showLoading();
        new SavePhotoTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, bitmap);
    }

    /**
     * Toggles using the static camera id shared with SurfaceHolderCallback.
     */
    public void reverseCamera() {
        if (SurfaceHolderCallback.cameraId == SurfaceHolderCallback.FRONT_CAMERA_ID) {
            turnBackCamera();
        } else {
            turnFrontCamera();
        }
    }

    /**
     * The static id is updated before the restart message, so the handler and any later
     * reverseCamera see the new camera.
     */
    public void turnFrontCamera() {
        SurfaceHolderCallback.cameraId = SurfaceHolderCallback.FRONT_CAMERA_ID;
        // The new camera id travels in arg1 of RESTART_CAMERA.
        mCameraInstances.cameraHandler.obtainMessage(CameraHandler.RESTART_CAMERA,
                SurfaceHolderCallback.cameraId, 0).sendToTarget();
    }

    public void turnBackCamera() {
        SurfaceHolderCallback.cameraId = SurfaceHolderCallback.BACK_CAMERA_ID;
        mCameraInstances.cameraHandler.obtainMessage(CameraHandler.RESTART_CAMERA,
                SurfaceHolderCallback.cameraId, 0).sendToTarget();
    }

    public void setExposureCompensation(int level) {
        // The exposure level travels in arg1 of EXPOSURE_COMPENSATION.
        mCameraInstances.cameraHandler.obtainMessage(
                CameraHandler.EXPOSURE_COMPENSATION, level, 0)
                .sendToTarget();
    }

    /**
     * Only camera mode has a comparison mode; photo mode does nothing.
     */
    public void enterComparisonMode() {
        if (type != PHOTO) {
            if (type == CAMERA) {
                mCameraInstances.enterComparisonMode();
            }
        }
    }

    /**
     * Camera mode only, matching enterComparisonMode.
     */
    public void leaveComparisonMode() {
        if (type != PHOTO) {
            if (type == CAMERA) {
                mCameraInstances.leaveComparisonMode();
            }
        }
    }


    /**
     * success receives the two-entry list built in SavePhotoTask: effect path, then original path
     * or an empty string.
     */
    public interface TakePictureCallBack {
        void success(ArrayList<String> paths);

        void failed(Throwable throwable);
    }

    public interface RecordingCallBack {
        void success(String videoUrl);

        void failed(Throwable throwable);
    }

}
