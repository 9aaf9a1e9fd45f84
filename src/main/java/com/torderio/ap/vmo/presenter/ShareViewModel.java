/*
 * Prepares and sends the share of a look built from the images list and a list of SKUs. share can
 * take three paths: it shares directly with an empty id for a private image share, reuses a look
 * id this instance already created, or runs compressImages, then uploadImages, then
 * submitShareLook. That last path creates the look on the server and shares it with the returned
 * id. The images list is edited in place along the way: a resource-URI image is replaced by a
 * local file copy, and the first image by a rotated copy. loadSkuInfo fills the list and adapter
 * given to setSkuList, and the layout methods size the image frames from the screen dimensions.
 */
package com.torderio.ap.vmo.presenter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.databinding.ActivityMyShareBinding;
import com.torderio.ap.vmo.http.ProductApi;
import com.torderio.ap.vmo.http.error.ErrorHandler;
import com.torderio.ap.vmo.http.splunktrack.HttpTraceApi;
import com.torderio.ap.vmo.http.upload.StorageUploader;
import com.torderio.ap.vmo.model.BaseResponse;
import com.torderio.ap.vmo.model.ShareLookRequest;
import com.torderio.ap.vmo.model.ShareLooksBean;
import com.torderio.ap.vmo.model.ShareModel;
import com.torderio.ap.vmo.model.SkuBean;
import com.torderio.ap.vmo.model.product.SkuInfo;
import com.torderio.ap.vmo.model.product.SkuInfoRequest;
import com.torderio.ap.vmo.model.user.BCProfile;
import com.torderio.ap.vmo.ui.dialog.ProgressLoadingDialog;
import com.torderio.ap.vmo.ui.mine.MyShareActivity;
import com.torderio.ap.vmo.util.DensityUtil;
import com.torderio.ap.vmo.util.FileUtils;
import com.torderio.ap.vmo.util.ScreenUtils;
import com.torderio.ap.vmo.util.ShareCNUtil;
import com.torderio.ap.vmo.util.ToastPresenter;
import com.mk.upload.callback.UploadHandler;
import com.mk.upload.model.UploadTask;
import com.mk.upload.model.UploadTaskInfo;
import com.teltator.photoselector.util.ImageUtil;
import com.teltator.photoselector.util.LubanUtils;
import com.teltator.pulltorefresh.recyclerview.RecyclerAdapterWithHF;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import top.zibin.luban.OnCompressListener;

/**
 * 我的分享
 *
 */
public class ShareViewModel {
    /**
     * Static, so the id outlives this instance; it holds the id of the most recently created look.
     */
    public static String lastShareId;
    // Id of the look created by this instance; later public or link shares from it reuse this id
    // and skip compression, upload and the create-look request.
    private String createdShareId;
    /**
     * When false, the share carries a title, a description and a link built from the share id. It
     * also steers share and sets the flag sent by traceShareClick.
     */
    private boolean isShareImage;
    private Context context;
    private ActivityMyShareBinding binding;
    private boolean isPublic;// 是否公开分享
    private BCProfile bcProfile;
    /**
     * Index 0 is the before image, used only with a profile; index 1 is the after image, which
     * buildShareModel always reads.
     */
    private ArrayList<String> images;
    private ArrayList<SkuBean> skuBeans;
    private ShareCNUtil shareUtil;
    private int sourceType;
    private List<SkuInfo> skuInfos;
    private RecyclerAdapterWithHF skuAdapter;
    private ProgressLoadingDialog loadingDialog;
    /**
     * Local paths to upload: only the second image without a profile, all images with one. After
     * compression they hold the compressed files in the original order.
     */
    private List<String> imagePaths =  new ArrayList<>();
    /**
     * URIs returned by the last upload, with the first image's URI at index 0; share compares
     * their count with the profile case to skip a new upload.
     */
    private List<String> uploadedImageUrls;

    public ShareViewModel(Context context, ActivityMyShareBinding binding, ArrayList<String> images,
                          ArrayList<SkuBean> skuBeans, int source, BCProfile profileBean, boolean isPublic) {
        this.context = context;
        this.binding = binding;
        this.images = images;
        this.skuBeans = skuBeans;
        this.sourceType = source;
        this.bcProfile = profileBean;
        this.isPublic = isPublic;
        shareUtil = new ShareCNUtil(context);
    }

    /**
     * The list and adapter given here are the ones loadSkuInfo refills, so this must be called
     * before loadSkuInfo.
     */
    public void setSkuList(List<SkuInfo> skuInfos, RecyclerAdapterWithHF skuAdapter) {
        this.skuInfos = skuInfos;
        this.skuAdapter = skuAdapter;
    }

    public void setProfile(BCProfile profile, boolean isPublic) {
        this.isPublic = isPublic;
        this.bcProfile = profile;
    }

    public void setShareImage(boolean shareImage) {
        isShareImage = shareImage;
    }

    /**
     * Requests brief info for each SKU's p_sku_id on an IO thread; on the main thread the response
     * replaces the contents of the list from setSkuList and refreshes its adapter. A null or empty
     * input, or a null response or data, changes nothing.
     */
    public void loadSkuInfo(ArrayList<SkuBean> skuBeans) {
        if (skuBeans == null || skuBeans.size() == 0) {
            return;
        }
        ArrayList<String> skuIds = new ArrayList<>();
        for (SkuBean bean : skuBeans) {
            skuIds.add(bean.getP_sku_id());
        }
        SkuInfoRequest request = new SkuInfoRequest(skuIds);
        ProductApi.getInstance().getSkuBrief(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseResponse<List<SkuInfo>>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseResponse<List<SkuInfo>> response) {
                onResponse(response);
            }

            @Override
            public void onError(Throwable e) {
                ErrorHandler.handleError(context, e);
            }

            @Override
            public void onComplete() {
            }

            public void onResponse(BaseResponse<List<SkuInfo>> response) {
                if (response == null || response.getData() == null) {
                    return;
                }
                skuInfos.clear();
                skuInfos.addAll(response.getData());
                skuAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Does nothing without images. A private image share goes straight to sharing with an empty
     * id. Any other share reuses a look id already created here, or else shows a dialog and either
     * retries the create-look request or starts compression and upload.
     */
    public void share(final byte shareType) {
        if (images == null || images.size() == 0) {
            return;
        }
        if ((isPublic || !isShareImage)) {
            if (!TextUtils.isEmpty(createdShareId)) {
                ShareModel model = buildShareModel(shareType, createdShareId);
                shareUtil.share(model);
                return;
            }
            loadingDialog = new ProgressLoadingDialog(context);
            loadingDialog.showWithMessage(context.getResources().getString(R.string.dialog_loading));
            // Example: a profile share whose earlier upload returned two URIs but whose
            // create-look call failed resumes at submitShareLook without re-uploading.
            if (uploadedImageUrls != null && ((bcProfile != null && uploadedImageUrls.size() == 2) || (bcProfile == null && uploadedImageUrls.size() == 1))) {
                submitShareLook(shareType);
            } else {
                compressImages(shareType);
            }
        } else {
            ShareModel model = buildShareModel(shareType, "");
            shareUtil.share(model);
        }
    }

    /**
     * Uploads imagePaths. Status 3 orders the returned URIs to match imagePaths and submits the
     * look, status 4 or 1 only dismisses the dialog, and any other status is logged as progress.
     */
    private void uploadImages(final byte shareType) {
        if (imagePaths == null || imagePaths.size() == 0) {
            return;
        }
        // Cleared so a repeated upload does not append to URIs left from an earlier attempt.
        if (uploadedImageUrls == null) {
            uploadedImageUrls = new ArrayList<>();
        } else {
            uploadedImageUrls.clear();
        }

        StorageUploader.getInstance().upload(imagePaths, new UploadHandler() {
            @Override
            public void onTaskUpdate(UploadTask uploadTask, int i) {

            }

            @Override
            public void onTaskInfoUpdate(UploadTaskInfo uploadTaskInfo, int i) {
                if (uploadTaskInfo.getStatus() == 3) {
                    Log.e("ShareViewModel", "PhotoUploadListener -> onTaskStatusChanged: 上传完成...");
                    List<UploadTask> tasks = uploadTaskInfo.getTasks();
                    if (tasks.size() == 1) {
                        uploadedImageUrls.add(0, tasks.get(0).getUri());
                    } else if (tasks.size() == 2) {
                        for (UploadTask task : tasks) {
                            if (imagePaths.get(0).equals(task.getPath())) {
                                uploadedImageUrls.add(0, task.getUri());
                            } else if (imagePaths.get(1).equals(task.getPath())) {
                                uploadedImageUrls.add(task.getUri());
                            }
                        }
                    }
                    submitShareLook(shareType);
                } else if (uploadTaskInfo.getStatus() == 4 || uploadTaskInfo.getStatus() == 1) {
                    loadingDialog.dismiss();
                } else {
                    Log.e("ShareViewModel", "PhotoUploadListener -> onTaskStatusChanged: 正在上传过程中..." + uploadTaskInfo.getPercentage());
                }
            }

            @Override
            public void onError(String s) {
                super.onError(s);
                Log.e("ShareViewModel", "PhotoUploadListener -> authError ->  : " + s);
                loadingDialog.dismiss();
                new ToastPresenter(context).showShortToast(R.string.upload_fail);
            }

            @Override
            public void onTaskProgress(UploadTask uploadTask, long progress, long total, float v1) {
            }
        });
    }

    /**
     * Posts the SKUs and uploaded URIs as a new look. On success the id is stored both statically
     * and on this instance, and the look is shared with it. With no URIs it returns without
     * dismissing the dialog, and a null response or data only dismisses it.
     */
    private void submitShareLook(final byte shareType) {
        if (uploadedImageUrls == null || uploadedImageUrls.size() == 0) {
            return;
        }
        ShareLookRequest request = new ShareLookRequest();
        request.setSku(skuBeans);
        request.setLook_share_images(uploadedImageUrls);
        ProductApi.getInstance().createShareLook(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseResponse<ShareLooksBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseResponse<ShareLooksBean> response) {
                onResponse(response);
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                e.printStackTrace();
                ErrorHandler.handleError(context, e);
            }

            @Override
            public void onComplete() {
            }

            public void onResponse(BaseResponse<ShareLooksBean> response) {
                loadingDialog.dismiss();
                if (response == null || response.getData() == null) {
                    return;
                }
                // Stored so the next share() call of this instance goes straight to sharing.
                lastShareId = response.getData().getId();
                createdShareId = lastShareId;
                ShareModel model = buildShareModel(shareType, lastShareId);
                shareUtil.share(model);
            }
        });
    }

    /**
     * The before image is set only with a profile, while the after image at index 1 is always
     * read, so images needs two entries. A link share gets a title, a description and a URL made
     * of the share base plus the id, and every call also reports a share click.
     */
    private ShareModel buildShareModel(byte shareType, String shareId) {
        ShareModel model = new ShareModel();
        if (bcProfile != null) {
            model.imageBefore = images.get(0);
        }
        model.imageAfter = images.get(1);
        model.isShareImage = isShareImage;
        model.shareType = shareType;
        model.shareId = shareId;
        if (!isShareImage) {
            model.title = context.getString(R.string.makeup_share_title);
            model.description = context.getString(R.string.makeup_share_description);
            model.url = shareUtil.makeUpShareUrl + shareId;
        }
        traceShareClick(shareType, shareId);
        return model;
    }

    /**
     * Moves a local copy of the first resource-URI image to the front and replaces the first image
     * with a rotated copy. It then picks which images to upload and starts compressing each of
     * them.
     */
    private void compressImages(final byte shareType) {
        String androidSource = "";
        String localSource = "";
        for (String image : images) {
            if (image.contains("android.resource")) {
                Uri uri = Uri.parse(image);
                localSource = FileUtils.bitmap2File(FileUtils.getBitmapFormUri((MyShareActivity) context, uri));
                androidSource = image;
                break;
            }
        }
        // Example: with images [X, Y] where only Y is a resource URI, the list becomes [copy of Y,
        // X], so the converted image is now first and is the one rotated next.
        if (!TextUtils.isEmpty(androidSource) && !TextUtils.isEmpty(localSource)) {
            images.remove(androidSource);
            images.add(0, localSource);
        }


        if (images != null && images.size() >= 1) {
            //图片旋转
            String realImagePath = ImageUtil.rotatePic(context, images.get(0));
            images.remove(0);
            images.add(0, realImagePath);
        }
        imagePaths.clear();
        if (bcProfile == null) {
            imagePaths.add(images.get(1));
        } else {
            imagePaths.addAll(images);
        }

        //压缩图片
        final List<String> paths = new ArrayList<>();
        // Compressions can finish in any order, so each result is written at its own index, and
        // the list is swapped in only when the result count equals the path count; the upload
        // order therefore matches the input.
        final String[] orderedPaths = new String[imagePaths.size()];
        for (int i = 0; i < imagePaths.size(); i++) {
            final int index = i;
            String uri = imagePaths.get(i);
            LubanUtils.compress(context, uri, new OnCompressListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(File file) {
                    orderedPaths[index] = file.getAbsolutePath();
                    paths.add(file.getAbsolutePath());
                    if (paths.size() == imagePaths.size()) {
                        imagePaths.clear();
                        imagePaths.addAll(Arrays.asList(orderedPaths));
                        //上传
                        uploadImages(shareType);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    // A failure dismisses the dialog and shows a toast; the result count then
                    // never reaches the path count, so no upload starts.
                    loadingDialog.dismiss();
                    new ToastPresenter(context).showShortToast("图片压缩失败");
                }
            });
        }
    }

    /**
     * Gives both frames the same width and height from calcImageSize.
     */
    public void setLayoutSizes(FrameLayout leftLayout, FrameLayout rightLayout) {
        LinearLayout.LayoutParams leftParams = (LinearLayout.LayoutParams) leftLayout.getLayoutParams();
        LinearLayout.LayoutParams rightParams = (LinearLayout.LayoutParams) rightLayout.getLayoutParams();
        int[] sizes = calcImageSize();
        leftParams.width = sizes[0];
        leftParams.height = sizes[1];
        leftLayout.setLayoutParams(leftParams);
        rightParams.width = sizes[0];
        rightParams.height = sizes[1];
        rightLayout.setLayoutParams(rightParams);
    }

    /**
     * Width is half the screen width and height is 1.25 times that, so a 1080px screen gives 540
     * by 675.
     */
    public void setImageLayout(FrameLayout imgLayout) {
        RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) imgLayout.getLayoutParams();
        leftParams.width = ScreenUtils.getScreenWidth(context) / 2;
        leftParams.height = (int) (leftParams.width * 1.25);
        leftParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        leftParams.setMargins(0, DensityUtil.dp2px(context, 10), 0, DensityUtil.dp2px(context, 15));
        imgLayout.setLayoutParams(leftParams);
    }

    /**
     * Width is half of the screen width minus 55dp, and height scales that width by (screen height
     * minus 140dp) over the screen width. Example at 3px per dp on 1080 by 1920px: width (1080 -
     * 165) / 2 = 457 and height 457 * 1500 / 1080 = 634.
     */
    private int[] calcImageSize() {
        int[] sizes = new int[2];
        float screenWidth = ScreenUtils.getScreenWidth(context);
        float screenHeight = ScreenUtils.getScreenHeight(context);
        int horizontalPadding = DensityUtil.dp2px(context, 55);
        int verticalPadding = DensityUtil.dp2px(context, 140);
        sizes[0] = (int) ((screenWidth - horizontalPadding) / 2);
        sizes[1] = (int) (sizes[0] * (screenHeight - verticalPadding) / screenWidth);
        return sizes;
    }

    /**
     * Sends 1 for a link share and 0 for an image share, together with the share type, the id and
     * the SKUs.
     */
    private void traceShareClick(byte shareType, String shareId) {
        HttpTraceApi.getInstance().clickShare(!isShareImage?1:0, shareType, shareId, skuBeans);
    }

}
