/*
 * Callbacks for one upload: start, byte progress, completion with a URL, failure, and creation of
 * its OkHttp call.
 */
package com.mk.upload.callback;

import okhttp3.Call;

public interface UploadListener {

    void onStart();

    void onProgress(long unfinished, long total, float percentage);

    void onFinish(String url);

    void onCallCreated(Call call);

    void onFail(String message);
}
