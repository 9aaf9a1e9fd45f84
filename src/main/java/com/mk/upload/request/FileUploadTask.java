/*
 * Supplies an upload task whose request body is the raw content of one UploadData, with its media
 * type guessed from the file name; the constructor fills the inherited url, headers and params.
 */
package com.mk.upload.request;

import java.util.Map;

import com.mk.upload.model.UploadData;
import com.mk.upload.util.HttpUtils;
import okhttp3.MediaType;
import okhttp3.RequestBody;

//文件上传子类，复写createBody()接口
public class FileUploadTask extends UploadTask {

    private UploadData data;

    public FileUploadTask(String url, UploadData data, Map<String,String> headers,Map<String,String> params) {
        this.url = url;
        this.data = data;
        this.headers = headers;
        this.params = params;
    }

    @Override
    protected RequestBody createBody() {
        return RequestBody.create(MediaType.parse(HttpUtils.getMimeType(data.getFileName())), data.getContent());
    }
}
