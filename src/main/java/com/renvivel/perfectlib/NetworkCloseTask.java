/*
 * A Runnable that holds one ProgressListener and passes it to TagHandler.closeNetwork when run, so
 * closing can be posted to another thread or executor.
 */
package com.renvivel.perfectlib;

final class NetworkCloseTask implements Runnable
{
  private final com.renvivel.common.network.ProgressListener connection;

  private NetworkCloseTask(final com.renvivel.common.network.ProgressListener connection)
  {
    this.connection = connection;
  }

  public static Runnable create(final com.renvivel.common.network.ProgressListener connection)
  {
    return new NetworkCloseTask(connection);
  }

  @Override
  public void run()
  {
    TagHandler.closeNetwork(connection);
  }
}
