/*
 * Creates a new store when the instance cache is first asked for a name.
 */
package com.renvivel.common.utility;

import com.google.common.cache.CacheLoader;

final class SharedPreferencesLoader
        extends CacheLoader<String, DatabaseSharedPreferences> {
    @Override
    public DatabaseSharedPreferences load(String name) {
        return new DatabaseSharedPreferences(name);
    }
}
