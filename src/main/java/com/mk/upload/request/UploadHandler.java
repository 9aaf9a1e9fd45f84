/*
 * Turns the integer messages that upload tasks post into UploadListener calls on the thread of the
 * given Looper. Tasks send to getHandler(). 4098 carries sent and total bytes in arg1 and arg2,
 * while 4103 and 4104 carry text in obj. Codes not listed in the switch are ignored.
 */
package com.mk.upload.request;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mk.upload.callback.UploadListener;
import com.mk.upload.util.HttpUtils;

public class UploadHandler {

    private UploadListener callback;
    private Handler handler;

    public UploadHandler(UploadListener callback, Looper looper) {
        this.callback = callback;
        handler = new Handler(looper) {
            // message codes: 4097 start, 4098 progress, 4103 finish, 4104 fail
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 4097:
                        UploadHandler.this.callback.onStart();
                        break;
                    case 4098:
                        // HttpUtils reports the percentage with two decimals, so 1234 of 5000
                        // bytes gives 24.68.
                        UploadHandler.this.callback.onProgress(msg.arg1,msg.arg2, HttpUtils.percentage(msg.arg1,msg.arg2));
                        break;
                    case 4104:
                        UploadHandler.this.callback.onFail(msg.obj.toString());
                        break;
                    case 4103:
                        UploadHandler.this.callback.onFinish(msg.obj.toString());
                        break;
                }
            }
        };
    }

    public Handler getHandler() {
        return handler;
    }
}
