/*
 * A Runnable that holds one ProgressListener and hands it to TagHandler.stopNetwork when run, so
 * stopping can be queued instead of called directly.
 */
package com.renvivel.perfectlib;

final class NetworkStopTask implements Runnable
{
  private final com.renvivel.common.network.ProgressListener connection;

  private NetworkStopTask(final com.renvivel.common.network.ProgressListener connection)
  {
    this.connection = connection;
  }

  public static Runnable create(final com.renvivel.common.network.ProgressListener connection)
  {
    return new NetworkStopTask(connection);
  }

  @Override
  public void run()
  {
    TagHandler.stopNetwork(connection);
  }
}
