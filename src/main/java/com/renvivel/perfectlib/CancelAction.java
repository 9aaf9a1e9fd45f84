/*
 * An RxJava Action that calls cancel on a stored DownloadTaskCancelable when run, so cancellation
 * happens only when the Rx chain invokes the action.
 */
package com.renvivel.perfectlib;

final class CancelAction implements io.reactivex.functions.Action
{
  private final com.renvivel.perfectlib.internal.DownloadTaskCancelable task;

  private CancelAction(final com.renvivel.perfectlib.internal.DownloadTaskCancelable task)
  {
    this.task = task;
  }

  public static io.reactivex.functions.Action create(com.renvivel.perfectlib.internal.DownloadTaskCancelable task)
  {
    return new CancelAction(task);
  }

  @Override
  public void run()
  {
    task.cancel();
  }
}
