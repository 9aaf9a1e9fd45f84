/*
 * An RxJava Action holding one TagHandler.SyncType; running it passes that value to
 * TagHandler.notifyCallback, so the call waits until the Rx chain invokes the action.
 */
package com.renvivel.perfectlib;

final class ActionCallback implements io.reactivex.functions.Action
{
  private final TagHandler.SyncType callback;

  private ActionCallback(TagHandler.SyncType callback)
  {
    this.callback = callback;
  }

  public static io.reactivex.functions.Action create(TagHandler.SyncType callback)
  {
    return new ActionCallback(callback);
  }

  @Override
  public void run()
  {
    TagHandler.notifyCallback(callback);
  }
}
