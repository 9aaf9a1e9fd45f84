/*
 * Stores one string under a key in a PreferencesStore and judges its staleness through a list of
 * policies that the Builder fixes at build time. Each withDuration or withDurationMillis call adds
 * a TimestampPolicy that keeps a timestamp under the key plus _TIMESTAMP. put writes the value and
 * then touches every policy, so each write restarts the expiry period. isExpired is true as soon
 * as any policy reports expiry.
 */
package com.renvivel.common.cache;

import com.renvivel.common.java7.ObjectUtils;
import com.google.common.collect.ImmutableList;
import com.renvivel.common.utility.PreferencesStore;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** Rules to expire a cached data. */
public final class CachedPreference {

  public static abstract class CachePolicy {

    protected final PreferencesStore store;
    protected final String key;

    public CachePolicy(PreferencesStore store, String key) {
      this.store = store;
      this.key = key;
    }

    protected abstract boolean isExpired();

    protected abstract void touch();

  }

  private static final class TimestampPolicy extends CachePolicy {

    private final long durationMillis;

    TimestampPolicy(PreferencesStore preferences, String primaryKey, long durationInMillis) {
      // Every TimestampPolicy on the same primary key uses this derived key, so several durations
      // share one timestamp and the shortest duration decides expiry.
      super(preferences, primaryKey + "_TIMESTAMP");
      durationMillis = durationInMillis;
    }

    @Override
    protected boolean isExpired() {
      // A missing timestamp reads as 0, so a value that was never touched is expired for any
      // duration shorter than the current epoch time.
      long timestamp = store.getLong(key, 0);
      // The absolute difference also counts a stored time in the future as expired once it is more
      // than the duration away. Example: duration 60000 and stored 1000 ms ago gives 1000 > 60000,
      // false, so not expired.
      return Math.abs(System.currentTimeMillis() - timestamp) > durationMillis;
    }

    @Override
    protected void touch() {
      store.putLong(key, System.currentTimeMillis());
    }

  }

  public static final class Builder {

    private final PreferencesStore store;
    private final String key;
    private final ImmutableList.Builder<CachePolicy> cachePolicyBuilder;

    public Builder(PreferencesStore preferences, String key) {
      cachePolicyBuilder = ImmutableList.builder();
      this.store = ObjectUtils.requireNonNull(preferences, "preferences can't be null");
      this.key = ObjectUtils.requireNonNull(key, "primaryKey can't be null");
    }

    public Builder withDuration(long duration, TimeUnit unit) {
      // TimeUnit.toMillis saturates at Long.MAX_VALUE on overflow, and with that duration the
      // comparison in isExpired is never true.
      long durationInMillis = unit.toMillis(duration);
      return withDurationMillis(durationInMillis);
    }

    public Builder withDurationMillis(long durationInMillis) {
      cachePolicyBuilder.add(new TimestampPolicy(store, key, durationInMillis));
      return this;
    }

    public CachedPreference build() {
      return new CachedPreference(this);
    }
  }

  private final PreferencesStore store;
  private final String key;
  private final List<CachePolicy> policies;

  private CachedPreference(Builder builder) {
    this.store = builder.store;
    this.key = builder.key;
    // The policy list is frozen here, so policies added to the builder after build() don't affect
    // this instance.
    this.policies = builder.cachePolicyBuilder.build();
  }

  /** Returns {@code true} if it's expired. */
  public boolean isExpired() {
    boolean isExpired = false;
    // Stops at the first expired policy; with no policies the loop never runs and the result is
    // false.
    for (CachePolicy cachePolicy : policies) {
      if (cachePolicy.isExpired()) {
        isExpired = true;
        break;
      }
    }

    return isExpired;
  }

  public void put(String str) {
    store.putString(key, str);
    touch();
  }

  /** Refreshes every policy, e.g. stores the current time as the cache timestamp. */
  public void touch() {
    for (CachePolicy cachePolicy : policies) {
      cachePolicy.touch();
    }
  }

  public String get() {
    // Returns an empty string when nothing is stored under the key.
    return store.getString(key, "");
  }

}
