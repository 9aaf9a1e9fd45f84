/*
 * Handles the list of part files produced by one download attempt. A null entry marks the part at
 * the same index of attempt.tasks as failed, and each such part is continued as a new task and
 * restarted, up to the retry limit. When parts had to be retried, a new AttemptDownloadCallable
 * for just those parts is submitted with the same resultFuture. The chain therefore completes only
 * when an attempt returns no null entries, and that attempt's first file becomes the result. A
 * failure of the attempt itself goes straight to resultFuture.
 */
package com.renvivel.common.downloader;

import com.renvivel.common.utility.CollectionUtils;
import com.renvivel.common.utility.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class AttemptDownloadCallback implements com.google.common.util.concurrent.FutureCallback<List<File>> {
    final MultiPartTaskManager.AttemptDownloadCallable attempt;

    AttemptDownloadCallback(MultiPartTaskManager.AttemptDownloadCallable attempt) {
        this.attempt = attempt;
    }

    @Override
    public void onSuccess(List<File> result) {
        // A cancelled overall download gets no retries.
        if (attempt.resultFuture.isCancelled()) return;

        if (result == null) {
            attempt.resultFuture.setException(new NullPointerException("result is null"));
            return;
        }

        Logger.debug("MultiPartTaskManager", "[AttemptDownloadCallable#" + attempt.manager.taskId + "] Result list size:" + result.size());

        List<DownloadTask> retryTasks = new ArrayList<DownloadTask>();
        for (int i = 0; i < result.size(); ++i) {
            if (result.get(i) == null) {
                // retry task
                AbstractDownloadTask task = (AbstractDownloadTask) attempt.tasks.get(i);
                // A part whose task already has 3 or more retries fails the whole download at
                // once, even if other parts were already restarted earlier in this loop.
                if (task.getRetryCount() >= 3) {
                    Logger.debug("MultiPartTaskManager", "[AttemptDownloadCallable#" + attempt.manager.taskId + "] Exceed max retry!");
                    attempt.resultFuture.setException(new RuntimeException("exceed max retry"));
                    return;
                }

                MultiPartTaskManager.prepareRetry(attempt.manager, task);
                attempt.manager.rescheduleTask(task);
                DownloadTask continued = DownloadTask.continueFrom(task, attempt.manager.options);
                retryTasks.add(continued);
                MultiPartTaskManager.trackTask(attempt.manager, continued);
                MultiPartTaskManager.startTask(attempt.manager, continued);
            }
        }

        // Checked again because cancellation may arrive while the retries were being started.
        if (attempt.resultFuture.isCancelled()) return;

        if (!CollectionUtils.isEmpty((Collection<?>) retryTasks)) {
            attempt.manager.updateState();
            Logger.debug("MultiPartTaskManager", "[AttemptDownloadCallable#" + attempt.manager.taskId + "] Submit retryTasks:" + retryTasks);
            MultiPartTaskManager.executor.submit(attempt.manager.new AttemptDownloadCallable(retryTasks, attempt.resultFuture, false));
        } else {
            Logger.debug("MultiPartTaskManager", "[AttemptDownloadCallable#" + attempt.manager.taskId + "] All part success:" + result.get(0));
            attempt.resultFuture.set(result.get(0));
        }
    }

    @Override
    public void onFailure(Throwable t) {
        Logger.error("MultiPartTaskManager", "[AttemptDownloadCallable#" + attempt.manager.taskId + "] onFailure", t);
        attempt.resultFuture.setException(t);
    }
}
