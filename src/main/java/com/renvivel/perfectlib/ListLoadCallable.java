/*
 * A Callable that returns ApplyEffectUtility.fetchSkuMetadataMap for the list stored at creation,
 * deferring that work until call runs.
 */
package com.renvivel.perfectlib;

import java.util.List;
import java.util.concurrent.Callable;

final class ListLoadCallable implements Callable
{
  private final List list;

  private ListLoadCallable(List list)
  {
    this.list = list;
  }

  public static Callable create(List list)
  {
    return new ListLoadCallable(list);
  }

  @Override
  public Object call()
  {
    return ApplyEffectUtility.fetchSkuMetadataMap(list);
  }
}
