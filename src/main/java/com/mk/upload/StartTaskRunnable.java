/*
 * Runs on the service's looper thread after an upload starts: it sets the in-memory status to 2
 * and asks the database to mark the row started, and only when that write changed the row and the
 * task's group has a listener does it notify that listener.
 */
package com.mk.upload;

import com.mk.upload.callback.UploadHandler;
import com.mk.upload.db.UploadDatabase;
import com.mk.upload.model.UploadTaskInfo;

  class StartTaskRunnable implements Runnable {
      final TaskCallback callback;
     StartTaskRunnable(TaskCallback callback){
         this.callback = callback;
     }
    @Override
    public void run() {
        callback.task.status = 2;
        UploadHandler uploadHandler = callback.owner.listeners.get(callback.task.taskId);
        boolean changed = UploadDatabase.getInstance(callback.owner.context).markStarted(callback.task.id);
        if (changed && uploadHandler != null) {
            final UploadTaskInfo status = callback.owner.buildStatus(callback.task.taskId);
            // The group summary is pushed only when it differs from the one the listener last
            // held, so an unchanged summary causes no repeated callback.
            if (!status.equals(uploadHandler.getTaskInfo())) {
                uploadHandler.setTaskInfo(status);
                uploadHandler.onTaskInfoUpdate(status, status.status);
            }
            uploadHandler.onTaskUpdate(callback.task, 2);
        }
    }
}
