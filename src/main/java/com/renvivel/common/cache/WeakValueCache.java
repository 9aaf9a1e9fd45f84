/*
 * Maps keys to values held only through weak references, so an entry stops yielding its value once
 * the garbage collector has reclaimed that value. Each reclaimed value's reference is queued, and
 * every get, put and remove first drains that queue and deletes the matching map entries.
 */
package com.renvivel.common.cache;

import com.renvivel.common.utility.Optionals;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/** A thread-safe key-value cache that has {@link WeakReference} values only. */
public final class WeakValueCache<K, V> {

  private final ConcurrentMap<K, WeakEntry<K, V>> map = new ConcurrentHashMap<K, WeakEntry<K, V>>();
  private final ReferenceQueue<V> queue = new ReferenceQueue<V>();

  public V get(K k) {
    expungeStaleEntries();
    return Optionals.getOrNull(map.get(k));
  }

  public V put(K k, V v) {
    expungeStaleEntries();
    return Optionals.getOrNull(map.put(k, new WeakEntry<K, V>(k, v, queue)));
  }

  public V remove(K k) {
    expungeStaleEntries();
    return Optionals.getOrNull(map.remove(k));
  }

  private void expungeStaleEntries() {
    @SuppressWarnings("unchecked")
    WeakEntry<K, ?> entry;
    while ((entry = (WeakEntry<K, ?>) queue.poll()) != null) {
      // The two-argument remove deletes the entry only if it still maps to this very reference, so
      // a newer value put under the same key is kept.
      map.remove(entry.key, entry);
    }
  }

  private static class WeakEntry<K, V> extends WeakReference<V> {

    /**
     * The key is kept on the reference itself because the value is already gone by the time the
     * reference is polled.
     */
    final K key;

    WeakEntry(K k, V v, ReferenceQueue<? super V> queue) {
      super(v, queue);
      key = k;
    }
  }
}
