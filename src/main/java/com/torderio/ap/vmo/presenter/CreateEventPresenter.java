/*
 * Publishes a customer event (text plus image and video resources) from the create/edit screen.
 * submit counts the resources that still lack a remote URI or a video cover, and compressPhotos
 * and compressVideo shrink those files. When every pending file is ready, saveCache stores a local
 * draft (cacheRecord) and uploadPhotos sends the files, then createEvent or updateEvent calls the
 * server. The draft's status string is rewritten at each stage, so a failed attempt can be
 * retried, or handed back as a failed local event when the user cancels. pendingCount and
 * uploadedPaths are shared by the asynchronous compression callbacks. The context must be a
 * CreateEventActivity, since several methods cast it.
 */
package com.torderio.ap.vmo.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.torderio.ap.vmo.BasePullListHelper;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.databinding.ActivityCreateEventBinding;
import com.torderio.ap.vmo.db.DbManager;
import com.torderio.ap.vmo.http.HttpClient;
import com.torderio.ap.vmo.http.UserService;
import com.torderio.ap.vmo.http.upload.StorageUploader;
import com.torderio.ap.vmo.model.BaseResponse;
import com.torderio.ap.vmo.model.Resource;
import com.torderio.ap.vmo.model.Resource_Table;
import com.torderio.ap.vmo.model.event.CreateEventRequest;
import com.torderio.ap.vmo.model.event.CustomerEvent;
import com.torderio.ap.vmo.model.event.CustomerEvent_Table;
import com.torderio.ap.vmo.model.event.EventRequestCache;
import com.torderio.ap.vmo.model.event.EventRequestCache_Table;
import com.torderio.ap.vmo.model.user.Customer;
import com.torderio.ap.vmo.ui.mine.CreateEventActivity;
import com.torderio.ap.vmo.util.DialogUtils;
import com.torderio.ap.vmo.util.StringUtils;
import com.torderio.ap.vmo.util.ToastPresenter;
import com.mk.upload.callback.UploadHandler;
import com.mk.upload.model.UploadTask;
import com.mk.upload.model.UploadTaskInfo;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.raizlabs.android.dbflow.sql.language.SQLCondition;
import com.teltator.photoselector.ui.ImageSelectorActivity;
import com.teltator.photoselector.util.LubanUtils;
import com.teltator.photoselector.videocompress.CompressListener;
import com.teltator.photoselector.videocompress.Compressor;
import com.teltator.photoselector.videocompress.InitListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import top.zibin.luban.OnCompressListener;

/**
 * @功能:创建/编辑文章页 ViewModel</>
 */
@NBSInstrumented
public class CreateEventPresenter extends BasePullListHelper {

    /**
     * Local paths of compressed files waiting to upload; compression callbacks append to it and
     * checkUploadComplete compares its size with pendingCount.
     */
    private List<String> uploadedPaths;
    private List<Resource> resources;
    /**
     * Number of files the current submit must compress and upload; a video with neither cover nor
     * URI counts twice.
     */
    private int pendingCount;
    private Customer customer;
    private CustomerEvent customerEvent;
    private ActivityCreateEventBinding binding;
    /**
     * Video compressor whose native binary is loaded once, in the constructor.
     */
    private Compressor compressor;
    /**
     * Draft row in the local database; its id, eventId and status let a later edit find it again
     * and decide between create and update.
     */
    private EventRequestCache cacheRecord;
    private ToastPresenter toastPresenter;

    /**
     * When editing, the draft is looked up by the event's cacheId; if none exists, a new draft is
     * tied to the event's id so updateEvent has a target. For a new event, skuIds are joined with
     * commas and no trailing comma: ["a","b","c"] gives "a,b,c".
     */
    public CreateEventPresenter(Context context, ActivityCreateEventBinding binding, Customer customer, CustomerEvent customerEvent, ArrayList<String> skuIds) {
        super(context);
        this.binding = binding;
        this.customer = customer;
        this.customerEvent = customerEvent;
        initCompressor();
        if (this.customerEvent != null) {
            cacheRecord = DbManager.getInstance().querySingleWhere(EventRequestCache.class, new SQLCondition[]{EventRequestCache_Table.id.eq(customerEvent.getCacheId())});
            if (cacheRecord == null) {
                cacheRecord = new EventRequestCache();
                cacheRecord.setEventId(customerEvent.getId());
            }
        } else {
            cacheRecord = new EventRequestCache();
            if (skuIds != null && skuIds.size() > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0 ;i<skuIds.size();i++){
                    if (i == (skuIds.size()-1)){
                        stringBuilder.append(skuIds.get(i));
                    }else{
                        stringBuilder.append(skuIds.get(i)).append(",");
                    }

                }
                cacheRecord.setSkuIds(stringBuilder.toString());
            }
        }

        toastPresenter = new ToastPresenter(this.context);
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    /**
     * A resource needs work when its URI is empty, and a VIDEO also when its coverUrl is empty. A
     * fresh video therefore adds 2, a fresh image adds 1, and an already uploaded item adds 0.
     * Each resource is saved or updated first so it has a database id for joinResourceIds. With
     * nothing pending, saveCache runs at once and goes straight to submitEvent.
     */
    public void submit(List<Resource> resources) {
        this.resources = resources;
        loadingDialog.setMessage(context.getResources().getString(R.string.create_event_pushing));
        loadingDialog.show();
        // The list is reused across retries, so it is cleared; otherwise old paths would count
        // toward the new pendingCount.
        if (uploadedPaths == null) {
            uploadedPaths = new ArrayList<>();
        } else {
            uploadedPaths.clear();
        }
        pendingCount = 0;
        for (Resource item : resources) {
            if (Objects.equals(item.getType(), "VIDEO")) {
                if (TextUtils.isEmpty(item.getCoverUrl())) {
                    pendingCount++;
                }
                if (TextUtils.isEmpty(item.getUri())) {
                    pendingCount++;
                }
            } else {
                if (TextUtils.isEmpty(item.getUri())) {
                    pendingCount++;
                }
            }

            if (item.exists()) {
                item.update();
            } else {
                item.save();
            }
        }
        if (pendingCount == 0) {
            saveCache(resources);
        } else {
            compressPhotos();
        }
    }

    /**
     * For each pending item this picks the image to compress: the original thumbnail of a video
     * that lacks a cover, or the original file of a non-video that lacks a URI. A video that lacks
     * a URI is handed to compressVideo in the same pass. The compressed path replaces the original
     * on the resource, so the upload callback can match tasks back to resources by path.
     */
    private void compressPhotos() {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight, which are
        // used for the log, and loads no pixels.
        options.inJustDecodeBounds = true;
        for (Resource item : resources) {
            String path = null;
            if (Objects.equals(item.getType(), "VIDEO")) {
                if (TextUtils.isEmpty(item.getCoverUrl())) {
                    path = item.getOriginThumbnailFilePath();
                }
                if (TextUtils.isEmpty(item.getUri())) {
                    compressVideo(item);
                }
            } else {
                if (TextUtils.isEmpty(item.getUri())) {
                    path = item.getOriginFilePath();
                }
            }
            // Nothing to compress here: a video that already has a cover, or an item that is
            // already uploaded.
            if (TextUtils.isEmpty(path)) {
                continue;
            }

            final Resource resource = item;
            NBSBitmapFactoryInstrumentation.decodeFile(path, options);
            LubanUtils.compress(context, path, new OnCompressListener() {
                @Override
                public void onStart() {
                    Log.e(getClass().getSimpleName(), "开始压缩...");

                }

                @Override
                public void onSuccess(File file) {
                    Log.e(ImageSelectorActivity.class.getSimpleName(), "压缩后:" + file.length() / 1024 + "kb" + "\n宽:" + options.outWidth + "\n高:" + options.outHeight);
                    NBSBitmapFactoryInstrumentation.decodeFile(file.getAbsolutePath(), options);
                    if (Objects.equals(resource.getType(), "VIDEO")) {
                        resource.setOriginThumbnailFilePath(file.getAbsolutePath());
                    } else {
                        resource.setOriginFilePath(file.getAbsolutePath());
                    }
                    // Each success adds exactly one path; the flow moves on only when the count
                    // reaches pendingCount.
                    uploadedPaths.add(file.getAbsolutePath());
                    checkUploadComplete();
                }

                @Override
                public void onError(Throwable e) {
                    // A failure stops the flow here: no upload starts and the draft is not
                    // written.
                    loadingDialog.dismiss();
                    Toast.makeText(context, "图片压缩失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Output goes to externalCacheDir/video/<currentTimeMillis>.mp4. If that file already exists
     * it is queued once without being compressed again. On success, the compressor's message is
     * used as the output path and replaces the resource's originFilePath.
     */
    private void compressVideo(final Resource resource) {
        String savePath;
        long time = System.currentTimeMillis();
        savePath = context.getExternalCacheDir().getAbsolutePath() + "/video/";
        String absolutePath = savePath + time + ".mp4";
        File dir = new File(savePath);
        if (!dir.exists()) {
            // mkdir creates only the last directory level, under the external cache directory.
            dir.mkdir();
        }
        // 如果之前已经压缩过则不再压缩
        File file = new File(absolutePath);
        if (file.exists() && file.isFile()) {
            if (!uploadedPaths.contains(file.getAbsolutePath())) {
                uploadedPaths.add(file.getAbsolutePath());
                checkUploadComplete();
            }
            return;
        }
        compressor.execCommand(resource.getOriginFilePath(), absolutePath, new CompressListener() {
            @Override
            public void onExecSuccess(String message) {
                Log.e("CreateEventViewModel", "视频压缩后:" + new File(message).length() / 1024 + "kb");
                // Replacing the path lets uploadPhotos match the finished upload task to this
                // resource.
                resource.setOriginFilePath(message);
                uploadedPaths.add(message);
                checkUploadComplete();
            }

            @Override
            public void onExecFail(String message) {
                loadingDialog.dismiss();
                Toast.makeText(context, "视频压缩失败", Toast.LENGTH_SHORT).show();
                Log.d("CreateEventViewModel", "onExecFail:" + message);
            }

            @Override
            public void onExecProgress(String message) {
                Log.d("CreateEventViewModel", "onExecProgress:" + message);
            }
        });
    }

    /**
     * Runs after every compressed file. Example: one new video (pendingCount 2) proceeds only
     * after both the cover callback and the video callback have added their paths.
     */
    private void checkUploadComplete() {
        if (pendingCount == uploadedPaths.size()) {
            saveCache(resources);
        }
    }

    /**
     * 保存草稿.
     */
    private void saveCache(List<Resource> resources) {
        // The draft is written with the resource ids, the text, the customer, a sending status and
        // a timestamp before any network call, so a failure leaves it in the database.
        // uploadedPaths is empty only when pendingCount was 0, and then the event is submitted
        // without uploading.
        cacheRecord.setResIds(joinResourceIds(resources));
        cacheRecord.setContent(binding.editDesc.getText().toString());
        cacheRecord.setCustomerId(customer.getId());
        cacheRecord.setStatus("article_upload_cache_sending");
        cacheRecord.setUpdatedDate(System.currentTimeMillis());

        if (cacheRecord.exists()) {
            cacheRecord.update();
        } else {
            cacheRecord.save();
        }
        if (uploadedPaths.size() == 0) {
            submitEvent(resources);
        } else {
            uploadPhotos();
        }
    }

    /**
     * All compressed paths go up as one batch. onTaskUpdate fires for each file: when a task
     * reaches status 3, its remote URI is written onto the matching resource. onTaskInfoUpdate
     * reports the whole batch: status 3 submits the event, status 4 or 1 marks the draft
     * upload_failed and offers a retry, and any other status is only logged.
     */
    private void uploadPhotos() {
        StorageUploader.getInstance().upload(uploadedPaths, new UploadHandler() {

            @Override
            public void onTaskInfoUpdate(UploadTaskInfo uploadTaskInfo, int errorCode) {
                Log.d("CreateEventViewModel", String.valueOf(uploadTaskInfo.getStatus()));
                String LOG_TAG = "CreateEventViewModel";
                if (uploadTaskInfo.getStatus() == 3) {
                    Log.e(LOG_TAG, "PhotoUploadListener -> onTaskStatusChanged: 上传完成...");
                    submitEvent(resources);
                } else if (uploadTaskInfo.getStatus() == 4 || uploadTaskInfo.getStatus() == 1) {
                    loadingDialog.dismiss();
                    cacheRecord.setStatus("article_upload_cache_upload_failed");
                    cacheRecord.update();
                    showRetryDialog();
                } else {
                    Log.e(LOG_TAG, "PhotoUploadListener -> onTaskStatusChanged: 正在上传过程中..." + uploadTaskInfo.getPercentage());
                }
            }

            @Override
            public void onTaskUpdate(UploadTask task, int errorCode) {
                switch (task.getStatus()) {
                    case 3:
                        //success
                        //将文件对应的远端地址保存起来,用于创建文章时提交给服务器
                        for (Resource model : resources) {
                            // A video's thumbnail path is checked first, so a compressed cover
                            // sets coverUrl; any other path match sets uri. The break stops at the
                            // first matching resource.
                            if (model.getType().equals("VIDEO") && StringUtils.isNotBlank(model.getOriginThumbnailFilePath()) && model.getOriginThumbnailFilePath().equals(task.getPath())) {
                                model.setCoverUrl(task.getUri());
                                // Persisting the remote URI means a later submit counts this file
                                // as done and does not upload it again.
                                model.update();
                                break;
                            } else if (StringUtils.isNotBlank(model.getOriginFilePath()) && model.getOriginFilePath().equals(task.getPath())) {
                                model.setUri(task.getUri());
                                model.update();
                                break;
                            }
                        }
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onTaskProgress(UploadTask task, long current, long total, float percentage) {

            }

            // An uploader error marks the draft sending_failed, which submitEvent later routes to
            // createEvent.
            @Override
            public void onError(String error) {
                super.onError(error);
                String LOG_TAG = "CreateEventViewModel";
                Log.e(LOG_TAG, "PhotoUploadListener -> authError ->  : " + error);
                loadingDialog.dismiss();
                cacheRecord.setStatus("article_upload_cache_sending_failed");
                cacheRecord.update();
                showRetryDialog();
            }

        });
    }

    /**
     * The update branch uses cacheRecord.getEventId(), which the constructor sets only when the
     * draft was made for an existing event.
     */
    private void submitEvent(List<Resource> resources) {
        // && binds tighter than ||. The test reads: no event, or a non-blank fail status equal to
        // one of the three create-side statuses. Those cases create the event. A blank status or
        // the update-failed status updates the event the draft edits (its eventId) instead, and
        // any other status sends no request.
        if (customerEvent == null || StringUtils.isNotBlank(customerEvent.getFailStatus()) && (customerEvent.getFailStatus().equals("article_upload_cache_sending_failed")
                || customerEvent.getFailStatus().equals("article_upload_cache_upload_failed") || customerEvent.getFailStatus().equals("article_upload_cache_sending"))) {
            createEvent(customer.getId() + "", binding.editDesc.getText().toString(), resources);
        } else if (TextUtils.isEmpty(customerEvent.getFailStatus()) || customerEvent.getFailStatus().equals("article_update_cache_upload_failed")) {
            updateEvent(customer.getId() + "", cacheRecord.getEventId() + "", binding.editDesc.getText().toString(), resources);
        }
    }

    /**
     *  提交文章.
     */
    public void createEvent(String customerId, String content, List<Resource> resources) {
        // The draft status is set to sending_success before the request. A network error or an
        // empty response overwrites it with upload_failed and offers a retry. Success deletes the
        // draft and finishes with the server's event, carrying the local resource list.
        CreateEventRequest request = new CreateEventRequest();
        request.setResources(resources);
        request.setContent(content);
        // The SKU ids are read from the hosting activity, not from the draft.
        request.setP_sku_ids(((CreateEventActivity)context).skuIds);
        cacheRecord.setStatus("article_upload_cache_sending_success");
        cacheRecord.update();
        HttpClient.getInstance().execute(UserService.getInstance().createCustomerEvent(customerId, request),
                new Observer<BaseResponse<CustomerEvent>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse<CustomerEvent> baseResponse) {
                        handleResponse(baseResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                        cacheRecord.setStatus("article_upload_cache_upload_failed");
                        cacheRecord.update();
                        showRetryDialog();
                    }

                    @Override
                    public void onComplete() {
                        loadingDialog.dismiss();
                    }

                    public void handleResponse(BaseResponse<CustomerEvent> response) {
                        if (response == null || response.getData() == null) {
                            cacheRecord.setStatus("article_upload_cache_upload_failed");
                            cacheRecord.update();
                            showRetryDialog();
                            return;
                        }
                        // Once the draft is deleted, a later edit of this event no longer finds it
                        // by cacheId.
                        cacheRecord.delete();
                        // The local resources, which by now hold remote URIs, are attached to the
                        // returned event.
                        response.getData().setResources(resources);
                        if (toastPresenter == null){
                            toastPresenter = new ToastPresenter(context);
                        }
                        toastPresenter.showShortToast(context.getResources().getString(R.string.saved));
                        finishWithResult(response.getData());
                    }
                });
    }


    /**
     *  提交文章更新.
     */
    public void updateEvent(String customerId, String customerEventId, String content, List<Resource> resources) {
        // The status update_failed is set before the request and left in place when the request
        // fails. If the user then cancels, the local failed event carries this status, and
        // submitEvent sends the next attempt to updateEvent again. Success deletes the draft and
        // finishes with the server's event.
        CreateEventRequest request = new CreateEventRequest();
        request.setResources(resources);
        request.setContent(content);
        request.setP_sku_ids(((CreateEventActivity)context).skuIds);
        cacheRecord.setStatus("article_update_cache_upload_failed");
        cacheRecord.update();
        HttpClient.getInstance().execute(UserService.getInstance().updateCustomerEvent(customerId, customerEventId, request),
                new Observer<BaseResponse<CustomerEvent>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse<CustomerEvent> baseResponse) {
                        handleResponse(baseResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                        showRetryDialog();
                    }

                    @Override
                    public void onComplete() {
                        loadingDialog.dismiss();
                    }

                    public void handleResponse(BaseResponse<CustomerEvent> response) {
                        if (response == null || response.getData() == null) {
                            showRetryDialog();
                            return;
                        }
                        cacheRecord.delete();
                        response.getData().setResources(resources);
                        if (toastPresenter == null){
                            toastPresenter = new ToastPresenter(context);
                        }
                        toastPresenter.showShortToast(context.getResources().getString(R.string.saved));
                        finishWithResult(response.getData());
                    }
                });
    }

    /**
     * Retry calls the activity's publish again. Cancel turns the draft into a local CustomerEvent
     * marked uploadFailed, removes the stored event with the draft's eventId, and finishes with
     * the local copy.
     */
    private void showRetryDialog() {
        DialogUtils.showChooseDialog(context, R.string.create_event_failed, R.string.try_again, R.string.confirm, new DialogUtils.ClickDialogCallBack() {
            @Override
            public void clickSure() {
                ((CreateEventActivity) context).publish();
            }
            @Override
            public void clickCancel() {
                CustomerEvent customerEvent = new CustomerEvent();
                // The draft's id is used as the event id of the local copy, and as its cache id,
                // by which a later retry finds the draft again.
                customerEvent.setId((int) cacheRecord.getId());
                customerEvent.setCacheId(cacheRecord.getId());
                customerEvent.setUpdatedDate(cacheRecord.getUpdatedDate());
                customerEvent.setContent(cacheRecord.getContent());
                customerEvent.setDetailLink(cacheRecord.getDetailLink());
                if (StringUtils.isNotBlank(cacheRecord.getResIds())) {
                    // resIds ends with a comma, as in "12,15,"; split drops the trailing empty
                    // string, giving ["12","15"].
                    String[] resIdsArray = cacheRecord.getResIds().split(",");
                    List<Resource> resources = new ArrayList<>();
                    for (String resId : resIdsArray) {
                        resources.add(DbManager.getInstance().querySingleWhere(Resource.class, new SQLCondition[]{Resource_Table.id.eq(Long.parseLong(resId))}));
                    }
                    customerEvent.setResources(resources);
                }
                customerEvent.setCustomerId(cacheRecord.getCustomerId());
                customerEvent.setUploadFailed(true);
                customerEvent.setFailStatus(cacheRecord.getStatus());
                DbManager.getInstance().deleteWhere(CustomerEvent.class, CustomerEvent_Table.id.eq(cacheRecord.getEventId()));
                finishWithResult(customerEvent);
            }
        });
    }

    /**
     * Both success and a cancelled failure return RESULT_OK under "CUSTOMER_EVENT"; the event's
     * uploadFailed flag tells them apart.
     */
    private void finishWithResult(CustomerEvent customerEvent) {
        Intent intent = new Intent();
        intent.putExtra("CUSTOMER_EVENT", customerEvent);
        ((Activity) context).setResult(Activity.RESULT_OK, intent);
        ((Activity) context).finish();
    }

    /**
     * Every id is followed by a comma: ids 12 and 15 give "12,15,", and an empty list gives "".
     */
    public String joinResourceIds(List<Resource> resources) {
        StringBuilder builder = new StringBuilder();
        for (Resource r : resources) {
            builder.append(r.getId());
            builder.append(",");
        }
        return builder.toString();
    }

    /**
     * The native binary loads asynchronously, and a load failure is only logged.
     */
    private void initCompressor() {
        compressor = new Compressor((CreateEventActivity)context);
        compressor.loadBinary(new InitListener() {
            @Override
            public void onLoadSuccess() {
                Log.v("CreateEventViewModel", "load library succeed");
            }

            @Override
            public void onLoadFail(String reason) {
                Log.i("CreateEventViewModel", "load library fail:" + reason);
            }
        });
    }

}
