/*
 * A ProgressListener that forwards each onProgress value, together with the CallbackSet captured
 * at creation, to TagHandler.adaptProgress, so code that expects a ProgressListener can feed that
 * set.
 */
package com.renvivel.perfectlib;

final class ProgressAdapter implements com.renvivel.common.network.ProgressListener
{
  private final com.renvivel.common.utility.CallbackSet progressSource;

  private ProgressAdapter(com.renvivel.common.utility.CallbackSet progressSource)
  {
    this.progressSource = progressSource;
  }

  public static com.renvivel.common.network.ProgressListener create(final com.renvivel.common.utility.CallbackSet progressSource)
  {
    return new ProgressAdapter(progressSource);
  }

  @Override
  public void onProgress(double progress)
  {
    TagHandler.adaptProgress(progressSource, progress);
  }
}
