/*
 * Listener whose only effect is storing the created OkHttp call on its task; the start, progress,
 * finish and failure callbacks are ignored.
 */
package com.mk.upload.callback;

import com.mk.upload.model.UploadRequestInfo;
import com.mk.upload.model.UploadTask;

import okhttp3.Call;

public class DefaultUploadListener implements UploadListener{

    public UploadTask task;
    public UploadRequestInfo requestInfo;

    public DefaultUploadListener(UploadTask task, UploadRequestInfo requestInfo){
        this.task = task;
        this.requestInfo = requestInfo;
    }

    @Override
    public void onCallCreated(Call call) {
        // Lets code holding the task reach this request through getCall.
        task.setCall(call);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(long unfinished, long total, float percentage) {

    }

    @Override
    public void onFinish(String url) {

    }

    @Override
    public void onFail(String message) {

    }

}
