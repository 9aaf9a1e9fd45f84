/*
 * A Runnable that stores a ProgressListener, an AtomicInteger and an index, and passes all three
 * to TagHandler.syncWithCounter when run. The AtomicInteger is held by reference, so tasks created
 * with the same counter share one value across threads.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.atomic.AtomicInteger;

final class CounterTask implements Runnable
{
  private final com.renvivel.common.network.ProgressListener connection;

  private final AtomicInteger counter;

  private final int index;

  private CounterTask(
      final com.renvivel.common.network.ProgressListener connection,
      final AtomicInteger counter,
      final int index
  )
  {
    this.connection = connection;
    this.counter = counter;
    this.index = index;
  }

  public static Runnable create(
      final com.renvivel.common.network.ProgressListener connection,
      final AtomicInteger counter,
      final int index
  )
  {
    return new CounterTask(connection, counter, index);
  }

  @Override
  public void run()
  {
    TagHandler.syncWithCounter(connection, counter, index);
  }
}
