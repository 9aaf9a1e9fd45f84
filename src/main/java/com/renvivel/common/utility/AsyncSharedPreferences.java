/*
 * Wraps a base SharedPreferences so reads and writes are answered from memory while disk writes
 * run later on one background thread. An editor stages edits privately, and commit or apply moves
 * them under the write lock into pendingValues. Every getter checks pendingValues before the base
 * file. The same commit queues a CommitCallable that replays those edits on the base preferences.
 * Once a committed editor has cleared, reads ignore the base file and use only pendingValues.
 */
package com.renvivel.common.utility;

import android.content.SharedPreferences;

import com.renvivel.common.PfCommon;
import com.renvivel.common.concurrent.NamedThreadFactory;
import com.renvivel.common.guava.CallbackUtils;
import com.renvivel.common.java7.ObjectUtils;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.LoadingCache;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * SharedPreferences that keeps edits in memory and writes them to the base preferences on a background thread.
 */
public final class AsyncSharedPreferences implements PreferenceStore {
  /**
   * Keyed by the base SharedPreferences instance with no eviction, so each base instance keeps one
   * wrapper and all its callers share that wrapper's pending edits.
   */
  private static final LoadingCache<SharedPreferences, AsyncSharedPreferences> CACHE = CacheBuilder.newBuilder().build(new AsyncPreferencesLoader());
  /**
   * One worker thread serves all wrappers, so background writes never overlap and run in the order
   * they were queued.
   */
  private static final Executor EXECUTOR = Executors.newSingleThreadExecutor(NamedThreadFactory.createFixed("AsyncSharedPreferences"));

  private final SharedPreferences basePreferences;
  /**
   * Fair mode grants the lock roughly in arrival order, so a committing editor is not held off by
   * a steady stream of readers.
   */
  private final ReadWriteLock lock = new ReentrantReadWriteLock(true);
  private final Lock readLock = lock.readLock();
  private final Lock writeLock = lock.writeLock();
  /**
   * Committed edits overlaid on the base file, with REMOVED_MARKER for a deleted key. Entries stay
   * after their disk write and are dropped only when a committed editor had called clear.
   */
  private final Map<String, Object> pendingValues = new HashMap<>();

  /** Stands for a key removed by a pending edit. */
  private static final Object REMOVED_MARKER = new Object();
  /**
   * Set when a cleared editor commits and never reset, so from then on the base file is ignored by
   * every read.
   */
  private boolean cleared;

  @Override
  public SharedPreferences.Editor edit() {
    return newEditor();
  }

  /**
   * Context.getSharedPreferences returns the same object for the same name, so repeated calls
   * reach one cached wrapper and see each other's edits before they reach disk.
   */
  public static PreferenceStore open(String name) {
    final SharedPreferences shell = PfCommon.getContext().getSharedPreferences(name, 0);
    return CACHE.getUnchecked(shell);
  }

  AsyncSharedPreferences(SharedPreferences basePreferences) {
    this.basePreferences = ObjectUtils.requireNonNull(basePreferences, "basePreferences can't be null");
  }

  /**
   * Builds a new map on each call, so callers may change it without touching the store.
   */
  @Override
  public final Map<String, ?> getAll() {
    readLock.lock();
    try {
      if (cleared) {
        final Map<String, Object> kept = new HashMap<>(pendingValues);
        // A cleared store drops removed keys outright, e.g. pending {a=1, b=REMOVED_MARKER} yields
        // {a=1}.
        kept.values().removeAll(Collections.singleton(REMOVED_MARKER));
        return kept;
      }

      // Starts from the base file and lets pending entries win, e.g. base {a=1, b=2} with pending
      // {b=REMOVED_MARKER, c=x} yields {a=1, c=x}.
      final Map<String, Object> snapshot = new HashMap<>(basePreferences.getAll());
      for (Map.Entry<String, Object> entry : pendingValues.entrySet()) {
        final String key = entry.getKey();
        final Object value = entry.getValue();
        if (value == REMOVED_MARKER) {
          snapshot.remove(key);
          continue;
        }
        snapshot.put(key, value);
      }
      return snapshot;
    } finally {
      readLock.unlock();
    }
  }

  /**
   * Lookup order shared by the typed getters: a pending entry decides first, and REMOVED_MARKER
   * there gives the default. Next, a cleared store gives the default, and only otherwise is the
   * base file read. So after a cleared commit, a key present only on disk returns defValue.
   */
  @Override
  public final String getString(String key, String defValue) {
    readLock.lock();
    try {
      if (cleared && !pendingValues.containsKey(key)) {
        return defValue;
      }
      if (pendingValues.containsKey(key)) {
        final Object value = pendingValues.get(key);
        return value == REMOVED_MARKER ? defValue : (String) value;
      }
      return basePreferences.getString(key, defValue);
    } finally {
      readLock.unlock();
    }
  }

  @Override
  public final Set<String> getStringSet(String key, Set<String> defValues) {
    readLock.lock();
    try {
      if (cleared && !pendingValues.containsKey(key)) {
        return defValues;
      }
      if (pendingValues.containsKey(key)) {
        final Object value = pendingValues.get(key);
        // This is the ImmutableSet copied at staging time, so callers cannot change the stored
        // value through it.
        return value == REMOVED_MARKER ? defValues : (Set<String>) value;
      }
      return basePreferences.getStringSet(key, defValues);
    } finally {
      readLock.unlock();
    }
  }

  @Override
  public final int getInt(String key, int defValue) {
    readLock.lock();
    try {
      if (cleared && !pendingValues.containsKey(key)) {
        return defValue;
      }
      if (pendingValues.containsKey(key)) {
        final Object value = pendingValues.get(key);
        // Unboxing throws ClassCastException when the key was staged with another type, e.g.
        // putString then getInt.
        return value == REMOVED_MARKER ? defValue : (int) ObjectUtils.requireNonNull(value);
      }
      return basePreferences.getInt(key, defValue);
    } finally {
      readLock.unlock();
    }
  }

  @Override
  public final long getLong(String key, long defValue) {
    readLock.lock();
    try {
      if (cleared && !pendingValues.containsKey(key)) {
        return defValue;
      }
      if (pendingValues.containsKey(key)) {
        final Object value = pendingValues.get(key);
        return value == REMOVED_MARKER ? defValue : (long) ObjectUtils.requireNonNull(value);
      }
      return basePreferences.getLong(key, defValue);
    } finally {
      readLock.unlock();
    }
  }

  @Override
  public final float getFloat(String key, float defValue) {
    readLock.lock();
    try {
      if (cleared && !pendingValues.containsKey(key)) {
        return defValue;
      }
      if (pendingValues.containsKey(key)) {
        final Object value = pendingValues.get(key);
        return value == REMOVED_MARKER ? defValue : (float) ObjectUtils.requireNonNull(value);
      }
      return basePreferences.getFloat(key, defValue);
    } finally {
      readLock.unlock();
    }
  }

  @Override
  public final boolean getBoolean(String key, boolean defValue) {
    readLock.lock();
    try {
      if (cleared && !pendingValues.containsKey(key)) {
        return defValue;
      }
      if (pendingValues.containsKey(key)) {
        final Object value = pendingValues.get(key);
        return value == REMOVED_MARKER ? defValue : (boolean) ObjectUtils.requireNonNull(value);
      }
      return basePreferences.getBoolean(key, defValue);
    } finally {
      readLock.unlock();
    }
  }

  @Override
  public final boolean contains(String key) {
    readLock.lock();
    try {
      if (cleared) {
        // A cleared store contains only keys committed with a value since the clear.
        return pendingValues.containsKey(key) && pendingValues.get(key) != REMOVED_MARKER;
      }
      if (pendingValues.containsKey(key)) {
        final Object value = pendingValues.get(key);
        return value == REMOVED_MARKER ? false : true;
      }
      return basePreferences.contains(key);
    } finally {
      readLock.unlock();
    }
  }

  public final Editor newEditor() {
    return new PendingEditor();
  }

  /**
   * Stages edits in pendingEdits under its own monitor and publishes them on commit or apply. The
   * editor can be reused afterwards, since commitAsync empties its staging state.
   */
  private final class PendingEditor implements Editor {
    /**
     * The editor's own monitor; it shadows the outer ReadWriteLock field, which this class reaches
     * through writeLock.
     */
    private final Object lock = new Object();
    private final Map<String, Object> pendingEdits = new HashMap<>();
    /**
     * Shadows the outer cleared flag and records a staged clear until the next commit.
     */
    private boolean cleared;

    @Override
    public SharedPreferences.Editor clear() {
      return stageClear();
    }

    @Override
    public SharedPreferences.Editor putBoolean(String key, boolean value) {
      return stagePutBoolean(key, value);
    }

    @Override
    public SharedPreferences.Editor putFloat(String key, float value) {
      return stagePutFloat(key, value);
    }

    @Override
    public SharedPreferences.Editor putInt(String key, int value) {
      return stagePutInt(key, value);
    }

    @Override
    public SharedPreferences.Editor putLong(String key, long value) {
      return stagePutLong(key, value);
    }

    @Override
    public SharedPreferences.Editor putString(String key, String value) {
      return stagePutString(key, value);
    }

    @Override
    public SharedPreferences.Editor putStringSet(String key, Set<String> values) {
      return stagePutStringSet(key, values);
    }

    @Override
    public SharedPreferences.Editor remove(String key) {
      return stageRemove(key);
    }

    public Editor stagePutString(String key, String value) {
      synchronized (lock) {
        // A null string is staged as a removal, as SharedPreferences.Editor.putString treats null.
        pendingEdits.put(key, (value == null) ? REMOVED_MARKER : value);
        return this;
      }
    }

    public Editor stagePutStringSet(String key, Set<String> values) {
      synchronized (lock) {
        // Copying now keeps later changes to the caller's set out of the staged edit, and null
        // means removal.
        pendingEdits.put(key, (values != null) ? ImmutableSet.copyOf(values) : REMOVED_MARKER);
        return this;
      }
    }

    public Editor stagePutInt(String key, int value) {
      synchronized (lock) {
        pendingEdits.put(key, value);
        return this;
      }
    }

    public Editor stagePutLong(String key, long value) {
      synchronized (lock) {
        pendingEdits.put(key, value);
        return this;
      }
    }

    public Editor stagePutFloat(String key, float value) {
      synchronized (lock) {
        pendingEdits.put(key, value);
        return this;
      }
    }

    public Editor stagePutBoolean(String key, boolean value) {
      synchronized (lock) {
        pendingEdits.put(key, value);
        return this;
      }
    }

    public Editor stageRemove(String key) {
      synchronized (lock) {
        pendingEdits.put(key, REMOVED_MARKER);
        return this;
      }
    }

    /**
     * Only flags the clear. At commit it runs before this editor's puts whatever the call order,
     * so putInt(a, 1).clear().commit() keeps a=1.
     */
    public Editor stageClear() {
      synchronized (lock) {
        cleared = true;
        return this;
      }
    }

    /**
     * Publishes the edits to memory at once, then passes the disk write's future to
     * CallbackUtils.getUnchecked and returns what it gives.
     */
    @Override
    public boolean commit() {
      return CallbackUtils.getUnchecked(commitAsync());
    }

    /**
     * Readers see the values as soon as this returns, while the disk write runs later and its
     * result is dropped.
     */
    @Override
    public void apply() {
      commitAsync();
    }

    /**
     * The write lock keeps readers out while pendingValues changes, so no getter sees a clear
     * without the puts that follow it.
     */
    private ListenableFuture<Boolean> commitAsync() {
      writeLock.lock();
      final boolean cleared;
      final ImmutableMap<String, Object> snapshot;
      final ListenableFutureTask<Boolean> task;
      try {
        synchronized (lock) {
          // Copied before the reset so the queued task still knows to clear the base file.
          cleared = this.cleared;
          if (this.cleared) {
            // Drops earlier committed values, so after a clear only this editor's edits and later
            // commits count.
            pendingValues.clear();
            AsyncSharedPreferences.this.cleared = true;
            this.cleared = false;
          }
          // One frozen copy feeds both memory and the task, since pendingEdits is emptied right
          // after for reuse.
          snapshot = ImmutableMap.copyOf(pendingEdits);
          pendingValues.putAll(snapshot);
          pendingEdits.clear();
        }
        // Queued before the lock is released, so disk writes run in commit order; readers already
        // see the new values before the disk write runs.
        task = ListenableFutureTask.create(new CommitCallable(basePreferences, cleared, snapshot));
        EXECUTOR.execute(task);
      } finally {
        writeLock.unlock();
      }
      return task;
    }
  }

  /**
   * Runs on EXECUTOR and replays one commit's clear flag and edits onto the base preferences with
   * a single synchronous commit.
   */
  private static final class CommitCallable implements Callable<Boolean> {
    private final SharedPreferences preferences;
    private final Map<String, Object> pending;
    private final boolean clearFirst;

    CommitCallable(SharedPreferences preferences, boolean clearFirst, Map<String, Object> pending) {
      this.preferences = preferences;
      this.clearFirst = clearFirst;
      this.pending = pending;
    }

    @Override
    public Boolean call() {
      try {
        return commitEdits();
      } catch (Throwable e) {
        Logger.d("AsyncSharedPreferences", "CommitCallable#call()", e);
        return false;
      }
    }

    private boolean commitEdits() {
      final SharedPreferences.Editor editor = preferences.edit();
      if (clearFirst) {
        editor.clear();
      }
      for (Map.Entry<String, Object> entry : pending.entrySet()) {
        applyEntry(editor, entry);
      }
      return editor.commit();
    }

    /**
     * Picks the matching put by runtime type. The staging methods store only these types or
     * REMOVED_MARKER.
     */
    private static void applyEntry(SharedPreferences.Editor editor, Map.Entry<String, ?> entry) {
      final String key = entry.getKey();
      final Object value = entry.getValue();
      if (value == REMOVED_MARKER) {
        editor.remove(key);
      } else if (value instanceof String) {
        editor.putString(key, (String) value);
      } else if (value instanceof Set) {
        editor.putStringSet(key, (Set<String>) value);
      } else if (value instanceof Integer) {
        editor.putInt(key, (Integer) value);
      } else if (value instanceof Long) {
        editor.putLong(key, (Long) value);
      } else if (value instanceof Float) {
        editor.putFloat(key, (Float) value);
      } else if (value instanceof Boolean) {
        editor.putBoolean(key, (Boolean) value);
      } else {
        throw new AssertionError();
      }
    }
  }


  /**
   * Listeners are not supported; both registration methods throw UnsupportedOperationException.
   */
  @Override
  public final void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
    throw new UnsupportedOperationException();
  }
}
