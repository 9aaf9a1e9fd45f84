/*
 * Base for a typed request whose result comes as an Rx Single from createObservable; it carries a
 * priority defaulting to NORMAL, an optional activity and an ALWAYS_NETWORK cache policy.
 */
package com.renvivel.common.network;

import android.app.Activity;

import com.renvivel.common.utility.CacheStrategies;

public abstract class AbstractRequest<T> {

  public NetworkTaskManager.Priority priority = NetworkTaskManager.Priority.NORMAL;

  protected CacheStrategies.Strategy cachePolicy = CacheStrategies.Strategy.ALWAYS_NETWORK;
  public Activity activity;

  public abstract io.reactivex.Single<T> createObservable();

  public AbstractRequest<T> setPriority(final NetworkTaskManager.Priority priority) {
    this.priority = priority;
    return this;
  }
}
