/*
 * Abstract receiver of upload updates that holds one settable UploadTaskInfo. Subclasses must
 * handle a task's status change, a task's byte progress, and a status change of the task info.
 */
package com.mk.upload.callback;

import com.mk.upload.model.UploadTask;
import com.mk.upload.model.UploadTaskInfo;
import com.mk.upload.util.Logger;

public abstract class UploadHandler {

    private UploadTaskInfo mTaskInfo;

    public UploadTaskInfo getTaskInfo(){
        return mTaskInfo;
    }

    public void setTaskInfo(UploadTaskInfo info){
        mTaskInfo=info;
    }

    public void onError(String message){
        // Logs a fixed text; the message argument is not used.
        Logger.log("s3 auto Error");
    }

    public abstract void onTaskUpdate(UploadTask task, int oldStatus);

    public abstract void onTaskProgress(UploadTask task, long unfinished, long total, float percentage);


    public abstract void onTaskInfoUpdate(UploadTaskInfo taskInfo, int oldStatus);

}
