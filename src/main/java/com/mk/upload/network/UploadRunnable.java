/*
 * Performs one file upload on whatever thread runs it. run builds signed headers from the task and
 * request info and wraps the file in UploadData. It then hands the data to FileUploadTask together
 * with the listener and an UploadHandler built on the given looper.
 */
package com.mk.upload.network;

import android.os.Looper;

import com.mk.upload.callback.UploadListener;
import com.mk.upload.model.UploadData;
import com.mk.upload.model.UploadRequestInfo;
import com.mk.upload.model.UploadTask;
import com.mk.upload.request.FileUploadTask;
import com.mk.upload.request.UploadHandler;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UploadRunnable implements Runnable{

    private UploadTask task;
    private UploadRequestInfo requestInfo;

    UploadHandler progressHandler;
    private UploadListener listener;

    public UploadRunnable(UploadTask task, UploadRequestInfo requestInfo, UploadListener listener, Looper looper){
        this.task = task;
        this.requestInfo = requestInfo;
        this.listener = listener;

        progressHandler = new UploadHandler(listener, looper);

        // onStart fires at construction, on the constructing thread, before run is ever called.
        listener.onStart();
    }


    @Override
    public void run() {

        // Authorization and x-amz-date are sent as given in requestInfo, while the content hash,
        // type and length come from the task; public-read is the S3 canned ACL.
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", requestInfo.authorization);
        headers.put("x-amz-date", requestInfo.amzDate);
        headers.put("X-Amz-Content-SHA256", task.sha256);
        headers.put("Content-Type", task.mimeType);
        headers.put("Content-Length", ""+task.fileSize);
        headers.put("x-amz-acl", "public-read");

        UploadData uploadData = new UploadData(requestInfo.objectKey, requestInfo.objectKey, new File(task.path));
        FileUploadTask fileTask = new FileUploadTask(requestInfo.uploadUrl, uploadData, null, headers);
        fileTask.upload(listener, progressHandler);
    }
}
