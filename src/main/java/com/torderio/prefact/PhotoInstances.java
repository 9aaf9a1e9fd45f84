/*
 * Wraps a PhotoMakeup engine for editing a still photo inside an activity. The constructor
 * switches the screen from the live camera views to a PhotoView. Face detection then picks the
 * face the engine works on, and looks, SKUs or a skin-smoothing strength are applied
 * asynchronously. Each successful result bitmap is routed through setImageBitmap, which downscales
 * it to fit the screen area above a 230dp bottom strip and keeps the unscaled bitmap in mBitmap.
 * The target size is shared state: only the one-argument setImageBitmap computes it, and later
 * results shown through the two-argument form reuse it.
 */
package com.torderio.prefact;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.torderio.ap.vmo.MainApplication;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.makeup.presenter.MakeupDataManager;
import com.torderio.ap.vmo.makeup.presenter.MakeUpPresenter2;
import com.torderio.ap.vmo.ui.makeup.MakeUpActivity;
import com.torderio.ap.vmo.util.DensityUtil;
import com.torderio.ap.vmo.util.ToastPresenter;
import com.torderio.prefact.widget.CameraContainer;
import com.torderio.prefact.widget.ComparisonView;
import com.renvivel.perfectlib.CameraView;
import com.renvivel.perfectlib.DownloadCacheStrategy;
import com.renvivel.perfectlib.EffectConfig;
import com.renvivel.perfectlib.EffectId;
import com.renvivel.perfectlib.FaceData;
import com.renvivel.perfectlib.LookSetting;
import com.renvivel.perfectlib.MakeupEffect;
import com.renvivel.perfectlib.PerfectLib;
import com.renvivel.perfectlib.PhotoMakeup;
import com.renvivel.perfectlib.VtoSetting;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import uk.co.senab.photoview.PhotoView;

public class PhotoInstances {
    private static final String TAG = MainApplication.appTag;
    /**
     * Display size for scaled results; both fields zero means bitmaps are shown at their own size.
     */
    private int targetWidth;
    private int targetHeight;
    final Activity activity;
    public final PhotoMakeup photoMakeup;
    final PhotoView photo;
    final CameraContainer cameraContainer;
    public CameraView cameraSurfaceView;
    private ComparisonView comparisonView;
    /**
     * 图片编辑中ToastPresenter类单独使用activity层级
     */
    private ToastPresenter toastPresenter = null;

    /**
     * Last bitmap passed in, unscaled; after an apply succeeds it holds the engine's result rather
     * than the original photo.
     */
    Bitmap mBitmap;

    public PhotoView getImageView() {
        return photo;
    }

    /**
     * Looks up the four views by id in the activity's current layout, so that layout must already
     * be set and contain them; the camera and comparison views are hidden, camera focus is
     * disabled and the photo view is shown.
     */
    public PhotoInstances(Activity activity) {
        this.activity = activity;
        toastPresenter = new ToastPresenter(activity);
        photoMakeup = PhotoMakeup.create();
        photo = (PhotoView) activity.findViewById(R.id.camera_photo);
        cameraContainer = (CameraContainer) activity.findViewById(R.id.cameraContainer);
        cameraSurfaceView = (CameraView) activity.findViewById(R.id.cameraSurfaceView);
        comparisonView = activity.findViewById(R.id.comparisonView);

        cameraSurfaceView.setVisibility(View.GONE);
        comparisonView.setVisibility(View.GONE);
        cameraContainer.disableFocus();
        photo.setVisibility(View.VISIBLE);
    }

    /**
     * Asks the engine to apply only the skin-smoothing effect at the given strength, wrapped as a
     * one-element array; failure and progress are ignored.
     */
    public void setSkinSmoothStrength(int strength) {
        final HashMap<MakeupEffect, int[]> intensities = new HashMap<MakeupEffect, int[]>();
        intensities.put(MakeupEffect.SKIN_SMOOTH, new int[]{strength});

        photoMakeup.setIntensities(intensities, new PhotoMakeup.ApplyCallback() {
            /**
             * PhotoMakeup processed successfully. The result bitmap is shown
             * in the image view.
             */
            @Override
            public void onSuccess(Bitmap imageWithMakeup) {
                // The one-argument form is used here, so the fit size is recomputed from this
                // result before it is shown.
                setImageBitmap(imageWithMakeup);
            }

            /**
             * PhotoMakeup failure callback.
             */
            @Override
            public void onFailure(Throwable throwable) {
            }

            @Override
            public void progress(double progress) {
            }
        });
    }

    public void setImageBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            mBitmap = bitmap;
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int imageSizeFull = mBitmap.getWidth() * mBitmap.getHeight();
            //设备屏幕可用像素
            int deviceSize;
            //底部预留230dp
            deviceSize = dm.widthPixels * (dm.heightPixels - DensityUtil.dp2px(activity, 230.0F));
            //图片小于设备时，无需压缩
            if (imageSizeFull <= deviceSize) {
                // Zero sizes tell the two-argument setImageBitmap to show bitmaps unscaled.
                targetHeight = targetWidth = 0;
            } else {
                // The scale is the square root of the area ratio, so the scaled area equals
                // deviceSize and the aspect ratio is kept: with deviceSize 1,000,000 and a
                // 2000x2000 image, ratio is sqrt(0.25) = 0.5, giving 1000x1000.
                double ratio = Math.pow((double) deviceSize / imageSizeFull, 0.5);
                targetWidth = (int) (mBitmap.getWidth() * ratio);
                targetHeight = (int) (mBitmap.getHeight() * ratio);
            }
            setImageBitmap(photo, bitmap);
        } else {
            // A null bitmap leaves mBitmap and the target size unchanged and only shows a toast.
            toastPresenter.showShortToast(R.string.bitmap_is_null);
        }
    }

    /**
     * Shows the bitmap scaled to the stored target size when one is set, with filtering off; the
     * view gets the scaled copy while mBitmap keeps the full-size input. The size is not
     * recomputed here, so results are scaled to the size derived from the last bitmap given to the
     * one-argument form.
     */
    void setImageBitmap(ImageView image, Bitmap bitmap) {
        if (targetWidth != 0 && targetHeight != 0) {
            Bitmap result;
            result = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, false);
            image.setImageBitmap(result);
        } else {
            image.setImageBitmap(bitmap);
        }
        mBitmap = bitmap;
    }

    /**
     * Shows the loading indicator, hands the bitmap to the engine for face detection, and hides
     * the indicator in both outcomes before notifying the optional callback.
     */
    public void detectFace(final Bitmap bitmap, final PerfectApplyUtil.DetectFaceCallBack detectFaceCallBack) {
        MakeUpPresenter2.showLoading();
        photoMakeup.detectFace(bitmap,
            new PhotoMakeup.DetectFaceCallback() {
                @Override
                public void onSuccess(List<FaceData> list) {
                    MakeUpPresenter2.hideLoading();
                    if (list.isEmpty()) {
                        if (detectFaceCallBack != null) {
                            detectFaceCallBack.failed();
                        }
                    } else {
                        // When several faces are found, one is chosen at random and set as the
                        // face later effects apply to; an empty list counts as failure and no face
                        // is set.
                        FaceData faceData = list.get(new Random().nextInt(list.size()));
                        photoMakeup.setFace(faceData);
                        if (detectFaceCallBack != null) {
                            detectFaceCallBack.success();
                        }
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    MakeUpPresenter2.hideLoading();
                    if (detectFaceCallBack != null) {
                        detectFaceCallBack.failed();
                    }
                }
            });
    }

    public void applyLook(String lookId, final PhotoMakeup.DownloadAndApplyCallback callback) {
        // This is a library-wide static setting, so it also holds for downloads started elsewhere
        // after this call.
        PerfectLib.setDownloadCacheStrategy(DownloadCacheStrategy.CACHE_FIRST_THEN_UPDATE);
        photoMakeup.apply((LookSetting.create(lookId)), new PhotoMakeup.DownloadAndApplyCallback() {
            /**
             * Called when PhotoMakeup processed successfully. The result bitmap
             * is shown in the image view.
             */
            @Override
            public void onSuccess(Bitmap imageWithMakeup) {
                // The caller is told of success before the result is shown, the reverse of the
                // order in applySku; every forwarded callback is optional.
                if (callback != null) {
                    callback.onSuccess(imageWithMakeup);
                }
                setImageBitmap(photo, imageWithMakeup);
            }

            /**
             * Called when PhotoMakeup fails.
             */
            @Override
            public void onFailure(Throwable throwable) {
                if (callback != null) {
                    callback.onFailure(throwable);
                }
            }

            /**
             * The progress of downloading the look
             */
            @Override
            public void downloadProgress(double progress) {
                if (callback != null) {
                    callback.downloadProgress(progress);
                }
            }

            /** The progress of processing & applying Makeup */
            @Override
            public void applyProgress(double progress) {
                if (callback != null) {
                    callback.applyProgress(progress);
                }
            }
        });
    }

    /**
     * Applies one product and SKU as a single-item VtoSetting list with the default effect config;
     * on success the result is shown at the stored target size and then forwarded, while failure
     * and progress are only forwarded.
     */
    public void applySku(String productType, String skuId, final PhotoMakeup.ApplyCallback applyCallback) {
        final VtoSetting vtoSetting = VtoSetting.builder()
            .setProductGuid(productType)
            .setSkuGuid(skuId)
            .build();
        photoMakeup.apply(Collections.singletonList(vtoSetting), EffectConfig.DEFAULT, new PhotoMakeup.ApplyCallback() {
            /**
             * Called when PhotoMakeup processed successfully. The result bitmap
             * is shown in the image view.
             */
            @Override
            public void onSuccess(Bitmap imageWithMakeup) {
                setImageBitmap(photo, imageWithMakeup);
                if (applyCallback != null) {
                    applyCallback.onSuccess(imageWithMakeup);
                }
            }

            /**
             * PhotoMakeup failure callback.
             */
            @Override
            public void onFailure(Throwable throwable) {
                if (applyCallback != null) {
                    applyCallback.onFailure(throwable);
                }
            }

            @Override
            public void progress(double progress) {
                if (applyCallback != null) {
                    applyCallback.progress(progress);
                }
            }
        });
    }

    /**
     * Same as the two-id applySku, but also sets a pattern id on the setting.
     */
    public void applySku(String productType, String skuId, String patternId, final PhotoMakeup.ApplyCallback applyCallback) {
        final VtoSetting vtoSetting = VtoSetting.builder()
            .setProductGuid(productType)
            .setSkuGuid(skuId)
            .setPatternGuid(patternId)
            .build();
        photoMakeup.apply(Collections.singletonList(vtoSetting), EffectConfig.DEFAULT, new PhotoMakeup.ApplyCallback() {
            /**
             * Called when PhotoMakeup processed successfully. The result bitmap
             * is shown in the image view.
             */
            @Override
            public void onSuccess(Bitmap imageWithMakeup) {
                setImageBitmap(photo, imageWithMakeup);
                if (applyCallback != null) {
                    applyCallback.onSuccess(imageWithMakeup);
                }
            }

            /**
             * PhotoMakeup failure callback.
             */
            @Override
            public void onFailure(Throwable throwable) {
                if (applyCallback != null) {
                    applyCallback.onFailure(throwable);
                }
            }

            @Override
            public void progress(double progress) {
                if (applyCallback != null) {
                    applyCallback.progress(progress);
                }
            }
        });
    }

    /**
     * Reads the engine's current intensities into the static MakeUpActivity.lookIntensities,
     * replacing the previous map; a failure leaves the field as it was.
     */
    public void getLookIntensities() {
        photoMakeup.getIntensities(new PhotoMakeup.IntensitiesCallback() {
            @Override
            public void onSuccess(Map<MakeupEffect, int[]> intensities) {
                MakeUpActivity.lookIntensities = intensities;
            }

            @Override
            public void onFailure(Throwable throwable) {

            }

        });
    }

    /**
     * Requires the activity to be a MakeUpActivity; its productCategory is read now, before the
     * async call, and mapped to an effect when the intensities arrive. Only the first intensity
     * value for that effect is reported. Nothing is reported if the category maps to no effect, if
     * the effect has no array or an empty one, or if the read fails.
     */
    public void getSkuIntensities(final skuIntentiesCallBack skuIntentiesCallBack) {
        if (activity != null) {
            final String category = ((MakeUpActivity) activity).productCategory;
            photoMakeup.getIntensities(new PhotoMakeup.IntensitiesCallback() {
                @Override
                public void onSuccess(Map<MakeupEffect, int[]> intensities) {
                    if (activity != null) {
                        MakeupEffect makeupEffect = MakeupDataManager.getInstance().toMakeupEffect(category);
                        if (makeupEffect != null) {
                            int[] arrs = intensities.get(makeupEffect);
                            if (arrs != null && arrs.length > 0) {
                                skuIntentiesCallBack.getSkuIntenties(arrs[0]);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                }
            });
        }
    }

    /**
     * Receives the first intensity value found for the current product category.
     */
    public interface skuIntentiesCallBack {
        void getSkuIntenties(int intenties);
    }

    /**
     * Releases the engine only when a release callback is given; with a null callback nothing is
     * released.
     */
    public void destroy(PhotoMakeup.ReleaseCallback onReleaseCallback) {
        if (photoMakeup != null && onReleaseCallback != null) {
            photoMakeup.release(onReleaseCallback);
        }
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    void logD(String str) {
        Log.d(TAG, str);
    }

    void logE(String str) {
        Log.e(TAG, str);
    }

    /**
     * Logs the effect ids the engine currently has applied, or the failure message, under the app
     * tag.
     */
    void logAppliedEffectIDs() {
        photoMakeup.getEffectIds(new PhotoMakeup.EffectIdCallback() {
            @Override
            public void onSuccess(List<EffectId> effectIds) {
                logD("Current effect IDs=" + Arrays.toString(effectIds.toArray()));
            }

            @Override
            public void onFailure(Throwable throwable) {
                logE("getEffectIDs failed. errorCode=" + throwable.getMessage());
            }
        });
    }
}
