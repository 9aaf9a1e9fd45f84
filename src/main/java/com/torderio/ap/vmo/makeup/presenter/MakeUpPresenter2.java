/*
 * Drives the makeup try-on screen for MakeUpActivity by toggling views in the
 * ActivityMakeUpBinding and by applying shared looks, article links and SKUs through the
 * PerfectApplyUtil held by the activity's video fragment. It also handles photo capture, short
 * video recording and navigation to the result screens. The try-on helper is reached through
 * getPrefectUtil, which yields null until the fragment and its helper exist, so many calls check
 * for null or wait 300 ms on a Handler first. Product ids reported after a shared look is applied
 * are moved to the UI thread, while other helper callbacks feed navigation methods that pack paths
 * and SKUs into a Bundle. Recording ties setVideoMode, a blinking dot and a one-second Timer
 * together, and the Timer stops the recording by itself after about eleven seconds. The loading
 * spinner lives in static fields, so initLoadingView must run before showLoading or hideLoading do
 * anything.
 */
package com.torderio.ap.vmo.makeup.presenter;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.BasePullListHelper;
import com.torderio.ap.vmo.databinding.ActivityMakeUpBinding;
import com.torderio.ap.vmo.http.ProductApi;
import com.torderio.ap.vmo.http.splunktrack.HttpTraceApi;
import com.torderio.ap.vmo.http.HttpClient;
import com.torderio.ap.vmo.model.BaseResponse;
import com.torderio.ap.vmo.model.LookShareDetail;
import com.torderio.ap.vmo.model.SkuBean;
import com.torderio.ap.vmo.model.product.Look;
import com.torderio.ap.vmo.model.product.MakeUpModel;
import com.torderio.ap.vmo.model.product.Pattern;
import com.torderio.ap.vmo.model.product.ProductSku;
import com.torderio.ap.vmo.ui.makeup.MakeUpActivity;
import com.torderio.ap.vmo.ui.widget.VerticalSeekBar;
import com.torderio.ap.vmo.util.AppNavigator;
import com.torderio.ap.vmo.util.DialogUtils;
import com.torderio.ap.vmo.util.FileUtils;
import com.torderio.ap.vmo.util.ListUtils;
import com.torderio.ap.vmo.util.PopWindowCtrl;
import com.torderio.ap.vmo.util.PreferencesUtil;
import com.torderio.ap.vmo.util.StringUtils;
import com.torderio.ap.vmo.util.ToastPresenter;
import com.torderio.prefact.PerfectApplyUtil;
import com.renvivel.perfectlib.PhotoMakeup;
import com.renvivel.perfectlib.ProductId;
import com.renvivel.perfectlib.VtoSetting;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Extends BasePullListHelper, whose inherited context field is the same object as activity; most
 * methods use both interchangeably and cast context back to Activity or MakeUpActivity.
 */
public class MakeUpPresenter2 extends BasePullListHelper {
    /**
     * Built once by startRedBlink and reused for every later recording; stopVideoTimer cancels it
     * when the recording UI is reset.
     */
    private AlphaAnimation redBlinkAnimation;
	
    private MakeUpActivity activity;
    
    private ActivityMakeUpBinding binding;
    private ToastPresenter toastPresenter;
    /**
     * Static, so these spinner references are shared by every instance and outlive a single
     * activity; initLoadingView sets them and releaseLoading clears them.
     */
    public static ConstraintLayout loadingLayout;
    public static ImageView loadingImage;
    /**
     * Static rotation reused across instances; initLoadingAnimation only creates it while it is
     * null, so after releaseLoading the next initLoadingView builds a fresh one.
     */
    private static RotateAnimation loadingAnimation;
    /**
     * Holds the bitmap that was on screen when a finger went down on the photo compare button, so
     * lifting the finger can put it back.
     */
    private Bitmap originalBitmap;
    /**
     * The per-second task of the current recording; scheduleVideoTimer replaces it on every start
     * and stopVideoTimer cancels it.
     */
    private TimerTask videoTimerTask;
    
    /**
     * The context must be a MakeUpActivity or the cast throws ClassCastException; the binding
     * supplies every view the other methods touch.
     */
    public MakeUpPresenter2(Context context, ActivityMakeUpBinding binding) {
        super(context);
        this.activity = (MakeUpActivity) context;
        this.binding = binding;
    }
    

    

    /**
     * A non-blank shareId wins: the detail is fetched from the server and the passed detail is
     * ignored. Without an id, a non-null detail is applied 300 ms later through a Handler on the
     * calling thread's Looper. If the try-on helper still does not exist by then, nothing is
     * applied and no dialog is shown. With neither an id nor a detail, the method does nothing.
     */
    public void applyShareLook(final String shareId, final LookShareDetail detail) {
        if (StringUtils.isNotBlank(shareId)) {
            loadShareDetail(shareId);
        } else if (detail != null) {

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 执行的动作
                    if (getPrefectUtil() != null) {
                        // shareId is blank on this path and is passed as is to the tracking call
                        // inside applyShareDetail.
                        applyShareDetail(shareId, detail);
                    }
                }
            }, 300);
        }
    }

    /**
     * Only onNext acts on the response. Errors and completion are ignored, so a failed request
     * leaves the screen unchanged. A response whose data is null still reaches applyShareDetail
     * and ends in resetToLooks.
     */
    private void loadShareDetail(final String shareId) {

        Observer<BaseResponse<LookShareDetail>> observer = new Observer<BaseResponse<LookShareDetail>>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseResponse<LookShareDetail> lookShareDetailBaseResponse) {
                handleResponse(lookShareDetailBaseResponse);
            }

            // A null response is dropped silently; any non-null response is handed on even when
            // its data is null.
            public void handleResponse(BaseResponse<LookShareDetail> response) {
                if (response != null) {
                    LookShareDetail data = response.getData();
                    applyShareDetail(shareId, data);
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
        HttpClient.getInstance().subscribe(ProductApi.getInstance().getShareLookDetail(shareId), observer);
    }

    /**
     * Needs a detail with a non-empty SKU list; anything else resets to the looks tab and shows
     * the removed-SKU dialog. For a usable detail, the opening is traced first, then the SKUs are
     * turned into VtoSetting entries, and the helper applies them and reports the product ids. If
     * the helper is absent at that point, the method returns after the trace without applying or
     * resetting anything.
     */
    private void applyShareDetail(String shareId, LookShareDetail detail) {
        if (detail != null && ListUtils.isNotEmpty(detail.getSku())) {
            HttpTraceApi.getInstance().openMakeUpFromH5(shareId, detail.getSku());

            //设置试妆sku数据
            List<VtoSetting> skuList = MakeupDataManager.getInstance().toVtoSettings(detail.getSku());

            //是否支持vto
            PerfectApplyUtil prefectUtil = getPrefectUtil();
            if (prefectUtil == null) {
                return;
            }
            // The result is posted to the UI thread through onProductIdsUi, so the view changes in
            // checkProductIds run there whichever thread the helper reports on.
            prefectUtil.appSkuList(skuList, (List<ProductId> productIds) -> {
                onProductIdsUi(productIds);
            });
        } else {
            resetToLooks();
        }
    }

    /**
     * runOnUiThread runs the work at once when already on the UI thread and posts it to the UI
     * thread otherwise.
     */
    private void onProductIdsUi(List<ProductId> productIds) {
        ((Activity)context).runOnUiThread(()->{
            handleProductIdsReady(productIds);
        });
    }

    private void handleProductIdsReady(List<ProductId> productIds) {
        checkProductIds(productIds);
    }

    /**
     * At least one product id switches the screen to the product view. A null or empty list falls
     * back to the looks tab with the removed-SKU dialog. Nothing happens when the context is not a
     * MakeUpActivity.
     */
    private void checkProductIds(List<ProductId> productIds) {
        if (this.context != null && this.context instanceof MakeUpActivity) {
        	
            if (productIds != null && productIds.size() > 0) {
                ((MakeUpActivity)this.context).clickProductButton();
            } else {

                resetToLooks();
            }
        }
    }

    /**
     * Selects look item 1, which by findLookPosition's one-based offset is the first look in the
     * list, then shows the dialog.
     */
    private void resetToLooks() {
        ((MakeUpActivity)context).clickLookItem(1);
        showSkuRemovedDialog();
    }

    /**
     * The clickCancel callback finishes the activity; clickSure does nothing here, leaving the
     * user on the screen with the first look selected.
     */
    private void showSkuRemovedDialog() {

        DialogUtils.showChooseDialog(context, R.string.skus_removed, R.string.sure, R.string.back, new DialogUtils.ClickDialogCallBack() {
            @Override
            public void clickCancel() {
                ((Activity) context).finish();
            }

            @Override
            public void clickSure() {

            }
        });
    }

    /**
     * Must run before showLoading or hideLoading have any effect, since both act only once the
     * static layout reference is set. The message text is always filled from
     * R.string.dialog_loading.
     */
    public void initLoadingView() {
        loadingLayout = binding.dialogLoading.csLoading;
        initLoadingAnimation();
        loadingImage = loadingLayout.findViewById(R.id.img_loading);
        TextView txtMessage = loadingLayout.findViewById(R.id.txt_message);
        txtMessage.setText(context.getResources().getString(R.string.dialog_loading));
    }

    //显示loading
    public static void showLoading() {
        // Starts the spin only when the layout is GONE, so a second call while it is visible does
        // not restart the animation; a layout left INVISIBLE is not shown either.
        if (loadingLayout != null) {
            if (loadingLayout.getVisibility() == View.GONE) {
                loadingLayout.setVisibility(View.VISIBLE);
                loadingImage.startAnimation(loadingAnimation);
            }
        }
    }

    //隐藏loading
    public static void hideLoading() {
        // Hides the layout whenever it is set and clears the animation, so the rotation stops
        // running on a hidden view.
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
            if (loadingImage != null) {
                loadingImage.clearAnimation();
            }
        }
    }

    //释放静态内存 loading
    public static void releaseLoading() {
        // After this, showLoading and hideLoading are no-ops until initLoadingView runs again.
        loadingLayout = null;
        loadingImage = null;
        loadingAnimation = null;
    }

    /**
     * Rotates from 0 to 360 degrees about the image centre (0.5 of its own width and height), one
     * turn every 1000 ms, repeating forever. The linear interpolator keeps the speed constant, so
     * there is no slowdown at the end of each lap.
     */
    public void initLoadingAnimation() {
        if (loadingAnimation == null) {
            //实例化RotateAnimation对象
            loadingAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            loadingAnimation.setInterpolator(new LinearInterpolator());
            loadingAnimation.setFillAfter(true);
            loadingAnimation.setRepeatCount(Animation.INFINITE);
            loadingAnimation.setDuration(1000);
        }
    }

    /**
     * Shows the course overlay at most once per stored preference. The flag defaults to true and
     * is set to false as soon as the overlay is shown, so the next call skips it. A blank URL
     * shows nothing and leaves the flag unchanged.
     */
    public void showMakeUpCourse(String courseUrl) {

        Boolean showLayer = PreferencesUtil.getBooleanFromPreferences("is_show_make_up_layer", true);
        if (StringUtils.isNotBlank(courseUrl) && showLayer) {
            binding.popMakeupCourse.clMakeupCourseAll.setVisibility(View.VISIBLE);
            Glide.with(context).load(courseUrl).into(binding.popMakeupCourse.imgMakeUpProduct);

            binding.popMakeupCourse.imgMakeUpProduct.setOnClickListener(view -> {
                onCourseProductClick(view);
            });

            PreferencesUtil.saveDataToPreferences("is_show_make_up_layer", false);

            binding.popMakeupCourse.clMakeupCourseAll.setOnClickListener(view -> {
                onCourseDismissClick(view);
            });

            // The count badge appears only for more than one filtered product: 3 products shows
            // "3", while one product hides the badge. With a null list the badge keeps whatever
            // state the layout gave it.
            if (activity.filterProducts != null) {
                if(activity.filterProducts.size() > 1 ){
                    binding.popMakeupCourse.fraProductCount.setVisibility(View.VISIBLE);
                    binding.popMakeupCourse.tvProductNumber.setText(activity.filterProducts.size()+"");
                }else{
                    binding.popMakeupCourse.fraProductCount.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Tapping the product image opens the SKU product view through the activity and closes the
     * overlay; tapping anywhere else on the overlay only closes it.
     */
    private void onCourseProductClick(View view) {
        activity.clickSKUProduct();
        binding.popMakeupCourse.clMakeupCourseAll.setVisibility(View.GONE);
    }

    private void onCourseDismissClick(View view) {
        binding.popMakeupCourse.clMakeupCourseAll.setVisibility(View.GONE);
    }

    /**
     * Acts only on models opened from an article. When the article is not from this app, the
     * controls are hidden and the helper is asked 300 ms later to apply the look id, or failing
     * that the product and SKU ids, so lookId takes priority over skuId. When it is from this app,
     * a lookId selects the matching look in the list; otherwise a category plus a SKU id opens the
     * product view for that category.
     */
    public void handleArticleModel(MakeUpModel model) {
        MakeUpActivity makeUpActivity = (MakeUpActivity) context;
        //不一定有model，有可能是单纯的looks 或者是 product
        if (model == null || !model.isFromArticle || model == null) {
            return;
        }
         if(!model.isOwnerAPP){
             hideOperationViews();

            if(StringUtils.isNotBlank(model.lookId)){
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 执行的动作
                        if (getPrefectUtil() != null) {
                            // Runs only if the helper exists 300 ms later; otherwise the look is
                            // not applied and there is no retry.
                            getPrefectUtil().applyLook(model.lookId);
                        }
                    }
                }, 300);

            }else if(StringUtils.isNotBlank(model.skuId)){
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 执行的动作
                        if (getPrefectUtil() != null) {
                            getPrefectUtil().applySku(model.pId, model.skuId,"");
                        }
                    }
                }, 300);

            }

        }else {
            // Posting with delay 0 still defers the lookup to a later message on this thread's
            // Looper, after the current work has finished.
            if(StringUtils.isNotBlank(model.lookId)){
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 执行的动作
                        int lookPosition = findLookPosition(model.lookId);
                        // findLookPosition returns -1 when the looks are not loaded or no id
                        // matches, and then nothing is selected or scrolled.
                        if (lookPosition != -1) {
                            makeUpActivity.clickLookItem(lookPosition);
                            binding.rvList.smoothScrollToPosition(lookPosition);
                        }
                    }
                }, 0);

            }else if(StringUtils.isNotBlank(model.category) && StringUtils.isNotBlank(model.skuId)){
                makeUpActivity.initProductsView();
                makeUpActivity.isFirstFromTrendingSku = true;
                makeUpActivity.productCategory = model.category;

                makeUpActivity.mViewModel.applyProducts();
            }
        }
    }

    /**
     * Repeats the in-app branch of handleArticleModel without checking isOwnerAPP and without
     * hiding any controls, so the look or category is selected in place.
     */
    public void handleArticleLook(MakeUpModel model) {
        MakeUpActivity makeUpActivity = (MakeUpActivity) context;
        //不一定有model，有可能是单纯的looks 或者是 product
        if (model == null || !model.isFromArticle || model == null) {
            return;
        }

            if(StringUtils.isNotBlank(model.lookId)){
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 执行的动作
                        int lookPosition = findLookPosition(model.lookId);
                        if (lookPosition != -1) {
                            makeUpActivity.clickLookItem(lookPosition);
                            binding.rvList.smoothScrollToPosition(lookPosition);
                        }
                    }
                }, 0);

            }else if(StringUtils.isNotBlank(model.category) && StringUtils.isNotBlank(model.skuId)){
                makeUpActivity.initProductsView();
                makeUpActivity.isFirstFromTrendingSku = true;
                makeUpActivity.productCategory = model.category;

                makeUpActivity.mViewModel.applyProducts();
            }

    }

    private int findLookPosition(String lookId) {

        // Reads the looks held by the activity's view model; a null list returns -1.
        List<Look> looks = activity.mViewModel.getLooks();
        if (looks != null) {
            for (int i = 0; i < looks.size(); i++) {
                if (lookId.equals(looks.get(i).getId())) {
                    // Positions are shifted by one from the looks list, so the look at index 0
                    // maps to list position 1. When no look matches, this returns -1. lookId must
                    // not be null.
                    return i + 1;
                }
            }
        }
        return -1;
    }

    /**
     * INVISIBLE keeps the photo and right buttons' space in the layout so neighbouring views do
     * not shift, while the bottom bar, list and expand control are removed with GONE.
     */
    private void hideOperationViews() {
        binding.viewBottomOperation.llBottomOperation.setVisibility(View.GONE);
        binding.viewOperation.btnPhoto.setVisibility(View.INVISIBLE);
        binding.viewOperation.btnRight.setVisibility(View.INVISIBLE);
        binding.rvList.setVisibility(View.GONE);
        binding.relExpand.setVisibility(View.GONE);
    }

    /**
     * With makeUpState 3, both the compare button and the brightness bar are hidden. In any other
     * state the compare button is shown, and the brightness bar is shown unless the category is
     * EYESHADOW. The constant-first equals treats a null category as not EYESHADOW.
     */
    public void updatePhotoOperation() {
        if (activity.makeUpState == 3) {
            binding.includePhotoOperation.imgMakeUpCompare.setVisibility(View.GONE);
            binding.includePhotoOperation.progressPhotoBright.setVisibility(View.GONE);
        } else {
            binding.includePhotoOperation.imgMakeUpCompare.setVisibility(View.VISIBLE);
            if ("EYESHADOW".equals(activity.productCategory)) {
                //拍摄之后的调节光亮度，当是眼影的时候，隐藏
                binding.includePhotoOperation.progressPhotoBright.setVisibility(View.GONE);
            } else {
                binding.includePhotoOperation.progressPhotoBright.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Replaces the camera controls, operation bar, list and expand button with the product layout,
     * and opens that layout with its title, back icon and product row collapsed.
     */
    public void showProductPanel() {
        binding.includeCameraOperation.layoutCameraOperation.setVisibility(View.GONE);
        binding.viewOperation.llOperation.setVisibility(View.GONE);
        binding.rvList.setVisibility(View.GONE);
        binding.relExpand.setVisibility(View.GONE);
        binding.viewProduct.layoutProduct.setVisibility(View.VISIBLE);
        setProductPanelVisible(false);
    }

    /**
     * Hiding makes the title INVISIBLE but the back icon and product row GONE, so the title keeps
     * its space while the other two give theirs up.
     */
    public void setProductPanelVisible(boolean visible) {
        if (visible) {
            binding.viewProduct.tvBtmTitle.setVisibility(View.VISIBLE);
            binding.viewProduct.icMakeUpBack.setVisibility(View.VISIBLE);
            binding.viewProduct.makeUpProduct.llMakeUpProduct.setVisibility(View.VISIBLE);
        } else {
            binding.viewProduct.tvBtmTitle.setVisibility(View.INVISIBLE);
            binding.viewProduct.icMakeUpBack.setVisibility(View.GONE);
            binding.viewProduct.makeUpProduct.llMakeUpProduct.setVisibility(View.GONE);
        }
    }

    /**
     * Applies only to mMakeUpType 3 and only while the helper exists: the camera icon shows the
     * recording image during recording and the video image otherwise.
     */
    public void updateCameraIcon() {
        if (activity.mMakeUpType == 3) {
            if (getPrefectUtil() != null) {
                if (getPrefectUtil().isRecording()) {
                    binding.includeCameraOperation.imgCamera.setImageResource(R.mipmap.icon_make_up_recording);
                } else {
                    binding.includeCameraOperation.imgCamera.setImageResource(R.mipmap.ic_make_up_video_theme);
                }

            }
        }
    }
    

    /**
     * 开始或停止视频录制
     */
    boolean isRecording = false;
    /**
     * Decides from the helper's own recording state, not from the isRecording field. Starting sets
     * the recording UI and timer before the helper starts. Stopping calls stopVideoRecording
     * before clearing isRecording, because that method acts only while the field is true; clearing
     * it first would skip the stop. Nothing happens while the helper is absent.
     */
    public void toggleRecording() {
        if (getPrefectUtil() != null) {
            if (getPrefectUtil().isRecording()) {
                stopVideoRecording();
                isRecording = false;
            } else {
                setVideoMode(true);
                getPrefectUtil().startRecording();
                isRecording = true;
            }
        }
    }
    
    /**
     * Acts only when this presenter started the recording. The UI is reset and the timer stopped
     * before the helper is asked to stop. A successful stop wraps the single video path in a list
     * and goes on to the photo-show screen. A failure shows the error message as a toast on the UI
     * thread, but only if a ToastPresenter has been set.
     */
    public void stopVideoRecording() {
        if (isRecording) {
        	setVideoMode(false);
            getPrefectUtil().stopRecording(new PerfectApplyUtil.RecordingCallBack() {
                @Override
                public void success(String path) {
                    ArrayList<String> filePaths = new ArrayList<>();
                    filePaths.add(path);
                    savePhotoAndNavigate(filePaths);
                }

                @Override
                public void failed(Throwable e) {
                    activity.runOnUiThread(() -> {
                        if (toastPresenter != null) {
                            toastPresenter.showShortToast(e.getMessage());
                        }
                    });
                }
            });
        }
    }

    /**
     * A Timer is created when a recording starts and cancelled when the recording UI is reset.
     */
    private Timer timer;
    
    /**
     * 设置开始视频录制的显示
     *
     * @param isVideo 是否开始录制视频
     */
    private void setVideoMode(boolean isVideo) {
        // Entering video mode hides the camera icon for makeUpState 1 and otherwise shows it as
        // the recording icon, starts the blink and the counter, and hides the product detail,
        // camera switch, back, photo and right buttons. Leaving restores those buttons: the camera
        // icon is hidden for state 1, shown as the video icon for state 2 and left unchanged for
        // other states, and the blink and timer are stopped.
        if (isVideo) {
            if (activity.makeUpState == 1) {
                binding.includeCameraOperation.imgCamera.setVisibility(View.GONE);
            } else {
                binding.includeCameraOperation.imgCamera.setVisibility(View.VISIBLE);
                binding.includeCameraOperation.imgCamera.setImageResource(R.mipmap.icon_make_up_recording);
            }
            startRecordingUi();
            binding.viewOperation.btnMiddle.setImageResource(R.mipmap.icon_make_up_recording_projection);
            binding.includeCameraOperation.llVideoNumber.setVisibility(View.VISIBLE);
            binding.includeCameraOperation.imgProductDetail.setVisibility(View.GONE);
            binding.includeCameraOperation.imgCameraChange.setVisibility(View.GONE);
            binding.includeCameraOperation.imgBack.setVisibility(View.GONE);
            binding.viewOperation.btnPhoto.setVisibility(View.INVISIBLE);
            binding.viewOperation.btnRight.setVisibility(View.INVISIBLE);
        } else {
        	if (activity.makeUpState == 1) {
                binding.includeCameraOperation.imgCamera.setVisibility(View.GONE);
            } else if (activity.makeUpState == 2) {
                binding.includeCameraOperation.imgCamera.setVisibility(View.VISIBLE);
                binding.includeCameraOperation.imgCamera.setImageResource(R.mipmap.ic_make_up_video_theme);
            }
            binding.viewOperation.btnMiddle.setImageResource(R.mipmap.icon_make_up_video);
            binding.includeCameraOperation.llVideoNumber.setVisibility(View.GONE);
            binding.includeCameraOperation.imgProductDetail.setVisibility(View.VISIBLE);
            binding.includeCameraOperation.imgCameraChange.setVisibility(View.VISIBLE);
            binding.includeCameraOperation.imgBack.setVisibility(View.VISIBLE);
            binding.viewOperation.btnPhoto.setVisibility(View.VISIBLE);
            binding.viewOperation.btnRight.setVisibility(View.VISIBLE);
            stopVideoTimer();
        }
    }

    private void startRecordingUi() {
        startRedBlink();
        scheduleVideoTimer();
    }

    /**
     * Uses the animation and task that startRecordingUi created. The timer is set to null because
     * a cancelled java.util.Timer throws IllegalStateException on any new schedule, so
     * scheduleVideoTimer must create a fresh one next time.
     */
    private void stopVideoTimer() {
        redBlinkAnimation.cancel();
        videoTimerTask.cancel();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * The counter sits in a one-element array because the anonymous classes can only capture
     * effectively final locals but must change the value. The task runs on the Timer's own thread
     * and posts each tick to the UI thread, first at once and then every 1000 ms.
     */
    private void scheduleVideoTimer() {
        final int[] counter = {0};
        videoTimerTask = new TimerTask() {
            @Override
            public void run() {
            	((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    	binding.includeCameraOperation.tvVideoNumber.setText(formatDuration(counter[0]));
                        // The first tick shows 00:00 and the counter rises by one per tick. On the
                        // tick that shows 00:11 the counter is 11, which exceeds 10, so
                        // toggleRecording stops the recording about eleven seconds in. That also
                        // cancels the timer, so no further ticks are scheduled.
                        if (counter[0] > 10) {
                            toggleRecording();
                        }
                        counter[0]++;
                    }
                });
            }
        };
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(videoTimerTask, 0, 1000);
    }

    /**
     * Under a minute, the minutes part is fixed at 00: 7 gives 00:07. From 60 up, the value splits
     * into minutes and seconds: 125 gives 02:05. Minutes are not capped, so 6000 gives 100:00.
     */
    private String formatDuration(int duration) {
        String result;
        if (duration < 60)
            result = "00:" + twoDigits(duration);
        else {
            int mins = duration / 60;
            int secs = duration % 60;
            result = twoDigits(mins) + ":" + twoDigits(secs);
        }
        return result;
    }

    /**
     * Pads values below 10 with one zero, so 5 gives 05 and 42 stays 42.
     */
    private String twoDigits(int d) {
        return d < 10 ? "0" + d : d + "";
    }

    /**
     * The first call builds the fade and attaches it to the red dot with startAnimation. Alpha
     * goes from 1 to 0 over 1000 ms, and REVERSE with INFINITE repeats fades it back, so the dot
     * blinks once every two seconds. Later calls only restart the cached animation.
     */
    private void startRedBlink() {
        if (redBlinkAnimation == null) {

            AlphaAnimation aa = new AlphaAnimation(1, 0);
            aa.setDuration(1000);
            aa.setRepeatMode(AlphaAnimation.REVERSE);
            aa.setRepeatCount(AlphaAnimation.INFINITE);
            binding.includeCameraOperation.viewRed.startAnimation(aa);
            redBlinkAnimation = aa;
        }
        redBlinkAnimation.start();
    }
    //========Video 结束=================


    public void onBottomExpand() {
        // When the panel is collapsed, mMakeUpType 3 gets a transparent bottom bar and no expand
        // button, other types keep the expand button, and both tabs are drawn unselected. When the
        // panel is expanded, only the current tab is highlighted.
        if (!activity.isExpand) {
            if (activity.mMakeUpType == 3) {
                binding.layoutBottom.setBackgroundColor(Color.TRANSPARENT);
                binding.relExpand.setVisibility(View.GONE);
            } else {

                binding.relExpand.setVisibility(View.VISIBLE);
            }
            updateTabColors(-1);
        } else {
            updateTabColors(activity.currentTab);
        }
    }

    /**
     * Treats activity.isExpand as the current state: true collapses and false expands. The method
     * does not change the flag itself. rotateExpandArrow reads the same flag, so collapsing turns
     * the arrow from 0 to 180 degrees and expanding turns it from 180 back to 0.
     */
    public void toggleExpand() {
        if (activity.isExpand) {
            binding.rvList.setVisibility(View.GONE);
            binding.llTab.setVisibility(View.GONE);
            setCompareVisible(false);
            if (activity.mMakeUpType == 3) {
                binding.layoutBottom.setBackgroundColor(Color.TRANSPARENT);
                binding.relExpand.setVisibility(View.GONE);
            }
            updateTabColors(-1);
            binding.viewBottomOperation.switchSelectedLine.setVisibility(View.INVISIBLE);
            rotateExpandArrow();
        } else {
            updateTabColors(activity.currentTab);
            expandPanel();
        }
    }

    /**
     * Shows the compare and brightness controls, the expand button for type 3, the list for every
     * type except 1, and the tab row only when tab 0 (looks) is current. It then tints the bottom
     * bar with black_transparent_40.
     */
    public void expandPanel() {
        setCompareVisible(true);
        if (activity.mMakeUpType == 3) {
            binding.relExpand.setVisibility(View.VISIBLE);
        }
        if (activity.mMakeUpType == 1) {
            binding.rvList.setVisibility(View.GONE);
        } else {
            binding.rvList.setVisibility(View.VISIBLE);
        }
        if (activity.currentTab == 0) {
            binding.llTab.setVisibility(View.VISIBLE);
        }
        binding.layoutBottom.setBackgroundColor(context.getResources().getColor(R.color.black_transparent_40));
        binding.viewBottomOperation.switchSelectedLine.setVisibility(View.VISIBLE);

        rotateExpandArrow();
    }

    /**
     * Animates the rotation property linearly over 150 ms; the angles come from isExpand, 0 to 180
     * when true and 180 to 0 when false.
     */
    private void rotateExpandArrow() {
        float start = activity.isExpand ? 0 : 180;
        float end = activity.isExpand ? 180 : 0;
        //箭头动画旋转
        ObjectAnimator animator = ObjectAnimator.ofFloat(binding.imgExpand,
                "rotation", start, end);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(150);
        animator.start();
    }

    /**
     * Showing also calls onReady, an empty hook here, between making the compare button and the
     * brightness bar visible.
     */
    public void setCompareVisible(boolean visible) {
        if (visible) {
            binding.includeCameraOperation.imgCompare.setVisibility(View.VISIBLE);
            onReady();
            binding.includeCameraOperation.progressBright.setVisibility(View.VISIBLE);
        } else {
            binding.includeCameraOperation.imgCompare.setVisibility(View.GONE);
            binding.includeCameraOperation.progressBright.setVisibility(View.GONE);
        }
    }
    
    
    /**
     * Finishes the activity when its video fragment is null. For make-up type 2, a countdown popup
     * runs first and its click callback takes the picture with the fragment's animation view, then
     * goes on to the photo-show screen; a failed capture is ignored. Any other type records video.
     * On Android 6.0 and later, a missing RECORD_AUDIO grant is requested with code 17 and the
     * call returns without recording, leaving the result to the activity's permission callback.
     * Older versions grant the permission at install, so recording toggles at once.
     */
    public void onTakePhotoClicked() {
    	if(activity != null && activity.mPrefectVideoFragment == null) {
    		activity.finish();
    		return;
    	}
        if (activity.mPrefectVideoFragment.getMakeUpType() == 2) {
            PopWindowCtrl.showCountDownPopupWindow(activity, binding.content, new PopWindowCtrl.OnClickPopListener() {
                @Override
                public void onClickPopListener() {
                    if (getPrefectUtil() != null) {
                        getPrefectUtil().takePicture(activity.mPrefectVideoFragment.getAnimationView(), new PerfectApplyUtil.TakePictureCallBack() {
                            @Override
                            public void success(ArrayList<String> result) {
                                savePhotoAndNavigate(result);
                            }

                            @Override
                            public void failed(Throwable t) {

                            }
                        });
                    }

                }

                @Override
                public void onPopDismissListener() {

                }

                @Override
                public void onSmoothProgressChanged(int progress) {

                }
            });
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    activity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 17);
                } else {
                    toggleRecording();
                }
            } else {
                toggleRecording();
            }
        }
    }

    /**
     * 获取产品并跳转到PhotoShowActivity
     *
     * @param filePaths
     */
    private void savePhotoAndNavigate(ArrayList<String> filePaths) {
        // Product ids are read from the helper when the capture finishes and passed to the
        // photo-show screen with the paths; without the helper, the paths are dropped and no
        // screen opens.
        if (getPrefectUtil() != null) {
            getPrefectUtil().getProductIds((List<ProductId> productIds) -> {
                gotoPhotoShow(filePaths, productIds);
            });
        }
    }

    /**
     * 跳转到PhotoShowActivity
     *
     * @param filePaths
     * @param productIds
     */
    private void gotoPhotoShow(ArrayList<String> filePaths, List<ProductId> productIds) {

        // The sku_ids entry is added only for a non-empty id list and is absent otherwise, and in
        // that case the tracking call receives null skuBeans.
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("file_paths", filePaths);
        bundle.putInt("MAKE_UP_TYPE", activity.mMakeUpType);
        ArrayList<SkuBean> skuBeans = null;
        if (ListUtils.isNotEmpty(productIds)) {
        	skuBeans = activity.mViewModel.toSkuBeans(productIds);
            bundle.putSerializable("sku_ids", skuBeans);
        }
        AppNavigator.gotoPhotoShowActivity(activity, bundle);
        HttpTraceApi.getInstance().makeUpClickTakePhotoOrVideo(activity.mMakeUpType, skuBeans);
    }
    
    /**
     * 根据path跳转到MakeUpSaveActivity
     * @param filePaths
     */
    public void saveAndNavigateSave(ArrayList<String> filePaths) {
    	
        // Does the same id lookup as savePhotoAndNavigate but leads to the save screen; nothing
        // happens while the helper is absent.
        if (getPrefectUtil() != null) {
            getPrefectUtil().getProductIds((List<ProductId> productIds) -> {
                gotoMakeUpSave(filePaths, productIds);
            });
        }
       
    }
    
    /**
     * 跳转到MakeUpSaveActivity
     * @param filePaths
     * @param productIds
     */
    private void gotoMakeUpSave(ArrayList<String> filePaths, List<ProductId> productIds) {
        // Passes the type under resourcesType rather than MAKE_UP_TYPE, and hands request code 274
        // to the navigator.
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("file_paths", filePaths);
        if (ListUtils.isNotEmpty(productIds)) {
            bundle.putSerializable("sku_ids", activity.mViewModel.toSkuBeans(productIds));
        }
        bundle.putInt("resourcesType", activity.mMakeUpType);
        AppNavigator.gotoMakeUpSaveActivity(activity, bundle, 274);
    }
    

    /**
     * 保存bitmap 到path 返回path回调给callback
     * @param callback
     */

    public void saveBitmap(SaveCallback callback) {
    	
    	// Saves the helper's current bitmap and rewrites the returned list before passing it to
    	// the callback. Index 1 is replaced with the activity's original image path, so the list
    	// must hold at least two entries, and the file at index 0 goes through
    	// FileUtils.copyFileFromFile. An IOException from that copy is printed and the callback
    	// still runs; a failed save never calls the callback.
    	if (getPrefectUtil() != null) {
            Bitmap bitmap = getPrefectUtil().getBitmap();
        	
            getPrefectUtil().saveBitmapInLocal(bitmap, true, new PerfectApplyUtil.TakePictureCallBack() {
                @Override
                public void success(ArrayList<String> filePaths) {
                    filePaths.set(1, activity.mImageOriginalPath);
                    try {
                        FileUtils.copyFileFromFile(filePaths.get(0), 1);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    if (callback != null) {
                        callback.clickSave(filePaths);
                    }
                }

                @Override
                public void failed(Throwable t) {

                }
            });
        }
    }
    
    /**
     * Receives the path list after saveBitmap has rewritten it, and is called only after a
     * successful save.
     */
    public interface SaveCallback{
    	void clickSave(ArrayList<String> filePaths);
    }

    /**
     * Uses the other presenter only to map product ids to SKU guids, then opens the detail screen
     * with the try-on button turned off; nothing happens while the helper is absent.
     */
    public void gotoMakeUpDetail(MakeUpPresenter makeUpPresenter) {

        if (getPrefectUtil() != null) {
            getPrefectUtil().getProductIds(productIds -> {
                gotoMakeUpDetailWithSkus(makeUpPresenter, productIds);
            });
        }

    }

    private void gotoMakeUpDetailWithSkus(MakeUpPresenter makeUpPresenter, List<ProductId> productIds) {

        ArrayList<String> skuIds = makeUpPresenter.getSkuGuids(productIds);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("sku_ids", skuIds);
        bundle.putBoolean("isShowTryOnButton", false);
        bundle.putInt("MAKE_UP_TYPE", activity.mMakeUpType);
        AppNavigator.gotoMakeUpDetailActivity(activity, bundle);
    }
    

    /**
     * A value of -1 reuses the stored strength, or 60 when none was saved, and does not store it.
     * Any other value is applied and stored. For example, applying 80 stores 80, so a later call
     * with -1 applies 80 again.
     */
    public void applySmoothStrength(int smoothStrength) {
        if (smoothStrength == -1) {
            int smootCurrent = PreferencesUtil.getIntFromPreferences("smooth_strength", 60);
            getPrefectUtil().setSkinSmoothStrength(smootCurrent);
        } else {
            getPrefectUtil().setSkinSmoothStrength(smoothStrength);
            PreferencesUtil.saveDataToPreferences("smooth_strength", smoothStrength);
        }
    }

    /**
     * LIPCOLOR never shows the pattern list; other categories show it only when the SKU has
     * patterns, and hand those patterns to the activity's adapter.
     */
    public void updateProductPatterns(ProductSku productSku) {
        if (activity.productCategory.equals("LIPCOLOR")) {
            binding.rvList.setVisibility(View.GONE);
        } else {
            if (productSku != null && ListUtils.isNotEmpty(productSku.getPatterns())) {
                binding.rvList.setVisibility(View.VISIBLE);
                List<Pattern> patternList = productSku.getPatterns();
                activity.setLookProductAdapter(patternList);
            } else {
                binding.rvList.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Finishes the activity when its video fragment is null. Tab 0 highlights looks, tab 1
     * highlights products, and -1 draws both as unselected. The unselected colour is white for
     * make-up type 3 and color_666666 for other types. Any other index changes nothing.
     */
    public void updateTabColors(int currentTab) {
    	if(activity != null && activity.mPrefectVideoFragment == null) {
    		activity.finish();
    		return;
    	}
        if (currentTab == 0) {
            binding.viewBottomOperation.tabLooks.setTextColor(context.getResources().getColor(R.color.app_theme));
            if (activity.mPrefectVideoFragment.getMakeUpType() == 3) {
                binding.viewBottomOperation.tabProducts.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                binding.viewBottomOperation.tabProducts.setTextColor(context.getResources().getColor(R.color.color_666666));
            }
        } else if (currentTab == 1) {
            binding.viewBottomOperation.tabProducts.setTextColor(context.getResources().getColor(R.color.app_theme));
            if (activity.mPrefectVideoFragment.getMakeUpType() == 3) {
                binding.viewBottomOperation.tabLooks.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                binding.viewBottomOperation.tabLooks.setTextColor(context.getResources().getColor(R.color.color_666666));
            }
        } else if (currentTab == -1) {
            if (activity.mPrefectVideoFragment.getMakeUpType() == 3) {
                binding.viewBottomOperation.tabLooks.setTextColor(context.getResources().getColor(R.color.white));
                binding.viewBottomOperation.tabProducts.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                binding.viewBottomOperation.tabLooks.setTextColor(context.getResources().getColor(R.color.color_666666));
                binding.viewBottomOperation.tabProducts.setTextColor(context.getResources().getColor(R.color.color_666666));
            }
        }
    }

    /**
     * Every button gets the same listener, so the caller tells them apart by the view it receives.
     * The two compare buttons get touch listeners instead, so a comparison lasts only while the
     * finger is down.
     */
    public void bindClickListeners(View.OnClickListener listener) {
        
        binding.viewBottomOperation.tabLooks.setOnClickListener(listener);
        binding.viewBottomOperation.tabProducts.setOnClickListener(listener);
        binding.viewOperation.btnRight.setOnClickListener(listener);

        binding.viewProduct.icMakeUpBack.setOnClickListener(listener);
        binding.viewProduct.icMakeUpSure.setOnClickListener(listener);
        binding.viewProduct.makeUpProduct.relProduct.setOnClickListener(listener);
        binding.viewOperation.btnMiddle.setOnClickListener(listener);
        binding.viewOperation.btnPhoto.setOnClickListener(listener);
        binding.includeCameraOperation.imgBack.setOnClickListener(listener);
        binding.includeCameraOperation.imgProductDetail.setOnClickListener(listener);
        binding.includeCameraOperation.imgCameraChange.setOnClickListener(listener);
        binding.includeCameraOperation.imgCountDown.setOnClickListener(listener);
        binding.includeCameraOperation.imgCamera.setOnClickListener(listener);
        binding.includePhotoOperation.lsqCancelButton.setOnClickListener(listener);
        binding.includePhotoOperation.btnProductRelated.setOnClickListener(listener);
        binding.includePhotoOperation.lsqDoneButton.setOnClickListener(listener);
        binding.includePhotoOperation.ckSmooth.setOnClickListener(listener);
        //photo 拍照之前长按进行比较功能
        binding.includeCameraOperation.imgCompare.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Masking with ACTION_MASK keeps only the action code without the pointer index
                // bits. Returning true consumes ACTION_DOWN, which Android requires before it
                // delivers the later ACTION_UP to this listener.
                switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        //1 起始点触摸 开始比较
                        if (getPrefectUtil() != null) {
                            getPrefectUtil().enterComparisonMode();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        //2 手指抬起
                        if (getPrefectUtil() != null) {
                            getPrefectUtil().leaveComparisonMode();
                        }
                        break;
                }
                return true;
            }
        });
        //photo 第一次拍照之后长按进行比较功能
        binding.includePhotoOperation.imgMakeUpCompare.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        //1 起始点触摸 开始比较
                        originalBitmap = activity.mPrefectVideoFragment.getPhotoInstances().getBitmap();
                        activity.setOriginalBitmap();
                        break;
                    case MotionEvent.ACTION_UP:
                        //2 手指抬起
                        activity.mPrefectVideoFragment.getPhotoInstances().setImageBitmap(originalBitmap);
                        break;
                }
                return true;
            }
        });

        binding.relExpand.setOnClickListener(listener);
    }

    /**
     * The countdown button is hidden for make-up type 3. The vertical camera slider starts at 50,
     * and each slide passes its value, truncated to an int, to the helper's exposure compensation.
     */
    public void initSliders() {
        if (activity.mMakeUpType == 3) {
            binding.includeCameraOperation.imgCountDown.setVisibility(View.GONE);
        } else {
            binding.includeCameraOperation.imgCountDown.setVisibility(View.VISIBLE);
        }
        binding.includeCameraOperation.progressBright.setVertical_color(context.getResources().getColor(R.color.white),
                context.getResources().getColor(R.color.app_theme));
        binding.includeCameraOperation.progressBright.setProgress(50);
        binding.includeCameraOperation.progressBright.setOnSlideChangeListener(new VerticalSeekBar.OnSlideChangeListener() {
            @Override
            public void OnSlideChangeListener(View view, float vlaue) {
                if (getPrefectUtil() != null) {
                    getPrefectUtil().setExposureCompensation((int) vlaue);
                }
            }

            @Override
            public void onSlideStopTouch(View view, float value) {
            }
        });
        //拍照之后的美妆
        binding.includePhotoOperation.progressPhotoBright.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // The photo intensity is applied only when the finger leaves the bar, not on every
                // progress change. With mMakeUpClickType 2 and a non-blank category, only that
                // category's intensity changes and the look selection is cleared. Otherwise the
                // value is stored as lookIntensity and passed to scaleIntensities. The bitmap
                // returned by the photo makeup replaces the displayed image.
                if (seekBar != null) {
                    Map intensitiesMap;
                    if (activity.mMakeUpClickType == 2 && StringUtils.isNotBlank(activity.productCategory)) {
                        intensitiesMap = MakeupDataManager.getInstance().singleIntensity(seekBar.getProgress(), activity.productCategory);
                        activity.isShowLookSelected = false;
                    } else {
                        activity.lookIntensity = seekBar.getProgress();
                        intensitiesMap = MakeupDataManager.getInstance().scaleIntensities(seekBar.getProgress());
                    }
                    activity.mPrefectVideoFragment.getPhotoInstances().photoMakeup.setIntensities(intensitiesMap,
                            new PhotoMakeup.ApplyCallback() {
                                @Override
                                public void onSuccess(Bitmap bitmap) {
                                    activity.mPrefectVideoFragment.getPhotoInstances().setImageBitmap(bitmap);
                                }

                                @Override
                                public void progress(double v) {

                                }

                                @Override
                                public void onFailure(Throwable throwable) {
                                    toastPresenter.showShortToast(throwable.getMessage());
                                }
                            });
                }
            }
        });
    }

    /**
     * Must be called before errors can be toasted; stopVideoRecording skips its toast while this
     * is null.
     */
    public void setToastPresenter(ToastPresenter toastPresenter) {
        this.toastPresenter = toastPresenter;
    }

    /**
     * Empty hook that setCompareVisible(true) calls.
     */
    public void onReady() {
    }

    /**
     * Returns null if the activity, its video fragment or the fragment's helper is missing, which
     * is why callers check the result or defer their work.
     */
    private PerfectApplyUtil getPrefectUtil() {

        if (activity != null && activity.mPrefectVideoFragment != null
                && activity.mPrefectVideoFragment.getPrefectUtil() != null) {
            return activity.mPrefectVideoFragment.getPrefectUtil();
        }
        return null;
    }

    /**
     * Only the clickCancel callback acts, finishing the activity; the other callbacks leave the
     * screen as it is.
     */
    public void showBackDialog() {
        DialogUtils.showChooseDialog(context, R.string.make_up_back, R.string.cancel, R.string.leave, new DialogUtils.ClickDialogWithDismiss() {
            @Override
            public void clickCancel() {
                ((Activity) context).finish();
            }

            @Override
            public void clickSure() {

            }

            @Override
            public void dialogDismiss() {

            }
        });

    }

    /**
     * Returns at once when the video fragment is null. State 2 shows only the sure button, with
     * the pack-up icon. State 3 shows both buttons, using the plain cancel and sure icons for
     * make-up types 1 and 2 and the _white icons for any other type. Any other state changes
     * nothing.
     */
    public void updateProductButtons(int productState) {
    	if(activity != null && activity.mPrefectVideoFragment == null) {
    		return;
    	}
        if (productState == 2) {
            binding.viewProduct.icMakeUpSure.setImageResource(R.mipmap.ic_pack_up);
            binding.viewProduct.icMakeUpBack.setVisibility(View.GONE);
            binding.viewProduct.icMakeUpSure.setVisibility(View.VISIBLE);
        }
        else if (productState == 3) {
            binding.viewProduct.icMakeUpSure.setVisibility(View.VISIBLE);
            binding.viewProduct.icMakeUpBack.setVisibility(View.VISIBLE);
            if(activity.mPrefectVideoFragment.getMakeUpType() == 2 || activity.mPrefectVideoFragment.getMakeUpType() == 1){
                binding.viewProduct.icMakeUpBack.setImageResource(R.mipmap.ic_makeup_product_cancel);
                binding.viewProduct.icMakeUpSure.setImageResource(R.mipmap.ic_makeup_product_sure);
            }else{
                binding.viewProduct.icMakeUpBack.setImageResource(R.mipmap.ic_makeup_product_cancel_white);
                binding.viewProduct.icMakeUpSure.setImageResource(R.mipmap.ic_makeup_product_sure_white);
            }
        }
    }
}
