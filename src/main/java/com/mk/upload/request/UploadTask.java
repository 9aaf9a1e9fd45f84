/*
 * Provides the base for one blocking upload. Subclasses build the request body, and upload wraps
 * it for progress, runs a PUT call from the shared UploadHttpClient and reports the outcome as
 * messages to an UploadHandler. The listener itself only receives onCallCreated here; progress,
 * finish and fail reach it through the handler.
 */
package com.mk.upload.request;

import android.os.Handler;
import android.os.Message;

import java.util.Map;

import com.mk.upload.callback.UploadListener;
import com.mk.upload.network.UploadHttpClient;
import okhttp3.Call;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class UploadTask {

    protected Map<String,String> headers;
    protected Map<String,String> params;
    protected String url;

    private Handler handler;

    public void upload(UploadListener callback, UploadHandler handler) {
        if (null == callback) {
            throw new IllegalArgumentException("UploadCallback can not be null");
        }
        // The same Handler goes to the progress body and to the result messages below, so every
        // report arrives on one looper.
        this.handler = handler.getHandler();
        RequestBody fileRequestBody = createBody();
        ProgressRequestBody requestBody = new ProgressRequestBody(fileRequestBody,this.handler);
        try {
            Call call = UploadHttpClient.getInstance().createPutCall(url, requestBody,params);
            // The caller gets the Call before it runs.
            callback.onCallCreated(call);
            // execute blocks the calling thread until the server answers or the call fails; any
            // exception lands in the catch below and is sent as a 4104 message.
            Response response = call.execute();
            if (null != response && response.isSuccessful()) {
                Message message = Message.obtain();
                message.what = 4103;
                message.obj = response.body().string();
                this.handler.sendMessage(message);
            }
            else {
                Message message = Message.obtain();
                message.what = 4104;
                message.obj = "Error code:"+response.code()+" message-"+ response.body().string();
                this.handler.sendMessage(message);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            Message message = Message.obtain();
            message.what = 4104;
            message.obj = e.toString();
            this.handler.sendMessage(message);
        }
    }

    //需要创建的body，例如FormBody，MultipartBody等等
    protected abstract RequestBody createBody();

}
