/*
 * A Runnable that holds one ProgressListener and hands it to TagHandler.syncNetwork when run, so
 * the sync step can be queued instead of called directly.
 */
package com.renvivel.perfectlib;

final class NetworkSyncTask implements Runnable
{
  private final com.renvivel.common.network.ProgressListener connection;

  private NetworkSyncTask(com.renvivel.common.network.ProgressListener connection)
  {
    this.connection = connection;
  }

  public static Runnable create(final com.renvivel.common.network.ProgressListener connection)
  {
    return new NetworkSyncTask(connection);
  }

  @Override
  public void run()
  {
    TagHandler.syncNetwork(connection);
  }
}
