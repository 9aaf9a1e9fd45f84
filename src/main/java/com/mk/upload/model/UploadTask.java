/*
 * Mutable record of one upload job: the fields of a job table row plus request details and the
 * live OkHttp call.
 */
package com.mk.upload.model;

import okhttp3.Call;

public class UploadTask {

    public int id;

    public long fileSize;

    public long totalBytes;
    public long unfinishedBytes;

    public String path;
    public String taskId;

    public int status;

    public String uri;

    public String mimeType;

    public String sha256;

    public Call call;

    public String getPath() {
        return path;
    }

    public int getStatus() {
        return status;
    }

    public String getUri() {
        return uri;
    }

    public Call getCall() {
        return call;
    }

    public void setCall(Call call) {
        this.call = call;
    }


    /**
     * Joins taskId with the last segment of the path. For example, taskId "T1" and path "/a/b.jpg"
     * give "T1b.jpg"; a path without a slash is used whole, and a null path gives "T1null".
     */
    public String getObjectKey() {
        String name = this.path;
        if (name != null) {
            int idx = this.path.lastIndexOf("/");
            if (idx != -1) {
                name = this.path.substring(idx + 1, this.path.length());
            }
        }
        return taskId + name;
    }

}
