/*
 * A Runnable that holds one ProgressListener and hands it to TagHandler.openNetwork when run, so
 * opening can be queued instead of called directly.
 */
package com.renvivel.perfectlib;

final class NetworkOpenTask implements Runnable
{
  private final com.renvivel.common.network.ProgressListener connection;

  private NetworkOpenTask(final com.renvivel.common.network.ProgressListener connection)
  {
    this.connection = connection;
  }

  public static Runnable create(final com.renvivel.common.network.ProgressListener connection)
  {
    return new NetworkOpenTask(connection);
  }

  @Override
  public void run()
  {
    TagHandler.openNetwork(connection);
  }
}
