/*
 * A Runnable that holds one ProgressListener and passes it to TagHandler.pauseNetwork when run, so
 * pausing can be posted to another thread or executor.
 */
package com.renvivel.perfectlib;

final class NetworkPauseTask implements Runnable
{
  private final com.renvivel.common.network.ProgressListener connection;

  private NetworkPauseTask(final com.renvivel.common.network.ProgressListener connection)
  {
    this.connection = connection;
  }

  public static Runnable create(final com.renvivel.common.network.ProgressListener connection)
  {
    return new NetworkPauseTask(connection);
  }

  @Override
  public void run()
  {
    TagHandler.pauseNetwork(connection);
  }
}
