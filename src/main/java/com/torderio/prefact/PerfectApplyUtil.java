/*
 * Wraps the makeup library's live-camera (MakeupCam via CameraInstances) and still-photo
 * (PhotoMakeup via PhotoInstances) engines behind one API, picking the path from which constructor
 * built the object. Look and SKU application, effect clearing, intensity changes and ID queries
 * each dispatch on the stored mode, and most success callbacks re-apply the saved skin-smoothing
 * strength before hiding the loading UI shown through MakeUpPresenter2. A main-thread Handler and
 * the shared isShowDialog flag decide whether a loading dialog appears for slow work. Captured or
 * supplied bitmaps are written as JPEGs to the cache directory by an AsyncTask, and the paths go
 * back through TakePictureCallBack.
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

import com.torderio.ap.vmo.MainApplication;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.makeup.presenter.MakeUpPresenter2;
import com.torderio.ap.vmo.model.product.ProductCategory;
import com.torderio.ap.vmo.ui.makeup.MakeUpActivity;
import com.torderio.ap.vmo.util.DensityUtil;
import com.torderio.ap.vmo.util.PreferencesUtil;
import com.torderio.ap.vmo.util.StringUtils;
import com.torderio.ap.vmo.util.ThreadPoolUtils;
import com.torderio.ap.vmo.util.ToastPresenter;
import com.renvivel.perfectlib.DownloadCacheStrategy;
import com.renvivel.perfectlib.EffectConfig;
import com.renvivel.perfectlib.EffectId;
import com.renvivel.perfectlib.LookSetting;
import com.renvivel.perfectlib.MakeupCam;
import com.renvivel.perfectlib.MakeupEffect;
import com.renvivel.perfectlib.PerfectLib;
import com.renvivel.perfectlib.PhotoMakeup;
import com.renvivel.perfectlib.ProductId;
import com.renvivel.perfectlib.VtoSetting;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The context is cast to MakeUpActivity in several methods (face-detect flag, product category,
 * selected look, seek bar), so callers must pass that activity or a ClassCastException is thrown.
 */
public class PerfectApplyUtil {
    private Context mContext;
    /**
     * Set only by the camera constructor; methods that dereference it without a null check assume
     * camera mode.
     */
    private CameraInstances mCameraInstances;//拍照对象
    private PhotoInstances mPhotoInstances;
    /**
     * True means the bitmap is kept whole when saved; false means a camera shot, which
     * SavePhotoTask may crop.
     */
    private boolean isPhoto;
    /**
     * Holds PHOTO or CAMERA, fixed by the constructor; these values share numbers with the message
     * codes, but the two sets are never compared.
     */
    private int type;
    private static final int DIALOG_LOOK = 1;
    private static final int DIALOG_SKU = 2;
    private static final int PHOTO = 1;
    private static final int CAMERA = 2;
    private static final int CLEAR_CAMERA_EFFECT = 3;
    private static final String TAG = "PerfectApplyUtil";
    private ToastPresenter toastPresenter;
    /**
     * Last callback passed to takePicture or saveBitmapInLocal; SavePhotoTask reads it when it
     * finishes, so a newer call replaces the target of an earlier save still running.
     */
    private TakePictureCallBack takePictureCallBack;
    /**
     * Cleared by apply callbacks so that a delayed DIALOG_SKU message arriving after the work has
     * finished shows nothing.
     */
    private boolean isShowDialog = true;
    /**
     * Default skin-smoothing strength used when the "smooth_strength" preference has never been
     * stored.
     */
    public static final int SKIN_STRENGTH = 30;
    /**
     * The Handler(Callback) constructor binds to the Looper of the thread building this object, so
     * loading UI and smoothing run there even when posted from pool threads or library callbacks.
     */
    Handler handler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            // Look downloads show loading on every progress tick regardless of isShowDialog.
            if (msg.what == DIALOG_LOOK) {
                MakeUpPresenter2.showLoading();
            } else if (msg.what == DIALOG_SKU) {
                // Shown only if the SKU apply has not already finished within the 300 ms delay set
                // in showDialogDelayed.
                if (isShowDialog) {
                    MakeUpPresenter2.showLoading();
                }
            } else if (msg.what == CLEAR_CAMERA_EFFECT) {
                setCameraSkinSmooth();
            }
            // Returning false lets Handler.handleMessage run too; the base Handler does nothing
            // there.
            return false;
        }
    });

    /**
     * 美颜效果  (相机)
     *
     * @param mCameraInstances
     * @param context
     */
    public PerfectApplyUtil(CameraInstances mCameraInstances, Context context) {
        this.mCameraInstances = mCameraInstances;
        this.mContext = context;
        this.type = CAMERA;
        toastPresenter = new ToastPresenter(MainApplication.getInstance());
    }

    /***
     * 美颜效果（相册）
     * @param photoInstances
     * @param context
     */
    public PerfectApplyUtil(PhotoInstances photoInstances, Context context) {
        this.mPhotoInstances = photoInstances;
        this.mContext = context;
        this.type = PHOTO;
        toastPresenter = new ToastPresenter(MainApplication.getInstance());
    }

    /**
     * 应用Look
     *
     * @param lookGuid
     */
    public void applyLook(String lookGuid) {
        // Camera mode uses a cache-first download strategy and applies the look to the live
        // preview; photo mode applies it only when the activity reports a detected face, otherwise
        // the call does nothing.
        if (type == CAMERA) {
            if (null != mCameraInstances && mCameraInstances.makeupCam != null) {
                // This sets a global strategy on PerfectLib, so it also affects later downloads
                // made elsewhere.
                PerfectLib.setDownloadCacheStrategy(DownloadCacheStrategy.CACHE_FIRST_THEN_UPDATE);
                mCameraInstances.makeupCam.apply(LookSetting.create(lookGuid), new MakeupCam.DownloadAndApplyCallback() {
                    @Override
                    public void onSuccess() {
                        showLookToast();
                        // Applying a look can replace the smoothing effect, so the saved strength
                        // is re-applied after every success.
                        setCameraSkinSmooth();
                        isShowDialog = false;
                        MakeUpPresenter2.hideLoading();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        showErrorToast(throwable);
                        MakeUpPresenter2.hideLoading();
                    }

                    @Override
                    public void downloadProgress(double v) {
                        // Called repeatedly while downloading; each call posts another
                        // DIALOG_LOOK, and showLoading runs once per tick.
                        handler.sendEmptyMessage(DIALOG_LOOK);
                    }
                });
            }
        } else if (type == PHOTO) {
            if (null != mPhotoInstances) {
                if (((MakeUpActivity) mContext).isDectFaceSuccess) {
                    mPhotoInstances.applyLook(lookGuid, new PhotoMakeup.DownloadAndApplyCallback() {
                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            showLookToast();
                            // The returned intensities are not used here.
                            mPhotoInstances.getLookIntensities();
                            setPhotoSkinSmooth();
                            isShowDialog = false;
                            MakeUpPresenter2.hideLoading();
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            showErrorToast(throwable);
                            MakeUpPresenter2.hideLoading();
                        }

                        @Override
                        public void downloadProgress(double v) {
                            handler.sendEmptyMessage(DIALOG_LOOK);
                        }

                        @Override
                        public void applyProgress(double v) {

                        }
                    });
                }
            }
        }
    }

    /**
     * Arms the flag, waits 300 ms on a pool thread, then asks the main Handler to show loading.
     * Example: an apply finishing at 100 ms clears the flag first, so nothing shows; one finishing
     * at 800 ms shows loading at 300 ms and hides it at 800 ms.
     */
    private void showDialogDelayed() {
        isShowDialog = true;
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // If the sleep is interrupted the message is still sent at once.
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(DIALOG_SKU);

            }
        });
    }

    /**
     * 改变美颜
     *
     * @param progress
     */
    public void setSkinSmoothStrength(int progress) {
        // Any mode other than CAMERA goes to the photo path, which skips the call when no photo
        // instance exists.
        if (type == CAMERA) {
            setCameraSmoothStrength(progress);
        } else {
            setPhotoSkinSmoothStrength(progress);
        }
    }

    public void setCameraSkinSmooth() {
        // Reads the user's stored strength, or 30 if none, so effects re-applied after a look, SKU
        // or clear keep the last chosen value.
        int skinStrength = PreferencesUtil.getIntFromPreferences("smooth_strength", SKIN_STRENGTH);
        setCameraSmoothStrength(skinStrength);
    }

    /**
     * Requires camera mode: makeupCam is dereferenced without a null check. Builds a one-entry
     * map, SKIN_SMOOTH mapped to {progress}, e.g. 30 becomes {30}; both callbacks are empty, so a
     * failure goes unreported.
     */
    public void setCameraSmoothStrength(int progress) {
        Map<MakeupEffect, int[]> effectProperties = new HashMap<>();
        int[] intensities = {progress};
        effectProperties.put(MakeupEffect.SKIN_SMOOTH, intensities);
        mCameraInstances.makeupCam.setIntensities(effectProperties, new MakeupCam.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    public void setPhotoSkinSmooth() {
        int skinStrength = PreferencesUtil.getIntFromPreferences("smooth_strength", SKIN_STRENGTH);
        setPhotoSkinSmoothStrength(skinStrength);
    }

    /**
     * 设置美颜
     * 相册
     *
     * @param progress
     */
    public void setPhotoSkinSmoothStrength(int progress) {
        if (null != mPhotoInstances) {
            mPhotoInstances.setSkinSmoothStrength(progress);
        }
    }

    /**
     * 应用产品效果
     *
     * @param productGuid 产品唯一标识
     * @param skuGuid     产品颜色标识
     * @param patternGuid 产品模式标识
     */
    public void applySku(String productGuid, String skuGuid, String patternGuid) {
        // The delayed dialog is armed before either branch so every result path below can clear
        // isShowDialog.
        showDialogDelayed();
        if (type == PHOTO) {
            if (null != mPhotoInstances) {
                mPhotoInstances.applySku(productGuid, skuGuid, patternGuid, new PhotoMakeup.ApplyCallback() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        isShowDialog = false;
                        setPhotoSkinSmooth();
                        MakeUpPresenter2.hideLoading();
                        // Only photo mode refreshes the activity's seek bar from the applied SKU's
                        // intensity.
                        setSkuIntensitiesSeekBar();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        showErrorToast(throwable);
                        isShowDialog = false;
                        MakeUpPresenter2.hideLoading();
                    }

                    @Override
                    public void progress(double v) {

                    }
                });
            }
        } else if (type == CAMERA) {
            // A pattern GUID is set only when StringUtils.isNotBlank accepts it; otherwise the
            // setting carries just product and SKU.
            VtoSetting setting = StringUtils.isNotBlank(patternGuid) ? VtoSetting.builder()
                    .setProductGuid(productGuid)
                    .setSkuGuid(skuGuid)
                    .setPatternGuid(patternGuid)
                    .build() :
                    VtoSetting.builder()
                            .setProductGuid(productGuid)
                            .setSkuGuid(skuGuid)
                            .build();
            if (null != mCameraInstances && mCameraInstances.makeupCam != null) {
                // A singleton list replaces the current try-on set with this one product setting.
                mCameraInstances.makeupCam.apply(Collections.singletonList(setting), EffectConfig.DEFAULT, new MakeupCam.Callback() {
                    @Override
                    public void onSuccess() {
                        setCameraSkinSmooth();
                        isShowDialog = false;
                        MakeUpPresenter2.hideLoading();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        showErrorToast(throwable);
                        isShowDialog = false;
                        MakeUpPresenter2.hideLoading();
                    }
                });
            } else {
                // With no camera ready nothing is applied, so the flag is cleared to keep the
                // pending delayed message from showing loading.
                isShowDialog = false;
            }
        }
    }

    /**
     * VTO Set List appy
     *
     * @param list
     */
    public void appSkuList(List<VtoSetting> list, final GetProductIdsCallBack getProductIdsCallBack) {
        // Only camera instances are used; in photo mode or without a camera the call does nothing
        // and the callback never fires.
        if (null != mCameraInstances && mCameraInstances.makeupCam != null) {
            mCameraInstances.makeupCam.apply(list, EffectConfig.DEFAULT, new MakeupCam.Callback() {
                @Override
                public void onSuccess() {
                    setCameraSkinSmooth();
                    // After a successful apply the product IDs now active on the camera are
                    // queried and passed to the caller, or null if that query fails.
                    getProductIds(new GetProductIdsCallBack() {
                        @Override
                        public void productIds(List<ProductId> productIds) {
                            if (getProductIdsCallBack != null) {
                                getProductIdsCallBack.productIds(productIds);
                            }
                        }
                    });
                }

                @Override
                public void onFailure(Throwable throwable) {
                    // On failure only a toast of the raw message is shown and the caller's
                    // callback is not called.
                    toastPresenter.showShortToast(throwable.getMessage());
                }
            });
        }
    }

    public void setSkuIntensitiesSeekBar() {
        if (null != mContext) {
            // Eyeshadow and a blank category are skipped; otherwise the photo engine's SKU
            // intensity is pushed to the activity's seek bar.
            if (StringUtils.isNotBlank(((MakeUpActivity) mContext).productCategory)) {
                if (!((MakeUpActivity) mContext).productCategory.equals("EYESHADOW")) {
                    mPhotoInstances.getSkuIntensities(new PhotoInstances.skuIntentiesCallBack() {
                        @Override
                        public void getSkuIntenties(int i) {
                            ((MakeUpActivity) mContext).setPhotoSeekProgress(i);
                        }
                    });
                }
            }
        }
    }

    /**
     * Builds the localized failure text plus the throwable message in brackets, e.g. message
     * "timeout" gives the resource text followed by "[timeout]"; a null throwable shows only the
     * resource text.
     */
    private void showErrorToast(Throwable throwable) {
        if (null != mContext) {
            // Both constructors already create the presenter; this lazily rebuilds it with the
            // given context if it is ever null.
            if (null == toastPresenter) {
                toastPresenter = new ToastPresenter(mContext);
            }
            String error = mContext.getResources().getString(R.string.apply_sku_fail);
            if (throwable != null) {
                error += "[" + throwable.getMessage() + "]";
            }
            toastPresenter.showShortToast(error);
        }
    }

    private void showLookToast() {
        if (null != mContext) {
            if (null == toastPresenter) {
                toastPresenter = new ToastPresenter(mContext);
            }
            // The toast shows the name of the look the activity has selected; without a selected
            // look no toast appears.
            if (((MakeUpActivity) mContext).lookSelected != null) {
                toastPresenter.showLookCenterShortToast(((MakeUpActivity) mContext).lookSelected.getName());
            }
        }
    }

    /**
     * 清除照片效果  相册
     */
    public void clearAllEffectsPhoto(final ClearPhotoEffects clearPhotoEffects) {
        // Loading is shown before the instance check and hidden by either library callback.
        MakeUpPresenter2.showLoading();
        if (null != mPhotoInstances) {
            mPhotoInstances.photoMakeup.clearAllEffects(new PhotoMakeup.ApplyCallback() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    // The caller receives the cleared bitmap before smoothing is re-applied.
                    if (clearPhotoEffects != null) {
                        clearPhotoEffects.success(bitmap);
                    }
                    setPhotoSkinSmooth();
                    MakeUpPresenter2.hideLoading();
                }

                @Override
                public void onFailure(Throwable throwable) {
                    if (clearPhotoEffects != null) {
                        clearPhotoEffects.failed();
                    }
                    MakeUpPresenter2.hideLoading();
                }

                @Override
                public void progress(double v) {

                }
            });
        }
    }

    /**
     * 清除相机效果 相机
     */
    public void clearAllEffectsCamera(final Handler cameraHandler) {
        // The clear request is sent and the two messages are posted right away, without waiting
        // for the library callback.
        if (null != mCameraInstances && mCameraInstances.makeupCam != null) {
            mCameraInstances.makeupCam.clearAllEffects(new MakeupCam.Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailure(Throwable throwable) {

                }
            });
            // Re-applies smoothing through the main Handler once the message is processed.
            handler.sendEmptyMessage(CLEAR_CAMERA_EFFECT);
            cameraHandler.sendEmptyMessage(305);
        }
    }


    /**
     * In photo mode clearPhotoEffects must be non-null because it is called unchecked; in camera
     * mode it may be null and success receives a null bitmap since there is no still image.
     */
    public void clearEffect(MakeupEffect effect, final ClearPhotoEffects clearPhotoEffects) {
        if (type == PHOTO) {
            if (null != mPhotoInstances) {
                mPhotoInstances.photoMakeup.clearEffect(effect, new PhotoMakeup.ApplyCallback() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        clearPhotoEffects.success(bitmap);
                        setPhotoSkinSmooth();
                        MakeUpPresenter2.hideLoading();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        clearPhotoEffects.failed();
                        MakeUpPresenter2.hideLoading();
                    }

                    @Override
                    public void progress(double v) {

                    }
                });
            }
        } else if (type == CAMERA) {
            if (null != mCameraInstances && mCameraInstances.makeupCam != null) {
                mCameraInstances.makeupCam.clearEffect(effect, new MakeupCam.Callback() {
                    @Override
                    public void onSuccess() {
                        if (null != clearPhotoEffects) {
                            clearPhotoEffects.success(null);
                        }
                        setCameraSkinSmooth();
                        MakeUpPresenter2.hideLoading();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        MakeUpPresenter2.hideLoading();
                        if (null != clearPhotoEffects) {
                            clearPhotoEffects.failed();
                        }
                    }
                });
            }
        }
    }

    /**
     * Forwards the engine's current effect IDs, or null on failure, so the callback must handle
     * null; Log.e is used here for ordinary tracing.
     */
    public void getEffectIDs(final GetEffectIdsCallBack getEffectIdsCallBack) {
        if (type == PHOTO) {
            mPhotoInstances.photoMakeup.getEffectIds(new PhotoMakeup.EffectIdCallback() {
                @Override
                public void onSuccess(List<EffectId> effectIds) {
                    if (null != effectIds) {
                        Log.e(TAG, "Current Effect IDs=" + Arrays.toString(effectIds.toArray()));
                    }
                    if (getEffectIdsCallBack != null) {
                        getEffectIdsCallBack.effectIds(effectIds);
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    if (getEffectIdsCallBack != null) {
                        getEffectIdsCallBack.effectIds(null);
                    }
                }
            });
        } else if (type == CAMERA) {
            mCameraInstances.makeupCam.getEffectIds(new MakeupCam.EffectIdCallback() {
                @Override
                public void onSuccess(List<EffectId> effectIds) {
                    if (null != effectIds) {
                        Log.e(TAG, "Current Effect IDs=" + Arrays.toString(effectIds.toArray()));
                    }
                    if (getEffectIdsCallBack != null) {
                        getEffectIdsCallBack.effectIds(effectIds);
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    if (getEffectIdsCallBack != null) {
                        getEffectIdsCallBack.effectIds(null);
                    }
                }
            });
        }
    }

    /**
     * Any non-PHOTO mode queries the camera, so a photo-less object built in camera mode always
     * takes the else branch.
     */
    public void getProductIds(final GetProductIdsCallBack getProductIdsCallBack) {
        if (type == PHOTO) {
            mPhotoInstances.photoMakeup.getProductIds(new PhotoMakeup.ProductIdCallback() {
                @Override
                public void onSuccess(List<ProductId> productIds) {
                    if (null != productIds) {
                        Log.e(TAG, "Current ProductID IDs=" + Arrays.toString(productIds.toArray()));
                    }
                    if (getProductIdsCallBack != null) {
                        getProductIdsCallBack.productIds(productIds);
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    if (getProductIdsCallBack != null) {
                        getProductIdsCallBack.productIds(null);
                    }
                }
            });
        } else {
            mCameraInstances.makeupCam.getProductIds(new MakeupCam.ProductIdCallback() {
                @Override
                public void onSuccess(List<ProductId> productIds) {
                    if (null != productIds) {
                        Log.e(TAG, "Current ProductID IDs=" + Arrays.toString(productIds.toArray()));
                    }
                    if (getProductIdsCallBack != null) {
                        getProductIdsCallBack.productIds(productIds);
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    if (getProductIdsCallBack != null) {
                        getProductIdsCallBack.productIds(null);
                    }
                }
            });
        }
    }

    /**
     * Valid only for objects built with PhotoInstances; the camera-only methods below likewise
     * need a CameraInstances object.
     */
    public Bitmap getBitmap() {
        return mPhotoInstances.getBitmap();
    }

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
     * The front camera is mirrored. isPhoto is cleared so SavePhotoTask treats both returned
     * bitmaps as camera shots; files are saved in argument order, without-makeup first then
     * with-makeup.
     */
    public void takePicture(View shutter, final TakePictureCallBack takePictureCallBack) {
        this.takePictureCallBack = takePictureCallBack;
        final boolean isMirror = (SurfaceHolderCallback.cameraId == SurfaceHolderCallback.FRONT_CAMERA_ID);
        isPhoto = false;
        mCameraInstances.makeupCam.takePicture(isMirror, true, false, true, new MakeupCam.PictureCallback() {
            @Override
            public void onPictureTaken(Bitmap bitmapWithoutMakeup, Bitmap bitmapWithMakeup) {
                MakeUpPresenter2.showLoading();
                // Runs on the AsyncTask thread pool so JPEG encoding stays off the callback
                // thread.
                new SavePhotoTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, bitmapWithoutMakeup, bitmapWithMakeup);

            }

            @Override
            public void onFailure(Throwable throwable) {
                if (takePictureCallBack != null) {
                    takePictureCallBack.failed(throwable);
                }
            }
        });
    }

    private void takePictureAnimation(View view) {
        // Fades the view from transparent to opaque and back over 500 ms.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f, 0.0f);
        alpha.setDuration(500);
        alpha.start();
    }

    /**
     * b is stored as isPhoto: true keeps the bitmap uncropped. A single bitmap yields a path list
     * whose second entry is empty.
     */
    public void saveBitmapInLocal(Bitmap bitmap, boolean b, TakePictureCallBack takePictureCallBack) {
        this.takePictureCallBack = takePictureCallBack;
        isPhoto = b;
        MakeUpPresenter2.showLoading();
        new SavePhotoTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, bitmap);
    }

    public void reverseCamera() {
        // Toggles the shared static camera ID and asks the camera handler to restart with it.
        if (SurfaceHolderCallback.cameraId == SurfaceHolderCallback.FRONT_CAMERA_ID) {
            turnBackCamera();
        } else {
            turnFrontCamera();
        }
    }

    public void turnFrontCamera() {
        // The ID goes in arg1 of the RESTART_CAMERA message.
        SurfaceHolderCallback.cameraId = SurfaceHolderCallback.FRONT_CAMERA_ID;
        // open the selected camera
        mCameraInstances.cameraHandler.obtainMessage(CameraHandler.RESTART_CAMERA, SurfaceHolderCallback.cameraId, 0).sendToTarget();
    }

    public void turnBackCamera() {
        SurfaceHolderCallback.cameraId = SurfaceHolderCallback.BACK_CAMERA_ID;
        // open the selected camera
        mCameraInstances.cameraHandler.obtainMessage(CameraHandler.RESTART_CAMERA, SurfaceHolderCallback.cameraId, 0).sendToTarget();
    }

    /**
     * progress is sent unchanged as arg1; any range checks belong to the camera handler.
     */
    public void setExposureCompensation(int progress) {
        // set exposure compensation
        mCameraInstances.cameraHandler.obtainMessage(CameraHandler.EXPOSURE_COMPENSATION, progress, 0).sendToTarget();
    }

    /**
     * Comparison mode exists only for the live camera; photo mode ignores the call.
     */
    public void enterComparisonMode() {
        if (type == PHOTO) {
        } else if (type == CAMERA) {
            mCameraInstances.enterComparisonMode();
        }
    }

    public void leaveComparisonMode() {
        if (type == PHOTO) {
        } else if (type == CAMERA) {
            mCameraInstances.leaveComparisonMode();
        }
    }

    /**
     * Photo mode only; the callback reports whether detection succeeded.
     */
    public void detectFace(Bitmap bitmap, DetectFaceCallBack detectFaceCallBack) {
        mPhotoInstances.detectFace(bitmap, detectFaceCallBack);
    }

    public interface ClearPhotoEffects {
        void success(Bitmap bitmap);

        void failed();
    }

    public interface TakePictureCallBack {
        void success(ArrayList<String> listPaths);

        void failed(Throwable throwable);
    }

    public interface RecordingCallBack {
        void success(String path);

        void failed(Throwable throwable);
    }

    public interface DetectFaceCallBack {
        void success();

        void failed();
    }

    /**
     * Encodes each bitmap to a JPEG in the cache dir in the background, then reports paths on the
     * main thread and restarts the camera preview.
     */
    class SavePhotoTask extends AsyncTask<Bitmap, Void, SavePhotoResult> {

        @Override
        protected SavePhotoResult doInBackground(final Bitmap... bitmaps) {
            final SavePhotoResult res = new SavePhotoResult();
            // Starts true and is ANDed with each file's result, so one failed write makes the
            // whole save fail.
            res.success = true;

            for (Bitmap bitmap : bitmaps) {
                // Names come from the current time through the shared thread-local date format,
                // giving each file a timestamped .jpg name.
                final String jpegFileName = CameraInstances.DATE_FORMAT.get().format(System.currentTimeMillis()) + ".jpg";
                final File jpegFile = new File(MainApplication.getInstance().getCacheDir(), jpegFileName);
                boolean compress = false;
                // Camera shots not clearly wider than tall are cropped. Example: 1080x1920 gives
                // 1080 > 2304 false, so it is cropped; 1920x1080 gives 1920 > 1296 true, so it is
                // saved whole and marked horizontal; 1200x1100 gives 1200 > 1320 false, so it is
                // cropped and not marked horizontal.
                if (!isPhoto && !(bitmap.getWidth() > bitmap.getHeight() * 1.2)) {
                    final Bitmap bitmapCrop = cropPicture(bitmap);
                    compress = compressBitmap(bitmapCrop, jpegFile);
                } else {
                    // Photo-mode images, and camera images more than 20% wider than tall, reach
                    // here and are flagged when landscape.
                    if (bitmap.getWidth() > bitmap.getHeight()) {
                        res.isHorizontal = true;
                    }
                    compress = compressBitmap(bitmap, jpegFile);
                }
                // Only files written without error are listed, so list indexes follow the input
                // order only when every write succeeds.
                if (compress) {
                    res.files.add(jpegFile);
                }

                res.success &= compress;
            }
            return res;
        }

        /**
         * Writes at JPEG quality 100 and asks the media scanner to index the file; any exception
         * is logged and turned into false, and try-with-resources closes the stream in both cases.
         */
        private boolean compressBitmap(Bitmap bitmap, File file) {
            try (FileOutputStream fos = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                MediaScannerConnection.scanFile(mContext, new String[]{file.getAbsolutePath()}, null, null);
                return true;
            } catch (Exception e) {
                Log.e(TAG, "compressBitmap failed", e);
            }
            return false;
        }

        /**
         * 裁剪拍摄的照片
         */
        private Bitmap cropPicture(Bitmap input) {
            // Removes a strip 90 dp tall from the bottom; with a density factor of 3 that is 270
            // px, so 1080x1920 becomes 1080x1650. Input height must exceed the strip or
            // createBitmap throws.
            int dp90 = DensityUtil.dp2px(MainApplication.getInstance(), 90.0F);
            final Bitmap bitmap = Bitmap.createBitmap(input, 0, 0, input.getWidth(), input.getHeight() - dp90,
                    new Matrix(), true);
            return bitmap;
        }

        @Override
        protected void onPostExecute(SavePhotoResult result) {
            // Runs on the main thread, so hiding loading and invoking the caller are UI-safe.
            MakeUpPresenter2.hideLoading();
            if (result.success) {
                String stringOriginal = result.files.get(0).getAbsolutePath();
                String stringNarrow = "";
                if (result.files.size() > 1) {
                    stringNarrow = result.files.get(1).getAbsolutePath();
                }

                // Always holds two entries: the first file and the second file's path, or an empty
                // string when only one bitmap was saved.
                ArrayList<String> listPaths = new ArrayList<>();
                listPaths.add(stringOriginal);
                listPaths.add(stringNarrow);

                if (takePictureCallBack != null) {
                    takePictureCallBack.success(listPaths);
                }
                // Only camera-mode objects have a preview to restart after a capture or save.
                if (null != mCameraInstances) {
                    // restart the camera preview
                    mCameraInstances.cameraHandler.obtainMessage(CameraHandler.START_PREVIEW).sendToTarget();
                }
            } else {
                if (takePictureCallBack != null) {
                    // A failed save passes null, so the callback cannot rely on a throwable.
                    takePictureCallBack.failed(null);
                }
            }
        }

    }

    /**
     * 拟拍摄图片横幅 or 竖幅
     */
    class SavePhotoResult {
        /**
         * Overall result: true only if every bitmap was written.
         */
        boolean success;
        /**
         * Set when a saved image kept its landscape shape.
         */
        boolean isHorizontal = false;
        final List<File> files = new ArrayList<>();
    }

    /**
     * Maps a product category to its makeup effect, with LIPCOLOR mapping to LIPSTICK; any other
     * category gives null, and a null category throws NullPointerException at the switch.
     */
    public static MakeupEffect getEffectByCategory(ProductCategory category) {
        MakeupEffect categoryEffect;
        switch (category) {
            case FOUNDATION:
                categoryEffect = MakeupEffect.FOUNDATION;
                break;
            case EYELINER:
                categoryEffect = MakeupEffect.EYELINER;
                break;
            case LIPCOLOR:
                categoryEffect = MakeupEffect.LIPSTICK;
                break;
            case EYELASHES:
                categoryEffect = MakeupEffect.EYELASHES;
                break;
            case BLUSH:
                categoryEffect = MakeupEffect.BLUSH;
                break;
            case EYESHADOW:
                categoryEffect = MakeupEffect.EYESHADOW;
                break;
            default:
                categoryEffect = null;
                break;
        }
        return categoryEffect;
    }

}
