package com.renvivel.perfectlib;

/**
 * A CallbackSet.Notifier that carries one progress value; dispatch casts each callback to
 * TagHandler.SyncServerCallback and passes it with that value to TagHandler.dispatchDown, so any
 * other callback type fails the cast.
 */
final class ProgressDispatcherDown implements com.renvivel.common.utility.CallbackSet.Notifier
{
  private final double progress;

  private ProgressDispatcherDown(double progress)
  {
    this.progress = progress;
  }

  public static com.renvivel.common.utility.CallbackSet.Notifier create(double progress)
  {
    return new ProgressDispatcherDown(progress);
  }

  @Override
  public void dispatch(final com.renvivel.common.utility.CallbackSet.Callback callback)
  {
    TagHandler.dispatchDown(progress, (TagHandler.SyncServerCallback) callback);
  }
}
