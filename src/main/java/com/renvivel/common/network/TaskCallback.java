/*
 * Runs when the cancel future handed to a worker succeeds. It rechecks the task's state: a pause
 * or cancel there reports onCancel, and anything else is rethrown unchecked. onPause is reported
 * in every case.
 */
package com.renvivel.common.network;

import com.renvivel.common.utility.SneakyThrow;
import com.google.common.util.concurrent.FutureCallback;

class TaskCallback implements FutureCallback<Void> {
  final FileDownload task;

  TaskCallback(FileDownload task) {
    this.task = task;
  }

  @Override
  public void onSuccess(Void result) {
    try {
      task.checkState();
    } catch (NetworkTask.PauseException | NetworkTask.CancelException ignored) {
      task.listener.onCancel();
    } catch (Throwable e) {
      throw SneakyThrow.toRuntime(e);
    } finally {
      task.listener.onPause();
    }
  }

  @Override
  public void onFailure(Throwable t) {
  }
}
