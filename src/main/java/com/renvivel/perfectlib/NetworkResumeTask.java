/*
 * A Runnable that holds one ProgressListener and passes it to TagHandler.resumeNetwork when run,
 * so resuming can be posted to another thread or executor.
 */
package com.renvivel.perfectlib;

final class NetworkResumeTask implements Runnable
{
  private final com.renvivel.common.network.ProgressListener connection;

  private NetworkResumeTask(final com.renvivel.common.network.ProgressListener connection)
  {
    this.connection = connection;
  }

  public static Runnable create(final com.renvivel.common.network.ProgressListener connection)
  {
    return new NetworkResumeTask(connection);
  }

  @Override
  public void run()
  {
    TagHandler.resumeNetwork(connection);
  }
}
