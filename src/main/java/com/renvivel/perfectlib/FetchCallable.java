/*
 * A Callable holding a CallbackSet and a DownloadTaskCancelable; call passes both to
 * TagHandler.fetchFromSource and returns its result. Capturing them at creation lets the fetch run
 * later, on whatever thread invokes call, with a handle of the same type that CancelAction
 * cancels.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class FetchCallable implements Callable
{
  private final com.renvivel.common.utility.CallbackSet source;

  private final com.renvivel.perfectlib.internal.DownloadTaskCancelable store;

  private FetchCallable(
      com.renvivel.common.utility.CallbackSet source,
      com.renvivel.perfectlib.internal.DownloadTaskCancelable store
  )
  {
    this.source = source;
    this.store = store;
  }

  public static Callable create(com.renvivel.common.utility.CallbackSet source, com.renvivel.perfectlib.internal.DownloadTaskCancelable store)
  {
    return new FetchCallable(source, store);
  }

  @Override
  public Object call()
  {
    return TagHandler.fetchFromSource(source, store);
  }
}
