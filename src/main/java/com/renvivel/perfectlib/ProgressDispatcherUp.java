package com.renvivel.perfectlib;

/**
 * A CallbackSet.Notifier that carries one progress value; dispatch casts each callback to
 * TagHandler.SyncServerCallback and passes it with that value to TagHandler.dispatchUp.
 */
final class ProgressDispatcherUp implements com.renvivel.common.utility.CallbackSet.Notifier
{
  private final double progress;

  private ProgressDispatcherUp(double progress)
  {
    this.progress = progress;
  }

  public static com.renvivel.common.utility.CallbackSet.Notifier create(double progress)
  {
    return new ProgressDispatcherUp(progress);
  }

  @Override
  public void dispatch(final com.renvivel.common.utility.CallbackSet.Callback callback)
  {
    TagHandler.dispatchUp(progress, (TagHandler.SyncServerCallback) callback);
  }
}
