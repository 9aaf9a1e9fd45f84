/*
 * Tells the Guava cache in AsyncSharedPreferences to wrap each new base SharedPreferences in its
 * own AsyncSharedPreferences.
 */
package com.renvivel.common.utility;

import android.content.SharedPreferences;

import com.google.common.cache.CacheLoader;

final class AsyncPreferencesLoader extends CacheLoader<SharedPreferences, AsyncSharedPreferences> {
  @Override
  public AsyncSharedPreferences load(SharedPreferences basePreferences) {
    return new AsyncSharedPreferences(basePreferences);
  }
}
