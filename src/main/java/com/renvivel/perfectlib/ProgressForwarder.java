package com.renvivel.perfectlib;

/**
 * A ProgressListener like ProgressAdapter, but it routes each onProgress value with its
 * CallbackSet to TagHandler.forwardProgress instead of adaptProgress; the set is fixed at
 * creation, so one instance feeds one set.
 */
final class ProgressForwarder implements com.renvivel.common.network.ProgressListener
{
  private final com.renvivel.common.utility.CallbackSet progressSource;

  private ProgressForwarder(com.renvivel.common.utility.CallbackSet progressSource)
  {
    this.progressSource = progressSource;
  }

  public static com.renvivel.common.network.ProgressListener create(final com.renvivel.common.utility.CallbackSet progressSource)
  {
    return new ProgressForwarder(progressSource);
  }

  @Override
  public void onProgress(double progress)
  {
    TagHandler.forwardProgress(progressSource, progress);
  }
}
