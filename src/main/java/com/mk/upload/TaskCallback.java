/*
 * Receives one upload's lifecycle events and turns them into database writes and listener calls
 * for the task's group, looked up in the service's listeners by taskId. onStart hands its work to
 * the service's looper through StartTaskRunnable, while onProgress, onFinish and onFail act on
 * whatever thread calls them. Finish and fail both drop the task from the service's pendingTasks.
 * A per-task onTaskUpdate is sent only when the database reports that the row changed.
 */
package com.mk.upload;

import com.mk.upload.callback.DefaultUploadListener;
import com.mk.upload.callback.UploadHandler;
import com.mk.upload.db.UploadDatabase;
import com.mk.upload.model.UploadRequestInfo;
import com.mk.upload.model.UploadTask;
import com.mk.upload.model.UploadTaskInfo;
import com.mk.upload.util.Logger;

  class TaskCallback extends DefaultUploadListener {
     final UploadServiceImpl owner;
        TaskCallback(UploadServiceImpl uploadServiceImpl, UploadTask task, UploadRequestInfo requestInfo){
            super(task, requestInfo);
            owner = uploadServiceImpl;
        }

        @Override
        public void onStart() {
            Logger.log("start -> TaskId = " + task.taskId + "=== JobId="+ task.id);
            owner.handler.post(new StartTaskRunnable(TaskCallback.this));
        }

        @Override
        public void onProgress(long written, long count, float progress) {
            // The row gets count and count - written, e.g. 1000 and 750 after 250 bytes;
            // buildStatus later sums these totals and remainders into the group percentage.
            UploadDatabase.getInstance(owner.context).updateProgress(count, count - written, task.id);
            Logger.log("progress -> TaskId = " + task.taskId + "---- JobId="+ task.id +  "===progress=" +  written);
            task.status = 2;
            UploadHandler uploadHandler = owner.listeners.get(task.taskId);
            if (uploadHandler != null) {
                uploadHandler.onTaskProgress(task,written, count, progress);
            }
        }

        @Override
        public void onFinish(final String result) {
            // The task's uri becomes the cdnuri value from the authorization reply, and the same
            // value is stored with the completed row.
            task.uri = requestInfo.serviceName;
            task.status = 3;
            Logger.log("finish -> TaskId = " + task.taskId + "---- JobId="+ task.id + "===response=" + result);
            owner.pendingTasks.remove(task.getObjectKey());
            UploadHandler uploadHandler = owner.listeners.get(task.taskId);
            boolean changed = UploadDatabase.getInstance(owner.context).markCompleted(task.id, requestInfo.serviceName);
            if (changed && uploadHandler != null) {
                final UploadTaskInfo status = owner.buildStatus(task.taskId);
                // Here the per-task update comes before the summary refresh, the reverse of the
                // order in StartTaskRunnable.
                uploadHandler.onTaskUpdate(task, 3);
                if (!status.equals(uploadHandler.getTaskInfo())) {
                    uploadHandler.setTaskInfo(status);
                    uploadHandler.onTaskInfoUpdate(status, status.status);
                }
            }
        }

        @Override
        public void onFail(String errorMsg) {
            owner.pendingTasks.remove(task.getObjectKey());
            Logger.log("error -> TaskId = " + task.taskId + "---- JobId="+ task.id +  "===error=" +  errorMsg);
            UploadHandler uploadHandler = owner.listeners.get(task.taskId);
            // The failure is written to the database whether or not a listener is registered.
            boolean changed = UploadDatabase.getInstance(owner.context).markFailed(task.id);
            if (uploadHandler != null) {

                // A status already at 4 means this failure was handled before, so a repeated
                // onFail reaches no listener; the in-memory status is only set when a listener
                // exists.
                if (task.status != 4){
                    task.status = 4;
                    if (changed){
                        uploadHandler.onTaskUpdate(task, 4);
                    }
                    // Unlike onFinish, the summary refresh here does not depend on whether the
                    // database write changed the row.
                    final UploadTaskInfo status = owner.buildStatus(task.taskId);
                    if (!status.equals(uploadHandler.getTaskInfo())) {
                        uploadHandler.setTaskInfo(status);
                        uploadHandler.onTaskInfoUpdate(status, status.status);
                    }
                }
            }
        }
    }
