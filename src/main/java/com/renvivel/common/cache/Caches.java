/*
 * Groups small cache helpers: an immutable CacheConfig whose Builder defaults to enabled, two
 * empty abstract base classes, and two abstract providers. Each provider wraps a CachedPreference
 * that its subclass creates on first use. PreferenceCacheProvider stores plain strings and reports
 * its config as enabled exactly when the stored data has expired. JSONPreferenceCacheProvider
 * stores a JSONObject as its string form and parses it back on read.
 */
package com.renvivel.common.cache;

import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.renvivel.common.utility.Logger;

import org.json.JSONObject;

public final class Caches {

  /**
   * Built with the Builder defaults, so enabled is true.
   */
  public static final CacheConfig DEFAULT_CONFIG = new CacheConfig.Builder().build();

  public static final class CacheConfig {

    public final boolean enabled;

    private CacheConfig(Builder builder) {
      this.enabled = builder.enabled;
    }

    public static class Builder {

      /**
       * Default {@code true}.
       */
      public boolean enabled;

      private void setDefaults() {
        this.enabled = true;
      }

      public Builder() {
        setDefaults();
      }

      public Builder setEnabled(boolean val) {
        this.enabled = val;
        return this;
      }

      public CacheConfig build() {
        return new CacheConfig(this);
      }
    }

  }

  public static abstract class ProviderBase extends CacheBase {
  }

  public static abstract class CacheBase {
  }

  /**
   * Provides a string kept in a lazily created {@link CachedPreference}.
   */
  public static abstract class PreferenceCacheProvider {

    /**
     * Null until the first get, put or getConfig call creates it through createCachedPreference.
     */
    private CachedPreference cachedPreference;

    public String get() {
      return getCachedPreference().get();
    }

    private CachedPreference getCachedPreference() {
      if (cachedPreference == null) {
        cachedPreference = createCachedPreference();
      }
      return cachedPreference;
    }

    public void put(String value) {
      getCachedPreference().put(value);
    }

    /** Returns a config that is enabled when the cached data has expired. */
    public CacheConfig getConfig() {
      // Each call builds a new config from a fresh expiry check, so the result can change as time
      // passes even without a put.
      return new CacheConfig.Builder().setEnabled(getCachedPreference().isExpired()).build();
    }

    protected abstract CachedPreference createCachedPreference();
  }

  /**
   * Provides a {@link JSONObject} kept as a string in a lazily created {@link CachedPreference}.
   */
  @NBSInstrumented
  public static abstract class JSONPreferenceCacheProvider {

    private CachedPreference cachedPreference;

    /** Returns the cached object, or null if nothing is cached or it can't be parsed. */
    public JSONObject get() {
      try {
        String json = getCachedPreference().get();
        // CachedPreference.get returns an empty string when nothing is stored, so that case means
        // no cached object.
        if (TextUtils.isEmpty(json)) {
          return null;
        }
        // A string that fails to parse ends up in the catch below, which logs it and returns null.
        return NBSJSONObjectInstrumentation.init(json);
      } catch (Throwable e) {
        Logger.d("JSONPreferenceCacheProvider", "get", e);
        return null;
      }
    }

    private CachedPreference getCachedPreference() {
      if (cachedPreference == null) {
        cachedPreference = createCachedPreference();
      }
      return cachedPreference;
    }

    public void put(JSONObject json) {
      // json is declared as JSONObject, so the instanceof test is true for any non-null value and
      // the instrumented toString branch runs; a null json fails the test and json.toString() then
      // throws NullPointerException.
      getCachedPreference().put(!(json instanceof JSONObject) ? json.toString()
          : NBSJSONObjectInstrumentation.toString((JSONObject) json));
    }

    protected abstract CachedPreference createCachedPreference();
  }

}
